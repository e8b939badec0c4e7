// Stand-in for xUtils 2.x HttpCache: small working replacement, written from the callers.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

/**
 * The callers switch caching off for GET and POST and clear the cache before some calls; this
 * replacement never caches a reply, so both calls have nothing to do.
 */
public class HttpCache {

	public void setEnabled(HttpRequest.HttpMethod method, boolean enabled) {
	}

	public void clear() {
	}
}
