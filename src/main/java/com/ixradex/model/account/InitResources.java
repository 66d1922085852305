/*
 * Resources the server hands the client after start; no member is read yet.
 */
package com.ixradex.model.account;

public class InitResources {
}
