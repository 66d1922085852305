/*
 * The OBD owner's info; only a field's type in OwnerOBDFragment, so it holds nothing.
 */
package com.ixradex.model.account;

public class OBDUserInfo {
}
