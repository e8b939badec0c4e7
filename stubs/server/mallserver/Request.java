/*
 * Stand-in for the mall backend, which can't be had: one request to the mall server replacement,
 * with its query-string parameters and the JSESSIONID values of its Cookie headers.
 */
package mallserver;

import com.sun.net.httpserver.HttpExchange;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Request {
	final HttpExchange exchange;
	private final Map<String, String> params = new HashMap<>();

	Request(HttpExchange exchange) {
		this.exchange = exchange;
		String query = exchange.getRequestURI().getRawQuery();
		if (query == null) return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.putIfAbsent(name, value);
		}
	}

	/** The parameter's value; null when it is missing, empty or the text "null". */
	String param(String name) {
		return usable(params.get(name));
	}

	/** The usable JSESSIONID values of the Cookie headers, in order. */
	List<String> sessionIds() {
		List<String> ids = new ArrayList<>();
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers == null) return ids;
		for (String header : headers) {
			for (String cookie : header.split(";")) {
				String[] kv = cookie.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("JSESSIONID") && usable(kv[1].trim()) != null) ids.add(kv[1].trim());
			}
		}
		return ids;
	}

	private static String usable(String value) {
		return value == null || value.isEmpty() || value.equals("null") ? null : value;
	}
}
