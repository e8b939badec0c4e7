// Stand-in for xUtils 2.x RequestParams: small working replacement, written from the callers.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Query-string parameters go into the URL for GET and POST alike, URL-encoded in the charset
 * given to setContentType (UTF-8 unless set). A null value is sent as an empty one ("token=").
 */
public class RequestParams {

	private String charset = "UTF-8";
	private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
	private HttpEntity bodyEntity;

	/** @param charset the charset of the query string, e.g. "utf-8" */
	public void setContentType(String charset) {
		this.charset = charset;
	}

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new BasicNameValuePair(name, value));
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	/** The request body; sent only with POST. */
	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	List<NameValuePair> getHeaders() {
		return headers;
	}

	HttpEntity getBodyEntity() {
		return bodyEntity;
	}

	/** url with the query-string parameters appended. */
	String buildUrl(String url) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(url);
		char separator = url.indexOf('?') < 0 ? '?' : '&';
		for (NameValuePair pair : queryStringParams) {
			String value = pair.getValue() == null ? "" : pair.getValue();
			sb.append(separator).append(URLEncoder.encode(pair.getName(), charset))
					.append('=').append(URLEncoder.encode(value, charset));
			separator = '&';
		}
		return sb.toString();
	}
}
