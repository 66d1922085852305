/*
 * Stand-in for the Baidu map SDK (its renderer has phone-only native code): base of the things
 * added to a map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
