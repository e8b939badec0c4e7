/*
 * Stand-in for the mall backend, which can't be had: the store endpoints of the mall
 * server replacement.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class Stores {
	private final MallServer server;

	Stores(MallServer server) {
		this.server = server;
		server.on("/api/floorguide/store/mdDbStore/listOutJson.vhtml", this::list);
		server.on("/api/floorguide/store/mdDbStore/listStoreByUserLocationOutJson.vhtml", this::listByLocation);
	}

	/** Every store, in data order (the app groups them under its own city list). */
	private JsonObject list(Request req) {
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("rows", MallServer.GSON.toJsonTree(server.data.stores));
		return reply;
	}

	/**
	 * The stores, nearest first when loc_long and loc_lat are both given, else in data order;
	 * data.city lists their cities in the order they first appear.
	 */
	private JsonObject listByLocation(Request req) {
		List<Store> stores = new ArrayList<>(server.data.stores);
		Double lng = coordinate(req.param("loc_long"));
		Double lat = coordinate(req.param("loc_lat"));
		if (lng != null && lat != null) {
			stores.sort(Comparator.comparingDouble(s -> distance(s, lng, lat)));
		}
		Set<String> cityNames = new LinkedHashSet<>();
		for (Store s : stores) cityNames.add(s.city);
		JsonArray cities = new JsonArray();
		for (String name : cityNames) {
			JsonObject city = new JsonObject();
			city.addProperty("city", name);
			cities.add(city);
		}
		JsonObject data = new JsonObject();
		data.add("store", MallServer.GSON.toJsonTree(stores));
		data.add("city", cities);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	private static Double coordinate(String value) {
		if (value == null) return null;
		try {
			return Double.valueOf(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in km. */
	private static double distance(Store s, double lng, double lat) {
		double dLat = Math.toRadians(s.latitude - lat);
		double dLng = Math.toRadians(s.longitude - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(s.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}
}
