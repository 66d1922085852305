/*
 * The OBD client's application, named in the manifest; everything it needs is in ExiuApplication.
 */
package com.ixradex;

public class ExiuObdApplication extends ExiuApplication {
}
