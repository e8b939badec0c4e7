/*
 * Stand-in for the mall backend, which can't be had: the floor guide and brand catalogue endpoints
 * of the mall server replacement.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class FloorGuide {
	private final MallServer server;

	FloorGuide(MallServer server) {
		this.server = server;
		server.on("/api/floorguide/floor/mdDbStoreFloor/getFloorList.vhtml", this::floorList);
		server.on("/api/floorguide/floor/mdDbStoreFloor/getBrandByFloorId.vhtml", this::floorBrands);
		server.on("/api/floorguide/floor/mdDbStoreFloor/showImg.vhtml", this::floorImage);
		server.page("/api/floorguide/floor/mdDbStoreFloor/showImg.vhtml", this::floorImagePage);
		server.on("/api/floorguide/floor/mdDbBrand/getBrandList.vhtml", this::brandList);
		server.on("/api/floorguide/floor/mdDbBrand/listOutJson.vhtml", this::brandQuery);
	}

	/** The store's floors, lowest first, and all their brands. */
	private JsonObject floorList(Request req) {
		Store store = store(req.param("storeId"));
		if (store == null) return MallServer.reply(false, "门店不存在");
		List<Brand> brands = new ArrayList<>();
		for (Floor f : floors(store)) brands.addAll(brands(f));
		JsonObject data = new JsonObject();
		data.add("floor", MallServer.GSON.toJsonTree(floors(store)));
		data.add("brand", MallServer.GSON.toJsonTree(brands));
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** The brands of the floor given as id, in their order. */
	private JsonObject floorBrands(Request req) {
		Floor floor = floor(req.param("id"));
		if (floor == null) return MallServer.reply(false, "楼层不存在");
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", MallServer.GSON.toJsonTree(brands(floor)));
		return reply;
	}

	/** POST: whether the floor has a plan. */
	private JsonObject floorImage(Request req) {
		Floor floor = floor(req.param("id"));
		return floor == null ? MallServer.reply(false, "楼层不存在") : MallServer.reply(true, "查询成功");
	}

	/** The WebView's GET: a page showing the floor's plan, which the page lets the user zoom. */
	private String floorImagePage(Request req) {
		Floor floor = floor(req.param("id"));
		String body = floor == null ? "<p>楼层不存在</p>"
				: "<h3>" + floor.floorLevel + "F " + floor.name + "</h3><img src=\"/static/" + floor.imgAbsolutePath
						+ "\" style=\"width:100%\" alt=\"" + floor.name + "\">";
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width,user-scalable=yes\"></head><body>" + body + "</body></html>";
	}

	/** All categories, the store's floors, and the store's brands as one list per floor. */
	private JsonObject brandList(Request req) {
		Store store = store(req.param("storeId"));
		if (store == null) return MallServer.reply(false, "门店不存在");
		List<BrandCategory> categories = new ArrayList<>(server.data.brandCategories);
		categories.sort(Comparator.comparingInt(c -> c.sequence));
		JsonArray perFloor = new JsonArray();
		for (Floor f : floors(store)) perFloor.add(MallServer.GSON.toJsonTree(brands(f)));
		JsonObject data = new JsonObject();
		data.add("category", MallServer.GSON.toJsonTree(categories));
		data.add("floor", MallServer.GSON.toJsonTree(floors(store)));
		data.add("brand", perFloor);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/** The store's brands, on floorId and in brandCategoryId when given. */
	private JsonObject brandQuery(Request req) {
		Store store = store(req.param("storeId"));
		if (store == null) return MallServer.reply(false, "门店不存在");
		String floorId = req.param("floorId");
		String categoryId = req.param("brandCategoryId");
		List<Brand> found = new ArrayList<>();
		for (Floor f : floors(store)) {
			if (floorId != null && !floorId.equals(String.valueOf(f.id))) continue;
			for (Brand b : brands(f)) {
				if (categoryId == null || categoryId.equals(String.valueOf(b.brandCategoryId))) found.add(b);
			}
		}
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", MallServer.GSON.toJsonTree(found));
		return reply;
	}

	private Store store(String id) {
		for (Store s : server.data.stores) {
			if (String.valueOf(s.id).equals(id)) return s;
		}
		return null;
	}

	private Floor floor(String id) {
		for (Floor f : server.data.floors) {
			if (String.valueOf(f.id).equals(id)) return f;
		}
		return null;
	}

	/** The store's floors, lowest level first. */
	private List<Floor> floors(Store store) {
		List<Floor> floors = new ArrayList<>();
		for (Floor f : server.data.floors) {
			if (f.storeId == store.id) floors.add(f);
		}
		floors.sort(Comparator.comparingInt(f -> f.floorLevel));
		return floors;
	}

	/** The floor's brands by sequence. */
	private List<Brand> brands(Floor floor) {
		List<Brand> brands = new ArrayList<>();
		for (Brand b : server.data.brands) {
			if (b.floorId == floor.id) brands.add(b);
		}
		brands.sort(Comparator.comparingInt(b -> b.sequence));
		return brands;
	}
}
