package cn.raltenor.dbshopping.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import cn.raltenor.dbshopping.AppManager;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.bean.ReturnData;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	private Context context;
	private HttpUtils httpUtils;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private static ApiClient instance = null;

	public static final int rows = 10;
	public static final int RESPONSE_MESSAGE = 999;
	public static final String HTTP_PROTOCOL = "http://";
	public static final int SERVER_PORT = 8080;
	public static final String SERVER_HOST = "wap.mall.example";
	public static final String SERVER_PROJECT = "/api/";
	public static final String SERVER_PROJECT_LAST = "/app/down.myapp.com/appDownload.vhtml";
	public static final String SERVER_IMAGE = "/static/";
	public static final String SERVER_APK_DOWNLOAD = "/static/";
	public static final String IMAGE_HEAD = HTTP_PROTOCOL + SERVER_HOST + ":"
			+ SERVER_PORT + SERVER_IMAGE;
	public static final String APK_DOWNLOAD_HEAD = HTTP_PROTOCOL + SERVER_HOST + ":"
			+ SERVER_PORT + SERVER_APK_DOWNLOAD;
	public static final String APK_DOWNLOAD_LOTTERY_HEAD = "http://wap.mall.example:8080/app/down.myapp.com/appDownload.vhtml";
	public static final String SERVER_URL_HEADER = HTTP_PROTOCOL + SERVER_HOST
			+ ":" + SERVER_PORT + SERVER_PROJECT;
	public static final String CAMPAIGN_NEWS_DETAIL_URL_HEAD = HTTP_PROTOCOL + SERVER_HOST + ":" + SERVER_PORT + 
			SERVER_PROJECT + "informationActivities/latestNews/mdDbDynamicInfo/getOutJson.vhtml?"+"id=";
	public static final String urlImage = "floorguide/floor/mdDbStoreFloor/showImg.vhtml";
	public static final String urlNews = "informationActivities/latestNews/mdDbDynamicInfo/getOutJson.vhtml";
	public static final String FLOOR_IMAGE_URL_HEAD = SERVER_URL_HEADER+urlImage+"?"+"id=";

    public static ApiClient getInstance() {
		return instance;
	}

	public static void setInstance(ApiClient apiClient) {
		instance = apiClient;
	}
	private ApiClient(Context context) {
		this.context = context;
		httpUtils = new HttpUtils();
		httpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false);
		httpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
		httpUtils.configSoTimeout(0);
		sp = context.getSharedPreferences("config", 0);
		editor = sp.edit();
	}

	/**
	 * 获取ApiClient单例
	 * 
	 * @param context
	 */
	public synchronized static ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context);
		}
		return instance;
	}

    public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * 图片上传处理
	 */
	public void uploadImageMethod(final String filePath, final Handler handler, final int msgWhat) {
	     
		if (this.isNetworkConnected()) {
			String url = SERVER_URL_HEADER + "info/upload.vhtml";		
			RequestParams params = new RequestParams();

			params.setContentType("utf-8");
			params.addQueryStringParameter("token", sp.getString("token", null));
			String file_name_key = filePath.replace("/", "");

			params.addQueryStringParameter("fileName",file_name_key);
			File file = new File(filePath);
			try {
				params.setBodyEntity(new InputStreamUploadEntity(new FileInputStream(file),file.length()));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				handler.sendMessage(handler.obtainMessage(ApiClient.RESPONSE_MESSAGE, new ReturnData(0,
						context.getString(R.string.not_fount_file), null, msgWhat)));
				return;
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

						@Override
						public void onStart() {
							System.out.println("conn...");
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
							if (isUploading) {
								System.out.println("upload: " + current + "/"+ total);
							} else {
								System.out.println("reply: " + current + "/"+ total);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							System.out.println("reply: " + responseInfo.result);
							int success = 0;
							String msg = "";
							List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								boolean successServ = obj.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if (unlogin) {
										AppManager.getAppManager().clearToken(context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:info/upload.vhtml");
								}

								if (successServ) {
									success = 1;
								} else {
									success = 0;
								}
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, msgWhat)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = 0;
								msg = context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, msgWhat)));
							}
							
							
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println(error.getExceptionCode() + ":" + msg);
							int success = 0;
							msg = context.getString(R.string.load_error);
							System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), msg, new ArrayList<HashMap<String, Object>>(), msgWhat)));
						}
					});
		}else{
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(-1,
							context.getString(R.string.network_not_connected),
							msgWhat)));
		}
	}
	/**
	 * 获取总店信息
	 */
	public void getMainStoreListDataRequest(String province,String city,final Handler handler,final int msgWhat){
		if (this.isNetworkConnected()) {
			String url = SERVER_URL_HEADER + "floorguide/store/mdDbStore/listOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				int success = 0;
				String msg = "";
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				List<HashMap<String, Object>> cityData = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					System.out.println("------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					System.out.println("-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					System.out.println("-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE",
									"INTERFACE URL:floorguide/store/mdDbStore/listOutJson.vhtml");
						}
						if (successServ) {
							success = 1;
							JSONArray jsonArray = obj.getJSONArray("rows");
							for (int j = 0; j < jsonArray.length(); j++) {
								JSONObject objOther = (JSONObject) jsonArray.opt(j);
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("id",objOther.getString("id"));
								hashMap.put("name", objOther.getString("name"));
		                        hashMap.put("address",objOther.getString("address"));
		                        hashMap.put("longitude",objOther.getString("longitude"));
		                        hashMap.put("latitude",objOther.getString("latitude"));
		                        hashMap.put("brief",objOther.getString("brief"));
		                        hashMap.put("city",objOther.getString("city"));
								data.add(hashMap);
							}
							// fixed list of cities for the main store view
							String cityJson = "{\"city\": [{\"city\": \"福州市\",\"store\":null},{\"city\": \"厦门市\",\"store\":null}]}";
							jsonArray = new JSONObject(cityJson).getJSONArray("city");
							for (int k = 0; k < jsonArray.length(); k++) {
								JSONObject objOtherItem = (JSONObject) jsonArray.opt(k);
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("city", objOtherItem.getString("city"));
								cityData.add(hashMap);
							}
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat, cityData)));

					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->"+msg);
					success = 0;
					msg = context.getString(R.string.load_error);
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, new ArrayList<HashMap<String, Object>>(), msgWhat)));
				}
			});
		} else {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(-1,
							context.getString(R.string.network_not_connected),
							msgWhat)));
		}
	}
	
	/**
	 * 获取所有分店信息
	 * @param handler
	 * @param loc_long
	 * @param loc_lat
	 * @param msgWhat
	 */
	public void getAllStoreListDataRequest(final Handler handler , String loc_long, String loc_lat, final int msgWhat){
		if (this.isNetworkConnected()) {
			String url = SERVER_URL_HEADER + "floorguide/store/mdDbStore/listStoreByUserLocationOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			if(loc_long!=null&&loc_lat!=null){
				params.addQueryStringParameter("loc_long",loc_long);
				params.addQueryStringParameter("loc_lat",loc_lat);
			}
			
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				int success = 0;
				String msg = "";
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				List<HashMap<String, Object>> cityData = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					System.out.println("------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					System.out.println("-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					System.out.println("-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE",
									"INTERFACE URL:floorguide/store/mdDbStore/listStoreByUserLocationOutJson.vhtml");
						}
						if (successServ) {
							success = 1;
							JSONObject jsonObj = obj.getJSONObject("data");
							JSONArray jsonArray = jsonObj.getJSONArray("store");
							for (int k = 0; k < jsonArray.length(); k++) {
								JSONObject objOtherItem = (JSONObject) jsonArray.opt(k);
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("id",objOtherItem.getString("id"));
								hashMap.put("name",objOtherItem.getString("name"));
		                        hashMap.put("address",objOtherItem.getString("address"));
		                        hashMap.put("longitude",objOtherItem.getString("longitude"));
		                        hashMap.put("latitude",objOtherItem.getString("latitude"));
		                        hashMap.put("brief",objOtherItem.getString("brief"));
		                        hashMap.put("city",objOtherItem.getString("city"));
		                        hashMap.put("province",objOtherItem.getString("province"));
								data.add(hashMap);
							}
							jsonArray = jsonObj.getJSONArray("city");
							for (int k = 0; k < jsonArray.length(); k++) {
								JSONObject objOtherItem = (JSONObject) jsonArray.opt(k);
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("city", objOtherItem.getString("city"));
								cityData.add(hashMap);
							}
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat, cityData)));

					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->"+msg);
					success = 0;
					msg = context.getString(R.string.load_error);
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, new ArrayList<HashMap<String, Object>>(), msgWhat)));
				}
			});
		} else {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(-1,
							context.getString(R.string.network_not_connected),
							msgWhat)));
		}
	}
	/**
	 * 获取活动店铺列表
	 */
	public void getMemberStoreListDataRequest(final Handler handler,String activityId,final int msgWhat){
		if (this.isNetworkConnected()) {
			String url = SERVER_URL_HEADER + "informationActivities/memberActivities/mdDbMemberActivityStore/getStores.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("activityId", activityId);		
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				int success = 0;
				String msg = "";
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				List<HashMap<String, Object>> cityData = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					System.out.println("------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					System.out.println("-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					System.out.println("-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE",
									"INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivityStore/getStores.vhtml");
						}
						if (successServ) {
							success = 1;
							JSONObject jsonObj = obj.getJSONObject("data");
							JSONArray jsonArray = jsonObj.getJSONArray("stores");
							for (int k = 0; k < jsonArray.length(); k++) {
								JSONObject objOtherItem = (JSONObject) jsonArray.opt(k);
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("id",objOtherItem.getString("id"));
								hashMap.put("name",objOtherItem.getString("name"));
		                        hashMap.put("address",objOtherItem.getString("address"));
		                        hashMap.put("longitude",objOtherItem.getString("longitude"));
		                        hashMap.put("latitude",objOtherItem.getString("latitude"));
		                        hashMap.put("brief",objOtherItem.getString("brief"));
		                        hashMap.put("city",objOtherItem.getString("city"));
		                        hashMap.put("province",objOtherItem.getString("province"));
								data.add(hashMap);
							}
							jsonArray = jsonObj.getJSONArray("cities");
							for (int k = 0; k < jsonArray.length(); k++) {
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("city", jsonArray.opt(k));
								cityData.add(hashMap);
							}
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat, cityData)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->"+msg);
					success = 0;
					msg = context.getString(R.string.load_error);
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, new ArrayList<HashMap<String, Object>>(), msgWhat)));
				}
			});
		} else {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(-1,context.getString(R.string.network_not_connected),msgWhat)));
		}
	}
}
