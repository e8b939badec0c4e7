// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): the outcome common to the search results.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
