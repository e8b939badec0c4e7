/*
 * Stand-in for the mall backend, which can't be had: the nearby scenic spots endpoint
 * of the mall server replacement.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ScenicNearby {
	private final MallServer server;

	ScenicNearby(MallServer server) {
		this.server = server;
		server.on("/api/floorguide/scenicNearby/mdDbScenicNearby/getScenicNearbyList.vhtml", this::list);
	}

	/**
	 * The store and its scenic spots, nearest first, with each spot's distance from the store
	 * in km under its id; store null when there is no such store. No storeId is refused.
	 */
	private JsonObject list(Request req) {
		String storeId = req.param("storeId");
		if (storeId == null) return MallServer.reply(false, "请先选择门店");
		Store store = null;
		for (Store s : server.data.stores) {
			if (String.valueOf(s.id).equals(storeId)) store = s;
		}
		JsonObject data = new JsonObject();
		if (store == null) {
			data.add("store", null);
		} else {
			List<ScenicSpot> spots = new ArrayList<>();
			for (ScenicSpot spot : server.data.scenicSpots) {
				if (spot.storeId == store.id) spots.add(spot);
			}
			final Store from = store;
			spots.sort(Comparator.comparingDouble(spot -> distance(from, spot)));
			JsonObject distances = new JsonObject();
			List<JsonObject> rows = new ArrayList<>();
			for (ScenicSpot spot : spots) {
				distances.addProperty(String.valueOf(spot.id), String.valueOf(Math.round(distance(store, spot) * 100) / 100.0));
				JsonObject row = MallServer.GSON.toJsonTree(spot).getAsJsonObject();
				row.addProperty("createDateToStr", spot.createDate.substring(0, 10));
				rows.add(row);
			}
			JsonObject storeRow = MallServer.GSON.toJsonTree(store).getAsJsonObject();
			// The data keeps no store pictures.
			storeRow.addProperty("imgRelativePath", "");
			storeRow.addProperty("imgAbsolutePath", "");
			data.add("store", storeRow);
			data.add("longitude", distances);
			data.add("scenicNearby", MallServer.GSON.toJsonTree(rows));
		}
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** Great-circle distance in km. */
	private static double distance(Store s, ScenicSpot spot) {
		double dLat = Math.toRadians(spot.locLatitude - s.latitude);
		double dLng = Math.toRadians(spot.locLongitude - s.longitude);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(s.latitude)) * Math.cos(Math.toRadians(spot.locLatitude)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}
}
