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

	/**
	 * 保存抽奖分享
	 * */
	public void getLotteryChanceRequest(String shareTitle, String shareContent, String shareto, String device,
			String deviceImei, String drawgameId, final Handler handler, final int messageType) {

		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1, context
							.getString(R.string.network_not_connected), messageType)));
		} else {
			// post请求
			String url = "http://wap.store.example:8080/api/drawgameManager/drawgameShare/mdDbDrawgameShare/saveOutJson.vhtml";

			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));

			params.addQueryStringParameter("token", sp.getString("token", null));

			params.addQueryStringParameter("shareTitle", shareTitle);
			params.addQueryStringParameter("shareContent", shareContent);
			params.addQueryStringParameter("shareto", shareto);
			params.addQueryStringParameter("device", device);
			params.addQueryStringParameter("deviceImei", deviceImei);
			params.addQueryStringParameter("drawgameId", drawgameId);

			Logger.v("getLotteryPlaceRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getLotteryPlaceRequest","params------>token=***");
			Logger.v("getLotteryPlaceRequest","params------>"+params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				String msg = "";
				int success = 0;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					Logger.v("getLotteryPlaceRequest","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("getLotteryPlaceRequest","-------onLoading----------->"
							+ isUploading);

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {

					Logger.v("getLotteryPlaceRequest","-------onSuccess----------->" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						/* is  unlogin */
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:drawgameManager/drawgameShare/mdDbDrawgameShare/saveOutJson.vhtml");
						}
						if (successServ) {
							success = 1;
							JSONObject objOther = new JSONObject(obj.getString("data"));
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("id", objOther.getString("id"));
							map.put("shareTitle", objOther.getString("shareTitle"));
							map.put("shareto", objOther.getString("shareto"));
							map.put("createDate", objOther.getString("createDate"));
							map.put("userId", objOther.getString("userId"));
							map.put("userIp", objOther.getString("userIp"));
							map.put("device", objOther.getString("device"));
							map.put("deviceImei", objOther.getString("deviceImei"));
							map.put("drawgameId", objOther.getString("drawgameId"));
							data.add(map);
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;

					Logger.v("getLotteryPlaceRequest","-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());

					handler.sendMessage(handler.obtainMessage(999,
							new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}

			});

		}
	}

	/**
	 * 我的活动记录
	 * */
	public void getLotteryRecordRequest(int page, final Handler handler,final int messageType) {

		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1, context
							.getString(R.string.network_not_connected), messageType)));
		} else {
			// post请求
			String url = "http://wap.store.example:8080/api/drawgameManager/drawgameRecord/mdDbDrawgameRecord/listOutJson.vhtml";

			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("page.pageNo", "" + page);
			params.addQueryStringParameter("page.pageSize", "" + 10);
			
			params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));

			params.addQueryStringParameter("token", sp.getString("token", null));

			Logger.v("getLotteryRecordRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getLotteryRecordRequest","params------>token=***");
			Logger.v("getLotteryRecordRequest","params------>"+params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				String msg = "";
				String total ="0";
				int success = 0;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					Logger.v("getLotteryRecordRequest","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("getLotteryRecordRequest","-------onLoading----------->"
							+ isUploading);

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {

					Logger.v("getLotteryRecordRequest","-------onSuccess----------->" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						/* is  unlogin */
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:drawgameManager/drawgameRecord/mdDbDrawgameRecord/listOutJson.vhtml");
						}
						if (successServ) {
							success = 1;
							JSONObject objOther = new JSONObject(obj.getString("data"));
							total = objOther.getString("totalCount");
							JSONArray jsonArray=objOther.getJSONArray("result");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject objOtherTemp=(JSONObject) jsonArray.opt(i);
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("prizeTime", objOtherTemp.getString("prizeTime"));
								map.put("prizeAddress", objOtherTemp.getString("prizeAddress"));
								map.put("prizePosition", objOtherTemp.getString("prizePosition"));
								map.put("customPhone", objOtherTemp.getString("customPhone"));
								map.put("prizeQrcode", objOtherTemp.getString("prizeQrcode"));
								map.put("prizeAvatorRelativie", "http://wap.store.example:8080/static/"+objOtherTemp.getString("prizeAvatorRelativie"));
								map.put("prizeAvatorAbsolute", "http://wap.store.example:8080/static/"+objOtherTemp.getString("prizeAvatorAbsolute"));
								map.put("prizeMsgDialog", objOtherTemp.getString("prizeMsgDialog"));
								map.put("changeDeadline", objOtherTemp.getString("changeDeadline"));
								map.put("shareTitle", objOtherTemp.getString("shareTitle"));
								map.put("shareDescript", objOtherTemp.getString("shareDescript"));
								map.put("awardType", objOtherTemp.getString("awardType"));
								map.put("useable", objOtherTemp.getBoolean("useable"));
								data.add(map);
							}
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,total, msg, data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,total, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;

					Logger.v("getLotteryRecordRequest","-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());

					handler.sendMessage(handler.obtainMessage(999,
							new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}

			});

		}
	}
	
	/**
	 * 楼层指南
	 * */
	public void getFloorListDataRequest(String storeId, final Handler handler,final int messageType) {

		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
		} else {
			// post请求
			String url = "http://wap.store.example:8080/api/floorguide/floor/mdDbStoreFloor/getFloorList.vhtml";

			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("storeId", storeId);
			params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));
			
			Logger.v("FloorGuideGetData","--------------传到服务器的参数----------------");
			Logger.v("FloorGuideGetData","params------>Cookie:JSESSIONID=***");
			Logger.v("FloorGuideGetData","params------>storeId:"+storeId);
			Logger.v("FloorGuideGetData","---------------------------------------------");
			
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				String msg = "";
				int success = 0;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>(); // 楼层
				List<HashMap<String, Object>> cityData = new ArrayList<HashMap<String, Object>>(); // 品牌
				@Override
				public void onStart() {
					Logger.v("FloorGuideGetData","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					
					Logger.v("FloorGuideGetData","-------onLoading----------->" + isUploading);

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {

					Logger.v("FloorGuideGetData","-------onSuccess----------->" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						/* is  unlogin */
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:floorguide/floor/mdDbStoreFloor/getFloorList.vhtml");
						}
						if (successServ) {
							success = 1;
							JSONObject objOther = new JSONObject(obj.getString("data"));
							JSONArray jsonArray_floor=objOther.getJSONArray("floor");
							
							for (int j = 0; j < jsonArray_floor.length(); j++) {
								JSONObject objOther_floor=(JSONObject)jsonArray_floor.opt(j);
								HashMap<String, Object> hashMap_floor = new HashMap<String, Object>();
								hashMap_floor.put("id", objOther_floor.getString("id"));
								hashMap_floor.put("storeId", objOther_floor.getString("storeId"));
								hashMap_floor.put("name", objOther_floor.getString("name"));
								hashMap_floor.put("floorLevel", objOther_floor.getString("floorLevel"));
								hashMap_floor.put("imgRelativePath", "http://wap.store.example:8080/static/"+objOther_floor.getString("imgRelativePath"));
								hashMap_floor.put("imgAbsolutePath", "http://wap.store.example:8080/static/"+objOther_floor.getString("imgAbsolutePath"));
								hashMap_floor.put("floorDescript", objOther_floor.getString("floorDescript"));
								data.add(hashMap_floor);
							}
							
							JSONArray jsonArray_brand=objOther.getJSONArray("brand");
							for (int i = 0; i < jsonArray_brand.length(); i++) {
								JSONObject objOther_brand=(JSONObject)jsonArray_brand.opt(i);
								HashMap<String, Object> hashMap_brand = new HashMap<String, Object>();
								hashMap_brand.put("id", objOther_brand.getString("id"));
								hashMap_brand.put("floorId", objOther_brand.getString("floorId"));
								hashMap_brand.put("positionNumber", objOther_brand.getString("positionNumber"));
								hashMap_brand.put("name", objOther_brand.getString("name"));
								hashMap_brand.put("positionNumber", objOther_brand.getString("positionNumber"));
								hashMap_brand.put("brandFeature", objOther_brand.getString("brandFeature"));
								hashMap_brand.put("address", objOther_brand.getString("address"));
								hashMap_brand.put("detail", objOther_brand.getString("detail"));
								hashMap_brand.put("sequence", objOther_brand.getString("sequence"));
								hashMap_brand.put("brandCategoryId", objOther_brand.getString("brandCategoryId"));
								hashMap_brand.put("logoSavedPath", "http://wap.store.example:8080/static/"+objOther_brand.getString("logoSavedPath"));
								hashMap_brand.put("logoAbsolutePath", "http://wap.store.example:8080/static/"+objOther_brand.getString("logoAbsolutePath"));
								cityData.add(hashMap_brand);
							}
							
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data,messageType,cityData)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;

					Logger.v("FloorGuideGetData","-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());

					handler.sendMessage(handler.obtainMessage(999,
							new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}

			});

		}
	}

	/**
	 * 楼层品牌指南
	 * */
	public void getFloorBrandListResquest(String floorId, final Handler handler,final int messageType) {

		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
		} else {
			// post请求
			String url = "http://wap.store.example:8080/api/floorguide/floor/mdDbStoreFloor/getBrandByFloorId.vhtml";

			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id", floorId);
			params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));
			
			Logger.v("SelectFloorGetData","--------------传到服务器的参数----------------");
			Logger.v("SelectFloorGetData","params------>Cookie:JSESSIONID=***");
			Logger.v("SelectFloorGetData","params------>id:"+floorId);
			Logger.v("SelectFloorGetData","---------------------------------------------");
			
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				String msg = "";
				int success = 0;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>(); // 品牌
				@Override
				public void onStart() {
					Logger.v("SelectFloorGetData","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					
					Logger.v("SelectFloorGetData","-------onLoading----------->" + isUploading);

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {

					Logger.v("SelectFloorGetData","-------onSuccess----------->" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						/* is  unlogin */
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:floorguide/floor/mdDbStoreFloor/getBrandByFloorId.vhtml");
						}
						if (successServ) {
							success = 1;
							JSONArray jsonArray_brand=obj.getJSONArray("data");
							for (int j = 0; j < jsonArray_brand.length(); j++) {
								JSONObject objOther_brand=(JSONObject)jsonArray_brand.opt(j);
								HashMap<String, Object> hashMap_brand = new HashMap<String, Object>();
								hashMap_brand.put("id", objOther_brand.getString("id"));
								hashMap_brand.put("floorId", objOther_brand.getString("floorId"));
								hashMap_brand.put("positionNumber", objOther_brand.getString("positionNumber"));
								hashMap_brand.put("name", objOther_brand.getString("name"));
								hashMap_brand.put("positionNumber", objOther_brand.getString("positionNumber"));
								hashMap_brand.put("brandFeature", objOther_brand.getString("brandFeature"));
								hashMap_brand.put("address", objOther_brand.getString("address"));
								hashMap_brand.put("detail", objOther_brand.getString("detail"));
								hashMap_brand.put("sequence", objOther_brand.getString("sequence"));
								hashMap_brand.put("brandCategoryId", objOther_brand.getString("brandCategoryId"));
								hashMap_brand.put("logoSavedPath", "http://wap.store.example:8080/static/"+objOther_brand.getString("logoSavedPath"));
								hashMap_brand.put("logoAbsolutePath", "http://wap.store.example:8080/static/"+objOther_brand.getString("logoAbsolutePath"));
								data.add(hashMap_brand);
							}
							
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;

					Logger.v("SelectFloorGetData","-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());

					handler.sendMessage(handler.obtainMessage(999,
							new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}

			});

		}
	}
}
