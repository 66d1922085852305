/*
 * Holds custom permission names as string constants in the nested permission class, for code that
 * declares, checks or requests them.
 */
package com.ixradex.obd;

/** Application-specific permissions. */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE_Exiu="com.lituo.linphone.permission.C2D_MESSAGE_Exiu";
    public static final String bus="com.blankj.utilcode.util.bus";
    public static final String JPUSH_MESSAGE="com.ixradex.obd.permission.JPUSH_MESSAGE";
  }

}
