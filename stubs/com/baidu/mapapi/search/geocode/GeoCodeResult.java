/*
 * Stand-in for the Baidu map SDK's geocoding (Baidu's geocoding server): a forward geocode answer,
 * which the app never asks for.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
