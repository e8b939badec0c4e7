// Stand-in for the Baidu map SDK 3.x (map renderer and geocoding service, can't be had): the result of a forward geocode, which nothing here asks for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
