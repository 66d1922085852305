/*
 * Stand-in for the Baidu map SDK's search results (the answers come from Baidu's geocoding server):
 * the error code of an answer.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
