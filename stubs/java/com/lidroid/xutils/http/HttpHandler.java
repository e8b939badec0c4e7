// Stand-in for xUtils 2.x HttpHandler: small working replacement, written from the callers.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * One request: run() does the HTTP exchange on a background thread and hands every callback to
 * the main thread. After cancel() no further callback but onCancelled is delivered.
 */
public class HttpHandler<T> implements Runnable {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int BUFFER_SIZE = 8192;

	private final HttpRequest.HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final RequestCallBack<T> callBack;
	private final int soTimeout;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private volatile boolean finished;
	private volatile HttpURLConnection connection;

	public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack, int soTimeout) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.callBack = callBack;
		this.soTimeout = soTimeout;
	}

	/** Stops delivery of later callbacks, drops the connection and calls onCancelled. */
	public void cancel() {
		if (cancelled || finished) {
			return;
		}
		cancelled = true;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onCancelled();
			}
		});
	}

	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		deliver(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		try {
			final String text = execute();
			deliverFinal(new Runnable() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					callBack.onSuccess(new ResponseInfo<T>((T) text));
				}
			});
		} catch (final HttpException e) {
			deliverFailure(e);
		} catch (Exception e) {
			String msg = e.getMessage() != null ? e.getMessage() : e.toString();
			deliverFailure(new HttpException(0, msg));
		}
	}

	/** Sends the request and returns the reply body; a status of 300 or above is thrown. */
	private String execute() throws IOException, HttpException {
		String fullUrl = params != null ? params.buildUrl(url) : url;
		HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
		connection = conn;
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(soTimeout);
			conn.setUseCaches(false);
			conn.setRequestMethod(method.name());
			if (params != null) {
				for (NameValuePair header : params.getHeaders()) {
					conn.addRequestProperty(header.getName(), header.getValue());
				}
			}
			if (method == HttpRequest.HttpMethod.POST) {
				writeBody(conn, params != null ? params.getBodyEntity() : null);
			}
			int status = conn.getResponseCode();
			if (status >= 300) {
				String reason = conn.getResponseMessage();
				throw new HttpException(status, reason != null ? reason : "HTTP " + status);
			}
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[BUFFER_SIZE];
				long current = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					// Each buffer read (up to 8192 bytes) posts its own onLoading, with no rate
					// limit, unlike xUtils, which passes progress on only once the callback's rate
					// in milliseconds has gone by since the last update.
					postLoading(total, current, false);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
			connection = null;
		}
	}

	/** Writes the body entity's bytes, or an empty body when there is none. */
	private void writeBody(HttpURLConnection conn, HttpEntity entity) throws IOException {
		conn.setDoOutput(true);
		if (entity == null) {
			conn.setFixedLengthStreamingMode(0);
			conn.getOutputStream().close();
			return;
		}
		long total = entity.getContentLength();
		if (total >= 0) {
			conn.setFixedLengthStreamingMode(total);
		} else {
			conn.setChunkedStreamingMode(0);
		}
		if (entity.getContentType() != null) {
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
		}
		InputStream in = entity.getContent();
		try {
			OutputStream out = conn.getOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			long current = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				current += n;
				postLoading(total, current, true);
			}
			out.close();
		} finally {
			in.close();
		}
	}

	private void postLoading(final long total, final long current, final boolean isUploading) {
		deliver(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, isUploading);
			}
		});
	}

	private void deliverFailure(final HttpException e) {
		deliverFinal(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}

	/** Runs the callback on the main thread unless the request was cancelled by then. */
	private void deliver(final Runnable callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					callback.run();
				}
			}
		});
	}

	/** As deliver, for onSuccess/onFailure: afterwards cancel() has nothing left to stop. */
	private void deliverFinal(final Runnable callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					finished = true;
					callback.run();
				}
			}
		});
	}
}
