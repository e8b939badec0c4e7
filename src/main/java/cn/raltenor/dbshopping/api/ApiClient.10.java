package cn.raltenor.dbshopping.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import cn.raltenor.dbshopping.AppManager;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	private HttpUtils httpUtils;
	private Context context;
	private SharedPreferences sp; 

	public void getFloorBrandImageResquest(final String floorId,final Handler handler, final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1,context.getString(R.string.network_not_connected), messageType)));
		}else{
			final String url = "http://api.mall.example:8080/api/floorguide/floor/mdDbStoreFloor/showImg.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8"); 
			params.addQueryStringParameter("id", floorId);
			Logger.v("getFloorBrandImageResquest", "--------------传到服务器的参数----------------");
			Logger.v("getFloorBrandImageResquest", "params------>id:"+floorId);
			Logger.v("getFloorBrandImageResquest", "---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
				String msg = "";
				int success = 0;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					Logger.v("getFloorBrandImageResquest", "------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("getFloorBrandImageResquest", "-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getFloorBrandImageResquest", "-------onSuccess----------->"+responseInfo.result);

					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try{
							boolean unlogin = obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						}catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:floorguide/floor/mdDbStoreFloor/showImg.vhtml");
						}

						if(successServ){
							success = 1;
						}else{
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, (List<HashMap<String, Object>>)data,messageType)));
					}catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, (List<HashMap<String, Object>>)data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;
					Logger.v("getFloorBrandImageResquest", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), string, (List<HashMap<String, Object>>)data,messageType)));
				}

			});
		}
	}

	public void getBrandIntroduceListResquest(final String storeSelectedId,final Handler handler, final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1,context.getString(R.string.network_not_connected), messageType)));
		}else{
			final String url = "http://api.mall.example:8080/api/floorguide/floor/mdDbBrand/getBrandList.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");  
			params.addQueryStringParameter("storeId", storeSelectedId);
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			Logger.v("BrandIntroduceListGetData", "--------------传到服务器的参数----------------");
			Logger.v("BrandIntroduceListGetData", "params------>Cookie:JSESSIONID=***");
			Logger.v("BrandIntroduceListGetData", "params------>门店id:"+storeSelectedId);
			Logger.v("BrandIntroduceListGetData", "---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
				String msg = "";
				int success = 0;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				List<HashMap<String, Object>> cityData = new ArrayList<HashMap<String, Object>>();
				List<HashMap<String, Object>> thirdData = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					Logger.v("BrandIntroduceListGetData", "------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("BrandIntroduceListGetData", "-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("BrandIntroduceListGetData", "-------onSuccess----------->"+responseInfo.result);

					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try{
							boolean unlogin = obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						}catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:floorguide/floor/mdDbBrand/getBrandList.vhtml");
						}
						if(successServ){
							success = 1;
							JSONObject jsonObject_data = obj.getJSONObject("data");
							JSONArray jsonArray_category = jsonObject_data.getJSONArray("category");
							for (int j = 0; j < jsonArray_category.length(); j++) {
								JSONObject objOther_category = (JSONObject) jsonArray_category.opt(j);
								HashMap<String, Object> hashMap_category = new HashMap<String, Object>();
								hashMap_category.put("id", objOther_category.getString("id"));
								hashMap_category.put("name", objOther_category.getString("name"));
								hashMap_category.put("remark", objOther_category.getString("remark"));
								hashMap_category.put("sequence", objOther_category.getString("sequence"));
								data.add(hashMap_category);
							}
							JSONArray jsonArray_floor = jsonObject_data.getJSONArray("floor");
							for (int i = 0; i < jsonArray_floor.length(); i++) {
								JSONObject jsonObject_floor = (JSONObject) jsonArray_floor.opt(i);
								HashMap<String, Object> hashMap_floor = new HashMap<String, Object>();
								hashMap_floor.put("id", jsonObject_floor.getString("id"));
								hashMap_floor.put("storeId", jsonObject_floor.getString("storeId"));
								hashMap_floor.put("name", jsonObject_floor.getString("name"));
								hashMap_floor.put("floorLevel", jsonObject_floor.getString("floorLevel"));
								hashMap_floor.put("imgRelativePath", "http://api.mall.example:8080/static/"+jsonObject_floor.getString("imgRelativePath"));
								hashMap_floor.put("imgAbsolutePath", "http://api.mall.example:8080/static/"+jsonObject_floor.getString("imgAbsolutePath"));
								hashMap_floor.put("floorDescript", jsonObject_floor.getString("floorDescript"));
								cityData.add(hashMap_floor);
							}

							JSONArray jsonArray_brand_total = jsonObject_data.getJSONArray("brand"); 
							for(int k=0; k<jsonArray_brand_total.length(); k++){         JSONArray floor_jsonArray = jsonArray_brand_total.getJSONArray(k);
							for(int p=0; p<floor_jsonArray.length(); p++){               JSONObject brand_jsonObject = (JSONObject) floor_jsonArray.opt(p); 
							HashMap<String, Object> brand_map = new HashMap<String, Object>();         //品牌
							brand_map.put("id", brand_jsonObject.getString("id"));                     //id
							brand_map.put("floorId", brand_jsonObject.getString("floorId"));           //隶属楼层
							brand_map.put("positionNumber", brand_jsonObject.getString("positionNumber"));         //号位
							brand_map.put("name", brand_jsonObject.getString("name"));                 //品牌的名称
							brand_map.put("brandFeature", brand_jsonObject.getString("brandFeature"));   //品牌特征
							brand_map.put("address", brand_jsonObject.getString("address"));           //地址
							brand_map.put("detail", brand_jsonObject.getString("detail"));             //描述
							brand_map.put("sequence", brand_jsonObject.getString("sequence"));         //排序号
							brand_map.put("brandCategoryId", brand_jsonObject.getString("brandCategoryId")); //品牌分类ID
							brand_map.put("logoSavedPath", "http://api.mall.example:8080/static/"+brand_jsonObject.getString("logoSavedPath"));  //品牌Logo图片
							brand_map.put("logoAbsolutePath", "http://api.mall.example:8080/static/"+brand_jsonObject.getString("logoAbsolutePath"));  //品牌Logo图片用于显示

							thirdData.add(brand_map);
							}
							}
						}else{
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, (List<HashMap<String, Object>>)data,messageType,(List<HashMap<String, Object>>)cityData,(List<HashMap<String, Object>>)thirdData)));
					}catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, (List<HashMap<String, Object>>)data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;
					Logger.v("BrandIntroduceListGetData", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), string, (List<HashMap<String, Object>>)data,messageType)));
				}

			});
		}
	}
	
	public void getTouristDataRequest(final String storeId,final Handler handler, final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1,context.getString(R.string.network_not_connected), messageType)));
		}else{
			final String url = "http://api.mall.example:8080/api/floorguide/scenicNearby/mdDbScenicNearby/getScenicNearbyList.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");  
			params.addQueryStringParameter("storeId", storeId);
			Logger.v("getTouristDataRequest", "--------------传到服务器的参数----------------");
			Logger.v("getTouristDataRequest", params.getQueryStringParams().toString());
			Logger.v("getTouristDataRequest", "---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
				String msg = "";
				int success = 0;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				List<HashMap<String, Object>> cityData = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					Logger.v("getTouristDataRequest", "------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("getTouristDataRequest", "-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getTouristDataRequest", "-------onSuccess----------->"+responseInfo.result);

					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try{
							boolean unlogin = obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						}catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:floorguide/scenicNearby/mdDbScenicNearby/getScenicNearbyList.vhtml");
						}
						
						if(successServ){
							success = 1;
							JSONObject objOther = new JSONObject(obj.getString("data"));
							String storeStr = objOther.getString("store");
							if(storeStr != null && !"".equals(storeStr) && !"null".equals(storeStr)){
								JSONObject objStore = new JSONObject(storeStr);
								HashMap<String, Object> hashMap_store = new HashMap<String, Object>();
								hashMap_store.put("id", objStore.getString("id"));
								hashMap_store.put("name", objStore.getString("name"));
								hashMap_store.put("brief", objStore.getString("brief"));
								hashMap_store.put("city", objStore.getString("city"));
								hashMap_store.put("province", objStore.getString("province"));
								hashMap_store.put("imgRelativePath", objStore.getString("imgRelativePath"));
								hashMap_store.put("imgAbsolutePath", objStore.getString("imgAbsolutePath"));
								hashMap_store.put("address", objStore.getString("address"));
								hashMap_store.put("longitude", objStore.getString("longitude"));
								hashMap_store.put("latitude", objStore.getString("latitude"));
								data.add(hashMap_store);
							
								// distances of the scenic spots, keyed by their id
								JSONObject objDistance = new JSONObject(objOther.getString("longitude"));
								JSONArray jsonArray_tourist = objOther.getJSONArray("scenicNearby");
								for (int j = 0; j < jsonArray_tourist.length(); j++) {
									JSONObject objOther_tourist = (JSONObject) jsonArray_tourist.opt(j);
									HashMap<String, Object> hashMap_tourist = new HashMap<String, Object>();
									String id = objOther_tourist.getString("id");
									hashMap_tourist.put("id", id);
									hashMap_tourist.put("storeId", objOther_tourist.getString("storeId"));
									hashMap_tourist.put("scenicName", objOther_tourist.getString("scenicName"));
									hashMap_tourist.put("imgRelativePath", objOther_tourist.getString("imgRelativePath"));
									hashMap_tourist.put("imgAbsolutePath", "http://api.mall.example:8080/static/"+objOther_tourist.getString("imgAbsolutePath"));
									hashMap_tourist.put("thumbSavedPath", "http://api.mall.example:8080/static/"+objOther_tourist.getString("thumbSavedPath"));
									hashMap_tourist.put("thumbAbsolutePath", objOther_tourist.getString("thumbAbsolutePath"));
									hashMap_tourist.put("minPrice", objOther_tourist.getString("minPrice"));
									hashMap_tourist.put("scenicLevel", objOther_tourist.getString("scenicLevel"));
									hashMap_tourist.put("openTime", objOther_tourist.getString("openTime"));
									hashMap_tourist.put("address", objOther_tourist.getString("address"));
									hashMap_tourist.put("tel", objOther_tourist.getString("tel"));
									hashMap_tourist.put("detail", objOther_tourist.getString("detail"));
									hashMap_tourist.put("locLongitude", objOther_tourist.getString("locLongitude"));
									hashMap_tourist.put("locLatitude", objOther_tourist.getString("locLatitude"));
	
									hashMap_tourist.put("createDate", objOther_tourist.getString("createDate"));
									hashMap_tourist.put("createDateToStr", objOther_tourist.getString("createDateToStr"));
									
									hashMap_tourist.put("distance", objDistance.getString(id));
		
									cityData.add(hashMap_tourist);
								}
							}
							
						}else{
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, (List<HashMap<String, Object>>)data,messageType,(List<HashMap<String, Object>>)cityData)));
					}catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, (List<HashMap<String, Object>>)data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;
					Logger.v("getTouristDataRequest", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), string, (List<HashMap<String, Object>>)data,messageType)));
				}

			});
		}
	}
	
	public void getSelectQueryBrandListResquest(final String storeSelectedId, final String selectFloor,String selectType, final Handler handler, final int messageType){
		  if (!isNetworkConnected()) {
		   handler.sendMessage(handler.obtainMessage(999,
		     new ReturnData(-1,context.getString(R.string.network_not_connected), messageType)));
		  }else{
		   final String url = "http://api.mall.example:8080/api/floorguide/floor/mdDbBrand/listOutJson.vhtml";
		   RequestParams params = new RequestParams();
		   params.setContentType("utf-8");  
		   if(selectFloor != null){ 
		    params.addQueryStringParameter("floorId", selectFloor);
		   }
		   if(selectType != null){ 
		    params.addQueryStringParameter("brandCategoryId", selectType);
		   }
		   params.addQueryStringParameter("storeId", storeSelectedId);
		   params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
		   Logger.v("FloorAndTypeGetData_BrandIntroduce", "--------------传到服务器的参数----------------");
		   Logger.v("FloorAndTypeGetData_BrandIntroduce", "params------>Cookie:JSESSIONID=***");
		   if(selectFloor != null){ 
		    Logger.v("FloorAndTypeGetData_BrandIntroduce", "params------>floorId:"+selectFloor);
		   }
		   if(selectType != null){ 
		    Logger.v("FloorAndTypeGetData_BrandIntroduce", "params------>brandCategoryId:"+selectType);
		   }
		   Logger.v("FloorAndTypeGetData_BrandIntroduce", "params------>storeId:"+storeSelectedId);
		   Logger.v("FloorAndTypeGetData_BrandIntroduce", "---------------------------------------------");
		   httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
		    String msg = "";
		    String total = "0";
		    int success = 0;
		    List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

		    @Override
		    public void onStart() {
		     Logger.v("FloorAndTypeGetData_BrandIntroduce", "------onStart--------->");
		    }

		    @Override
		    public void onLoading(long total, long current, boolean isUploading) {
		     Logger.v("FloorAndTypeGetData_BrandIntroduce", "-------onLoading----------->"+isUploading);
		    }

		    @Override
		    public void onSuccess(ResponseInfo<String> responseInfo) {
		     Logger.v("FloorAndTypeGetData_BrandIntroduce", "-------onSuccess----------->"+responseInfo.result);

		     try {
		      JSONObject obj = new JSONObject(responseInfo.result);
		      boolean successServ = obj.getBoolean("success");
		      msg = obj.getString("message");
		      try{
					boolean unlogin = obj.getBoolean("unlogin");
					if(unlogin){
						AppManager.getAppManager().clearToken(context);
					}
				 }catch (Exception e) {
					Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:floorguide/floor/mdDbBrand/listOutJson.vhtml");
				 }
		      if(successServ){
		       success = 1;
		       JSONArray jsonArray_brand = obj.getJSONArray("data");
		       for (int j = 0; j < jsonArray_brand.length(); j++) {
		        JSONObject objOther_brand = (JSONObject) jsonArray_brand.opt(j);
		        HashMap<String, Object> brand_map = new HashMap<String, Object>();
		        /*
		         * put参数请参照接口来
		         */
		        brand_map.put("id", objOther_brand.getString("id"));                     //id
		        brand_map.put("floorId", objOther_brand.getString("floorId"));           //隶属楼层
		        brand_map.put("positionNumber", objOther_brand.getString("positionNumber"));         //号位
		        brand_map.put("name", objOther_brand.getString("name"));                 //品牌的名称
		        brand_map.put("brandFeature", objOther_brand.getString("brandFeature"));   //品牌特征
		        brand_map.put("address", objOther_brand.getString("address"));           //地址
		        brand_map.put("detail", objOther_brand.getString("detail"));             //描述
		        brand_map.put("sequence", objOther_brand.getString("sequence"));         //排序号
		        brand_map.put("brandCategoryId", objOther_brand.getString("brandCategoryId")); //品牌分类ID
		        brand_map.put("logoSavedPath", "http://api.mall.example:8080/static/"+objOther_brand.getString("logoSavedPath"));  //品牌Logo图片
		        brand_map.put("logoAbsolutePath", "http://api.mall.example:8080/static/"+objOther_brand.getString("logoAbsolutePath"));  //品牌Logo图片用于显示
		        
		        data.add(brand_map);
		       }
		      }else{
		       success = 0;
		      }
		      handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, (List<HashMap<String, Object>>)data,messageType)));
		     }catch (JSONException e) {
		      e.printStackTrace();
		      success = 0;
		      msg = context.getString(R.string.xml_parser_failed);
		      handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, (List<HashMap<String, Object>>)data,messageType)));
		     }
		    }

		    @Override
		    public void onFailure(HttpException error, String msg) {
		     String string = context.getString(R.string.load_error);
		     success = 0;
		     Logger.v("FloorAndTypeGetData_BrandIntroduce", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
		     handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), string, (List<HashMap<String, Object>>)data,messageType)));
		    }

		   });
		  }
		 }



}
