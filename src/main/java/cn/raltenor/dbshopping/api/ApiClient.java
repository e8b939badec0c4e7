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
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.MD5Util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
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

/**
 * 网络接口引擎类<br>
 * 网络通信类，负责与服务器端的通信，并将数据存储封装到Bean中
 * <p>
 * Client for the shop's HTTP API. Each request method sends an HTTP request
 * and posts its parsed result to a handler.
 * Sends HTTP requests to the server and hands the parsed results back
 * through a Handler.
 * Network requests for gift orders, collection status and verification codes,
 * which send HTTP calls and report results back through a handler.
 */
public class ApiClient {

	/**
	 * 上下文
	 * 应用程序环境
	 */
	private Context context;
	/**
	 * 请求HTTP工具类对象
	 * HttpUtils类对象
	 * xUtils网络请求
	 * Xutils网络请求声明
	 */
	private HttpUtils httpUtils;
	/**
	 * SharedPreferences对象
	 * SharedPreferences变量
	 * 偏好对象
	 */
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
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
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
				handler.sendMessage(handler.obtainMessage(ApiClient.RESPONSE_MESSAGE, new ReturnData(ReturnData.FAILED,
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
							int success = ReturnData.FAILED;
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
									success = ReturnData.SUCCESS;
								} else {
									success = ReturnData.FAILED;
								}
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, msgWhat)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = ReturnData.FAILED;
								msg = context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, msgWhat)));
							}
							
							
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println(error.getExceptionCode() + ":" + msg);
							int success = ReturnData.FAILED;
							msg = context.getString(R.string.load_error);
							System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), msg, new ArrayList<HashMap<String, Object>>(), msgWhat)));
						}
					});
		}else{
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED,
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
				int success = ReturnData.FAILED;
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
							success = ReturnData.SUCCESS;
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
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat, cityData)));

					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->"+msg);
					success = ReturnData.FAILED;
					msg = context.getString(R.string.load_error);
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, new ArrayList<HashMap<String, Object>>(), msgWhat)));
				}
			});
		} else {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED,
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
				int success = ReturnData.FAILED;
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
							success = ReturnData.SUCCESS;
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
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat, cityData)));

					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->"+msg);
					success = ReturnData.FAILED;
					msg = context.getString(R.string.load_error);
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, new ArrayList<HashMap<String, Object>>(), msgWhat)));
				}
			});
		} else {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED,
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
				int success = ReturnData.FAILED;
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
							success = ReturnData.SUCCESS;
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
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat, cityData)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, msgWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->"+msg);
					success = ReturnData.FAILED;
					msg = context.getString(R.string.load_error);
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, new ArrayList<HashMap<String, Object>>(), msgWhat)));
				}
			});
		} else {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected),msgWhat)));
		}
	}

	/**
	 * 根据主题邀请会的邀请码获取门店列表和城市列表
	 * 
	 * @param handler
	 * @param inviteId
	 *            （邀请人Id[主题邀请会邀请函上的邀请码]）
	 * @param messageType
	 *            （处理消息类型）
	 */
	public void getInviteStoreListDataRequest(final Handler handler,
			String inviteId, final int messageType) {
		boolean connected = isNetworkConnected();
		// 连接不成功返回错误消息
		if (!connected) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					context.getString(R.string.network_not_connected),
					messageType)));
		} else {
			// 接口url
			String url = "http://wap.shop.example:8080/api/"
					+ "informationActivities/themeInvitation/"
					+ "mdDbMemberInviteRelStore/getStores.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			// 传参的属性名要跟网站接口保持一致
			params.addQueryStringParameter("inviteId", inviteId);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						String msg; // 异常提示信息
						int success = ReturnData.FAILED; // 请求结果标志
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
						List<HashMap<String, Object>> cityData = new ArrayList<HashMap<String, Object>>();

						{
							msg = "";
							success = ReturnData.FAILED;
						}

						@Override
						public void onStart() {
							System.out.println("------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							System.out
									.println("-------onLoading----------->"
											+ isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							System.out.println("-------onSuccess----------->"
									+ responseInfo.result);
							JSONObject obj;
							boolean successServ;
							JSONObject jsonObj;
							JSONObject objOtherItem;
							try {
								obj = new JSONObject(responseInfo.result);
								successServ = obj.getBoolean("success");
								msg = obj.getString("message");
								// 响应中没有unlogin字段时会抛出异常
								try {
									boolean unlogin = obj
											.getBoolean("unlogin");
									if (unlogin) {
										// 清除存储的人员信息
										AppManager.getAppManager()
												.clearToken(context);
									}
								} catch (Exception ex) {
									Log.v("ApiClient-NO UNLOGIN VALUE",
											"INTERFACE URL:informationActivities/themeInvitation/"
													+ "mdDbMemberInviteRelStore/getStores.vhtml");
								}

								if (successServ) {
									success = ReturnData.SUCCESS;
									jsonObj = obj.getJSONObject("data");
									JSONArray jsonArray = jsonObj
											.getJSONArray("stores");
									for (int k = 0; k < jsonArray.length(); k++) {
										objOtherItem = (JSONObject) jsonArray
												.opt(k);
										HashMap<String, Object> hashMap = new HashMap<String, Object>();
										hashMap.put("id",
												objOtherItem.getString("id"));
										hashMap.put("name", objOtherItem
												.getString("name"));
										hashMap.put("address",
												objOtherItem
														.getString("address"));
										hashMap.put("longitude", objOtherItem
												.getString("longitude"));
										hashMap.put("latitude", objOtherItem
												.getString("latitude"));
										hashMap.put("brief",
												objOtherItem.getString("brief"));
										hashMap.put("city",
												objOtherItem.getString("city"));
										hashMap.put("province", objOtherItem
												.getString("province"));

										data.add(hashMap);
									}
									jsonArray = jsonObj
											.getJSONArray("cities");
									for (int k = 0; k < jsonArray.length(); k++) {
										HashMap<String, Object> hashMap = new HashMap<String, Object>();
										hashMap.put("city",
												jsonArray.opt(k));
										cityData.add(hashMap);
									}
								} else {
									success = ReturnData.FAILED;
								}
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
										new ReturnData(success, msg, data,
												messageType, cityData)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = ReturnData.FAILED;
								msg = context
										.getString(R.string.xml_parser_failed);
								// 发送异常消息标志
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
										new ReturnData(success, msg, data,
												messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println("-------onFailure---------->"
									+ msg);
							msg = context.getString(R.string.load_error);
							success = ReturnData.FAILED;
							// 打印出错信息
							System.out
									.println("-------onFailure---------->MSG:"
											+ msg
											+ "/ERRORCODE:"
											+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, error
											.getExceptionCode(), msg, data,
											messageType)));
						}
					});
		}
	}
	// 登录页面动态码
		public void getLoginDynamicCodeRequest(final Handler handler, final int messageType){
            boolean connected = isNetworkConnected();
            //连接不成功返回错误消息
            if(!connected) {
                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected), messageType)));
            } else {
            	String url = "http://wap.shop.example:8080/api/login/getLoginDynamicCode.vhtml";
            	Logger.v("Member","httpUtils --- >"+httpUtils);
            	HttpUtils.sHttpCache.clear();
            	httpUtils.send(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
            		String msg; //异常提示信息
            		int success = ReturnData.FAILED; // 请求结果标志
            		List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
            		{
            			msg = "";
    					success = ReturnData.FAILED;
    				}
            		
    				@Override
    				public void onStart() {
    					Logger.v("Member","(动态码)------onStart--------->");
    				}

    				@Override
    				public void onLoading(long total, long current,
    						boolean isUploading) {
    					Logger.v("Member","(动态码)-------onLoading----------->"+isUploading);
    				}

    				@Override
    				public void onSuccess(ResponseInfo<String> responseInfo) {
    					Logger.v("Member","-------onSuccess----------->"+ responseInfo.result);
    					JSONObject obj;
    					try {
    						boolean successServ;
    						obj = new JSONObject(responseInfo.result);
    						successServ = obj.getBoolean("success");
    						msg = obj.getString("message");
                            //响应中没有unlogin字段时会抛出异常
                            try {
                                boolean unlogin = obj.getBoolean("unlogin");
                                if(unlogin){
                                    //清除存储的人员信息
                                	AppManager.getAppManager().clearToken(context);
                                }
                            } catch (Exception e) {
                            	Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:login/getLoginDynamicCode.vhtml");
                            }
                            
    						if(successServ){
    							success = ReturnData.SUCCESS;
    							String result = obj.getString("data");
    							obj = new JSONObject(result);
    							Logger.v("Member","(动态码)dynamicCode-------------->"+obj.getString("dynamic"));
    							HashMap<String, Object> hashMap = new HashMap<String, Object>();
    							hashMap.put("dynamic", obj.getString("dynamic"));
    							hashMap.put("sessionId", obj.getString("sessionId"));
    							data.add(hashMap);
    						}else{
    							success = ReturnData.FAILED;
    						}
    						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg, data,messageType)));
    					} catch (JSONException e) {
    						e.printStackTrace();
    						success = ReturnData.FAILED;
    						msg = context.getString(R.string.xml_parser_failed);
    						//发送异常消息标志
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg, data,messageType)));
    					}
    				}

    				@Override
    				public void onFailure(HttpException error, String msg) {
    					msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						//打印出错信息
    					Logger.v("Member","(动态码)-------onFailure---------->MSG:" + msg
								+ "/ERRORCODE:" + error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(),msg,data,messageType)));
    				}
				});
            }
		}
	// 登录结果
	public void getLoginResultRequest(String userName, String password,String loginDynamicCode,
			final Handler handler, final int messageType) {
		boolean connected = isNetworkConnected();
		// 连接不成功返回错误消息
		if (!connected) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					context.getString(R.string.network_not_connected),
					messageType)));
		} else {
			String url = "http://wap.shop.example:8080/api/login/loginAnthen.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			// 传参的属性名要跟网站接口保持一致
			params.addQueryStringParameter("loginName", userName);
			params.addQueryStringParameter("password",MD5Util.md5Encode(MD5Util.md5Encode(password)+loginDynamicCode));
			params.addQueryStringParameter("code", sp.getString("IMEI", null));
			params.addQueryStringParameter("type","2");
			Logger.v("Member","-----------------登录传参-------------------------");
			Logger.v("Member","(登录)userName------------>"+userName);
			Logger.v("Member","(登录)loginDynamicCode------------>"+loginDynamicCode);
			Logger.v("Member","(登录)设备号----------------->IMEI:"+sp.getString("IMEI", null));
			Logger.v("Member","---------------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						String msg;
						int success = ReturnData.FAILED;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
						{
							msg = "";
							success = ReturnData.FAILED;
						}

						@Override
						public void onStart() {
							Logger.v("Member","(登录)------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("Member","(登录)-------onLoading----------->"+isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("Member","(登录)-------onSuccess----------->"+ responseInfo.result);
							JSONObject obj;
							try {
								obj = new JSONObject(responseInfo.result);
								boolean successServ = obj.getBoolean("success");
								msg = obj.getString("message");
								// 响应中没有unlogin字段时会抛出异常
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if (unlogin) {
										// 清除存储的人员信息
										AppManager.getAppManager().clearToken(context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:login/loginAnthen.vhtml");
								}
								if (successServ) {
									success = ReturnData.SUCCESS;
									JSONObject objOther = new JSONObject(
											obj.getString("data"));
									HashMap<String, Object> hashMap = new HashMap<String, Object>();
									hashMap.put("hasPermission", objOther.getString("hasPermission"));
									hashMap.put("token", objOther.getString("token"));
									data.add(hashMap);
								} else {
									success = ReturnData.FAILED;
								}
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data,messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = ReturnData.FAILED;
								msg = context.getString(R.string.xml_parser_failed);
								// 发送异常消息标志
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data,messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println("(登录)-------onFailure---------->"+ msg);
							msg = context.getString(R.string.load_error);
							success = ReturnData.FAILED;
							System.out.println("(登录)-------onFailure---------->MSG:" + msg + "/ERRORCODE:"
											+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, error.getExceptionCode(), msg,data, messageType)));
						}
					});
		}
	}
	//登录/注册通过第三方OAuth登录
	public void getLoginResultRequestByOAuth(String openId, String nickname,String loginType,
			final Handler handler, final int messageType) {
		boolean connected = isNetworkConnected();
		// 连接不成功返回错误消息
		if (!connected) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					context.getString(R.string.network_not_connected),
					messageType)));
		} else {
			String url = "http://wap.shop.example:8080/api/com/example/shop/homePage/login/mdDbOpenLoginOauth/otherLoginCallback.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			// 传参的属性名要跟网站接口保持一致
			params.addQueryStringParameter("openId", openId);
			params.addQueryStringParameter("nickname", nickname);
			params.addQueryStringParameter("imei", sp.getString("IMEI", null));
			params.addQueryStringParameter("mobileType","2");
			params.addQueryStringParameter("type",loginType);
			Logger.v("Member","-----------------登录传参-------------------------");
			Logger.v("Member","(登录)openId------------>"+openId);
			Logger.v("Member","(登录)nickname------------>"+nickname);
			Logger.v("Member","(登录)imei------------>"+sp.getString("IMEI", null));
			Logger.v("Member","(登录)mobleType------------>2");
			Logger.v("Member","(登录)type------------>"+loginType);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						String msg;
						int success = ReturnData.FAILED;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
						{
							msg = "";
							success = ReturnData.FAILED;
						}

						@Override
						public void onStart() {
							Logger.v("Member","(登录)------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("Member","(登录)-------onLoading----------->"+isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("Member","(登录)-------onSuccess----------->"+ responseInfo.result);
							JSONObject obj;
							try {
								obj = new JSONObject(responseInfo.result);
								boolean successServ = obj.getBoolean("success");
								msg = obj.getString("message");
								// 响应中没有unlogin字段时会抛出异常
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if (unlogin) {
										// 清除存储的人员信息
										AppManager.getAppManager().clearToken(context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:com/example/shop/homePage/login/mdDbOpenLoginOauth/otherLoginCallback.vhtml");
								}
								if (successServ) {
									success = ReturnData.SUCCESS;
									JSONObject objOther = new JSONObject(
											obj.getString("data"));
									HashMap<String, Object> hashMap = new HashMap<String, Object>();
									boolean firstLogin = objOther.getBoolean("firstLogin");
									// 首次登录时还没有token，需先绑定手机号
									if(!firstLogin){
										hashMap.put("token", objOther.getString("token"));
										hashMap.put("hasPermission", objOther.getString("hasPermission"));
									}
									hashMap.put("firstLogin", objOther.getBoolean("firstLogin"));
									data.add(hashMap);
								} else {
									success = ReturnData.FAILED;
								}
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data,messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = ReturnData.FAILED;
								msg = context.getString(R.string.xml_parser_failed);
								// 发送异常消息标志
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data,messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println("(登录)-------onFailure---------->"+ msg);
							msg = context.getString(R.string.load_error);
							success = ReturnData.FAILED;
							System.out.println("(登录)-------onFailure---------->MSG:" + msg + "/ERRORCODE:"
											+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, error.getExceptionCode(), msg,data, messageType)));
						}
					});
		}
	}
	//第三方首次登录时绑定手机号
	public void getBoundMobileNumberResultRequest(String mobileNumber, String verificationCode,String openId, String nickname,String loginType,
			final Handler handler, final int messageType) {
		boolean connected = isNetworkConnected();
		// 连接不成功返回错误消息
		if (!connected) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					context.getString(R.string.network_not_connected),
					messageType)));
		} else {
			String url = "http://wap.shop.example:8080/api/com/example/shop/homePage/login/mdDbOpenLoginOauth/firstLoginCallback.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			// 传参的属性名要跟网站接口保持一致
			params.addQueryStringParameter("openId", openId);
			params.addQueryStringParameter("nickname", nickname);
			params.addQueryStringParameter("imei", sp.getString("IMEI", null));
			params.addQueryStringParameter("mobileType","2");
			params.addQueryStringParameter("type",loginType);
			params.addQueryStringParameter("mobile",mobileNumber);
			params.addQueryStringParameter("randomNum",verificationCode);
			Logger.v("BoundMobileNumber","访问服务器的url------------>"+url);
			Logger.v("BoundMobileNumber","--------------传到服务器的参数----------------");
			Logger.v("BoundMobileNumber","openId------------>"+openId);
			Logger.v("BoundMobileNumber","nickname------------>"+nickname);
			Logger.v("BoundMobileNumber","imei------------>"+sp.getString("IMEI", null));
			Logger.v("BoundMobileNumber","mobileType------------>2");
			Logger.v("BoundMobileNumber","type------------>"+loginType);
			Logger.v("BoundMobileNumber","mobile------------>"+mobileNumber);
			Logger.v("BoundMobileNumber","randomNum------------>"+verificationCode);
			Logger.v("BoundMobileNumber","---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						String msg;
						int success = ReturnData.FAILED;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
						{
							msg = "";
							success = ReturnData.FAILED;
						}

						@Override
						public void onStart() {
							Logger.v("BoundMobileNumber","------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("BoundMobileNumber","-------onLoading----------->"+isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("BoundMobileNumber","-------onSuccess----------->"+ responseInfo.result);
							JSONObject obj;
							try {
								obj = new JSONObject(responseInfo.result);
								boolean successServ = obj.getBoolean("success");
								msg = obj.getString("message");
								// 响应中没有unlogin字段时会抛出异常
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if (unlogin) {
										// 清除存储的人员信息
										AppManager.getAppManager().clearToken(context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:com/example/shop/homePage/login/mdDbOpenLoginOauth/firstLoginCallback.vhtml");
								}
								if (successServ) {
									success = ReturnData.SUCCESS;
									JSONObject objOther = new JSONObject(
											obj.getString("data"));
									HashMap<String, Object> hashMap = new HashMap<String, Object>();
									hashMap.put("token", objOther.getString("token"));
									hashMap.put("hasPermission", objOther.getString("hasPermission"));
									data.add(hashMap);
								} else {
									success = ReturnData.FAILED;
								}
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data,messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = ReturnData.FAILED;
								msg = context.getString(R.string.xml_parser_failed);
								// 发送异常消息标志
								handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data,messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = context.getString(R.string.load_error);
							success = ReturnData.FAILED;
							Logger.v("BoundMobileNumber","-------onFailure---------->MSG:" + msg + "/ERRORCODE:"
											+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, error.getExceptionCode(), msg,data, messageType)));
						}
					});
		}
	}

    public void getRegisterResultRequest(final String code,String sessionId,
                                     String mobileNumber,String password,
                                     final Handler handler, final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.shop.example:8080/api/register/register.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("mobile", mobileNumber);
            params.addQueryStringParameter("password", MD5Util.md5Encode(password));
            params.addQueryStringParameter("randomNum", code);
            params.addHeader("Cookie", "JSESSIONID=" + sessionId);

            Logger.v("Register","--------------传到服务器的参数----------------");
            Logger.v("Register","params------>mobile:"+mobileNumber);
            Logger.v("Register","params------>密码:******");
            Logger.v("Register","params------>randomNum:"+code);
            Logger.v("Register","params------>Cookie:"+"JSESSIONID=******");
            Logger.v("Register","---------------------------------------------");

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            Logger.v("Register","------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            Logger.v("Register","-------onLoading----------->" +isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v("Register","-------onSuccess----------->responseInfo" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(
                                                context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:register/register.vhtml");
                                }

                                if (successServ) {
                                    success = ReturnData.SUCCESS;
                                } else {
                                    success = ReturnData.FAILED;
                                }
                                handler.sendMessage(handler.obtainMessage(
                                        RESPONSE_MESSAGE,
                                        new ReturnData(success, msg, messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context
                                        .getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(
                                        RESPONSE_MESSAGE,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                            msg = context.getString(R.string.load_error);
                            success = ReturnData.FAILED;
                            Logger.v("Register","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
                            handler.sendMessage(handler.obtainMessage(
                                    RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }
                    });
        } else {
            handler.sendMessage(handler.obtainMessage(
                    RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        }
    }


    /**
     * 获取最新活动的数据
     *
     * @param page
     * @param handler
     * @param messageType
     */
    public void getCampaignNewsListDataRequest(int page, final Handler handler,
                                               final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.shop.example:8080/api/informationActivities/latestNews/mdDbDynamicInfo/listOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", page + "");
            params.addQueryStringParameter("page.pageSize", "10");
            params.addQueryStringParameter("sortField", "createDate");
            params.addQueryStringParameter("sortOrder", "desc");

            System.out.println("-------params----------->" + params.getQueryStringParams().toString());

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        String total = "0";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            System.out.println("------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            System.out.println("-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            System.out.println("-------onSuccess----------->" + responseInfo.result);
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
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/latestNews/mdDbDynamicInfo/listOutJson.vhtml");
                                }
                                if (successServ) {
                                    success = ReturnData.SUCCESS;
                                    total = obj.getString("total");
                                    JSONArray jsonArray = obj.getJSONArray("rows");
                                    JSONObject objOther;
                                    HashMap<String, Object> hashMap;
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        objOther = (JSONObject) jsonArray.opt(j);
                                        hashMap = new HashMap<String, Object>();
                                        hashMap.put("id", objOther.getString("id"));
                                        hashMap.put("title", objOther.getString("title"));
                                        hashMap.put("createDate", objOther.getString("createDate"));
                                        hashMap.put("creator", objOther.getString("creator"));
                                        hashMap.put("views", objOther.getString("views"));
                                        hashMap.put("decript", objOther.getString("decript"));
                                        hashMap.put("thumbSavedPath", "http://api.shop.example:8080/static/" + objOther.getString("thumbSavedPath"));
                                        hashMap.put("thumbAbsolutePath", "http://api.shop.example:8080/static/" + objOther.getString("thumbAbsolutePath"));
                                        data.add(hashMap);
                                    }
                                } else {
                                    success = ReturnData.FAILED;
                                }
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, total, msg, data, messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context.getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, total, msg, data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            System.out.println("-------onFailure---------->"
                                    + "MSG:" + msg + "/ERRORCODE:"
                                    + error.getExceptionCode());
                            success = ReturnData.FAILED;
                            handler.sendMessage(handler.obtainMessage(
                                    RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }

                    });

        } else {
            handler.sendMessage(handler.obtainMessage(
                    RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        }
    }

    /**
     * 获取会员活动的数据
     *
     * @param page
     * @param handler
     * @param messageType
     */
    public void getCampaignMemberListDataRequest(int page, final Handler handler,
                                                 final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.shop.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/listOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", page + "");
            params.addQueryStringParameter("page.pageSize", "10");
            params.addQueryStringParameter("sortField", "createDate");
            params.addQueryStringParameter("sortOrder", "desc");

            System.out.println("-------params----------->" + params.getQueryStringParams().toString());

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        String total = "0";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            System.out.println("------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            System.out.println("-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            System.out.println("-------onSuccess----------->" + responseInfo.result);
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
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivity/listOutJson.vhtml");
                                }
                                if (successServ) {
                                    success = ReturnData.SUCCESS;
                                    total = obj.getString("total");
                                    JSONArray jsonArray = obj.getJSONArray("rows");
                                    JSONObject objOther;
                                    HashMap<String, Object> hashMap;
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        objOther = (JSONObject) jsonArray.opt(j);
                                        hashMap = new HashMap<String, Object>();
                                        hashMap.put("id", objOther.getString("id"));
                                        hashMap.put("actName", objOther.getString("actName"));
                                        hashMap.put("actStarttime", objOther.getString("actStarttime"));
                                        hashMap.put("actEndtime", objOther.getString("actEndtime"));
                                        hashMap.put("actResult", objOther.getBoolean("actResult"));
                                        hashMap.put("signinResult", objOther.getBoolean("signinResult"));
                                        hashMap.put("actAddress", objOther.getString("actAddress"));
                                        hashMap.put("creator", objOther.getString("creator"));
                                        hashMap.put("createDate", objOther.getString("createDate"));
                                        hashMap.put("views", objOther.getString("views"));
                                        hashMap.put("status", objOther.getString("status"));
                                        hashMap.put("signupStartTime", objOther.getString("signupStartTime"));
                                        hashMap.put("signupEndTime", objOther.getString("signupEndTime"));
                                        hashMap.put("maxAttendNum", objOther.getString("maxAttendNum"));
                                        hashMap.put("attendNum", objOther.getString("attendNum"));
                                        hashMap.put("pushable", objOther.getString("pushable"));
                                        hashMap.put("pushTitle", objOther.getString("pushTitle"));
                                        hashMap.put("pushDetailUrl", objOther.getString("pushDetailUrl"));
                                        hashMap.put("thumbSavedPath", "http://api.shop.example:8080/static/" + objOther.getString("thumbSavedPath"));
                                        hashMap.put("thumbAbsolutePath", "http://api.shop.example:8080/static/" + objOther.getString("thumbAbsolutePath"));
                                        hashMap.put("attendUserType", objOther.getString("attendUserType"));
                                        hashMap.put("attendCardTypeSel", objOther.getString("attendCardTypeSel"));
                                        hashMap.put("phone", objOther.getString("tel"));
                                        hashMap.put("descript", objOther.getString("actDescipt"));
                                        hashMap.put("url", objOther.getString("url"));
                                        hashMap.put("gotoWeixinUrl", objOther.getString("gotoWeixinUrl"));
                                        data.add(hashMap);
                                    }
                                } else {
                                    success = ReturnData.FAILED;
                                }
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, total, msg, data, messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context.getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, total, msg, data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            System.out.println("-------onFailure---------->"
                                    + "MSG:" + msg + "/ERRORCODE:"
                                    + error.getExceptionCode());
                            success = ReturnData.FAILED;
                            handler.sendMessage(handler.obtainMessage(
                                    RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }

                    });

        } else {
            handler.sendMessage(handler.obtainMessage(
                    RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        }
    }

    /**
     * 判断某一会员活动是否已报名
     *
     * @param activityId
     * @param handler
     * @param messageType
     */
    public void getEnrollMemberDataRequest(String activityId, final Handler handler,
                                           final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.shop.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/isSininUp.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("token",
                    sp.getString("token", null));
            params.addQueryStringParameter("activityId", activityId);

            System.out.println("-------getEnrollMemberDataRequest params----------->activityId=" + activityId);

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            System.out.println("------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            System.out.println("-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            System.out.println("-------onSuccess----------->" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");
                                //如果令牌在服务器端已经注销
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivity/isSininUp.vhtml");
                                }

                                if (successServ) {
                                    success = ReturnData.SUCCESS;
                                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                    hashMap.put("enrollResult", obj.getBoolean("data"));
                                    data.add(hashMap);
                                } else {
                                    success = ReturnData.FAILED;
                                }
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context.getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            System.out.println("-------onFailure---------->"
                                    + "MSG:" + msg + "/ERRORCODE:"
                                    + error.getExceptionCode());
                            success = ReturnData.FAILED;
                            handler.sendMessage(handler.obtainMessage(
                                    RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }

                    });
        } else {
            handler.sendMessage(handler.obtainMessage(
                    RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        }
    }

    /**
     * 判断主题约会是否已报名
     *
     * @param inviteId
     * @param handler
     * @param messageType
     */
    public void getEnrollAppointDataRequest(String inviteId, final Handler handler,
                                            final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.shop.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/isSininUp.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("token",
                    sp.getString("token", null));
            params.addQueryStringParameter("inviteId", inviteId);

            System.out.println("-------getEnrollAppointDataRequest params----------->inviteId=" + inviteId);

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            System.out.println("------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            System.out.println("-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            System.out.println("-------onSuccess----------->" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");
                                //如果令牌在服务器端已经注销
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberInvite/isSininUp.vhtml");
                                }

                                if (successServ) {
                                    success = ReturnData.SUCCESS;
                                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                    hashMap.put("enrollResult", obj.getBoolean("data"));
                                    data.add(hashMap);
                                } else {
                                    success = ReturnData.FAILED;
                                }
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context.getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            System.out.println("-------onFailure---------->"
                                    + "MSG:" + msg + "/ERRORCODE:"
                                    + error.getExceptionCode());
                            success = ReturnData.FAILED;
                            handler.sendMessage(handler.obtainMessage(
                                    RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }

                    });
        } else {
            handler.sendMessage(handler.obtainMessage(
                    RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        }
    }

    public void getCampaignMemberDetailDataRequest(String id, final Handler handler, final int messageType) {
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
            return;
        }
        String url = "http://api.store.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/getOutJson.vhtml";
        RequestParams params = new RequestParams();
        params.setContentType("utf-8");
        params.addQueryStringParameter("id", id);
        // printed before the token is added so the token stays out of the log
        System.out.println("-------params----------->" + params.getQueryStringParams().toString());
        params.addQueryStringParameter("token", sp.getString("token", null));
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            String msg = "";
            int success = ReturnData.FAILED;
            List<HashMap<String, Object>> data = new ArrayList();

            public void onStart() {
                System.out.println("------onStart--------->");
            }

            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println("-------onLoading----------->" + isUploading);
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("-------onSuccess----------->" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    boolean successServ = obj.getBoolean("success");
                    this.msg = obj.getString("message");
                    try {
                        boolean unlogin = obj.getBoolean("unlogin");
                        if (unlogin) {
                            AppManager.getAppManager().clearToken(ApiClient.this.context);
                        }
                    } catch (Exception e) {
                        Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivity/getOutJson.vhtml");
                    }
                    if (successServ) {
                        this.success = ReturnData.SUCCESS;
                        JSONObject objOther = obj.getJSONObject("data").getJSONObject("mo");
                        HashMap<String, Object> hashMap = new HashMap();
                        hashMap.put("id", objOther.getString("id"));
                        hashMap.put("actName", objOther.getString("actName"));
                        hashMap.put("actStarttime", objOther.getString("actStarttime"));
                        hashMap.put("actStarttimeToStr", objOther.getString("actStarttimeToStr"));
                        hashMap.put("actEndtime", objOther.getString("actEndtime"));
                        hashMap.put("actEndtimeToStr", objOther.getString("actEndtimeToStr"));
                        hashMap.put("actDescipt", objOther.getString("actDescipt"));
                        hashMap.put("actAddress", objOther.getString("actAddress"));
                        hashMap.put("tel", objOther.getString("tel"));
                        hashMap.put("creator", objOther.getString("creator"));
                        hashMap.put("createDate", objOther.getString("createDate"));
                        hashMap.put("views", objOther.getString("views"));
                        hashMap.put("status", objOther.getString("status"));
                        hashMap.put("signupStartTime", objOther.getString("signupStartTime"));
                        hashMap.put("signupEndTime", objOther.getString("signupEndTime"));
                        hashMap.put("attendUserType", objOther.getString("attendUserType"));
                        hashMap.put("attendCardTypeSel", objOther.getString("attendCardTypeSel"));
                        hashMap.put("maxAttendNum", objOther.getString("maxAttendNum"));
                        hashMap.put("attendNum", objOther.getString("attendNum"));
                        hashMap.put("pushable", objOther.getString("pushable"));
                        hashMap.put("pushTitle", objOther.getString("pushTitle"));
                        hashMap.put("pushDetailUrl", objOther.getString("pushDetailUrl"));
                        hashMap.put("thumbSavedPath", "http://api.store.example:8080/static/" + objOther.getString("thumbSavedPath"));
                        hashMap.put("thumbAbsolutePath", "http://api.store.example:8080/static/" + objOther.getString("thumbAbsolutePath"));
                        this.data.add(hashMap);
                    } else {
                        this.success = ReturnData.FAILED;
                    }
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, this.msg, this.data, messageType)));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    this.success = ReturnData.FAILED;
                    this.msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, this.msg, this.data, messageType)));
                }
            }

            public void onFailure(HttpException error, String msg) {
                System.out.println("-------onFailure---------->MSG:" + msg + "/ERRORCODE:" + error.getExceptionCode());
                this.success = ReturnData.FAILED;
                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, error.getExceptionCode(), msg, this.data, messageType)));
            }
        });
    }

    public void getCampaignAppointListDataRequest(int page, String storeId, final Handler handler, final int messageType) {
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
            return;
        }
        String url = "http://api.store.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/listOutJson.vhtml";
        RequestParams params = new RequestParams();
        params.setContentType("utf-8");
        params.addQueryStringParameter("page.pageNo", new StringBuilder(String.valueOf(page)).toString());
        params.addQueryStringParameter("page.pageSize", "10");
        params.addQueryStringParameter("sortField", "createDate");
        params.addQueryStringParameter("sortOrder", "desc");
        System.out.println("-------params----------->" + params.getQueryStringParams().toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            String msg = "";
            String total = "0";
            int success = ReturnData.FAILED;
            List<HashMap<String, Object>> data = new ArrayList();

            public void onStart() {
                System.out.println("------onStart--------->");
            }

            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println("-------onLoading----------->" + isUploading);
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("-------onSuccess----------->" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    boolean successServ = obj.getBoolean("success");
                    this.msg = obj.getString("message");
                    try {
                        boolean unlogin = obj.getBoolean("unlogin");
                        if (unlogin) {
                            AppManager.getAppManager().clearToken(ApiClient.this.context);
                        }
                    } catch (Exception e) {
                        Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberInvite/listOutJson.vhtml");
                    }
                    if (successServ) {
                        this.success = ReturnData.SUCCESS;
                        this.total = obj.getString("total");
                        JSONArray jsonArray = obj.getJSONArray("rows");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject objOther = (JSONObject) jsonArray.opt(j);
                            HashMap<String, Object> hashMap = new HashMap();
                            hashMap.put("id", objOther.getString("id"));
                            hashMap.put("title", objOther.getString("title"));
                            hashMap.put("brief", objOther.getString("brief"));
                            hashMap.put("descript", objOther.getString("descript"));
                            hashMap.put("activityStarttime", objOther.getString("activityStarttime"));
                            hashMap.put("activityEndtime", objOther.getString("activityEndtime"));
                            hashMap.put("creator", objOther.getString("creator"));
                            hashMap.put("createDate", objOther.getString("createDate"));
                            hashMap.put("views", objOther.getString("views"));
                            hashMap.put("attendNum", objOther.getString("attendNum"));
                            hashMap.put("signupStartTime", objOther.getString("signupStartTime"));
                            hashMap.put("signupEndTime", objOther.getString("signupEndTime"));
                            hashMap.put("status", objOther.getString("status"));
                            hashMap.put("attendUserType", objOther.getString("attendUserType"));
                            hashMap.put("attendCardTypeSel", objOther.getString("attendCardTypeSel"));
                            hashMap.put("thumbSavedPath", "http://api.store.example:8080/static/" + objOther.getString("thumbSavedPath"));
                            hashMap.put("thumbAbsolutePath", "http://api.store.example:8080/static/" + objOther.getString("thumbAbsolutePath"));
                            hashMap.put("phone", objOther.getString("tel"));
                            hashMap.put("actAddress", "");
                            hashMap.put("inviteResult", Boolean.valueOf(objOther.getBoolean("inviteResult")));
                            hashMap.put("signinResult", Boolean.valueOf(objOther.getBoolean("signinResult")));
                            hashMap.put("url", objOther.getString("url"));
                            hashMap.put("gotoWeixinUrl", objOther.getString("gotoWeixinUrl"));
                            this.data.add(hashMap);
                        }
                    } else {
                        this.success = ReturnData.FAILED;
                    }
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, this.total, this.msg, this.data, messageType)));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    this.success = ReturnData.FAILED;
                    this.msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, this.total, this.msg, this.data, messageType)));
                }
            }

            public void onFailure(HttpException error, String msg) {
                System.out.println("-------onFailure---------->MSG:" + msg + "/ERRORCODE:" + error.getExceptionCode());
                this.success = ReturnData.FAILED;
                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, error.getExceptionCode(), msg, this.data, messageType)));
            }
        });
    }

    public HttpHandler<String> getMyCampaignAppointListDataRequest(int page, final Handler handler, final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.store.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/myInvite.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", new StringBuilder(String.valueOf(page)).toString());
            params.addQueryStringParameter("page.pageSize", "10");
            // printed before the token is added so the token stays out of the log
            System.out.println("-------params----------->" + params.getQueryStringParams().toString());
            params.addQueryStringParameter("token", this.sp.getString("token", null));
            return this.httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                String msg = "";
                String total = "0";
                int success = ReturnData.FAILED;
                List<HashMap<String, Object>> data = new ArrayList();

                public void onStart() {
                    System.out.println("------onStart--------->");
                }

                public void onLoading(long total, long current, boolean isUploading) {
                    System.out.println("-------onLoading----------->" + isUploading);
                }

                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.println("-------onSuccess----------->" + responseInfo.result);
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        boolean successServ = obj.getBoolean("success");
                        this.msg = obj.getString("message");
                        try {
                            boolean unlogin = obj.getBoolean("unlogin");
                            if (unlogin) {
                                AppManager.getAppManager().clearToken(ApiClient.this.context);
                            }
                        } catch (Exception e) {
                            Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberInvite/myInvite.vhtml");
                        }
                        if (successServ) {
                            this.success = ReturnData.SUCCESS;
                            this.total = obj.getString("total");
                            JSONArray jsonArray = obj.getJSONArray("rows");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject objOther = (JSONObject) jsonArray.opt(j);
                                HashMap<String, Object> hashMap = new HashMap();
                                hashMap.put("id", objOther.getString("id"));
                                hashMap.put("title", objOther.getString("title"));
                                hashMap.put("brief", objOther.getString("brief"));
                                hashMap.put("descript", objOther.getString("descript"));
                                hashMap.put("activityStarttime", objOther.getString("activityStarttime"));
                                hashMap.put("activityEndtime", objOther.getString("activityEndtime"));
                                hashMap.put("creator", objOther.getString("creator"));
                                hashMap.put("createDate", objOther.getString("createDate"));
                                hashMap.put("views", objOther.getString("views"));
                                hashMap.put("attendNum", objOther.getString("attendNum"));
                                hashMap.put("signupStartTime", objOther.getString("signupStartTime"));
                                hashMap.put("signupEndTime", objOther.getString("signupEndTime"));
                                hashMap.put("status", objOther.getString("status"));
                                hashMap.put("attendUserType", objOther.getString("attendUserType"));
                                hashMap.put("attendCardTypeSel", objOther.getString("attendCardTypeSel"));
                                hashMap.put("thumbSavedPath", "http://api.store.example:8080/static/" + objOther.getString("thumbSavedPath"));
                                hashMap.put("thumbAbsolutePath", "http://api.store.example:8080/static/" + objOther.getString("thumbAbsolutePath"));
                                hashMap.put("phone", objOther.getString("tel"));
                                hashMap.put("actAddress", "");
                                hashMap.put("inviteResult", Boolean.valueOf(objOther.getBoolean("inviteResult")));
                                hashMap.put("signinResult", Boolean.valueOf(objOther.getBoolean("signinResult")));
                                hashMap.put("avileable", Boolean.valueOf(objOther.getBoolean("avileable")));
                                hashMap.put("useable", Boolean.valueOf(objOther.getBoolean("useable")));
                                this.data.add(hashMap);
                            }
                        } else {
                            this.success = ReturnData.FAILED;
                        }
                        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, this.total, this.msg, this.data, messageType)));
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        this.success = ReturnData.FAILED;
                        this.msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
                        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, this.total, this.msg, this.data, messageType)));
                    }
                }

                public void onCancelled() {
                    System.out.println("<-------onCancelled---------->");
                }

                public void onFailure(HttpException error, String msg) {
                    System.out.println("-------onFailure---------->MSG:" + msg + "/ERRORCODE:" + error.getExceptionCode());
                    this.success = ReturnData.FAILED;
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, error.getExceptionCode(), msg, this.data, messageType)));
                }
            });
        }
        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, this.context.getString(R.string.network_not_connected), messageType)));
        return null;
    }

    public void getMyCampaignAppointDataRequest(String id, String storeId, final Handler handler, final int messageType) {
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
            return;
        }
        String url = "http://api.store.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/getOutJson.vhtml";
        RequestParams params = new RequestParams();
        params.setContentType("utf-8");
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("storeId", storeId);
        // printed before the token is added so the token stays out of the log
        System.out.println("-------params----------->" + params.getQueryStringParams().toString());
        params.addQueryStringParameter("token", sp.getString("token", null));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            String msg = "";
            int success = ReturnData.FAILED;
            List<HashMap<String, Object>> data = new ArrayList();

            public void onStart() {
                System.out.println("------onStart--------->");
            }

            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println("-------onLoading----------->" + isUploading);
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("-------onSuccess----------->" + responseInfo.result);
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    boolean successServ = obj.getBoolean("success");
                    this.msg = obj.getString("message");
                    try {
                        boolean unlogin = obj.getBoolean("unlogin");
                        if (unlogin) {
                            AppManager.getAppManager().clearToken(ApiClient.this.context);
                        }
                    } catch (Exception e) {
                        Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberInvite/getOutJson.vhtml");
                    }
                    if (successServ) {
                        this.success = ReturnData.SUCCESS;
                        JSONObject objOther = new JSONObject(obj.getString("data"));
                        JSONObject objOther1 = new JSONObject(objOther.getString("mo"));
                        HashMap<String, Object> hashMap = new HashMap();
                        hashMap.put("qRcode", objOther.getString("qRcode"));
                        hashMap.put("store", objOther.getString("store"));
                        hashMap.put("gradeType", objOther.getString("gradeType"));
                        hashMap.put("address", objOther1.getString("address"));
                        hashMap.put("tel", objOther1.getString("tel"));
                        hashMap.put("activityStarttime", objOther1.getString("activityStarttime"));
                        hashMap.put("activityEndtime", objOther1.getString("activityEndtime"));
                        hashMap.put("activityStarttimeToStr", objOther1.getString("activityStarttimeToStr"));
                        hashMap.put("activityEndtimeToStr", objOther1.getString("activityEndtimeToStr"));
                        hashMap.put("thumbSavedPath", objOther1.getString("thumbSavedPath"));
                        hashMap.put("thumbAbsolutePath", objOther1.getString("thumbAbsolutePath"));
                        hashMap.put("descript", objOther1.getString("descript"));
                        hashMap.put("attendCardTypeSel", objOther1.getString("attendCardTypeSel"));
                        this.data.add(hashMap);
                    } else {
                        this.success = ReturnData.FAILED;
                    }
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, this.msg, this.data, messageType)));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    this.success = ReturnData.FAILED;
                    this.msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, this.msg, this.data, messageType)));
                }
            }

            public void onFailure(HttpException error, String msg) {
                System.out.println("-------onFailure---------->MSG:" + msg + "/ERRORCODE:" + error.getExceptionCode());
                this.success = ReturnData.FAILED;
                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(this.success, error.getExceptionCode(), msg, this.data, messageType)));
            }
        });
    }

	/**
	 * 获取我参与的活动申请列表
	 * @param page 分页号
	 * @param handler
	 * @param messageType 回调标志
	 */
	public void getMyCampaignMemberListDataRequest(int page,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/myActivity.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("page.pageNo", page+"");
			params.addQueryStringParameter("page.pageSize", "10");
			// 在加入token之前输出参数，避免token写入日志
			System.out.println("-------params----------->"+params.getQueryStringParams().toString());
			params.addQueryStringParameter("token", sp.getString("token", null));
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				String total="0";
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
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
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivity/myActivity.vhtml");
						}
						if(successServ){
							success=ReturnData.SUCCESS;
							total=obj.getString("total");
							JSONArray jsonArray=obj.getJSONArray("rows");
							for(int j=0;j<jsonArray.length();j++){
								JSONObject objOther=(JSONObject)jsonArray.opt(j);
								HashMap<String, Object> hashMap=new HashMap<String, Object>();
								hashMap.put("id", objOther.getString("id"));//活动ID
								hashMap.put("actName",objOther.getString("actName"));//活动名
								hashMap.put("descript", objOther.getString("actDescipt"));//活动描述
								hashMap.put("actStarttime",objOther.getString("actStarttime"));//活动开始时间
								hashMap.put("actEndtime", objOther.getString("actEndtime"));//活动结束时间
								hashMap.put("creator", objOther.getString("creator"));//创建人
								hashMap.put("createDate", objOther.getString("createDate"));//创建时间
								hashMap.put("views", objOther.getString("views"));//浏览量
								hashMap.put("attendNum", objOther.getString("attendNum"));//已参加活动的人数
								hashMap.put("maxAttendNum", objOther.getString("maxAttendNum"));//参加活动的最大人数
								hashMap.put("signupStartTime", objOther.getString("signupStartTime"));//报名开始时间
								hashMap.put("signupEndTime", objOther.getString("signupEndTime"));//报名结束时间
								hashMap.put("status", objOther.getString("status"));//状态
								hashMap.put("attendUserType", objOther.getString("attendUserType"));//参与人类型
								hashMap.put("attendCardTypeSel", objOther.getString("attendCardTypeSel"));//可参与人卡类型
								hashMap.put("thumbSavedPath","http://api.example:8080/static/"+objOther.getString("thumbSavedPath"));//缩略图(相对路径)
								hashMap.put("thumbAbsolutePath","http://api.example:8080/static/"+objOther.getString("thumbAbsolutePath"));//缩略图
								hashMap.put("phone", objOther.getString("tel"));
								hashMap.put("actAddress", objOther.getString("actAddress"));
								hashMap.put("pushable", objOther.getString("pushable"));//是否开启推送
								hashMap.put("pushTitle", objOther.getString("pushTitle"));//推送标题
								hashMap.put("pushDetailUrl", objOther.getString("pushDetailUrl"));//推送内容
								hashMap.put("signinResult", objOther.getBoolean("signinResult"));//签到状态
								hashMap.put("actResult", objOther.getBoolean("actResult"));//结果录入状态
								hashMap.put("avileable", objOther.getBoolean("avileable"));//报名是否过期
								hashMap.put("useable", objOther.getBoolean("useable"));//当前登录用户是否可参加
								data.add(hashMap);
							}
						}else{
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,total,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,total,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=ReturnData.FAILED;
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
				}
			});
		}
	}
	/**
	 * 获取我参与的一个活动信息
	 * @param id 活动申请ID
	 * @param handler
	 * @param messageType 回调标志
	 */
	public void getMyCampaignMemberDataRequest(String id,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/getOutJson.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id", id);
			// 在加入token之前输出参数，避免token写入日志
			System.out.println("-------params----------->"+params.getQueryStringParams().toString());
			params.addQueryStringParameter("token", sp.getString("token", null));
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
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
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivity/getOutJson.vhtml");
						}
						if(successServ){
							success=ReturnData.SUCCESS;
							JSONObject objOther1=obj.getJSONObject("data");
							
							JSONObject objOther=objOther1.getJSONObject("mo");
							HashMap<String, Object> hashMap=new HashMap<String, Object>();
							hashMap.put("qRcode", objOther1.getString("qRcode"));//二维码
							hashMap.put("store", objOther1.getString("store"));//场馆
							hashMap.put("tel", objOther.getString("tel"));//联系电话
							hashMap.put("actStartTime", objOther.getString("actStarttime"));//活动开始时间（原始值）
							hashMap.put("actStarttimeToStr", objOther.getString("actStarttimeToStr"));//活动开始时间
							hashMap.put("actEndTime", objOther.getString("actEndtime"));//活动结束时间（原始值）
							hashMap.put("actEndtimeToStr", objOther.getString("actEndtimeToStr"));//活动结束时间
							hashMap.put("gradeType", objOther1.getString("gradeType"));//报名人卡等级
							hashMap.put("address", objOther.getString("actAddress"));//场馆地址
							data.add(hashMap);
						}else{
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=ReturnData.FAILED;
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
				}
			});
		}
	}
	/**
	 * 进入主题邀约
	 * @param id 主题邀约ID
	 * @param storeId 场馆ID
	 * @param handler
	 * @param messageType 回调标志
	 */
	public void changeAppointViewRequest(String id,String storeId,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/addView.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id", id);
			params.addQueryStringParameter("storeId", storeId);
			System.out.println("-------params----------->"+params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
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
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:informationActivities/themeInvitation/mdDbMemberInvite/addView.vhtml");
						}
						if(successServ){
							success=ReturnData.SUCCESS;
							JSONObject objOther=new JSONObject(obj.getString("data"));
							HashMap<String, Object> hashMap=new HashMap<String, Object>();
							hashMap.put("address", objOther.getString("address"));
							data.add(hashMap);
						}else{
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=ReturnData.FAILED;
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
				}
			});
		}
	}
	/**
	 * 进入会员活动
	 * @param id 会员活动ID
	 * @param handler
	 * @param messageType 回调标志
	 */
	public void changeMemberViewRequest(String id,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/addView.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id", id);
			System.out.println("-------params----------->"+params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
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
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivity/addView.vhtml");
						}
						if(successServ){
							success=ReturnData.SUCCESS;
						}else{
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=ReturnData.FAILED;
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
				}
			});
		}
	}
	/**
	 * 获取最新动态详细信息
	 * @param id 新闻ID
	 * @param handler
	 * @param messageType 回调标志
	 */
	public void getCampaignNewsDetailDataRequest(String id,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/informationActivities/latestNews/mdDbDynamicInfo/getOutJson.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id", id);
			System.out.println("-------params----------->"+params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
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
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:informationActivities/latestNews/mdDbDynamicInfo/getOutJson.vhtml");
						}
						if(successServ){
							success=ReturnData.SUCCESS;
							JSONObject objOther=new JSONObject(obj.getString("data"));
							HashMap<String, Object> hashMap=new HashMap<String, Object>();
							hashMap.put("id", objOther.getString("id"));//新闻ID
							hashMap.put("title", objOther.getString("title"));//标题
							hashMap.put("createDate", objOther.getString("createDate"));//创建时间
							hashMap.put("creator", objOther.getString("creator"));//创建人
							hashMap.put("views", objOther.getString("views"));//浏览次数
							hashMap.put("decript", objOther.getString("decript"));//描述
							data.add(hashMap);
						}else{
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=ReturnData.FAILED;
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
				}
			});
		}
	}
	
	

	
	/**
	 * 获取会员签到
	 * @param handler
	 * @param messageType 回调标志
	 */
	public void getMainMemberSignInRequest(final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/homePage/signin/mdDbMemberSignin/isSignin.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
				@Override
				public void onStart() {
					Logger.v("main_member_sign_in","------onStart--------->");
				}
				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("main_member_sign_in","-------onLoading----------->"+isUploading);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("main_member_sign_in","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:homePage/signin/mdDbMemberSignin/isSignin.vhtml");
						}
						if(successServ){
							success=ReturnData.SUCCESS;
							JSONObject objOther=new JSONObject(obj.getString("data"));
							HashMap<String, Object> hashMap=new HashMap<String, Object>();
							hashMap.put("photo", "http://api.example:8080/static/"+objOther.getString("photo"));
							hashMap.put("isSignIn", objOther.getString("isSingin"));//是否已签到
							hashMap.put("count", objOther.getString("count"));//积分余额
							if(Boolean.parseBoolean(objOther.getString("isSingin"))){
								hashMap.put("signinTip", objOther.getString("signinTip"));
								hashMap.put("time", objOther.getString("date"));
							}else{
								hashMap.put("gainIntegral",objOther.getString("gainIntegral"));
								JSONObject MdDbMemberSignin_jsonObject=new JSONObject(objOther.getString("MdDbMemberSignin"));
								hashMap.put("lastSigninDate", MdDbMemberSignin_jsonObject.getString("lastSigninDate"));//上次签到时间
								hashMap.put("continuousDays", MdDbMemberSignin_jsonObject.getString("continuousDays"));//连续签到天数
							}
							data.add(hashMap);
						}else{
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					msg=context.getString(R.string.load_error);
					Logger.v("main_member_sign_in","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=ReturnData.FAILED;
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
				}
			});
		}
	}

	public void getMemberSignInRequest(String storeSelectedId, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
		} else {
			//url
			String url="http://wap.shop.example:8080/api/homePage/signin/mdDbMemberSigninHistory/saveOutJson.vhtml";

			//params
			RequestParams paramsMS=new RequestParams();
			paramsMS.setContentType("utf-8");
			paramsMS.addQueryStringParameter("signinDeviceImei",sp.getString("IMEI", null));
			paramsMS.addQueryStringParameter("signinDeviceType","2");
			paramsMS.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			paramsMS.addQueryStringParameter("token",sp.getString("token", null));
			paramsMS.addQueryStringParameter("signinStore",storeSelectedId);
			paramsMS.addQueryStringParameter("signinTime","");
			paramsMS.addQueryStringParameter("signinIp","");
			paramsMS.addQueryStringParameter("signinGpsAddress","");
			paramsMS.addQueryStringParameter("signinLongitude","");
			paramsMS.addQueryStringParameter("signinLatitude","");

			Logger.v("MemberSignIn", "--------------传到服务器的参数----------------");
			Logger.v("MemberSignIn", "params------>手机设备号:"+sp.getString("IMEI", null));
			Logger.v("MemberSignIn", "params------>signinDeviceType:"+"2");
			Logger.v("MemberSignIn", "params------>Cookie:JSESSIONID=***");
			Logger.v("MemberSignIn", "params------>token:***");
			Logger.v("MemberSignIn", "params------>signinStore:"+storeSelectedId);
			Logger.v("MemberSignIn", "params------>signinTime:签到时间  非必须字段占时为空");
			Logger.v("MemberSignIn", "params------>signinIp:IP  非必须字段占时为空");
			Logger.v("MemberSignIn", "params------>signinGpsAddress:详细地址\t非必须字段占时为空");
			Logger.v("MemberSignIn", "params------>signinLongitude:经度\t非必须字段占时为空");
			Logger.v("MemberSignIn", "params------>signinLatitude:纬度\t非必须字段占时为空");
			Logger.v("MemberSignIn", "---------------------------------------------");

			//send
			httpUtils.send(HttpRequest.HttpMethod.POST, url, paramsMS, new RequestCallBack<String>() {
				String msg="";
				int success=ReturnData.FAILED;
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
				@Override
				public void onStart() {
					//发送http请求开始
					Logger.v("MemberSignIn", "------onStart--------->");
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("MemberSignIn", "-------onLoading----------->"+isUploading);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					//访问http请求成功
					Logger.v("MemberSignIn", "-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						}catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:homePage/signin/mdDbMemberSigninHistory/saveOutJson.vhtml");
						}
						//system state from interface
						if (successServ) {
							//success from interface
							success=ReturnData.SUCCESS;
							//get data json string from entity
							JSONObject objOther=new JSONObject(obj.getString("data"));
							HashMap<String, Object> hashMap=new HashMap<String, Object>();
							hashMap.put("isSingin", objOther.getString("isSingin"));
							hashMap.put("count", objOther.getString("count"));
							hashMap.put("gainIntegral", objOther.getString("gainIntegral"));

							//get data MdDbMemberSignin from entity
							JSONObject MdDbMemberSignin_jsonObject=new JSONObject(objOther.getString("MdDbMemberSignin"));
							hashMap.put("lastSigninDate", MdDbMemberSignin_jsonObject.getString("lastSigninDate"));
							hashMap.put("continuousDays", MdDbMemberSignin_jsonObject.getString("continuousDays"));

							Logger.v("MemberSignIn", "--------------解析JSON数据----------------");
							Logger.v("MemberSignIn", "是否能签到------>isSingin:"+objOther.getString("isSingin"));
							Logger.v("MemberSignIn", "总积分------>count:"+objOther.getString("count"));
							Logger.v("MemberSignIn", "积分------>gainIntegral:"+objOther.getString("gainIntegral"));
							Logger.v("MemberSignIn", "签到时间------>lastSigninDate:"+MdDbMemberSignin_jsonObject.getString("lastSigninDate"));
							Logger.v("MemberSignIn", "连续天数------>continuousDays:"+MdDbMemberSignin_jsonObject.getString("continuousDays"));
							Logger.v("MemberSignIn", "---------------------------------------------");
							data.add(hashMap);
						}else {
							//fail from interface
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						//parse data entity fail
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} 
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					//访问http请求失败
					String string=context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("MemberSignIn", "-------onFailure---------->"+"MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), string, data, messageType)));

				}
			});
		}
	}

	public void getMemberSignDataRequest(String startDate, String endDate, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
		} else {
			//url
			String url="http://wap.shop.example:8080/api/homePage/signin/mdDbMemberSigninHistory/listOutJson.vhtml";

			//params
			RequestParams paramsMS=new RequestParams();
			paramsMS.setContentType("utf-8");
			paramsMS.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			paramsMS.addQueryStringParameter("token",sp.getString("token", null));
			paramsMS.addQueryStringParameter("signinTimeStart",startDate);
			paramsMS.addQueryStringParameter("signinTimeEnd",endDate);

			Logger.v("getMemberSignDataRequest", "params------>:signinTimeStart="+startDate+", signinTimeEnd="+endDate);

			//send
			httpUtils.send(HttpRequest.HttpMethod.POST, url, paramsMS, new RequestCallBack<String>() {
				String msg="";
				int success=ReturnData.FAILED;
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
				@Override
				public void onStart() {
					//发送http请求开始
					Logger.v("getMemberSignDataRequest", "------onStart--------->");
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("getMemberSignDataRequest", "-------onLoading----------->"+isUploading);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					//访问http请求成功
					Logger.v("getMemberSignDataRequest", "-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						}catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:homePage/signin/mdDbMemberSigninHistory/listOutJson.vhtml");
						}
						//system state from interface
						if (successServ) {
							//success from interface
							success=ReturnData.SUCCESS;

							//get data list json string from entity
							JSONArray objOther=obj.getJSONArray("rows");
							for(int i=0;i<objOther.length();i++){

								//get data one by one from entity
								JSONObject objOtherTemp=(JSONObject)objOther.opt(i);
								HashMap<String, Object> hashMap=new HashMap<String, Object>();
								hashMap.put("signinTime", objOtherTemp.getString("signinTime"));
								data.add(hashMap);
							}

						}else {
							//fail from interface
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						//parse data entity fail
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} 
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					//访问http请求失败
					String string=context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("getMemberSignDataRequest", "-------onFailure---------->"+"MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), string, data, messageType)));

				}
			});
		}
	}

	public void getMemberAuthRequest(String id, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
		} else {
			//url
			String url="http://wap.shop.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/canInjoin.vhtml";

			//params
			RequestParams params=new RequestParams();
			params.addQueryStringParameter("id", id);
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token",sp.getString("token", null));

			Logger.v("getMemberAuthRequest", "params------>Cookie:JSESSIONID=***");
			Logger.v("getMemberAuthRequest", "params------>token=***");
			Logger.v("getMemberAuthRequest", "params------>id="+id);

			//send
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg="";
				int success=ReturnData.FAILED;
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
				boolean isAuth=false;
				@Override
				public void onStart() {
					//发送http请求开始
					Logger.v("getMemberAuthRequest", "------onStart--------->");
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("getMemberAuthRequest", "-------onLoading----------->"+isUploading);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					//访问http请求成功
					Logger.v("getMemberAuthRequest", "-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						}catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivity/canInjoin.vhtml");
						}
						//system state from interface
						if (successServ) {
							//success from interface
							success=ReturnData.SUCCESS;

							//get data json string from entity
							JSONObject objOther=new JSONObject(obj.getString("data"));
							HashMap<String, Object> map=new HashMap<String, Object>();
							map.put("message",objOther.getString("message"));
							map.put("canInjoin",objOther.getBoolean("canInjoin"));

							data.add(map);

						}else {
							//fail from interface
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						//parse data entity fail
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					//访问http请求失败
					String string=context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("getMemberAuthRequest", "-------onFailure---------->"+"MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}
			});
		}
	}

	public void getAppointAuthRequest(String id, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
		} else {
			//url
			String url="http://wap.shop.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/canInjoin.vhtml";

			//params
			RequestParams params=new RequestParams();
			params.addQueryStringParameter("id", id);
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token",sp.getString("token", null));

			Logger.v("getAppointAuthRequest", "params------>Cookie:JSESSIONID=***");
			Logger.v("getAppointAuthRequest", "params------>token=***");
			Logger.v("getAppointAuthRequest", "params------>id="+id);

			//send
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg="";
				int success=ReturnData.FAILED;
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
				boolean isAuth=false;
				@Override
				public void onStart() {
					//发送http请求开始
					Logger.v("getAppointAuthRequest", "------onStart--------->");
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("getAppointAuthRequest", "-------onLoading----------->"+isUploading);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					//访问http请求成功
					Logger.v("getAppointAuthRequest", "-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						}catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberInvite/canInjoin.vhtml");
						}
						//system state from interface
						if (successServ) {
							//success from interface
							success=ReturnData.SUCCESS;

							//get data json string from entity
							JSONObject objOther=new JSONObject(obj.getString("data"));
							HashMap<String, Object> map=new HashMap<String, Object>();
							map.put("message",objOther.getString("message"));
							map.put("canInjoin",objOther.getBoolean("canInjoin"));
							data.add(map);
						}else {
							//fail from interface
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						//parse data entity fail
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					//访问http请求失败
					String string=context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("getAppointAuthRequest", "-------onFailure---------->"+"MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}
			});
		}
	}

	public void getMemberJoinRequest(String activityId, String storeId, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
		} else {
			//url
			String url="http://wap.shop.example:8080/api/informationActivities/memberActivities/mdDbMemberJoinActivity/saveOutJson.vhtml";

			//params
			RequestParams params=new RequestParams();
			params.addQueryStringParameter("activityId", activityId);
			params.addQueryStringParameter("storeId", storeId);
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token",sp.getString("token", null));

			Logger.v("getMemberJoinRequest", "params------>Cookie:JSESSIONID=***");
			Logger.v("getMemberJoinRequest", "params------>token=***");
			Logger.v("getMemberJoinRequest", "params------>activityId="+activityId+", storeId="+storeId);

			//send
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg="";
				int success=ReturnData.FAILED;
				List<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
				@Override
				public void onStart() {
					//发送http请求开始
					Logger.v("getMemberJoinRequest", "------onStart--------->");
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("getMemberJoinRequest", "-------onLoading----------->"+isUploading);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					//访问http请求成功
					Logger.v("getMemberJoinRequest", "-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj=new JSONObject(responseInfo.result);
						boolean successServ=obj.getBoolean("success");
						msg=obj.getString("message");
						try {
							boolean unlogin=obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						}catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/memberActivities/mdDbMemberJoinActivity/saveOutJson.vhtml");
						}
						//system state from interface
						if (successServ) {
							//success from interface
							success=ReturnData.SUCCESS;

							//get data json string from entity
							JSONObject objOther=new JSONObject(obj.getString("data"));
							HashMap<String, Object> map=new HashMap<String, Object>();
							map.put("actStarttime",objOther.getString("actStarttime"));
							map.put("actEndtime",objOther.getString("actEndtime"));
							map.put("actAddress", objOther.getString("actAddress"));
							map.put("qrCode",objOther.getString("qrCode"));
							map.put("store",objOther.getString("store"));
							map.put("gradeType",objOther.getString("gradeType"));

							data.add(map);

						}else {
							//fail from interface
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						//parse data entity fail
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					//访问http请求失败
					String string=context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("getMemberJoinRequest", "-------onFailure---------->"+"MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}
			});
		}
	}

	/**
	 * 约访加入接口
	 */
	public void getAppointJoinRequest(String inviteId, String storeId,
			final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		String uri = "http://shop.example:8080/api/informationActivities/themeInvitation/mdDbMemberJoinInvite/saveOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("inviteId", inviteId);
		params.addQueryStringParameter("storeId", storeId);
		params.setContentType("utf-8");
		params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("getAppointJoinRequest", "params------>" + "Cookie:JSESSIONID=***");
		Logger.v("getAppointJoinRequest", "params------>" + "token=***");
		Logger.v("getAppointJoinRequest", "params------>" + params.getQueryStringParams().toString());
		httpUtils.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<String>() {
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					@Override
					public void onStart() {
						Logger.v("getAppointJoinRequest", "------onStart--------->");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Logger.v("getAppointJoinRequest", "-------onLoading----------->"+isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("getAppointJoinRequest", "-------onSuccess----------->"+responseInfo.result);
						JSONObject obj,objOther;
						boolean successServ, isAuth;
						String inviteStarttime, inviteEndtime, qrCode, store, gradeType;
						try {
							obj = new JSONObject(responseInfo.result);
							successServ = obj.getBoolean("success");
							msg = obj.getString("message");
							try {
								isAuth = obj.getBoolean("unlogin");
								if(isAuth){ // 需要重新登录
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberJoinInvite/saveOutJson.vhtml");
							}
							if (successServ) {
								success = ReturnData.SUCCESS;
								objOther = new JSONObject(obj.getString("data"));
								inviteStarttime = objOther.getString("inviteStarttime");
								inviteEndtime = objOther.getString("inviteEndtime");
								qrCode = objOther.getString("qrCode");
								store = objOther.getString("store");
								gradeType = objOther.getString("gradeType");
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("inviteStarttime", inviteStarttime);
								map.put("inviteEndtime", inviteEndtime);
								map.put("qrCode", qrCode);
								map.put("store", store);
								map.put("gradeType", gradeType);
								data.add(map);
							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("getAppointJoinRequest","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}
	
	
	/**
	 * 签退接口
	 */
	public void getExitRequest(final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		String uri = "http://shop.example:8080/api/logout/logout.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("ExitApp", "--------------传到服务器的参数----------------");
		Logger.v("ExitApp", "params------>" + "token=***");
		Logger.v("ExitApp", "---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<String>() {
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					@Override
					public void onStart() {
						Logger.v("ExitApp", "------onStart--------->");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Logger.v("ExitApp", "-------onLoading----------->"+isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("ExitApp", "-------onSuccess----------->"+responseInfo.result);
						JSONObject obj;
						boolean successServ,isAuth;
						try {
							obj = new JSONObject(responseInfo.result);
							successServ = obj.getBoolean("success");
							msg = obj.getString("message");
							try {
								isAuth = obj.getBoolean("unlogin");
								if(isAuth){ // 需要重新登录
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:logout/logout.vhtml");
							}
							if (successServ) {
								success = ReturnData.SUCCESS;
							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("ExitApp","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}
	
	/**
	 * getMemberCardCheckYZM <br>
	 * 功能(Describe)：获取会员卡验证码接口 <br>
	 * 参数说明(Explain)：
	 * <li>@param cardNo[String] = 会员卡号
	 * <li>@param identificationNo[String] = 身份证号
	 * <li>@param handler[Handler] = 请求数据后传递过来的Handler对象
	 * <li>@param messageType[int] 信息类型,在处理请求结果时作判断用
	 */
	public void getMemberCardCheckYZM(String cardNo, String identificationNo,
			final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		String uri = "http://shop.example:8080/api/memberManager/card/mdDbBandingCard/getRandomCode.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("cardNo", cardNo);
		params.addQueryStringParameter("identificationNo", identificationNo);
		params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("getMemberCardCheckYZM", "params------>" + "Cookie:JSESSIONID=***");
		Logger.v("getMemberCardCheckYZM", "params------>" + "token=***");
		Logger.v("getMemberCardCheckYZM", "params------>" + params.getQueryStringParams().toString());
		httpUtils.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<String>() {
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					@Override
					public void onStart() {
						Logger.v("getMemberCardCheckYZM", "------onStart--------->");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Logger.v("getMemberCardCheckYZM", "-------onLoading----------->"+isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("getMemberCardCheckYZM", "-------onSuccess----------->"+responseInfo.result);
						JSONObject obj,objOther;
						boolean successServ, isAuth;
						String phone, sessionId;
						try {
							obj = new JSONObject(responseInfo.result);
							successServ = obj.getBoolean("success");
							msg = obj.getString("message");
							try {
								isAuth = obj.getBoolean("unlogin");
								if(isAuth){ // 需要重新登录
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:memberManager/card/mdDbBandingCard/getRandomCode.vhtml");
							}
							if (successServ) {
								success = ReturnData.SUCCESS;
								objOther = new JSONObject(obj.getString("data"));
								phone = objOther.getString("mobile");
								sessionId = objOther.getString("sessionId");
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("phone", phone);
								sp.edit().putString("sessionId", sessionId).commit();
								data.add(map);
							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("getMemberCardCheckYZM","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}
	
	/**
	 * 获取会员卡验证码接口(输入卡号)
	 */
	public void getMemberCardCheckYZMNew(String cardNo, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		String uri = "http://shop.example:8080/api/memberManager/card/mdDbBandingCard/getUnbindRandomCode.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("cardNo", cardNo);
		params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("getMemberCardCheckYZM", "params------>" + "Cookie:JSESSIONID=***");
		Logger.v("getMemberCardCheckYZM", "params------>" + "token=***");
		Logger.v("getMemberCardCheckYZM", "params------>" + params.getQueryStringParams().toString());
		httpUtils.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<String>() {
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					@Override
					public void onStart() {
						Logger.v("getMemberCardCheckYZM", "------onStart--------->");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Logger.v("getMemberCardCheckYZM", "-------onLoading----------->"+isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("getMemberCardCheckYZM", "-------onSuccess----------->"+responseInfo.result);
						JSONObject obj,objOther;
						boolean successServ, isAuth;
						String phone, sessionId;
						try {
							obj = new JSONObject(responseInfo.result);
							successServ = obj.getBoolean("success");
							msg = obj.getString("message");
							try {
								isAuth = obj.getBoolean("unlogin");
								if(isAuth){ // 需要重新登录
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:memberManager/card/mdDbBandingCard/getUnbindRandomCode.vhtml");
							}
							if (successServ) {
								success = ReturnData.SUCCESS;
								objOther = new JSONObject(obj.getString("data"));
								phone = objOther.getString("mobile");
								sessionId = objOther.getString("sessionId");
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("phone", phone);
								sp.edit().putString("sessionId", sessionId).commit();
								data.add(map);
							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("getMemberCardCheckYZM","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}
	
	/**
	 * getMemberCardCheckData <br>
	 * 功能(Describe)：获取会员卡验证信息接口 <br>
	 * 参数说明(Explain)：
	 * <li>@param cardNo[String] = 会员卡号
	 * <li>@param identificationNo[String] = 身份证号
	 * <li>@param gradeType[String] = 卡级别
	 * <li>@param twoDimensionCode[String] = 二维码
	 * <li>@param deviceImei[String] = 设备编号
	 * <li>@param deviceType[String] = 设备类型
	 * <li>@param validateCode[String] = 验证码
	 * <li>@param handler[Handler] = 请求数据后传递过来的Handler对象
	 * <li>@param messageType[int] 信息类型,在处理请求结果时作判断用
	 */
	public void getMemberCardCheckData(String cardNo, String identificationNo, String gradeType,
			String twoDimensionCode, String deviceImei, String deviceType, String validateCode, 
			final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		String uri = "http://shop.example:8080/api/memberManager/card/mdDbBandingCard/saveOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("cardNo", cardNo);
		params.addQueryStringParameter("identificationNo", identificationNo);
		params.addQueryStringParameter("deviceImei", deviceImei);
		params.addQueryStringParameter("deviceType", deviceType);
		params.addQueryStringParameter("validateCode", validateCode);
		params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("getMemberCardCheckData", "params------>" + "Cookie:JSESSIONID=***");
		Logger.v("getMemberCardCheckData", "params------>" + "token=***");
		Logger.v("getMemberCardCheckData", "params------>" + params.getQueryStringParams().toString());
		httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					boolean isAuth = true;
					@Override
					public void onStart() {
						Logger.v("getMemberCardCheckData", "------onStart--------->");
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Logger.v("getMemberCardCheckData", "-------onLoading----------->"+isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("getMemberCardCheckData", "-------onSuccess----------->"+responseInfo.result);
						JSONObject obj,objOther,objOtherMember,objOtherInfo;
						boolean successServ;
						// 会员中心数据
						String count, gift, voucherAmount;
						// 会员卡信息数据
						String id, cndr, cardNo, gradeType, userId, twoDimensionCode, bandingTime, deviceImei, deviceType,
										moble, identificationNo, bandingTimeToStr;
						try {
							obj = new JSONObject(responseInfo.result);
							successServ = obj.getBoolean("success");
							msg = obj.getString("message");
							isAuth = obj.getBoolean("unlogin");
							try {
								if(obj.getBoolean("unlogin")){ // 需要重新登录
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:memberManager/card/mdDbBandingCard/saveOutJson.vhtml");
							}
							if (successServ) {
								success = ReturnData.SUCCESS;
								objOther = new JSONObject(obj.getString("data"));
								
								objOtherMember = new JSONObject(objOther.getString("memberInfo"));
								count = objOtherMember.getString("eastCoin");
								try {
									gift = String.valueOf((int)Math.floor(objOtherMember.getDouble("integral")));
								} catch (Exception e) {
									gift = "0";
								}
								try {
									voucherAmount = String.valueOf(objOtherMember.getDouble("voucherAmount"));
								} catch (Exception e) {
									voucherAmount = "0.0";
								}
								
								objOtherInfo = new JSONObject(objOther.getString("cardInfo"));
								id = objOtherInfo.getString("id");
								cndr = objOtherInfo.getString("cndr");
								cardNo = objOtherInfo.getString("cardNo");
								gradeType = objOtherInfo.getString("gradeType");
								userId = objOtherInfo.getString("userId");
								twoDimensionCode = objOtherInfo.getString("twoDimensionCode");
								bandingTime = objOtherInfo.getString("bandingTime");
								deviceImei = objOtherInfo.getString("deviceImei");
								deviceType = objOtherInfo.getString("deviceType");
								moble = objOtherInfo.getString("moble");
								identificationNo = objOtherInfo.getString("identificationNo");
								bandingTimeToStr = objOtherInfo.getString("bandingTimeToStr");
								HashMap<String, Object> map = new HashMap<String, Object>();
								// 会员卡验证返回的会员卡相关信息
								map.put("isAuth", isAuth);
								map.put("count", count);
								map.put("gift", gift);
								map.put("voucherAmount", voucherAmount);
								
								map.put("id", id);
								map.put("cndr", cndr);
								map.put("cardNo", cardNo);
								map.put("gradeType", gradeType);
								map.put("userId", userId);
								map.put("twoDimensionCode", twoDimensionCode);
								map.put("bandingTime", bandingTime);
								map.put("deviceImei", deviceImei);
								map.put("deviceType", deviceType);
								map.put("moble", moble);
								map.put("identificationNo", identificationNo);
								map.put("bandingTimeToStr", bandingTimeToStr);
								data.add(map);
							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("getMemberCardCheckData","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}

	public void getMemberCardData(final Handler handler, final int messageType) {//获取会员卡信息
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					context.getString(R.string.network_not_connected),
					messageType)));
			return;
		}
		String url = "http://wap.shop.example:8080/api/memberManager/card/mdDbBandingCard/getOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("getMemberCardData","params------>token=***");
		Logger.v("getMemberCardData","params------>Cookie:JSESSIONID=***");
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					//设置初始值
					String msg = "";// 获取服务器上返回的JSON值存储值
					int success = ReturnData.FAILED;// 获取服务器上返回的JSON值存储值
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();// 返回值List
					boolean isAuth = true;

					@Override
					public void onStart() {
						Logger.v("getMemberCardData",
								"------onStart--------->");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Logger.v("getMemberCardData",
								"-------onLoading----------->" + isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("getMemberCardData",
								"-------onSuccess----------->"
										+ responseInfo.result);
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							boolean successServ = obj.getBoolean("success");
							msg = obj.getString("message");
							isAuth = obj.getBoolean("unlogin");
							//为程序安全和稳定，除去未授权值无法获取的问题
							try {
								boolean unlogin = obj.getBoolean("unlogin");
								if (unlogin) {
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:memberManager/card/mdDbBandingCard/getOutJson.vhtml");
							}
							
							if (successServ) {
								success = ReturnData.SUCCESS;
								JSONObject objOther = new JSONObject(
										obj.getString("data"));
								HashMap<String, Object> map = new HashMap<String, Object>();
								boolean bind = objOther.getBoolean("bind");
								if (bind == true) {//是否绑定
									JSONObject objOtherMember = new JSONObject(
											objOther.getString("memberInfo"));

									String count = objOtherMember
											.getString("eastCoin");

									String gift;//向下取整，默认0
									try {
										gift = String
												.valueOf((int) Math.floor(objOtherMember.getDouble("integral")));
									} catch (Exception e) {
										gift = "0";
									}
									String voucherAmount;//默认0.0
									try {
										voucherAmount =String
												.valueOf(objOtherMember.getDouble("voucherAmount"));
									} catch (Exception e) {
										voucherAmount = "0.0";
									}

									JSONObject objOtherInfo = new JSONObject(
											objOther.getString("cardInfo"));

									String id = objOtherInfo.getString("id");
									String cndr = objOtherInfo
											.getString("cndr");
									String cardNo = objOtherInfo
											.getString("cardNo");
									String gradeType = objOtherInfo
											.getString("gradeType");
									String userId = objOtherInfo
											.getString("userId");
									String twoDimensionCode = objOtherInfo
											.getString("twoDimensionCode");
									String bandingTime = objOtherInfo
											.getString("bandingTime");
									String deviceImei = objOtherInfo
											.getString("deviceImei");
									String deviceType = objOtherInfo
											.getString("deviceType");
									String moble = objOtherInfo
											.getString("moble");
									String identificationNo = objOtherInfo
											.getString("identificationNo");
									String bandingTimeToStr = objOtherInfo
											.getString("bandingTimeToStr");
									
									map.put("count", count);
									map.put("gift", gift);
									map.put("voucherAmount", voucherAmount);
									map.put("id", id);
									map.put("cndr", cndr);
									map.put("cardNo", cardNo);
									map.put("gradeType", gradeType);
									map.put("userId", userId);
									map.put("twoDimensionCode", twoDimensionCode);
									map.put("bandingTime", bandingTime);
									map.put("deviceImei", deviceImei);
									map.put("deviceType", deviceType);
									map.put("moble", moble);
									map.put("identificationNo", identificationNo);
									map.put("bandingTimeToStr", bandingTimeToStr);
								}
								map.put("isAuth", isAuth);
								map.put("bind", bind);
								data.add(map);

							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data,
											messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;// 获取服务器上返回的JSON值存储值
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data,
											messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("getMemberCardData",
								"-------onFailure---------->MSG:" + msg
										+ "/ERRORCODE:"
										+ error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success,
										error.getExceptionCode(), msg, data,
										messageType)));
					}
				});
	}
	public void unBindMemberCardData(String validateCode, final Handler handler,
			final int messageType) {//解绑会员卡
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					context.getString(R.string.network_not_connected),
					messageType)));
			return;
		}
		String url = "http://wap.shop.example:8080/api/memberManager/card/mdDbBandingCard/deleteOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("validateCode", validateCode);
		params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("unBindMemberCardData","params------>Cookie:JSESSIONID=***");
		Logger.v("unBindMemberCardData","params------>token=***");
		Logger.v("unBindMemberCardData","params------>"+params.getQueryStringParams().toString());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					//设置初始值
					String msg = "";// 获取服务器上返回的JSON值存储值
					int success = ReturnData.FAILED;// 获取服务器上返回的JSON值存储值
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();// 返回值List
					boolean isAuth = true;

					@Override
					public void onStart() {
						Logger.v("unBindMemberCardData",
								"------onStart--------->");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Logger.v("unBindMemberCardData",
								"-------onLoading----------->" + isUploading);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("unBindMemberCardData",
								"-------onSuccess----------->"
										+ responseInfo.result);
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							boolean success_flag = obj.getBoolean("success");
							msg = obj.getString("message");
							isAuth = obj.getBoolean("unlogin");
							//为程序安全和稳定，除去未授权值无法获取的问题
							try {
								boolean unlogin = obj.getBoolean("unlogin");
								if (unlogin) {
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:memberManager/card/mdDbBandingCard/deleteOutJson.vhtml");
							}
							
							if (success_flag) {
								success = ReturnData.SUCCESS;
							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, isAuth,
											messageType)));

						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;// 获取服务器上返回的JSON值存储值
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, isAuth,
											messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("unBindMemberCardData",
								"-------onFailure---------->MSG:" + msg
										+ "/ERRORCODE:"
										+ error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success,
										error.getExceptionCode(), msg, data,
										messageType)));
					}
				});
	}
	
	public void getLotteryDataRequest(String storeId, final Handler handler, final int messageType){//获取抽奖信息
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					context.getString(R.string.network_not_connected),
					messageType)));
			return;
		}
		String url = "http://wap.shop.example:8080/api/drawgameManager/drawgame/mdDbDrawgame/getOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("storeId", storeId);
		params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("getLotteryDataRequest","params------>Cookie:JSESSIONID=***");
		Logger.v("getLotteryDataRequest","params------>token=***");
		Logger.v("getLotteryDataRequest","params------>"+params.getQueryStringParams().toString());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					//设置初始值
					String msg = "";// 获取服务器上返回的JSON值存储值
					int success = ReturnData.FAILED;// 获取服务器上返回的JSON值存储值
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();// 返回值List

					@Override
					public void onStart() {
						Logger.v("getLotteryDataRequest",
								"------onStart--------->");
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Logger.v("getLotteryDataRequest",
								"-------onLoading----------->" + isUploading);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("getLotteryDataRequest",
								"-------onSuccess----------->"
										+ responseInfo.result);
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							boolean successServ = obj.getBoolean("success");
							msg = obj.getString("message");//为程序安全和稳定，除去未授权值无法获取的问题
							try {
								boolean unlogin = obj.getBoolean("unlogin");
								if (unlogin) {
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:drawgameManager/drawgame/mdDbDrawgame/getOutJson.vhtml");
							}
							
							if (successServ) {
								success = ReturnData.SUCCESS;
								JSONObject objOther = new JSONObject(
										obj.getString("data"));
								HashMap<String, Object> map = new HashMap<String, Object>();
								String hasGame = objOther.getString("hasGame");
								map.put("hasGame", hasGame);
								if (Boolean.parseBoolean(hasGame)) {
									String title = objOther.getString("title");
									String drawgameId = objOther.getString("drawgameId");
									String gameRule = objOther.getString("gameRule");
									String descript = objOther.getString("descript");
									String validityStart = objOther.getString("validityStart");
									String validityEnd = objOther.getString("validityEnd");
									String wheelImgRelativePath = "http://wap.shop.example:8080/static/"
											+ objOther.getString("wheelImgRelativePath");//网络地址
									String wheelImgAbsolutePaths = "http://wap.shop.example:8080/static/"
											+ objOther.getString("wheelImgAbsolutePaths");
									String prizeNumber = objOther.getString("prizeNumber");
									String timesPerday = objOther.getString("timesPerday");
									String limitPerday = objOther.getString("limitPerday");
									String changeDeadline = objOther.getString("changeDeadline");
									String shareTitle = objOther.getString("shareTitle");
									String shareDescript = objOther.getString("shareDescript");
									String awardId = objOther.getString("awardId");
									map.put("title", title);
									map.put("drawgameId", drawgameId);
									map.put("gameRule", gameRule);
									map.put("descript", descript);
									map.put("validityStart", validityStart);
									map.put("validityEnd", validityEnd);
									map.put("wheelImgRelativePath", wheelImgRelativePath);
									map.put("wheelImgAbsolutePaths", wheelImgAbsolutePaths);
									map.put("prizeNumber", prizeNumber);
									map.put("timesPerday", timesPerday);
									map.put("limitPerday", limitPerday);
									map.put("changeDeadline", changeDeadline);
									map.put("shareTitle", shareTitle);
									map.put("shareDescript", shareDescript);
									map.put("awardId", awardId);
								}else{
									String message = objOther.getString("message");
									map.put("message", message);
								}
								data.add(map);

							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data,
											messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;// 获取服务器上返回的JSON值存储值
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data,
											messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("getLotteryDataRequest",
								"-------onFailure---------->MSG:" + msg
										+ "/ERRORCODE:"
										+ error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success,
										error.getExceptionCode(), msg, data,
										messageType)));
					}
				});
	}

	public void getLotteryPlaceRequest(String awardId, final Handler handler, final int messageType) {//获取抽奖用户信息
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					context.getString(R.string.network_not_connected),
					messageType)));
			return;
		}
		String url = "http://wap.shop.example:8080/api/drawgameManager/drawgame/mdDbDrawgame/gameStart.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("awardId", awardId);
		params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("getLotteryPlaceRequest","params------>Cookie:JSESSIONID=***");
		Logger.v("getLotteryPlaceRequest","params------>token=***");
		Logger.v("getLotteryPlaceRequest","params------>"+params.getQueryStringParams().toString());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					String msg = "";// 获取服务器上返回的JSON值存储值
					int success = ReturnData.FAILED;// 获取服务器上返回的JSON值存储值
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();// 返回值List

					@Override
					public void onStart() {
						Logger.v("getLotteryPlaceRequest",
								"------onStart--------->");
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Logger.v("getLotteryPlaceRequest",
								"-------onLoading----------->" + isUploading);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("getLotteryPlaceRequest",
								"-------onSuccess----------->"
										+ responseInfo.result);
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							boolean successServ = obj.getBoolean("success");
							msg = obj.getString("message");
							//为程序安全和稳定，除去未授权值无法获取的问题
							try {
								boolean unlogin = obj.getBoolean("unlogin");
								if (unlogin) {
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:drawgameManager/drawgame/mdDbDrawgame/gameStart.vhtml");
							}
							
							if (successServ) {
								success = ReturnData.SUCCESS;// 获取服务器上返回的JSON值存储值
								JSONObject objOther = new JSONObject(obj.getString("data"));
								HashMap<String,Object> map = new HashMap<String, Object>();
								boolean canPlay = Boolean.parseBoolean(objOther.getString("canPlay"));
								if (canPlay) {//是否可以抽奖
									String awardable = objOther.getString("awardable");
									String prizeTime = objOther.getString("prizeTime");
									String awardType = objOther.getString("awardType");
									String prizeAddress = objOther.getString("prizeAddress");
									String prizePosition = objOther.getString("prizePosition");
									String customPhone = objOther.getString("customPhone");
									String prizeQrcode = objOther.getString("prizeQrcode");
									String prizeAvatorRelativie = "http://wap.shop.example:8080/static/"
											+ objOther.getString("prizeAvatorRelativie");//网络地址
									String prizeAvatorAbsolute= "http://wap.shop.example:8080/static/"
											+ objOther.getString("prizeAvatorAbsolute");// 网络地址
									String prizeMsgDialog = objOther.getString("prizeMsgDialog");
									String changeDeadline = objOther.getString("changeDeadline");
									String shareTitle = objOther.getString("shareTitle");
									String shareDescript = objOther.getString("shareDescript");
									map.put("awardable", awardable);
									map.put("prizeTime", prizeTime);
									map.put("awardType", awardType);
									map.put("prizeAddress", prizeAddress);
									map.put("prizePosition", prizePosition);
									map.put("customPhone", customPhone);
									map.put("prizeQrcode", prizeQrcode);
									map.put("prizeAvatorRelativie", prizeAvatorRelativie);
									map.put("prizeAvatorAbsolute", prizeAvatorAbsolute);
									map.put("prizeMsgDialog", prizeMsgDialog);
									map.put("changeDeadline", changeDeadline);
									map.put("shareTitle", shareTitle);
									map.put("shareDescript", shareDescript);
								}
								String usedTimes = objOther.getString("usedTimes");
								String surplusTimes = objOther.getString("surplusTimes");
								map.put("usedTimes",usedTimes);
								map.put("surplusTimes", surplusTimes);
								map.put("canPlay", objOther.getString("canPlay"));
								map.put("message", objOther.getString("message"));
								data.add(map);

							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data,
											messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;// 获取服务器上返回的JSON值存储值
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data,
											messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("getLotteryPlaceRequest",
								"-------onFailure---------->MSG:" + msg
										+ "/ERRORCODE:"
										+ error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success,
										error.getExceptionCode(), msg, data,
										messageType)));
					}
				});
	}

	/**
	 * 保存抽奖分享
	 * */
	public void getLotteryChanceRequest(String shareTitle, String shareContent, String shareto, String device,
			String deviceImei, String drawgameId, final Handler handler, final int messageType) {

		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED, context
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
				int success = ReturnData.FAILED;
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
							success = ReturnData.SUCCESS;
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
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;

					Logger.v("getLotteryPlaceRequest","-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());

					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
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
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED, context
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
				int success = ReturnData.FAILED;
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
							success = ReturnData.SUCCESS;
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
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,total, msg, data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,total, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;

					Logger.v("getLotteryRecordRequest","-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());

					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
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
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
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
				int success = ReturnData.FAILED;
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
							success = ReturnData.SUCCESS;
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
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType,cityData)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;

					Logger.v("FloorGuideGetData","-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());

					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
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
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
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
				int success = ReturnData.FAILED;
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
							success = ReturnData.SUCCESS;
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
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;

					Logger.v("SelectFloorGetData","-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());

					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
							new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}

			});

		}
	}

	public void getFloorBrandImageResquest(final String floorId,final Handler handler, final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected), messageType)));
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
				int success = ReturnData.FAILED;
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
							success = ReturnData.SUCCESS;
						}else{
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
					}catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("getFloorBrandImageResquest", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), string, data,messageType)));
				}

			});
		}
	}

	public void getBrandIntroduceListResquest(final String storeSelectedId,final Handler handler, final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected), messageType)));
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
				int success = ReturnData.FAILED;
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
							success = ReturnData.SUCCESS;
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
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType,cityData,thirdData)));
					}catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("BrandIntroduceListGetData", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), string, data,messageType)));
				}

			});
		}
	}
	
	public void getTouristDataRequest(final String storeId,final Handler handler, final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
					new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected), messageType)));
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
				int success = ReturnData.FAILED;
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
							success = ReturnData.SUCCESS;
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
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType,cityData)));
					}catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("getTouristDataRequest", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), string, data,messageType)));
				}

			});
		}
	}
	
	public void getSelectQueryBrandListResquest(final String storeSelectedId, final String selectFloor,String selectType, final Handler handler, final int messageType){
		  if (!isNetworkConnected()) {
		   handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
		     new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected), messageType)));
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
		    int success = ReturnData.FAILED;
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
		       success = ReturnData.SUCCESS;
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
		       success = ReturnData.FAILED;
		      }
		      handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
		     }catch (JSONException e) {
		      e.printStackTrace();
		      success = ReturnData.FAILED;
		      msg = context.getString(R.string.xml_parser_failed);
		      handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data,messageType)));
		     }
		    }

		    @Override
		    public void onFailure(HttpException error, String msg) {
		     String string = context.getString(R.string.load_error);
		     success = ReturnData.FAILED;
		     Logger.v("FloorAndTypeGetData_BrandIntroduce", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
		     handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), string, data,messageType)));
		    }

		   });
		  }
		 }

	/**
	 * 修改昵称请求
	 */
	public void getAmendNickResultRequest(String nickName, final Handler handler, final int messageType) {
		// 先判断网络是否连接
		if (!isNetworkConnected()) {
			// 无网络连接
			ReturnData returnData = new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, returnData));
		} else {
			// 网络连接正常；

			String url = "http://wap.shop.example:8080/api/info/setNickName.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			// 设置请求参数
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("nickName", nickName);

			Logger.v("AmendNickName", "--------------传到服务器的参数----------------");
			Logger.v("AmendNickName", "params------>token=***");
			Logger.v("AmendNickName", "params------>nickName=" + nickName);
			Logger.v("AmendNickName", "---------------------------------------------");

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				// 开始请求时调用
				@Override
				public void onStart() {
					Logger.v("AmendNickName", "------onStart--------->");
				}

				// 在请求过程中
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("AmendNickName", "-------onLoading----------->" + isUploading);
				}

				// 请求成功
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("AmendNickName", "-------onSuccess----------->" + responseInfo.result);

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
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:info/setNickName.vhtml");
						}

						// 如果成功，解析返回的数据
						if (successServ) {
							success = ReturnData.SUCCESS;
						} else {
							success = ReturnData.FAILED;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = ReturnData.FAILED;

					Logger.v("AmendNickName", "-------onFailure---------->MSG:" + string + "/ERRORCODE:"
							+ error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(),
							string, data, messageType)));
				}
			});
		}
	}

	/**
	 * 修改手机号获取验证码 Request
	 */
	public void getAmendMobileNumberVerificationCodeResultRequest(String mobileNumber, final Handler handler,
			final int messageType) {
		// 先判断网络是否连接
		if (!isNetworkConnected()) {
			// 无网络连接
			ReturnData returnData = new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, returnData));
		} else {
			// 网络连接正常；

			String url = "http://wap.shop.example:8080/api/info/getRandomCode.vhtml";

			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			// 设置请求参数
			params.addQueryStringParameter("mobile", mobileNumber);

			Logger.v("AmendMobileNumber_getVeficationCode", "--------------传到服务器的参数----------------");
			Logger.v("AmendMobileNumber_getVeficationCode", "params------>mobile=" + mobileNumber);
			Logger.v("AmendMobileNumber_getVeficationCode", "---------------------------------------------");

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				// 开始请求时调用
				@Override
				public void onStart() {
					Logger.v("AmendMobileNumber_getVeficationCode", "------onStart--------->");
				}

				// 在请求过程中
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("AmendMobileNumber_getVeficationCode", "-------onLoading----------->" + isUploading);
				}

				// 请求成功
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("AmendMobileNumber_getVeficationCode", "-------onSuccess----------->" + responseInfo.result);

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
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:info/getRandomCode.vhtml");
						}

						// 如果成功，解析返回的数据
						if (successServ) {
							String result = obj.getString("data");

							JSONObject jsonObject = new JSONObject(result);
							HashMap<String, Object> map = new HashMap<String, Object>();

							// 确定修改时要带上的会话ID
							map.put("sessionId", jsonObject.getString("sessionId"));

							data.add(map);

							success = ReturnData.SUCCESS;
						} else {
							success = ReturnData.FAILED;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = ReturnData.FAILED;

					Logger.v("AmendMobileNumber_getVeficationCode",
							"-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(),
							string, data, messageType)));
				}
			});
		}
	}

	/**
	 * 修改手机号确定修改
	 */
	public void getAmendMobileNumberResultRequest(String verificationCode, String mobileNumber, String sessionId,
			final Handler handler, final int messageType) {
		// 先判断网络是否连接
		if (!isNetworkConnected()) {
			// 无网络连接
			ReturnData returnData = new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, returnData));
		} else {
			// 网络连接正常；

			String url = "http://wap.shop.example:8080/api/info/setMobile.vhtml";
			RequestParams params = new RequestParams();

			params.setContentType("utf-8");

			// 手动模拟Cookie值
			params.addHeader("Cookie", "JSESSIONID=" + sessionId);

			// 设置请求参数
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("randomNum", verificationCode);
			params.addQueryStringParameter("mobile", mobileNumber);

			Logger.v("AmendMobileNumber", "--------------传到服务器的参数----------------");
			Logger.v("AmendMobileNumber", "params------>token=***");
			Logger.v("AmendMobileNumber", "params------>randomNum=" + verificationCode);
			Logger.v("AmendMobileNumber", "params------>mobile=" + mobileNumber);
			Logger.v("AmendMobileNumber", "params------>mobile=" + "JSESSIONID=***");
			Logger.v("AmendMobileNumber", "---------------------------------------------");

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				// 开始请求时调用
				@Override
				public void onStart() {
					Logger.v("AmendMobileNumber", "------onStart--------->");
				}

				// 在请求过程中
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("AmendMobileNumber", "-------onLoading----------->" + isUploading);
				}

				// 请求成功
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("AmendMobileNumber", "-------onSuccess----------->" + responseInfo.result);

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
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:info/setMobile.vhtml");
						}

						// 如果成功，解析返回的数据
						if (successServ) {
							success = ReturnData.SUCCESS;
						} else {
							success = ReturnData.FAILED;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = ReturnData.FAILED;

					Logger.v("AmendMobileNumber",
							"-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(),
							string, data, messageType)));
				}
			});
		}
	}

	/**
	 * 修改性别请求
	 */
	public void getAmendSexResultRequest(String select, final Handler handler, final int messageType) {
		// 先判断网络是否连接
		if (!isNetworkConnected()) {
			// 无网络连接
			ReturnData returnData = new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, returnData));
		} else {
			// 网络连接正常；

			String url = "http://wap.shop.example:8080/api/info/setSex.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			// 设置请求参数
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("sex", select);

			Logger.v("AmendSex", "--------------传到服务器的参数----------------");
			Logger.v("AmendSex", "params------>token=***");
			Logger.v("AmendSex", "params------>sex=" + select);
			Logger.v("AmendSex", "---------------------------------------------");

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				// 开始请求时调用
				@Override
				public void onStart() {
					Logger.v("AmendSex", "------onStart--------->");
				}

				// 在请求过程中
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("AmendSex", "-------onLoading----------->" + isUploading);
				}

				// 请求成功
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("AmendSex", "-------onSuccess----------->" + responseInfo.result);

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
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:info/setSex.vhtml");
						}

						// 如果成功，解析返回的数据
						if (successServ) {
							success = ReturnData.SUCCESS;
						} else {
							success = ReturnData.FAILED;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = ReturnData.FAILED;

					Logger.v("AmendSex", "-------onFailure---------->MSG:" + string + "/ERRORCODE:"
							+ error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(),
							string, data, messageType)));
				}
			});
		}
	}

	/**
	 * 修改密码确定Request
	 */
	public void getAmendPasswordRequest(String oldPassword, String newPassword, final Handler handler, final int messageType) {
		// 先判断网络是否连接
		if (!isNetworkConnected()) {
			// 无网络连接
			ReturnData returnData = new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, returnData));
		} else {
			// 网络连接正常；

			String url = "http://wap.shop.example:8080/api/info/updatePassword.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			// 设置请求参数
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("password", MD5Util.md5Encode(newPassword));
			params.addQueryStringParameter("oldPassword", MD5Util.md5Encode(oldPassword));

			Logger.v("AmendPassword", "--------------传到服务器的参数----------------");
			Logger.v("AmendPassword", "params------>token=***");
			Logger.v("AmendPassword", "params------>password=***");
			Logger.v("AmendPassword", "params------>oldPassword=***");
			Logger.v("AmendPassword", "---------------------------------------------");

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				// 开始请求时调用
				@Override
				public void onStart() {
					Logger.v("AmendPassword", "------onStart--------->");
				}

				// 在请求过程中
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("AmendPassword", "-------onLoading----------->" + isUploading);
				}

				// 请求成功
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("AmendPassword", "-------onSuccess----------->" + responseInfo.result);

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
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:info/updatePassword.vhtml");
						}

						// 如果成功，解析返回的数据
						if (successServ) {
							success = ReturnData.SUCCESS;
						} else {
							success = ReturnData.FAILED;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = ReturnData.FAILED;

					Logger.v("AmendPassword", "-------onFailure---------->MSG:" + string + "/ERRORCODE:"
							+ error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(),
							string, data, messageType)));
				}
			});
		}
	}

	
	/**
	 * 更多界面:电话,帮助,版本号获取
	 */
	public void getMoreActivityPhoneHelpVersionRequest(final Handler handler, final int messageType) {
		// 先判断网络是否连接
		if (!isNetworkConnected()) {
			// 无网络连接
			ReturnData returnData = new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, returnData));
		} else {
			// 网络连接正常；

			String url = "http://wap.shop.example:8080/api/appSetup/mdDbAppSetup/getOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				// 开始请求时调用
				@Override
				public void onStart() {
					Logger.v("PHONE_HELP_VERSION", "------onStart--------->");
				}

				// 在请求过程中
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("PHONE_HELP_VERSION", "-------onLoading----------->" + isUploading);
				}

				// 请求成功
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("PHONE_HELP_VERSION", "-------onSuccess----------->" + responseInfo.result);

					try {

						// 获取返回的result字符串
						/** 拿到最外层JSONObject对象 */
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");

						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if (unlogin) {
								AppManager.getAppManager().clearToken(context);
							}
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:appSetup/mdDbAppSetup/getOutJson.vhtml");
						}

						// 如果成功，解析返回的数据
						if (successServ) {

							success = ReturnData.SUCCESS;

							// 拿到Data对象
							JSONObject jsonObject = new JSONObject(obj.getString("data"));

							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("id", jsonObject.getString("id"));// id
							map.put("serviceTel", jsonObject.getString("serviceTel"));// 电话号码
							map.put("serviceTime", jsonObject.getString("serviceTime"));// 服务时间
							map.put("versionDeclare", jsonObject.getString("versionDeclare"));// 版本号声明
							map.put("techSupport", jsonObject.getString("techSupport"));// 技术支持
							map.put("techSupportUrl", jsonObject.getString("techSupportUrl"));// 技术支持URL地址
							map.put("aboutMe", jsonObject.getString("aboutMe"));// 关于我们
							map.put("helpInfo", jsonObject.getString("helpInfo"));// 遇到问题
							data.add(map);

							Logger.v("PHONE_HELP_VERSION", "---------解析电话号码 帮助 版本号数据----");
							Logger.v("PHONE_HELP_VERSION", "----id----->" + jsonObject.getString("id"));
							Logger.v("PHONE_HELP_VERSION", "-----serviceTel--->" + jsonObject.getString("serviceTel"));
							Logger.v("PHONE_HELP_VERSION",
									"-----serviceTime--->" + jsonObject.getString("serviceTime"));
							Logger.v("PHONE_HELP_VERSION",
									"-------versionDeclare----->" + jsonObject.getString("versionDeclare"));
							Logger.v("PHONE_HELP_VERSION", "-------techSupport----->" + jsonObject.getString("techSupport"));
							Logger.v("PHONE_HELP_VERSION",
									"-------techSupportUrl----->" + jsonObject.getString("techSupportUrl"));
							Logger.v("PHONE_HELP_VERSION", "-------aboutMe----->" + jsonObject.getString("aboutMe"));
							Logger.v("PHONE_HELP_VERSION", "-------helpInfo----->" + jsonObject.getString("helpInfo"));
							Logger.v("PHONE_HELP_VERSION", "-------------------------------");

						} else {
							success = ReturnData.FAILED;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = ReturnData.FAILED;

					Logger.v("PHONE_HELP_VERSION",
							"-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(),
							string, data, messageType)));
				}
			});
		}
	}

	public void getUserFeedBackRequest(final String strFeedBackContent, final String phoneNumber,
			final Handler handler, final int messageType)
	{
		// 判断网络状态是否连接
		
		if (!isNetworkConnected()) 
		{
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					(context.getString(R.string.network_not_connected)), messageType)));
			return;

		}
		
		final String url = "http://wap.shop.example:8080/api/feedback/mdDbAppFeedback/saveOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("token",sp.getString("token", null));
		params.addQueryStringParameter("content",strFeedBackContent);
		params.addQueryStringParameter("telephont", phoneNumber);
		
		Logger.v("UserFeedBack","--------------传到服务器的参数----------------");
		Logger.v( "UserFeedBack","params" + "------>" + "token=" + "***");
		Logger.v( "UserFeedBack","params" + "------>" + "content=" + strFeedBackContent + "");
		Logger.v( "UserFeedBack","params" + "------>" + "telephont=" + phoneNumber + "");
		Logger.v("UserFeedBack","---------------------------------------------");
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                      new RequestCallBack<String>()
                        {

				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();

				@Override
				public void onStart() {

					Logger.v("UserFeedBack", "------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading)
				{

					Logger.v("UserFeedBack", "-------onLoading----------->"+ isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) 
				{
					Logger.v("UserFeedBack", "-------onSuccess----------->"+ responseInfo.result);

					try {
	
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						try{
                            boolean unlogin=obj.getBoolean("unlogin");
                            if(unlogin){
                                // 清空用户的令牌
                                AppManager.getAppManager().clearToken(context);
                            }
                        }catch (Exception e){
                            Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:feedback/mdDbAppFeedback/saveOutJson.vhtml");
                        }
						
						if (successServ) {
							success = ReturnData.SUCCESS;
						} else {
							success = ReturnData.FAILED;
						}

						
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
								success, msg, data, messageType)));

					} catch (JSONException e) {

						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
								success, msg, data, messageType)));
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) 
				{
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("UserFeedBack","-------onFailure---------->MSG:" + string
							+ "/ERRORCODE:" + error.getExceptionCode());

					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
							success, error.getExceptionCode(), string, data,
							messageType)));

				}

			});
	}
	
	public void getVersonDataRequest(final Handler handler, final int messageType)
	{
		// 判断网络状态是否连接
		if (!isNetworkConnected()) 
		{

			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					(context.getString(R.string.network_not_connected)), messageType)));

			return;
		}

		final String url = "http://wap.shop.example:8080/api/version/mdDbVersion/getLastVersion.vhtml";

		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                      new RequestCallBack<String>()
                        {

			String msg = "";
			int success = ReturnData.FAILED;
			List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

			@Override
			public void onStart() 
			{
				Logger.v("getVersonDataRequest", "------onStart--------->");
			}

			@Override
			public void onLoading(long total, long current,boolean isUploading) 
			{
				Logger.v("getVersonDataRequest", "-------onLoading----------->" + isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) 
			{
				Logger.v("getVersonDataRequest", "-------onSuccess----------->"+ responseInfo.result);

				try // 尝试解析JSON文件
				{
					JSONObject obj = new JSONObject(responseInfo.result);
					boolean successServ = obj.getBoolean("success");
					msg = obj.getString("message");
					
					try{
                        boolean unlogin=obj.getBoolean("unlogin");
                        if(unlogin){
                            // 清空用户的令牌
                            AppManager.getAppManager().clearToken(context);
                        }
                    }catch (Exception e){
                        Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:version/mdDbVersion/getLastVersion.vhtml");
                    }
					
					if (successServ) 
					{
						// 成功,success = 1

						success = ReturnData.SUCCESS;

						// 进一步解析data字段中的json

						JSONObject objOther = new JSONObject(obj.getString("data"));

						HashMap<String, Object> map = new HashMap<String, Object>();

						map.put("id", objOther.getString("id"));
						map.put("updateDate", objOther.getString("updateDate"));// 更新日期
						map.put("version", objOther.getString("version"));// 更新版本                   
						map.put("descript", objOther.getString("descript"));// 更新版本描述
						map.put("serialNumber",objOther.getString("serialNumber"));// 更新序列号
						map.put("downLoadUrl",objOther.getString("downloadUrl"));// 更新地址

						// 添加
						data.add(map);

					} else {
						success = ReturnData.FAILED;
					}

					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
							success, msg, data, messageType)));

				} catch (JSONException e) {

					e.printStackTrace();
					success = ReturnData.FAILED;
					msg = context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
							success, msg, data, messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				String string = context.getString(R.string.load_error);
				success = ReturnData.FAILED;
				Logger.v("getVersonDataRequest", "-------onFailure---------->MSG:"+ string + "/ERRORCODE:" + error.getExceptionCode());

				handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
						success, error.getExceptionCode(), string, data,messageType)));

			}

		});
	}
	
	public void getSharedDataRequest(final Handler handler, final int messageType)
	{
		// 判断网络状态是否连接
		if (!isNetworkConnected()) {

			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					(context.getString(R.string.network_not_connected)), messageType)));
			return;
		}

		final String url = "http://wap.shop.example:8080/api/memberManager/installSetup/mdDbInviteInstallSetup/listInviteInstall.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addHeader("Cookie","JSESSIONID=" + sp.getString("sessionId", null));
		params.addQueryStringParameter("token",sp.getString("token", null));
		Logger.v( "getLotteryRecordRequest","params" + "------>" + "Cookie:" + "JSESSIONID="+ "***");
		Logger.v( "getLotteryRecordRequest","params" + "------>" + "token=" + "***");

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                       new RequestCallBack<String>()
                        {

			String msg = "";
			int success = ReturnData.FAILED;
			List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

			@Override
			public void onStart() 
			{
				Logger.v("getSharedDataRequest", "------onStart--------->");
			}

			@Override
			public void onLoading(long total, long current,boolean isUploading) 
			{
				Logger.v("getSharedDataRequest", "-------onLoading----------->" + isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) 
			{
				Logger.v("getSharedDataRequest", "-------onSuccess----------->"+ responseInfo.result);

				try // 尝试解析JSON文件
				{
					JSONObject obj = new JSONObject(responseInfo.result);
					boolean successServ = obj.getBoolean("success");
					msg = obj.getString("message");
					
					try{
                        boolean unlogin=obj.getBoolean("unlogin");
                        if(unlogin){
                            // 清空用户的令牌
                            AppManager.getAppManager().clearToken(context);
                        }
                    }catch (Exception e){
                        Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:memberManager/installSetup/mdDbInviteInstallSetup/listInviteInstall.vhtml");
                    }
					
					if (successServ) 
					{
						// 成功,success = 1

						success = ReturnData.SUCCESS;

						// 进一步解析data字段中的json
						JSONObject objOther = new JSONObject(obj.getString("data"));
						JSONArray jsonArray =objOther.getJSONArray("inviteInstall");

						HashMap<String, Object> map = new HashMap<String, Object>();
                       	map.put("inviteCode",objOther.getString("inviteCode"));// 邀请码
                       	map.put("downLoad",objOther.getString("downLoad"));
                       	map.put("TodownLoadUrl",objOther.getString("TodownLoadUrl"));// 下载码地址
                       	// 取inviteInstall数组中第一项
                        map.put("id",jsonArray.getJSONObject(0).getString("id"));// 分享主键
                        map.put("shareTitle",jsonArray.getJSONObject(0).getString("shareTitle"));// 标题
                       	map.put("shareDescript2",jsonArray.getJSONObject(0).getString("shareDescript2"));// 副标题
                       	map.put("imageAbsolutePath",jsonArray.getJSONObject(0).getString("imageAbsolutePath"));// 平台显示分享的缩略图绝对路径
                        map.put("imageRelativePath",jsonArray.getJSONObject(0).getString("imageRelativePath"));// 平台显示分享的缩略图相对路径
                        map.put("integral",jsonArray.getJSONObject(0).getString("integral"));// 金币值
                        map.put("integralObtainMode",jsonArray.getJSONObject(0).getString("integralObtainMode"));// 获取金币模式
                        map.put("content",jsonArray.getJSONObject(0).getString("content"));// 分享内容

						// 添加
						data.add(map);

					} else {
						success = ReturnData.FAILED;
					}

					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
							success, msg, data, messageType)));

				} catch (JSONException e) {

					e.printStackTrace();
					success = ReturnData.FAILED;
					msg = context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
							success, msg, data, messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				String string = context.getString(R.string.load_error);
				success = ReturnData.FAILED;
				Logger.v("getSharedDataRequest", "-------onFailure---------->MSG:"
								+ string + "/ERRORCODE:"+ error.getExceptionCode());

				handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
						success, error.getExceptionCode(), string, data,messageType)));

			}
		});
	}
	
	public void getSharedAwards(final String shareTitle,final String shareContent,final String downUrl,
								final String shareto,final String device,final String deviceImei,
								final String inviteCode,final Handler handler, final int messageType)
	{
		// 判断网络状态是否连接

		if (!isNetworkConnected()) 
		{

			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					(context.getString(R.string.network_not_connected)), messageType)));
			return;
		}

		final String url = "http://wap.shop.example:8080/api/memberManager/inviteInstall/mdDbInviteInstall/saveOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addHeader("Cookie","JSESSIONID=" + sp.getString("sessionId", null));
		params.addQueryStringParameter("token",sp.getString("token", null));
		
	    params.addQueryStringParameter( "shareTitle", shareTitle);
	    params.addQueryStringParameter( "shareDescript", shareContent);
	    params.addQueryStringParameter( "targetUrl", downUrl);
	    params.addQueryStringParameter("shareto", shareto);
	    params.addQueryStringParameter("deviceType", device);
	    params.addQueryStringParameter("deviceImei", deviceImei);
	    params.addQueryStringParameter("inviteCode", inviteCode);
		
		Logger.v( "getSharedAwards","params" + "------>" +"Cookie:" + "JSESSIONID="+ "***");
		Logger.v( "getSharedAwards","params" + "------>" + "token=" + "***");

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                       new RequestCallBack<String>()
                        {

			String msg = "";
			int success = ReturnData.FAILED;
			List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

			@Override
			public void onStart() 
			{
				Logger.v("getSharedAwards", "------onStart--------->");
			}

			@Override
			public void onLoading(long total, long current,boolean isUploading) 
			{
				Logger.v("getSharedAwards", "-------onLoading----------->"	+ isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) 
			{
				Logger.v("getSharedAwards", "-------onSuccess----------->"	+ responseInfo.result);

				try {

					JSONObject obj = new JSONObject(responseInfo.result);
					boolean successServ = obj.getBoolean("success");
					msg = obj.getString("message");
					
					try{
                        boolean unlogin=obj.getBoolean("unlogin");
                        if(unlogin){
                            // 清空用户的令牌
                            AppManager.getAppManager().clearToken(context);
                        }
                    }catch (Exception e){
                        Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:memberManager/inviteInstall/mdDbInviteInstall/saveOutJson.vhtml");
                    }
					
					if (successServ)
						success = ReturnData.SUCCESS;
					else
						success = ReturnData.FAILED;

				
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
							success, msg, data, messageType)));

				} catch (JSONException e) {

					e.printStackTrace();
					success = ReturnData.FAILED;
					msg = context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
							success, msg, data, messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				String string = context.getString(R.string.load_error);
				success = ReturnData.FAILED;
				Logger.v("getSharedAwards", "-------onFailure---------->MSG:"
								+ string + "/ERRORCODE:"+ error.getExceptionCode());

				handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
						success, error.getExceptionCode(), string, data,messageType)));

			}

		});
	}
	
	public void getNewsSharedAwards(final String content, final String shareto,
									final String device, final String deviceImei,
									final String dynamcinfoId, final Handler handler, final int messageType)
	{

		// 判断网络状态是否连接

		if (!isNetworkConnected()) 
		{

			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					(context.getString(R.string.network_not_connected)), messageType)));
			return;
		}

		final String url = "http://wap.shop.example:8080/api/informationActivities/latestNews/mdDbDynamicinfoShare/saveOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");

	    params.addQueryStringParameter( "content", content);				//分享内容
	    params.addQueryStringParameter( "shareto", shareto);          	//分享平台
	    params.addQueryStringParameter("device", device);				//设备号
	    params.addQueryStringParameter("deviceImei", deviceImei);		//设备IMEI
	    params.addQueryStringParameter("dynamcinfoId",dynamcinfoId);	//新闻的id
	    params.addQueryStringParameter("token",sp.getString("token", null));

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                       new RequestCallBack<String>()
                        {

			String msg = "";
			int success = ReturnData.FAILED;
			List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

			@Override
			public void onStart() 
			{
				Logger.v("getNewsSharedAwards", "------onStart--------->");
			}

			@Override
			public void onLoading(long total, long current,boolean isUploading) 
			{
				Logger.v("getNewsSharedAwards", "-------onLoading----------->"	+ isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) 
			{
				Logger.v("getNewsSharedAwards", "-------onSuccess----------->"	+ responseInfo.result);

				try {

					JSONObject obj = new JSONObject(responseInfo.result);
					boolean successServ = obj.getBoolean("success");
					msg = obj.getString("message");
					
					try{
                        boolean unlogin=obj.getBoolean("unlogin");
                        if(unlogin){
                            // 清空用户的令牌
                            AppManager.getAppManager().clearToken(context);
                        }
                    }catch (Exception e){
                        Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:informationActivities/latestNews/mdDbDynamicinfoShare/saveOutJson.vhtml");
                    }
					
					if (successServ) 
					{
						// 成功,success = 1
						success = ReturnData.SUCCESS;
					} 
					else 
					{
						success = ReturnData.FAILED;
					}

					

					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));

				} 
				catch (JSONException e) 
				{

					e.printStackTrace();
					success = ReturnData.FAILED;
					msg = context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
							success, msg, data, messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				String string = context.getString(R.string.load_error);
				success = ReturnData.FAILED;
				Logger.v("getNewsSharedAwards", "-------onFailure---------->MSG:"
								+ string + "/ERRORCODE:"+ error.getExceptionCode());

				handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
						success, error.getExceptionCode(), string, data,messageType)));

			}

		});
	}

	/**
	 * 请求用户个人信息接口
	 */
	public void getPersonInfoRequest(final Handler handler, final int messageType)
	{
		// 判断网络状态是否连接

		if (!isNetworkConnected()) {

			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
					(context.getString(R.string.network_not_connected)), messageType)));
			return;
		}

		final String url = "http://wap.shop.example:8080/api/info/getInfo.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("token",sp.getString("token", null));
		
		Logger.v("GetPersonAgeInfo","--------------传到服务器的参数----------------");
		Logger.v( "GetPersonAgeInfo","params" + "------>" + "token=" + "***");
		Logger.v("GetPersonAgeInfo","---------------------------------------------");
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                       new RequestCallBack<String>()
                        {

			String msg = "";
			int success = ReturnData.FAILED;
			List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

			@Override
			public void onStart() 
			{
				Logger.v("GetPersonAgeInfo", "------onStart--------->");
			}

			@Override
			public void onLoading(long total, long current,boolean isUploading) 
			{
				Logger.v("GetPersonAgeInfo", "-------onLoading----------->"	+ isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				Logger.v("GetPersonAgeInfo", "-------onSuccess----------->"
						+ responseInfo.result);

				try {

					JSONObject obj = new JSONObject(responseInfo.result);
					boolean successServ = obj.getBoolean("success");
					msg = obj.getString("message");
					
					try{
                        boolean unlogin=obj.getBoolean("unlogin");
                        if(unlogin){
                            // 清空用户的令牌
                            AppManager.getAppManager().clearToken(context);
                        }
                    }catch (Exception e){
                        Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:info/getInfo.vhtml");
                    }
					
					if (successServ) 
					{
						// 成功,success = 1
						success = ReturnData.SUCCESS;

						JSONObject jsonObject = new JSONObject(obj.getString("data"));

						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("id", jsonObject.getString("id"));
						map.put("username", jsonObject.getString("username"));// 用户名称
						map.put("createTime", jsonObject.getString("createTime"));// 注册日期
						map.put("email",jsonObject.getString("email"));// 邮件地址
						map.put("loginName", jsonObject.getString("loginName"));// 登录名
						map.put("password",jsonObject.getString("password"));// 用户密码
						map.put("sex", jsonObject.getString("sex"));// 性别
						map.put("mobile", jsonObject.getString("mobile"));// 手机号码
						
						// 添加
						data.add(map);

					} else {
						success = ReturnData.FAILED;
					}
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
							success, msg, data, messageType)));

				} catch (JSONException e) {

					e.printStackTrace();
					success = ReturnData.FAILED;
					msg = context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
							success, msg, data, messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				String string = context.getString(R.string.load_error);
				success = ReturnData.FAILED;
				Logger.v("GetPersonAgeInfo", "-------onFailure---------->MSG:"
						+ string + "/ERRORCODE:" + error.getExceptionCode());

				handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
						success, error.getExceptionCode(), string, data,messageType)));

			}

		});
	}

	/**
	 * 获取用户未读的系统消息数量
	 * @param handler
	 * @param messageType
	 */
	public void getSystemMessageDataReQuest(final Handler handler,
			final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED, 
					context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		String url = "http://wap.shop.example:8080/api/message/mdDbSystemInfo/getUnRead.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("GetSystemNotReadMessage","--------------传到服务器的参数----------------");
		Logger.v("GetSystemNotReadMessage","params------>token=***");
		Logger.v("GetSystemNotReadMessage","---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					@Override
					public void onStart() {
						Logger.v("GetSystemNotReadMessage","------onStart--------->");
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Logger.v("GetSystemNotReadMessage","-------onLoading----------->"+isUploading);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("GetSystemNotReadMessage","-------onSuccess----------->"+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							boolean successServ = obj
									.getBoolean("success");
							msg = obj.getString("message");
							//添加当token过期之后清空原有的token
							 try {
								 boolean unlogin = obj
											.getBoolean("unlogin");
									if (unlogin) {
										AppManager.getAppManager().clearToken(context);
									}
							} catch (Exception e) {
								 Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:message/mdDbSystemInfo/getUnRead.vhtml");
							}
							
							if (successServ) {
								success= ReturnData.SUCCESS;
								int unreadSums = obj.getJSONObject("data").getInt("unreadCount");
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("unreadCount", unreadSums);
								data.add(map);
							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context
									.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("GetSystemNotReadMessage","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	
}
	/**
	 * 用户所有的系统消息数据
	 * @param page
	 * @param handler
	 * @param messageType
	 */
	public void getSystemMessageDataRequest(final int page,
			final Handler handler, final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED, 
					context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		String url = "http://wap.shop.example:8080/api/message/mdDbSystemInfo/listOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("token", sp.getString("token", null));
		params.addQueryStringParameter("page.pageNo", page+"");
		params.addQueryStringParameter("page.pageSize", "10");
		Logger.v("GetSystemMessageData","--------------传到服务器的参数----------------");
		Logger.v("GetSystemMessageData","params------>token=***");
		Logger.v("GetSystemMessageData","params------>page.pageNo="+page);
		Logger.v("GetSystemMessageData","params------>page.pageSize="+"10");
		Logger.v("GetSystemMessageData","---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					String msg = "";
					String total = "0";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					@Override
					public void onStart() {
						Logger.v("GetSystemMessageData","------onStart--------->");
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Logger.v("GetSystemMessageData","-------onLoading----------->"+isUploading);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("GetSystemMessageData","-------onSuccess----------->"+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							boolean successServ = obj
									.getBoolean("success");
							msg = obj.getString("message");
							//添加当token过期之后清空原有的token
							 try {
								 boolean unlogin = obj
											.getBoolean("unlogin");
									if (unlogin) {
										AppManager.getAppManager().clearToken(context);
									}
							} catch (Exception e) {
								 Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:message/mdDbSystemInfo/listOutJson.vhtml");
							}
							
							if (successServ) {
								success= ReturnData.SUCCESS;
								total = obj.getString("total");
								JSONArray jsonArray = obj.getJSONArray("rows");
								JSONObject jsonObject;  
								for(int i = 0 ; i < jsonArray .length() ; i++){
									jsonObject = (JSONObject) jsonArray.opt(i);
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("id", jsonObject.getString("id"));
									map.put("title", jsonObject.getString("title"));
									map.put("content", jsonObject.getString("content"));
									map.put("creatDate", jsonObject.getString("creatDate"));
									map.put("viewable", jsonObject.getString("readable"));
									data.add(map);
									Logger.v("GetSystemMessageData","---------解析获取到的个人信息数据(字段没全部解析)----");
									Logger.v("GetSystemMessageData","----id----->"+jsonObject.getString("id"));
									Logger.v("GetSystemMessageData","----title----->"+jsonObject.getString("title"));
									Logger.v("GetSystemMessageData","----content----->"+jsonObject.getString("content"));
									Logger.v("GetSystemMessageData","----creatDate----->"+jsonObject.getString("creatDate"));
									Logger.v("GetSystemMessageData","----readable----->"+jsonObject.getString("readable"));
									Logger.v("GetSystemMessageData","-------------------------------");
									}
							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success,total, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context
									.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, total,msg, data, messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("GetSystemMessageData","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}
	
	/**
	 * 将系统消息设为已读
	 * @param id
	 * @param handler
	 * @param messageType
	 */
	public void getUnReadChangeReadRequest(final String id,final Handler handler,
			final  int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED, 
					context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		String url = "http://wap.shop.example:8080/api/message/mdDbSystemInfo/setView.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("unReadChangeRead","--------------传到服务器的参数----------------");
		Logger.v("unReadChangeRead","params------>id="+id);
		Logger.v("unReadChangeRead","params------>token=***");
		Logger.v("unReadChangeRead","---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					@Override
					public void onStart() {
						Logger.v("unReadChangeRead","------onStart--------->");
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Logger.v("unReadChangeRead","-------onLoading----------->"+isUploading);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("unReadChangeRead","-------onSuccess----------->"+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							boolean successServ = obj
									.getBoolean("success");
							msg = obj.getString("message");
							//添加当token过期之后清空原有的token
							 try {
								 boolean unlogin = obj
											.getBoolean("unlogin");
									if (unlogin) {
										AppManager.getAppManager().clearToken(context);
									}
							} catch (Exception e) {
								 Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:message/mdDbSystemInfo/setView.vhtml");
							}
							
							if (successServ) {
								success= ReturnData.SUCCESS;
							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context
									.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("unReadChangeRead","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}

	/**
	 * 上传用户app的安装信息
	 * @param deviceType
	 * @param installDate
	 * @param deviceImei
	 * @param deviceOs
	 * @param version
	 * @param handler
	 * @param messageType
	 */
	public void commitAPPInfo(String deviceType, String installDate, String deviceImei,
			String deviceOs, String version,final Handler handler,
			final  int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED, 
					context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		String url = "http://wap.shop.example:8080/api/dataManager/install/mdDbInstallRecords/saveOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("deviceType", deviceType);
		params.addQueryStringParameter("installDate", installDate);
		params.addQueryStringParameter("deviceImei", deviceImei);
		params.addQueryStringParameter("deviceOs", deviceOs);
		params.addQueryStringParameter("version", version);
		Logger.v("commitAPPInfo",params.getQueryStringParams().toString());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					@Override
					public void onStart() {
						Logger.v("commitAPPInfo","------onStart--------->");
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Logger.v("commitAPPInfo","-------onLoading----------->"+isUploading);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("commitAPPInfo","-------onSuccess----------->"+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							boolean successServ = obj
									.getBoolean("success");
							msg = obj.getString("message");
							//添加当token过期之后清空原有的token
							 try {
								 boolean unlogin = obj
											.getBoolean("unlogin");
									if (unlogin) {
										AppManager.getAppManager().clearToken(context);
									}
							} catch (Exception e) {
								 Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:dataManager/install/mdDbInstallRecords/saveOutJson.vhtml");
							}
							
							if (successServ) {
								success= ReturnData.SUCCESS;
							} else {
								success = ReturnData.FAILED;
						}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context
									.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("commitAPPInfo","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
			
}

	//获取用户的地址
	public void getAddressRequest(final Handler handler, final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED, 
					context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		String url = "http://wap.shop.example:8080/api/integralGiftSystem/address/mdDbShoppingAddress/getOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
		params.addQueryStringParameter("token", sp.getString("token", null));
		Logger.v("getAddressRequest","params------>Cookie:JSESSIONID=***");
		Logger.v("getAddressRequest","params------>token=***");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
					@Override
					public void onStart() {
						Logger.v("getAddressRequest","------onStart--------->");
					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Logger.v("getAddressRequest","-------onLoading----------->"+isUploading);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.v("getAddressRequest","-------onSuccess----------->"+responseInfo.result);
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							boolean successServ = obj
									.getBoolean("success");
							msg = obj.getString("message");
							//添加当token过期之后清空原有的token
							 try {
								 boolean unlogin = obj
											.getBoolean("unlogin");
									if (unlogin) {
										AppManager.getAppManager().clearToken(context);
									}
							} catch (Exception e) {
								 Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/address/mdDbShoppingAddress/getOutJson.vhtml");
							}
							
							if (successServ) {
								success= ReturnData.SUCCESS;
								HashMap<String, Object> map = new HashMap<String, Object>();
								JSONObject objOther = new JSONObject(obj.getString("data"));
								boolean hasAddress = objOther.getBoolean("hasAddress");
								if (hasAddress) {
									JSONObject objMo = new JSONObject(objOther.getString("mo"));
									map.put("id",objMo.getString("id"));
									map.put("contactName", objMo.getString("contactName"));
									map.put("contactTel",objMo.getString("contactTel"));
									map.put("contactMobile",objMo.getString("contactMobile"));
									map.put("contactAddress",objMo.getString("contactAddress"));
									map.put("contactZipcode",objMo.getString("contactZipcode"));
									map.put("contactCity",objMo.getString("contactCity"));
									map.put("contactProvince",objMo.getString("contactProvince"));
									map.put("createDate",objMo.getString("createDate"));
									map.put("userId",objMo.getString("userId"));
									map.put("defaultable",objMo.getString("defaultable"));
								}
								map.put("hasAddress", hasAddress);
								data.add(map);
							} else {
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context
									.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
									new ReturnData(success, msg, data, messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("getAddressRequest","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}

    /**
     * 用户保存修改联系人地址
     * 
     * @param id
     * @param contactName
     *            真实姓名
     * @param contactTel
     *            台电话
     * @param contactMobile
     *            移动电话
     * @param contactAddress
     *            联系地址
     * @param contactZipcode
     *            邮政编码
     * @param contactCity
     *            所在城市
     * @param contactProvince
     *            所在省
     * @param contactDate
     *            创建日期
     * @param userId
     *            所属用户id
     * @param defaultable
     *            是否默认
     * @param handler
     * @param messageType
     */
    public void saveAddressRequest(String id, String contactName,
            String contactTel, String contactMobile, String contactAddress,
            String contactZipcode, String contactCity, String contactProvince,
            String contactDate, String userId, String defaultable,
            final Handler handler, final int messageType)
    {
        if (!isNetworkConnected())
            handler.sendMessage(handler.obtainMessage(
                    RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        else
        {
            String url = "http://wap.giftmall.example:8080/api/"
                    + "integralGiftSystem/address/mdDbShoppingAddress/saveOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addHeader("Cookie", "JSESSIONID="
                    + sp.getString("sessionId", null));
            params.addQueryStringParameter("token",
                    sp.getString("token", null));

            params.addQueryStringParameter("id", id);
            params.addQueryStringParameter("contactName", contactName);
            params.addQueryStringParameter("contactTel", contactTel);
            params.addQueryStringParameter("contactMobile", contactMobile);
            params.addQueryStringParameter("contactAddress", contactAddress);
            params.addQueryStringParameter("contactZipcode", contactZipcode);
            params.addQueryStringParameter("contactCity", contactCity);
            params.addQueryStringParameter("contactProvince", contactProvince);
            params.addQueryStringParameter("userId", userId);
            params.addQueryStringParameter("defaultable", defaultable);

            // session id and token are secrets and are not written to the log
            Logger.v("saveAddressRequest", "params------>Cookie:JSESSIONID=***");
            Logger.v("saveAddressRequest", "params------>token=***");
            Logger.v("saveAddressRequest",
                    "params------>" + params.getQueryStringParams().toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>()
                    {
                        String msg = "";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart()
                        {
                            Logger.v("saveAddressRequest", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading)
                        {
                            Logger.v("saveAddressRequest", "-------onLoading----------->"
                                    + isUploading);
                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo)
                        {
                            Logger.v("saveAddressRequest", "-------onSuccess----------->"
                                    + responseInfo.result);

                            JSONObject obj;
                            try
                            {
                                obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");

                                try
                                {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin)
                                        AppManager.getAppManager().clearToken(
                                                context);
                                } catch (Exception e)
                                {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:"
                                            + "integralGiftSystem/address/mdDbShoppingAddress/saveOutJson.vhtml");
                                }

                                if (successServ)
                                    success = ReturnData.SUCCESS;

                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, msg, data, messageType)));
                            } catch (JSONException e)
                            {
                                e.printStackTrace();

                                success = ReturnData.FAILED;
                                msg = context
                                        .getString(R.string.xml_parser_failed);

                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, msg, data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            msg = context.getString(R.string.load_error);
                            success = ReturnData.FAILED;

                            Logger.v("saveAddressRequest",
                                    "-------onFailure---------->MSG:" + msg
                                            + "/ERRORCODE:"
                                            + error.getExceptionCode());

                            handler.sendMessage(handler.obtainMessage(
                                    RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }
                    });

        }
    }

    /**
     * 礼品兑换券rowList请求
     * 
     * @param page
     * @param handler
     * @param messageType
     */
    public void getGiftCertificateListRequest(int page,
            final Handler handler, final int messageType)
    {
        if (!isNetworkConnected())
            handler.sendMessage(handler.obtainMessage(
                    RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        else
        {
            String url = "http://wap.giftmall.example:8080/api/"
                    + "integralGiftSystem/vouchers/mdDbVouchers/listOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", page + "");
            params.addQueryStringParameter("page.pageSize", "10");
            params.addHeader("Cookie", "JSESSIONID="
                    + sp.getString("sessionId", null));
            params.addQueryStringParameter("token",
                    sp.getString("token", null));

            // session id and token are secrets and are not written to the log
            Logger.v("getGiftCertificateListRequest",
                    "params------>Cookie:JSESSIONID=***");
            Logger.v("getGiftCertificateListRequest", "params------>token=***");
            Logger.v("getGiftCertificateListRequest",
                    "params------>" + params.getQueryStringParams().toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>()
                    {

                        String msg = "";
                        String total = "0";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart()
                        {
                            Logger.v("getGiftCertificateListRequest", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading)
                        {
                            Logger.v("getGiftCertificateListRequest", "-------onLoading----------->"
                                    + isUploading);
                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo)
                        {
                            Logger.v("getGiftCertificateListRequest", "-------onSuccess----------->"
                                    + responseInfo.result);

                            JSONObject obj;
                            try
                            {
                                obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");

                                try
                                {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin)
                                        AppManager.getAppManager().clearToken(
                                                context);
                                } catch (Exception e)
                                {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:"
                                            + "integralGiftSystem/vouchers/mdDbVouchers/listOutJson.vhtml");
                                }

                                if (successServ)
                                {

                                    success = ReturnData.SUCCESS;
                                    total = obj.getString("total");

                                    JSONArray jsonArray = obj
                                            .getJSONArray("rows");
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject objOtherTemp = (JSONObject) jsonArray
                                                .opt(i);
                                        HashMap<String, Object> map = new HashMap<String, Object>();

                                        map.put("id", objOtherTemp.getString("id"));
                                        map.put("vouchersSerial", objOtherTemp.getString("vouchersSerial"));
                                        map.put("vouchersName", objOtherTemp.getString("vouchersName"));
                                        map.put("thumbRelativePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("thumbRelativePath"));
                                        map.put("thumbAbsolutePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("thumbAbsolutePath"));
                                        map.put("picRelativePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("picRelativePath"));
                                        map.put("picAbsolutePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("picAbsolutePath"));
                                        map.put("validityStart", objOtherTemp.getString("validityStart"));
                                        map.put("validityEnd", objOtherTemp.getString("validityEnd"));
                                        map.put("giftIntegral", objOtherTemp.getString("giftIntegral"));
                                        map.put("stockQuantity", objOtherTemp.getString("stockQuantity"));
                                        map.put("giftDetail", objOtherTemp.getString("giftDetail"));
                                        map.put("recommendable", objOtherTemp.getString("recommendable"));
                                        map.put("onShelve", objOtherTemp.getString("onShelve"));
                                        map.put("remark", objOtherTemp.getString("remark"));
                                        map.put("sortnum", objOtherTemp.getString("sortnum"));
                                        map.put("view", objOtherTemp.getString("view"));
                                        map.put("salesnum", objOtherTemp.getString("salesnum"));
                                        map.put("deletable", objOtherTemp.getString("deletable"));
                                        map.put("vouchersPrice", objOtherTemp.getString("vouchersPrice"));
                                        
                                        data.add(map);
                                    }
                                }

                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context
                                        .getString(R.string.xml_parser_failed);

                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            msg = context.getString(R.string.load_error);
                            success = ReturnData.FAILED;

                            Logger.v("getGiftCertificateListRequest",
                                    "-------onFailure---------->MSG:" + msg
                                            + "/ERRORCODE:"
                                            + error.getExceptionCode());

                            handler.sendMessage(handler.obtainMessage(
                                    RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }
                    });

        }
    }

    /**
     * 获取购物车RowList数据
     * @param page
     * @param handler
     * @param messageType
     */
    public void getShoppingCartListRequest(int page, final Handler handler,
            final int messageType)
    {
        if (!isNetworkConnected())
            handler.sendMessage(handler.obtainMessage(
                    RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        else
        {
            String url = "http://wap.giftmall.example:8080/api/"
                    + "integralGiftSystem/shoppingCart/mdDbShoppingCart/listOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", page + "");
            params.addQueryStringParameter("page.pageSize", "10");
            params.addHeader("Cookie", "JSESSIONID="
                    + sp.getString("sessionId", null));
            params.addQueryStringParameter("token",
                    sp.getString("token", null));
            
            Logger.v("GetShoppingCartListData","--------------传到服务器的参数----------------");
            // session id and token are secrets and are not written to the log
            Logger.v("GetShoppingCartListData", "params------>Cookie:JSESSIONID=***");
            Logger.v("GetShoppingCartListData", "params------>token=***");
            Logger.v("GetShoppingCartListData", "params------>"
                    + "page.pageNo" + "=" + page);
            Logger.v("GetShoppingCartListData", "params------>"
                    + "page.pageSize" + "=" + "10");
            Logger.v("GetShoppingCartListData","---------------------------------------------");

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>()
                    {

                        String msg = "";
                        String total = "0";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart()
                        {
                            Logger.v("GetShoppingCartListData", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading)
                        {
                            Logger.v("GetShoppingCartListData", "-------onLoading----------->"
                                    + isUploading);
                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo)
                        {
                            Logger.v("GetShoppingCartListData", "-------onSuccess----------->"
                                    + responseInfo.result);

                            JSONObject obj;
                            try
                            {
                                obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");

                                try
                                {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin)
                                        AppManager.getAppManager().clearToken(
                                                context);
                                } catch (Exception e)
                                {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:"
                                            + "integralGiftSystem/shoppingCart/mdDbShoppingCart/listOutJson.vhtml");
                                }

                                if (successServ)
                                {

                                    success = ReturnData.SUCCESS;
                                    total = obj.getString("total");

                                    JSONArray jsonArray = obj
                                            .getJSONArray("rows");
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject objOtherTemp = (JSONObject) jsonArray
                                                .opt(i);
                                        HashMap<String, Object> map = new HashMap<String, Object>();

                                        map.put("id", objOtherTemp.getString("id"));
                                        map.put("giftId", objOtherTemp.getString("giftId"));
                                        map.put("quantity", objOtherTemp.getString("quantity"));
                                        map.put("storeId", objOtherTemp.getString("storeId"));
                                        map.put("userId", objOtherTemp.getString("userId"));
                                        map.put("stroeName", objOtherTemp.getString("stroeName"));
                                        map.put("giftName", objOtherTemp.getString("giftName"));
                                        map.put("img", "http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("img"));
                                        map.put("integral", objOtherTemp.getString("integral"));
                                        map.put("deliveryEnable", objOtherTemp.getString("deliveryEnable"));
                                        map.put("deliverFee", objOtherTemp.getString("deliverFee"));


                                        data.add(map);
                                    }
                                }

                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context
                                        .getString(R.string.xml_parser_failed);

                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            msg = context.getString(R.string.load_error);
                            success = ReturnData.FAILED;

                            Logger.v("GetShoppingCartListData",
                                    "-------onFailure---------->MSG:" + msg
                                            + "/ERRORCODE:"
                                            + error.getExceptionCode());

                            handler.sendMessage(handler.obtainMessage(
                                    RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }
                    });

        }
    }

    /**
     * 获取礼品商品
     * 
     * @param sortField
     * @param sortOrder
     * @param giftCateId
     * @param page
     * @param handler
     * @param messageType
     */
    public void getGiftEntitysListRequest(String sortField, String sortOrder,
            String giftCateId, int page, final Handler handler,
            final int messageType)
    {
        if (!isNetworkConnected())
            handler.sendMessage(handler.obtainMessage(
                    RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        else
        {
            String url = "http://wap.giftmall.example:8080/api/"
                    + "integralGiftSystem/giftManager/mdDbGift/listOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", page + "");
            params.addQueryStringParameter("page.pageSize", "10");
            params.addQueryStringParameter("sortField", sortField);
            params.addQueryStringParameter("sortOrder", sortOrder);
            params.addQueryStringParameter("giftCateId", giftCateId);
            params.addHeader("Cookie", "JSESSIONID="
                    + sp.getString("sessionId", null));
            params.addQueryStringParameter("token",
                    sp.getString("token", null));

            // session id and token are secrets and are not written to the log
            Logger.v("getGiftEntitysListRequest", "params------>Cookie:JSESSIONID=***");
            Logger.v("getGiftEntitysListRequest", "params------>token=***");
            Logger.v("getGiftEntitysListRequest",
                    "params------>" + params.getQueryStringParams().toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>()
                    {

                        String msg = "";
                        String total = "0";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart()
                        {
                            Logger.v("getGiftEntitysListRequest", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading)
                        {
                            Logger.v("getGiftEntitysListRequest", "-------onLoading----------->"
                                    + isUploading);

                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo)
                        {
                            Logger.v("getGiftEntitysListRequest", "-------onSuccess----------->"
                                    + responseInfo.result);

                            JSONObject obj;
                            try
                            {
                                obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");

                                try
                                {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin)
                                        AppManager.getAppManager().clearToken(
                                                context);
                                } catch (Exception e)
                                {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:"
                                            + "integralGiftSystem/giftManager/mdDbGift/listOutJson.vhtml");
                                }

                                if (successServ)
                                {

                                    success = ReturnData.SUCCESS;
                                    total = obj.getString("total");

                                    JSONArray jsonArray = obj
                                            .getJSONArray("rows");
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject objOtherTemp = (JSONObject) jsonArray
                                                .opt(i);
                                        HashMap<String, Object> map = new HashMap<String, Object>();

                                        map.put("id", objOtherTemp.getString("id"));
                                        map.put("giftSerial", objOtherTemp.getString("giftSerial"));
                                        map.put("giftSpecification", objOtherTemp.getString("giftSpecification"));
                                        map.put("giftCateId", objOtherTemp.getString("giftCateId"));
                                        map.put("giftName", objOtherTemp.getString("giftName"));
                                        map.put("giftPrice", objOtherTemp.getString("giftPrice"));
                                        map.put("giftDetail", objOtherTemp.getString("giftDetail"));
                                        map.put("giftIntegral", objOtherTemp.getString("giftIntegral"));
                                        map.put("view", objOtherTemp.getString("view"));
                                        map.put("collection", objOtherTemp.getString("collection"));
                                        map.put("salesnum", objOtherTemp.getString("salesnum"));
                                        map.put("thumbRelativePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("thumbRelativePath"));
                                        map.put("thumbAbsolutePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("thumbAbsolutePath"));
                                        map.put("onShelve", objOtherTemp.getString("onShelve"));
                                        map.put("recommendable", objOtherTemp.getString("recommendable"));
                                        map.put("deliverFee", objOtherTemp.getString("deliverFee"));
                                        map.put("remark", objOtherTemp.getString("remark"));
                                        map.put("quantity", objOtherTemp.getString("quantity"));
                                        map.put("sortnum", objOtherTemp.getString("sortnum"));
                                        map.put("deletable", objOtherTemp.getString("deletable"));
                                        map.put("deliveryEnable", objOtherTemp.getString("deliveryEnable"));
                                        
                                        
                                        data.add(map);
                                    }
                                }

                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context
                                        .getString(R.string.xml_parser_failed);

                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            msg = context.getString(R.string.load_error);
                            success = ReturnData.FAILED;

                            Logger.v("getGiftEntitysListRequest",
                                    "-------onFailure---------->MSG:" + msg
                                            + "/ERRORCODE:"
                                            + error.getExceptionCode());

                            handler.sendMessage(handler.obtainMessage(
                                    RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }
                    });
        }
    }

	/**
	 *  积分礼品分类
	 */
	public void getGiftEntitysCatesListRequest(int page,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/giftCate/mdDbGiftCate/listOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("page.pageNo", page+"");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			Logger.v("getGiftEntitysCatesListRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getGiftEntitysCatesListRequest","params------>token=***");
			Logger.v("getGiftEntitysCatesListRequest","params------>page.pageNo="+page);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
				String msg = "";
				String total = "0";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
				@Override
				public void onStart() {
					Logger.v("getGiftEntitysCatesListRequest","------onStart--------->");
				}
				
				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getGiftEntitysCatesListRequest","-------onLoading----------->"+isUploading);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getGiftEntitysCatesListRequest","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);			
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if(unlogin)
								AppManager.getAppManager().clearToken(context);
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/giftCate/mdDbGiftCate/listOutJson.vhtml");
						}
						
						if (successServ){
							success = ReturnData.SUCCESS;
							total = obj.getString("total");
							JSONArray jsonArray = obj.getJSONArray("rows");
							for(int i = 0;i<jsonArray.length();i++){
								JSONObject objOtherTemp = (JSONObject) jsonArray.opt(i);
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("id", objOtherTemp.getString("id"));
								map.put("sortnum", objOtherTemp.getString("sortnum"));
								map.put("status", objOtherTemp.getString("status"));
								map.put("parentId", objOtherTemp.getString("parentId"));
								map.put("cateName", objOtherTemp.getString("cateName"));
								data.add(map);
							}
						}else{
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, total, msg, data, messageType)));	
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, total, msg, data, messageType)));	
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					msg = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("getGiftEntitysCatesListRequest","-------onFailure---------->MSG:"+msg+"/"+"ERRORCODE:"+error.getExceptionCode());			
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));	
				}
			});
		}
	}
	
	/**
	 *  加入购物车
	 */
	public void getAddShoppingCartRequest(String storeId,String giftId,int mAmount,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/shoppingCart/mdDbShoppingCart/saveOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("giftId", giftId);
			params.addQueryStringParameter("storeId", storeId);
			params.addQueryStringParameter("quantity", mAmount+"");
			Logger.v("getAddShoppingCartData","--------------传到服务器的参数----------------");
			Logger.v("getAddShoppingCartData","params------>Cookie:JSESSIONID=***");
			Logger.v("getAddShoppingCartData","params------>token=***");
			Logger.v("getAddShoppingCartData","params------>giftId="+giftId);
			Logger.v("getAddShoppingCartData","params------>storeId="+storeId);
			Logger.v("getAddShoppingCartData","params------>quantity="+mAmount);
			Logger.v("getAddShoppingCartData","---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
				@Override
				public void onStart() {
					Logger.v("getAddShoppingCartData","------onStart--------->");
				}
				
				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getAddShoppingCartData","-------onLoading----------->"+isUploading);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getAddShoppingCartData","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);			
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if(unlogin)
								AppManager.getAppManager().clearToken(context);
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/shoppingCart/mdDbShoppingCart/saveOutJson.vhtml");
						}
						
						if (successServ)
							success = ReturnData.SUCCESS;
						else
							success = ReturnData.FAILED;
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));	
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));	
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					msg = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("getAddShoppingCartData","-------onFailure---------->MSG:"+msg+"/"+"ERRORCODE:"+error.getExceptionCode());			
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));	
				}
			});
		}
	}
	//获取可兑换的门店和数量
	public void getStoreAndNumRequest(String giftId,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/giftManager/mdDbGiftStock/listOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("giftId", giftId);
			Logger.v("getStoreAndNumRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getStoreAndNumRequest","params------>token=***");
			Logger.v("getStoreAndNumRequest","params------>giftId ="+giftId);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
				@Override
				public void onStart() {
					Logger.v("getStoreAndNumRequest","------onStart--------->");
				}
				
				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getStoreAndNumRequest","-------onLoading----------->"+isUploading);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getStoreAndNumRequest","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);			
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if(unlogin)
								AppManager.getAppManager().clearToken(context);
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/giftManager/mdDbGiftStock/listOutJson.vhtml");
						}
						
						if (successServ){
							success = ReturnData.SUCCESS;
							JSONArray jsonArray = obj.getJSONArray("rows");
							for(int i = 0;i<jsonArray.length();i++){
								JSONObject objOtherTemp = (JSONObject) jsonArray.opt(i);
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("id", objOtherTemp.getString("id"));
								map.put("giftId", objOtherTemp.getString("giftId"));
								map.put("storeId", objOtherTemp.getString("storeId"));
								map.put("quantity", objOtherTemp.getString("quantity"));
								map.put("storeName", objOtherTemp.getString("storeName"));
								data.add(map);
							}
						}else{
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));	
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));	
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					msg = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("getStoreAndNumRequest","-------onFailure---------->MSG:"+msg+"/"+"ERRORCODE:"+error.getExceptionCode());			
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));	
				}
			});
		}
	}
	
	// 确认订单兑换
	public void confirmOrderRequest(String storeId, String giftId, String num,
			String shippingWay, String consignee, String consigneeCountry,
			String consigneeProvince, String consigneeCity,
			String consigneeArea, String consigneeAddress,
			String consigneeZipcode, String consigneeTel,
			String consigneeMobile, String buyerRemarkfinal,
			final Handler handler, final int messageType,final String mSessionId,final String mVerificationCode) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected),messageType)));
		} else {
			String url = "http://shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/saveOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+mSessionId);
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("storeId", storeId);
			params.addQueryStringParameter("giftId", giftId);
			params.addQueryStringParameter("num", num);
			params.addQueryStringParameter("shippingWay", shippingWay);
			params.addQueryStringParameter("consignee", consignee);
			params.addQueryStringParameter("consigneeCountry",consigneeCountry);
			params.addQueryStringParameter("consigneeProvince",consigneeProvince);
			params.addQueryStringParameter("consigneeCity", consigneeCity);
			params.addQueryStringParameter("consigneeArea", consigneeArea);
			params.addQueryStringParameter("consigneeAddress",consigneeAddress);
			params.addQueryStringParameter("consigneeZipcode",consigneeZipcode);
			params.addQueryStringParameter("consigneeTel", consigneeTel);
			params.addQueryStringParameter("consigneeMobile",consigneeMobile);
			params.addQueryStringParameter("buyerRemarkfinal",buyerRemarkfinal);
			params.addQueryStringParameter("randomNum", mVerificationCode);
			Logger.v("confirmOrderRequest", "params------>token=***");
			Logger.v("ConfirmExchangeOrderList", "params------>Cookie=***");
			Logger.v("ConfirmExchangeOrderList", "params------>randomNum=***");
			Logger.v("confirmOrderRequest", "params------>storeId="+storeId+", giftId="+giftId+", num="+num);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						String msg = "";
						int success = ReturnData.FAILED;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
						List<HashMap<String, Object>> thirdData = new ArrayList<HashMap<String, Object>>();

						@Override
						public void onStart() {
							Logger.v("confirmOrderRequest", "------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,boolean isUploading) {
							Logger.v("confirmOrderRequest","-------onLoading----------->"+ isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("confirmOrderRequest","-------onSuccess----------->"+ responseInfo.result);
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								boolean successServ = obj.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if (unlogin)
										AppManager.getAppManager().clearToken(context);
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:integralGiftSystem/giftOrder/mdDbGiftOrder/saveOutJson.vhtml");
								}

								if (successServ) {
									success = ReturnData.SUCCESS;
									HashMap<String, Object> map = new HashMap<String, Object>();
									JSONObject objTemp = obj.getJSONObject("data");
									map.put("message", objTemp.getString("message"));
									map.put("success", objTemp.getString("success"));
									if(Boolean.parseBoolean(objTemp.getString("success"))){
										JSONObject objTemp0 = objTemp.getJSONObject("order");
										map.put("orderNo",objTemp0.getString("orderNo"));
										map.put("userId", objTemp0.getString("userId"));
										map.put("orderStatus",objTemp0.getString("orderStatus"));
										map.put("cancelOrderType",objTemp0.getString("cancelOrderType"));
										map.put("cancelReason",objTemp0.getString("cancelReason"));
										map.put("refundStatus",objTemp0.getString("refundStatus"));
										map.put("refundReason",objTemp0.getString("refundReason"));
										map.put("totalAmount",objTemp0.getString("totalAmount"));
										map.put("exchangeIntegral",objTemp0.getString("exchangeIntegral"));
										map.put("shippingFee",objTemp0.getString("shippingFee"));
										map.put("shippingWay",objTemp0.getString("shippingWay"));
										map.put("consignee",objTemp0.getString("consignee"));
										map.put("consigneeCountry", objTemp0.getString("consigneeCountry"));
										map.put("consigneeProvince",objTemp0.getString("consigneeProvince"));
										map.put("consigneeCity",objTemp0.getString("consigneeCity"));
										map.put("consigneeArea",objTemp0.getString("consigneeArea"));
										map.put("consigneeAddress",objTemp0.getString("consigneeAddress"));
										map.put("consigneeZipcode",objTemp0.getString("consigneeZipcode"));
										map.put("consigneeTel",objTemp0.getString("consigneeTel"));
										map.put("consigneeMobile",objTemp0.getString("consigneeMobile"));
										map.put("shippingBesttime",objTemp0.getString("shippingBesttime"));
										map.put("logisticsCompany",objTemp0.getString("logisticsCompany"));
										map.put("logisticsNo", objTemp0.getString("logisticsNo"));
										map.put("createTime",objTemp0.getString("createTime"));
										map.put("shippingTime",objTemp0.getString("shippingTime"));
										map.put("buyerRemark",objTemp0.getString("buyerRemark"));
										map.put("codeValidate",objTemp0.getString("codeValidate"));
										map.put("codeUsabl",objTemp0.getString("codeUsable"));
										map.put("id",objTemp0.getString("id"));
										map.put("createTimeToStr",objTemp0.getString("createTimeToStr"));
										map.put("shippingTimeToStr",objTemp0.getString("shippingTimeToStr"));
										data.add(map);
										JSONArray array = objTemp0.getJSONArray("orderItems");
										for (int i = 0; i < array.length(); i++) {
											HashMap<String, Object> map1 = new HashMap<String, Object>();
											JSONObject object = (JSONObject) array.opt(i);
											map1.put("img","http://shop.example:8080/static/"+ object.getString("img"));
											map1.put("id", object.getString("id"));
											map1.put("giftId", object.getString("giftId"));
											map1.put("giftName", object.getString("giftName"));
											map1.put("giftPrice",object.getString("giftPrice"));
											map1.put("giftIntegral",object.getString("giftIntegral"));
											map1.put("quantity",object.getString("quantity"));
											map1.put("storeId", object.getString("storeId"));
											map1.put("storeName",object.getString("stroeName"));
											map1.put("giftOrderId",object.getString("giftOrderId"));
											map1.put("takeable",object.getString("takeable"));
											thirdData.add(map1);
										}
									}else
										data.add(map);
								} else {
									success = ReturnData.FAILED;
								}
								handler.sendMessage(handler.obtainMessage(
										RESPONSE_MESSAGE,
										new ReturnData(success, msg, data,messageType, thirdData)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = ReturnData.FAILED;
								msg = context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(
										RESPONSE_MESSAGE,
										new ReturnData(success, msg, data,messageType, thirdData)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = context.getString(R.string.load_error);
							success = ReturnData.FAILED;
							Logger.v("confirmOrderRequest",
											"-------onFailure---------->MSG:"+ msg+ "/"+ "ERRORCODE:"+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(
									RESPONSE_MESSAGE,
									new ReturnData(success, error.getExceptionCode(), msg, data,messageType)));
						}
					});
		}
	}

	//收藏或者取消收藏商品
	public void getCollectRequest(final String giftName,final String giftIdSubmit,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/saveOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie","JSESSIONID="+sp.getString("sessionId",null));
			params.addQueryStringParameter("token",sp.getString("token",null));
			params.addQueryStringParameter("giftId",giftIdSubmit);
			params.addQueryStringParameter("giftName",giftName);
			
			Logger.v("Collect","--------------传到服务器的参数----------------");
			Logger.v("Collect","params------>Cookie:JSESSIONID=***");
			Logger.v("Collect","params------>token=***");
			Logger.v("Collect","params------>giftId="+giftIdSubmit);
			Logger.v("Collect","params------>giftName="+giftName);
			Logger.v("Collect","---------------------------------------------");
			
			httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
				
				@Override
				public void onStart() {
					Logger.v("Collect","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("Collect","-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("Collect","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);	
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						boolean unlogin;
						try
						{
							unlogin = obj.getBoolean("unlogin");
							if(unlogin)
							{
								AppManager.getAppManager().clearToken(context);
							}
						}
						catch(Exception e)
						{
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:integralGiftSystem/collectGift/mdDbMemberCollectGift/saveOutJson.vhtml");
						}
						
						if(successServ){
							success=ReturnData.SUCCESS;
							HashMap<String,Object> map = new HashMap<String,Object>();
							map.put("data",obj.get("data"));
							data.add(map);
						}else{
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("Collect","-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),string,data,messageType)));
				}
			});
		}
		
	}
	
	//获取更多的东币变动记录
	public void getDongBiChangedRecordRequest(final int page,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/homePage/signin/mdDbIntegralBalance/listOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("page.pageNo",page+"");
			params.addQueryStringParameter("page.pageSize","10");
			params.addQueryStringParameter("sortField","tradeDate");
			params.addQueryStringParameter("sortOrder","desc");
			params.addHeader("Cookie","JSESSIONID="+sp.getString("sessionId",null));
			params.addQueryStringParameter("token",sp.getString("token",null));
			Logger.v("getDongBiChangedRecordRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getDongBiChangedRecordRequest","params------>token=***");
			Logger.v("getDongBiChangedRecordRequest","params------>page.pageNo="+page+", page.pageSize=10");
			httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				String total="0";
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
				
				@Override
				public void onStart() {
					Logger.v("getDongBiChangedRecordRequest","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getDongBiChangedRecordRequest","-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getDongBiChangedRecordRequest","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);	
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						boolean unlogin;
						try
						{
							unlogin = obj.getBoolean("unlogin");
							if(unlogin)
							{
								AppManager.getAppManager().clearToken(context);
							}
						}
						catch(Exception e)
						{
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:homePage/signin/mdDbIntegralBalance/listOutJson.vhtml");
						}
						
						if(successServ){
							success=ReturnData.SUCCESS;
							total = obj.getString("total");
							JSONArray jsonArray = obj.getJSONArray("rows");
							JSONObject objOtherTemp;
							HashMap<String,Object> map;
							for(int i=0;i<jsonArray.length();i++){
								objOtherTemp = (JSONObject)jsonArray.opt(i);
								map=new HashMap<String,Object>();
								map.put("fundFlow",objOtherTemp.getString("fundFlow"));		//资金流向（收入/支出）
								map.put("userId",objOtherTemp.getString("userId"));			//用户Id
								map.put("tradeDate",objOtherTemp.getString("tradeDate"));	//交易日期
								map.put("bizType",objOtherTemp.getString("bizType"));		//交易类型（标志）
								map.put("decript",objOtherTemp.getString("decript"));		//交易描述
								map.put("tradeIntegral",objOtherTemp.getString("tradeIntegral"));//交易积分(东币)
								map.put("id",objOtherTemp.getString("id"));					//积分Id
								data.add(map);
							}
						}else{
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,total,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,total,msg,data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("getDongBiChangedRecordRequest","-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),string,data,messageType)));
				}
			});
		}
		
	}
	//删除购物车的商品
	public void getDelShoppingCartArticleResult(final String id,final Handler handler,final int messageType)
	{
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/shoppingCart/mdDbShoppingCart/deleteOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id",id);
			
			Logger.v("delShoppingCartArticle","--------------传到服务器的参数----------------");
			Logger.v("delShoppingCartArticle","params------>id="+id);
			Logger.v("delShoppingCartArticle","---------------------------------------------");
			
			httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
				
				@Override
				public void onStart() {
					Logger.v("delShoppingCartArticle","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("delShoppingCartArticle","-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("delShoppingCartArticle","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);	
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						boolean unlogin;
						try
						{
							unlogin = obj.getBoolean("unlogin");
							if(unlogin)
							{
								AppManager.getAppManager().clearToken(context);
							}
						}
						catch(Exception e)
						{
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:integralGiftSystem/shoppingCart/mdDbShoppingCart/deleteOutJson.vhtml");
						}
						
						if(successServ){
							success=ReturnData.SUCCESS;
						}else{
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("delShoppingCartArticle","-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),string,data,messageType)));
				}
			});
		}
		
	}
	//获取东币变动规则
	public void getDongBiChangedRuleRequest(final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/eastcoin/eastcoinSetup/mdDbEastcoinSetup/getOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie","JSESSIONID="+sp.getString("sessionId",null));
			params.addQueryStringParameter("token",sp.getString("token",null));
			Logger.v("getDongBiChangedRuleRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getDongBiChangedRuleRequest","params------>token=***");
			httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
				
				@Override
				public void onStart() {
					Logger.v("getDongBiChangedRuleRequest","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getDongBiChangedRuleRequest","-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getDongBiChangedRuleRequest","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);	
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						boolean unlogin;
						try
						{
							unlogin = obj.getBoolean("unlogin");
							if(unlogin)
							{
								AppManager.getAppManager().clearToken(context);
							}
						}
						catch(Exception e)
						{
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:eastcoin/eastcoinSetup/mdDbEastcoinSetup/getOutJson.vhtml");
						}
								
						if(successServ){
							success=ReturnData.SUCCESS;
							JSONObject objTemp = obj.getJSONObject("data");
							HashMap<String,Object> map;
							map=new HashMap<String,Object>();
							map.put("id",objTemp.getString("id"));
							map.put("eastcoin",objTemp.getString("eastcoin"));
							map.put("exchangeIntegral",objTemp.getString("exchangeIntegral"));
							map.put("descript",objTemp.getString("descript"));
							data.add(map);
						}else{
							success=ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("getDongBiChangedRuleRequest","-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),string,data,messageType)));
				}
			});
		}
		
	}
	//用于进入个人中心页面获取会员信息
	public void getMemberDataRequest(final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(ReturnData.NET_UNUSED,context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/memberManager/member/mdDbMemberInfo/getOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie","JSESSIONID="+sp.getString("sessionId",null));
			params.addQueryStringParameter("token",sp.getString("token",null));
			Logger.v("getMemberDataRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getMemberDataRequest","params------>token=***");
			httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>() {
				int success=ReturnData.FAILED;
				String msg="";
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
				
				@Override
				public void onStart() {
					Logger.v("getMemberDataRequest","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,	boolean isUploading) {
					Logger.v("getMemberDataRequest","-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getMemberDataRequest","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);	
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						boolean unlogin;
						try
						{
							unlogin = obj.getBoolean("unlogin");
							if(unlogin)
							{
								AppManager.getAppManager().clearToken(context);
							}
						}
						catch(Exception e)
						{
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:memberManager/member/mdDbMemberInfo/getOutJson.vhtml");
						}
								
						if(successServ){
							success=ReturnData.SUCCESS;
							JSONObject objOtherTemp  = obj.getJSONObject("data");
							HashMap<String,Object> map;
							map=new HashMap<String,Object>();
							map.put("id",objOtherTemp.getString("id"));
							map.put("userId",objOtherTemp.getString("userId"));//用户ID
							map.put("eastCoin",objOtherTemp.getString("eastCoin"));//东币
							map.put("realName",objOtherTemp.getString("realName"));//用户名
							map.put("loginName",objOtherTemp.getString("loginName"));//昵称或登录名
							map.put("idcard",objOtherTemp.getString("idcard"));//身份证号
							map.put("sex",objOtherTemp.getString("sex"));//性别
							map.put("address",objOtherTemp.getString("address"));//home dz
							map.put("available",objOtherTemp.getString("available"));//会员是否有效（2位逾期 1有效可换购 0未激活正式用户，不能进行换购
							map.put("cardNo",objOtherTemp.getString("cardNo"));//会员卡号
							map.put("cardVip",objOtherTemp.getString("cardVip"));//会员等级
							map.put("photo","http://shop.example:8080/static/"+objOtherTemp.getString("photo"));//头像
							String gift = "0";
							try {
								gift = String.valueOf((int)Math.floor(objOtherTemp.getDouble("integral") ));
							} catch (Exception e) {
							}
							
							map.put("integral", gift);//积分值
							
							String voucherAmount = "0.0";
							try {
								voucherAmount = String.valueOf((objOtherTemp.getDouble("voucherAmount")));
							} catch (Exception e) {
							}
							map.put("voucherAmount", voucherAmount);//优惠券
							
							data.add(map);
						}else{
							success=ReturnData.FAILED;
							if(!obj.isNull("data")){
								JSONObject objOtherFail  = obj.getJSONObject("data");
								HashMap<String,Object> mapFail;
								mapFail=new HashMap<String,Object>();
								mapFail.put("message",objOtherFail.getString("message"));
								mapFail.put("code",objOtherFail.getString("code"));
								
								String integral = "0";
								String eastCoin = "0";
								if(!objOtherFail.isNull("info")){
									JSONObject objOtherFO  = objOtherFail.getJSONObject("info");
									integral = objOtherFO.getString("integral");
									eastCoin = objOtherFO.getString("eastCoin");
								}
								mapFail.put("integral",integral);
								mapFail.put("eastCoin",eastCoin);
								
								data.add(mapFail);
							}
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=ReturnData.FAILED;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("getMemberDataRequest","-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),string,data,messageType)));
				}
			});
		}
		
	}

	public void changeDBRequest(String db,String jf,final Handler handler,final int messageType){
		if(!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		final String url = "http://shop.example:8080/api/eastcoin/exchange/mdDbEastcoinExchange/saveOutJson.vhtml";
		
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId",null));
		params.addQueryStringParameter("token", sp.getString("token",null));
		params.addQueryStringParameter("exchangeEastcoin", db);
		params.addQueryStringParameter("exchangeIntegral", jf);
		Logger.v("changeDBRequest", "params------>Cookie:JSESSIONID=***");
		Logger.v("changeDBRequest", "params------>token=***");
		Logger.v("changeDBRequest", "params------>exchangeEastcoin="+db+", exchangeIntegral="+jf);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {
			String msg="";
			int success=ReturnData.FAILED;
			List<HashMap<String,Object>> data=new ArrayList<HashMap<String,Object>>();
			@Override
			public void onStart() {
				Logger.v("changeDBRequest", "------onStart--------->");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Logger.v("changeDBRequest", "-------onLoading----------->"+isUploading);
			}
	
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logger.v("changeDBRequest","-------onSuccess----------->"+responseInfo.result);
				try {
					JSONObject obj=new JSONObject(responseInfo.result);
					boolean successServ=obj.getBoolean("success");
					msg=obj.getString("message");

					try {
						boolean unlogin=obj.getBoolean("unlogin");
						if(unlogin) AppManager.getAppManager().clearToken(context);
					} catch (Exception e) {
						Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:eastcoin/exchange/mdDbEastcoinExchange/saveOutJson.vhtml");
					}

					JSONObject objTemp=null; 
					HashMap<String, Object> map=null;
					if(successServ){
						success=ReturnData.SUCCESS;
						objTemp = obj.getJSONObject("data");
						map = new HashMap<>();
						if (objTemp.getBoolean("isSuccess")) {
							map.put("eastcoin", objTemp.getString("eastcoin")); // 已购买东币
							String i = "0";
							try {
								i = String.valueOf((int) Math.floor(objTemp.getDouble("integral"))); // 剩余积分
							} catch (Exception e) {
							}
							map.put("integral", i);
						}
						map.put("message", objTemp.getString("message"));
						map.put("isSuccess", objTemp.getString("isSuccess"));

						data.add(map);
					}else{
						success=ReturnData.FAILED;
					}
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
				} catch (JSONException e) {
					e.printStackTrace();
					success=ReturnData.FAILED;
					msg=context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
				}
			
			}
	
			@Override
			public void onFailure(HttpException error, String msg) {
				String temp=context.getString(R.string.load_error);
				success=ReturnData.FAILED;
				Logger.v("changeDBRequest", "-------onFailure---------->MSG:"+temp+"/ERRORCODE:"+error.getExceptionCode());
				handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),temp,data,messageType)));
			}
		});
	}
	
	/**
	 * <b>提交兑换订单</b>
	 *
	 * @param jSonStr
	 *            商品内容
	 * @param shippingWay
	 *            配送方式
	 * @param consignee
	 *            收货人
	 * @param consigneeAddress
	 *            收货地址
	 * @param consigneeMobile
	 *            手机号码
	 * @param consigneeCountry
	 *            国家
	 * @param consigneeProvince
	 *            省
	 * @param consigneeCity
	 *            市
	 * @param consigneeArea
	 *            区
	 * @param consigneeZipcode
	 *            邮编
	 * @param consigneeTel
	 *            电话号码
	 * @param buyerRemark
	 *            宝贝说明等
	 * @param handler
	 *            任务处理者
	 * @param messageType
	 *            消息编号
	 */
	public void confirmExchangeOrderListRequest(String jSonStr,
												String shippingWay,
												String consignee,
												String consigneeAddress,
												String consigneeMobile,
												String consigneeCountry,
												String consigneeProvince,
												String consigneeCity,
												String consigneeArea,
												String consigneeZipcode,
												String consigneeTel,
												String buyerRemark,
												final Handler handler,
												final int messageType, String mSessionId, String mVerificationCode) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		final String url = "http://shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/saveOutJsonByCart.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addHeader("Cookie", "JSESSIONID=" + mSessionId);
		params.addQueryStringParameter("token", sp.getString("token", null));
		params.addQueryStringParameter("jsonStr", jSonStr);
		params.addQueryStringParameter("shippingWay", shippingWay);
		params.addQueryStringParameter("consignee", consignee);
		params.addQueryStringParameter("consigneeAddress", consigneeAddress);
		params.addQueryStringParameter("consigneeMobile", consigneeMobile);
		params.addQueryStringParameter("consigneeCountry", consigneeCountry);
		params.addQueryStringParameter("consigneeProvince", consigneeProvince);
		params.addQueryStringParameter("consigneeCity", consigneeCity);
		params.addQueryStringParameter("consigneeArea", consigneeArea);
		params.addQueryStringParameter("consigneeZipcode", consigneeZipcode);
		params.addQueryStringParameter("consigneeTel", consigneeTel);
		params.addQueryStringParameter("buyerRemark", buyerRemark);
		params.addQueryStringParameter("randomNum", mVerificationCode);

		Logger.v("ConfirmExchangeOrderList", "--------------传到服务器的参数----------------");
		Logger.v("ConfirmExchangeOrderList", "params------>jSonStr=" + jSonStr);
		Logger.v("ConfirmExchangeOrderList", "params------>shippingWay=" + shippingWay);
		Logger.v("ConfirmExchangeOrderList", "params------>consignee=" + consignee);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeAddress=" + consigneeAddress);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeMobile=" + consigneeMobile);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeCountry=" + consigneeCountry);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeProvince=" + consigneeProvince);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeCity=" + consigneeCity);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeArea=" + consigneeArea);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeZipcode=" + consigneeZipcode);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeTel=" + consigneeTel);
		Logger.v("ConfirmExchangeOrderList", "params------>buyerRemark=" + buyerRemark);
		Logger.v("ConfirmExchangeOrderList", "params------>Cookie=***");
		Logger.v("ConfirmExchangeOrderList", "params------>randomNum=" + mVerificationCode);
		Logger.v("ConfirmExchangeOrderList", "---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			String msg="";
			int success=ReturnData.FAILED;
			List<HashMap<String,Object>> data=new ArrayList<>();
			List<HashMap<String,Object>> thirdData=new ArrayList<>();

			@Override
			public void onStart() {
				Logger.v("ConfirmExchangeOrderList", "------onStart--------->");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Logger.v("ConfirmExchangeOrderList", "-------onLoading----------->"+isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logger.v("ConfirmExchangeOrderList","-------onSuccess----------->"+responseInfo.result);
				try {
					JSONObject obj=new JSONObject(responseInfo.result);
					boolean successServ=obj.getBoolean("success");
					msg=obj.getString("message");

					try {
						boolean unlogin=obj.getBoolean("unlogin");
						if(unlogin) AppManager.getAppManager().clearToken(context);
					} catch (Exception e) {
						Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/giftOrder/mdDbGiftOrder/saveOutJsonByCart.vhtml");
					}

					JSONObject objTemp=null;
					JSONObject objTemp0 = null;
					HashMap<String, Object> map=null;
					if(successServ){
						success=ReturnData.SUCCESS;
						map= new HashMap<>();
						objTemp = obj.getJSONObject("data");
						map.put("message",objTemp.getString("message"));
						map.put("success",objTemp.getString("success"));
						if (Boolean.parseBoolean(objTemp.getString("success"))) {
							objTemp0 = objTemp.getJSONObject("order");
							map.put("orderNo",objTemp0.getString("orderNo")); // 订单号
							map.put("userId",objTemp0.getString("userId")); // 用户ID
							map.put("orderStatus",objTemp0.getString("orderStatus")); // 订单状态
							map.put("cancelOrderType",objTemp0.getString("cancelOrderType")); // 取消订单类型
							map.put("cancelReason",objTemp0.getString("cancelReason")); // 取消订单原因
							map.put("refundStatus",objTemp0.getString("refundStatus")); // 退款状态
							map.put("refundReason",objTemp0.getString("refundReason")); // 退款原因
							map.put("totalAmount",objTemp0.getString("totalAmount")); // 总金额
							map.put("exchangeIntegral",objTemp0.getString("exchangeIntegral")); // 已兑换积分
							map.put("shippingFee",objTemp0.getString("shippingFee")); // 运费
							map.put("shippingWay",objTemp0.getString("shippingWay")); // 配送方式
							map.put("consignee",objTemp0.getString("consignee")); // 收件人
							map.put("consigneeCountry",objTemp0.getString("consigneeCountry")); //国家
							map.put("consigneeProvince",objTemp0.getString("consigneeProvince")); // 省
							map.put("consigneeCity",objTemp0.getString("consigneeCity")); // 市
							map.put("consigneeArea",objTemp0.getString("consigneeArea")); // 区
							map.put("consigneeAddress",objTemp0.getString("consigneeAddress")); // 详细地址
							map.put("consigneeZipcode",objTemp0.getString("consigneeZipcode")); // 邮编
							map.put("consigneeTel",objTemp0.getString("consigneeTel")); // 客户电话
							map.put("consigneeMobile",objTemp0.getString("consigneeMobile")); // 收货人手机
							map.put("shippingBesttime",objTemp0.getString("shippingBesttime")); // 送货时间
							map.put("logisticsCompany",objTemp0.getString("logisticsCompany")); // 物流公司
							map.put("logisticsNo",objTemp0.getString("logisticsNo")); // 物流单号
							map.put("createTime",objTemp0.getString("createTime")); // 创建时间
							map.put("shippingTime",objTemp0.getString("shippingTime")); // 送货时间
							map.put("buyerRemark",objTemp0.getString("buyerRemark")); // 买家备注
							map.put("codeValidate",objTemp0.getString("codeValidate")); // 优惠码-验证
							map.put("codeUsabl",objTemp0.getString("codeUsable")); // 优惠码-可用
							map.put("id",objTemp0.getString("id")); // 礼品订单ID
							map.put("createTimeToStr",objTemp0.getString("createTimeToStr")); // 格式化创建时间
							map.put("shippingTimeToStr",objTemp0.getString("shippingTimeToStr")); // 给货时间

							data.add(map);
							// 解析第三级的
							JSONArray array = objTemp0.getJSONArray("orderItems");
							for (int i = 0; i < array.length(); i++) {
								HashMap<String, Object> map1 = new HashMap<>();
								JSONObject object = (JSONObject) array.opt(i);
								map1.put("img","http://shop.example:8080/static/" + object.getString("img")); // 礼品图片
								map1.put("id",object.getString("id")); // 礼品订单详情ID
								map1.put("giftId",object.getString("giftId")); // 礼品ID
								map1.put("giftName",object.getString("giftName")); // 礼品名称
								map1.put("giftPrice",object.getString("giftPrice")); // 礼品价格
								map1.put("giftIntegral",object.getString("giftIntegral")); // 礼品积分
								map1.put("quantity",object.getString("quantity")); // 数量
								map1.put("storeId",object.getString("storeId")); // 所属商家
								map1.put("storeName",object.getString("stroeName")); // 商家名称
								map1.put("giftOrderId",object.getString("giftOrderId")); // 订单ID
								map1.put("takeable",object.getString("takeable")); // 是否可取
								thirdData.add(map1);
							}
						} else {
							data.add(map);
						}
					}else{
						success=ReturnData.FAILED;
					}
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType, thirdData)));
				} catch (JSONException e) {
					e.printStackTrace();
					success=ReturnData.FAILED;
					msg=context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType, thirdData)));
				} 

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String temp=context.getString(R.string.load_error);
				success=ReturnData.FAILED;
				Logger.v("ConfirmExchangeOrderList", "-------onFailure---------->MSG:"+temp+"/ERRORCODE:"+error.getExceptionCode());
				handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), temp, data, messageType)));
			}
		});
	}
	
	/**
	 * <b>获取收藏列表</b>
	 *
	 * @param requestTime
	 *            页码
	 * @param handler
	 *            任务处理者
	 * @param messageType
	 *            消息类型
	 */
	public void getCollectRecordListRequest(int requestTime,
											final Handler handler, final int messageType) {
		if(!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		final String url = "http://shop.example:8080/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/listOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("page.pageNo", requestTime + "");
		params.addQueryStringParameter("page.pageSize", 10 + "");
		params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId",null));
		params.addQueryStringParameter("token", sp.getString("token",null));

		Logger.v("getCollectRecordList", "--------------传到服务器的参数----------------");
		Logger.v("getCollectRecordList", "params------>Cookie:JSESSIONID=***");
		Logger.v("getCollectRecordList", "params------>token=***");
		Logger.v("getCollectRecordList", "params------>page.pageNo=" + requestTime);
		Logger.v("getCollectRecordList", "params------>page.pageSize=" + 10);
		Logger.v("getCollectRecordList", "---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {
			String msg="";
			String total="0";
			int success=ReturnData.FAILED;
			List<HashMap<String,Object>> data=new ArrayList<>();
			@Override
			public void onStart() {
				Logger.v("getCollectRecordList", "------onStart--------->");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Logger.v("getCollectRecordList", "-------onLoading----------->"+isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logger.v("getCollectRecordList","-------onSuccess----------->"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					boolean successServ=obj.getBoolean("success");
					msg=obj.getString("message");

					try {
						boolean unlogin=obj.getBoolean("unlogin");
						if(unlogin) AppManager.getAppManager().clearToken(context);
					} catch (Exception e) {
						Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/collectGift/mdDbMemberCollectGift/listOutJson.vhtml");
					}

					HashMap<String, Object> map=null;
					if(successServ){
						success=ReturnData.SUCCESS;
						total=obj.getString("total");
						JSONArray jsonArray = obj.getJSONArray("rows");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject objOtherTemp = (JSONObject) jsonArray.opt(i);
							map = new HashMap<>();
							map.put("id", objOtherTemp.getString("id"));
							map.put("userId", objOtherTemp.getString("userId"));
							map.put("giftId", objOtherTemp.getString("giftId"));
							map.put("giftName", objOtherTemp.getString("giftName"));
							map.put("createDate", objOtherTemp.getString("createDate"));
							map.put("remark", objOtherTemp.getString("remark"));
							map.put("thumbRelativePath", "http://shop.example:8080/static/"+objOtherTemp.getString("thumbRelativePath"));
							map.put("giftIntegral", objOtherTemp.getString("giftIntegral"));
							data.add(map);
						}
					}else{
						success=ReturnData.FAILED;
					}
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,total,msg,data,messageType)));
				} catch (JSONException e) {
					e.printStackTrace();
					success=ReturnData.FAILED;
					msg=context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,total,msg,data,messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String temp=context.getString(R.string.load_error);
				success=ReturnData.FAILED;
				Logger.v("getCollectRecordList", "-------onFailure---------->MSG:"+temp+"/ERRORCODE:"+error.getExceptionCode());
				handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),temp,data,messageType)));
			}
		});
	}
	
	/**
	 * <b>删除收藏列表</b>
	 *
	 * @param Id
	 *            收藏ID
	 * @param handler
	 *            任务处理者
	 * @param messageType
	 *            消息类型
	 */
	public void getDelCollectRecordItemResult(String Id,
											  final Handler handler, final int messageType) {
		if(!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		final String url = "http://shop.example:8080/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/deleteOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("id", Id);

		Logger.v("delCollectRecord", "--------------传到服务器的参数----------------");
		Logger.v("delCollectRecord", "params------>giftId=" + Id);
		Logger.v("delCollectRecord", "---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {
			String msg="";
			int success=ReturnData.FAILED;
			List<HashMap<String,Object>> data=new ArrayList<HashMap<String,Object>>();
			@Override
			public void onStart() {
				Logger.v("delCollectRecord", "------onStart--------->");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Logger.v("delCollectRecord", "-------onLoading----------->"+isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logger.v("delCollectRecord","-------onSuccess----------->"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					boolean successServ=obj.getBoolean("success");
					msg=obj.getString("message");

					try {
						boolean unlogin=obj.getBoolean("unlogin");
						if(unlogin) AppManager.getAppManager().clearToken(context);
					} catch (Exception e) {
						Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/collectGift/mdDbMemberCollectGift/deleteOutJson.vhtml");
					}

					if(successServ){
						success=ReturnData.SUCCESS;
					}else{
						success=ReturnData.FAILED;
					}
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
				} catch (JSONException e) {
					e.printStackTrace();
					success=ReturnData.FAILED;
					msg=context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,msg,data,messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String temp=context.getString(R.string.load_error);
				success=ReturnData.FAILED;
				Logger.v("delCollectRecord", "-------onFailure---------->MSG:"+temp+"/ERRORCODE:"+error.getExceptionCode());
				handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),temp,data,messageType)));
			}
		});
	}

	public void getMyGiftCertificateListRequest(int page,final Handler handler,final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(
					RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
							context.getString(R.string.network_not_connected),
							messageType)));
		} else {
			String url = "http://wap.shop-server.example:8080/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/listOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("page.pageNo", page+"");
			params.addQueryStringParameter("page.pageSize", "10");
			params.addQueryStringParameter("sortField", "createTime");
			params.addQueryStringParameter("sortOrder", "desc");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			Logger.v("getMyGiftCertificateListRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getMyGiftCertificateListRequest","params------>token=***");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						String msg = "";
						String total = "0";
						int success = ReturnData.FAILED;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

						@Override
						public void onStart() {
							Logger.v("getMyGiftCertificateListRequest","------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("getMyGiftCertificateListRequest","-------onLoading----------->" +isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("getMyGiftCertificateListRequest","-------onSuccess----------->" + responseInfo.result);
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);

								boolean successServ = obj
										.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if(unlogin) {
										(AppManager.getAppManager()).clearToken(ApiClient.this.context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/vouchersOrder/mdDbVouchersOrder/listOutJson.vhtml");
								}
								if (successServ) {
									success = ReturnData.SUCCESS;
									total = obj.getString("total");
									JSONArray jsonArray = obj
											.getJSONArray("rows");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject objOtherTemp = (JSONObject) jsonArray
												.opt(i);
										// --------------------解析OtherJson数据--------------
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("vouchersOrderNo",objOtherTemp
														.getString("vouchersOrderNo"));
										map.put("vouchersId", objOtherTemp
														.getString("vouchersId"));
										map.put("vouchersName", objOtherTemp
														.getString("vouchersName"));
										map.put("vouchersSerial",objOtherTemp
														.getString("vouchersSerial"));
										map.put("validityStart", objOtherTemp
														.getString("validityStart"));
										map.put("validityEnd", objOtherTemp
														.getString("validityEnd"));
										map.put("exchangeIntegral",objOtherTemp
														.getString("exchangeIntegral"));
										map.put("giftIntegral", objOtherTemp
														.getString("giftIntegral"));
										map.put("quantity", objOtherTemp
														.getString("quantity"));
										map.put("createTime", objOtherTemp
														.getString("createTime"));
										map.put("userId", objOtherTemp
														.getString("userId"));
										map.put("orderStatus", objOtherTemp
														.getString("orderStatus"));
										map.put("cancelOrderType",objOtherTemp
														.getString("cancelOrderType"));
										map.put("cancelReason", objOtherTemp
														.getString("cancelReason"));
										map.put("thumbAbsolutePath","http://wap.shop-server.example:8080/static/"+objOtherTemp
														.getString("thumbAbsolutePath"));
										map.put("vouchersPrice", objOtherTemp
														.getString("vouchersPrice"));
										data.add(map);
									}
								} else {
									success = ReturnData.FAILED;
								}
								handler.sendMessage(handler.obtainMessage(
										RESPONSE_MESSAGE,
										new ReturnData(success, total, msg,
												data, messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = ReturnData.FAILED;
								msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(
										RESPONSE_MESSAGE,
										new ReturnData(success, total, msg,
												data, messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = ApiClient.this.context.getString(R.string.load_error);
							success = ReturnData.FAILED;
							Logger.v("getMyGiftCertificateListRequest","-------onFailure---------->"+ "MSG:"+ msg+ "/ERRORCODE:"+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(
									RESPONSE_MESSAGE,
									new ReturnData(success, error
											.getExceptionCode(), msg, data,
											messageType)));
						}
					});
		}
	}
	/**
	 * 获取我的优惠券列表(另一套接口)
	 */
	public void getMyGiftCertificateListOtherRequest(final Handler handler,final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(
					RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
							context.getString(R.string.network_not_connected),
							messageType)));
		} else {
			String url = "http://wap.shop-server.example:8080/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/myVouchers.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			Logger.v("getMyGiftCertificateListOtherRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getMyGiftCertificateListOtherRequest","params------>token=***");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						String msg = "";
						String total = "0";
						int success = ReturnData.FAILED;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

						@Override
						public void onStart() {
							Logger.v("getMyGiftCertificateListOtherRequest","------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("getMyGiftCertificateListOtherRequest","-------onLoading----------->" +isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("getMyGiftCertificateListOtherRequest","-------onSuccess----------->" + responseInfo.result);
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);

								boolean successServ = obj
										.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if(unlogin) {
										(AppManager.getAppManager()).clearToken(ApiClient.this.context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/vouchersOrder/mdDbVouchersOrder/myVouchers.vhtml");
								}
								if (successServ) {
									success = ReturnData.SUCCESS;
									JSONArray jsonArray = obj
											.getJSONArray("data");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject objOtherTemp = (JSONObject) jsonArray
												.opt(i);
										// --------------------解析OtherJson数据--------------
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("hykNo",objOtherTemp
														.getString("hykNo"));
										map.put("jsrq", objOtherTemp
														.getString("jsrq"));
										map.put("amount", objOtherTemp
														.getString("amount"));
										map.put("yhqmc",objOtherTemp
														.getString("yhqmc"));
										data.add(map);
									}
								} else {
									success = ReturnData.FAILED;
								}
								handler.sendMessage(handler.obtainMessage(
										RESPONSE_MESSAGE,
										new ReturnData(success, total, msg,
												data, messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = ReturnData.FAILED;
								msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(
										RESPONSE_MESSAGE,
										new ReturnData(success, total, msg,
												data, messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = ApiClient.this.context.getString(R.string.load_error);
							success = ReturnData.FAILED;
							Logger.v("getMyGiftCertificateListOtherRequest","-------onFailure---------->"+ "MSG:"+ msg+ "/ERRORCODE:"+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(
									RESPONSE_MESSAGE,
									new ReturnData(success, error
											.getExceptionCode(), msg, data,
											messageType)));
						}
					});
		}
	}
	
	/**
	 * 兑换优惠券确认
	 * @param vouchersId 优惠券ID
	 * @param quantity 购买数量
	 */
	public void confirmPrivilegeOrderRequest(String vouchersId,String quantity,final Handler handler,final int messageType,String mSessionId,String mVerificationCode) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(
					RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
							context.getString(R.string.network_not_connected),
							messageType)));
		} else {
			String url = "http://wap.shop-server.example:8080/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/saveOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+mSessionId);
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("vouchersId", vouchersId);
			params.addQueryStringParameter("quantity", quantity);
			params.addQueryStringParameter("randomNum", mVerificationCode);
			Logger.v("confirmPrivilegeOrderRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("confirmPrivilegeOrderRequest","params------>token=***");
			Logger.v("confirmPrivilegeOrderRequest","params------>randomNum="+mVerificationCode);
			Logger.v("confirmPrivilegeOrderRequest","params------>quantity="+quantity);
			Logger.v("confirmPrivilegeOrderRequest","params------>vouchersId="+vouchersId);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						String msg = "";
						int success = ReturnData.FAILED;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

						@Override
						public void onStart() {
							Logger.v("confirmPrivilegeOrderRequest","------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("confirmPrivilegeOrderRequest","-------onLoading----------->" +isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("confirmPrivilegeOrderRequest","-------onSuccess----------->" + responseInfo.result);
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);

								boolean successServ = obj
										.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if(unlogin) {
										(AppManager.getAppManager()).clearToken(ApiClient.this.context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/vouchersOrder/mdDbVouchersOrder/saveOutJson.vhtml");
								}
								if (successServ) {
									success = ReturnData.SUCCESS;
										JSONObject objTemp = obj.getJSONObject("data");
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("message",objTemp.getString("message"));
										map.put("success", objTemp.getString("success"));
										data.add(map);
								} else {
									success = ReturnData.FAILED;
								}
								handler.sendMessage(handler.obtainMessage(
										RESPONSE_MESSAGE,
										new ReturnData(success, msg,
												data, messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = ReturnData.FAILED;
								msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(
										RESPONSE_MESSAGE,
										new ReturnData(success, msg,
												data, messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = ApiClient.this.context.getString(R.string.load_error);
							success = ReturnData.FAILED;
							Logger.v("confirmPrivilegeOrderRequest","-------onFailure---------->"+ "MSG:"+ msg+ "/ERRORCODE:"+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(
									RESPONSE_MESSAGE,
									new ReturnData(success, error
											.getExceptionCode(), msg, data,
											messageType)));
						}
					});
		}
	}
	
	/**
	 * 获取积分礼品信息
	 */
	public void getIntegralGiftDataResult(String giftId,final Handler handler,final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(
					RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
							context.getString(R.string.network_not_connected),
							messageType)));
		} else {
			String url = "http://wap.shop-server.example:8080/api/integralGiftSystem/giftManager/mdDbGift/getOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("id",giftId);
			Logger.v("getIntegralGiftData","--------------传到服务器的参数----------------");
			Logger.v("getIntegralGiftData","params------>Cookie:JSESSIONID=***");
			Logger.v("getIntegralGiftData","params------>token=***");
			Logger.v("getIntegralGiftData","params------>id="+giftId);
			Logger.v("getIntegralGiftData","---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						String msg = "";
						int success = ReturnData.FAILED;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

						@Override
						public void onStart() {
							Logger.v("getIntegralGiftData","------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("getIntegralGiftData","-------onLoading----------->" +isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("getIntegralGiftData","-------onSuccess----------->" + responseInfo.result);
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);

								boolean successServ = obj
										.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if(unlogin) {
										(AppManager.getAppManager()).clearToken(ApiClient.this.context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/giftManager/mdDbGift/getOutJson.vhtml");
								}
								if (successServ) {
									success = ReturnData.SUCCESS;
										JSONObject objOtherTemp = new JSONObject(obj.getString("data")) ;
										// --------------------解析OtherJson数据--------------
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("id",objOtherTemp.getString("id"));
										map.put("giftSerial",objOtherTemp.getString("giftSerial"));
										map.put("giftCateId",objOtherTemp.getString("giftCateId"));
										map.put("giftName",objOtherTemp.getString("giftName"));
										map.put("giftPrice",objOtherTemp.getString("giftPrice"));
										map.put("giftSpecification",objOtherTemp.getString("giftSpecification"));
										map.put("giftDetail",objOtherTemp.getString("giftDetail"));
										map.put("giftIntegral",objOtherTemp.getString("giftIntegral"));
										map.put("view",objOtherTemp.getString("view"));
										map.put("collection",objOtherTemp.getString("collection"));
										map.put("salesnum",objOtherTemp.getString("salesnum"));
										map.put("thumbRelativePath","http://wap.shop-server.example:8080/static/"+objOtherTemp.getString("thumbRelativePath"));
										map.put("thumbAbsolutePath","http://wap.shop-server.example:8080/static/"+objOtherTemp.getString("thumbAbsolutePath"));
										map.put("onShelve",objOtherTemp.getString("onShelve"));
										map.put("recommendable",objOtherTemp.getString("recommendable"));
										map.put("deliverFee",objOtherTemp.getString("deliverFee"));
										map.put("remark",objOtherTemp.getString("remark"));
										map.put("sortnum",objOtherTemp.getString("sortnum"));
										map.put("deletable",objOtherTemp.getString("deletable"));
										data.add(map);
										Logger.v("getIntegralGiftData","--------------解析JSON数据----------------");
										Logger.v("getIntegralGiftData"," id------>id:"+objOtherTemp.getString("id"));
										Logger.v("getIntegralGiftData","礼品编号------>giftSerial:"+objOtherTemp.getString("giftSerial"));
										Logger.v("getIntegralGiftData","分类Id------>giftCateId:"+objOtherTemp.getString("giftCateId"));
										Logger.v("getIntegralGiftData","物品名------>giftName:"+objOtherTemp.getString("giftName"));
										Logger.v("getIntegralGiftData","价格------>giftPrice:"+objOtherTemp.getString("giftPrice"));
										Logger.v("getIntegralGiftData","规格参数------>giftSpecification:"+objOtherTemp.getString("giftSpecification"));
										Logger.v("getIntegralGiftData","礼品描述------>giftDetail:"+objOtherTemp.getString("giftDetail"));
										Logger.v("getIntegralGiftData","积分------>giftIntegral:"+objOtherTemp.getString("giftIntegral"));
										Logger.v("getIntegralGiftData","礼品浏览次数------>view:"+objOtherTemp.getString("view"));
										Logger.v("getIntegralGiftData","礼品收藏次数------>collection:"+objOtherTemp.getString("collection"));
										Logger.v("getIntegralGiftData","礼品兑换次数------>salesnum:"+objOtherTemp.getString("salesnum"));
										Logger.v("getIntegralGiftData","相对图片------>thumbRelativePath:"+objOtherTemp.getString("thumbRelativePath"));
										Logger.v("getIntegralGiftData","绝对图片------>thumbAbsolutePath:"+objOtherTemp.getString("thumbAbsolutePath"));
										Logger.v("getIntegralGiftData","是否上架------>onShelve:"+objOtherTemp.getString("onShelve"));
										Logger.v("getIntegralGiftData","是否推荐------>recommendable:"+objOtherTemp.getString("recommendable"));
										Logger.v("getIntegralGiftData","配送费------>deliverFee:"+objOtherTemp.getString("deliverFee"));
										Logger.v("getIntegralGiftData","备注------>remark:"+objOtherTemp.getString("remark"));
										Logger.v("getIntegralGiftData","排序------>sortnum:"+objOtherTemp.getString("sortnum"));
										Logger.v("getIntegralGiftData","是否删除(1:删除，2：不删除)------>deletable:"+objOtherTemp.getString("deletable"));
										Logger.v("getIntegralGiftData","---------------------------------------------");
								} else {
									success = ReturnData.FAILED;
								}
								handler.sendMessage(handler.obtainMessage(
										RESPONSE_MESSAGE,
										new ReturnData(success, msg,
												data, messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = ReturnData.FAILED;
								msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(
										RESPONSE_MESSAGE,
										new ReturnData(success, msg,
												data, messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = ApiClient.this.context.getString(R.string.load_error);
							success = ReturnData.FAILED;
							Logger.v("getIntegralGiftData","-------onFailure---------->"+ "MSG:"+ msg+ "/ERRORCODE:"+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(
									RESPONSE_MESSAGE,
									new ReturnData(success, error
											.getExceptionCode(), msg, data,
											messageType)));
						}
					});
		}
	}

    /** 获取 “我的订单”列表请求 */
    public void getMyOrderListRequest(String page, final Handler handler, final int messageType)
    {
        if (!isNetworkConnected())
        {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
                    context.getString(R.string.network_not_connected), messageType)));
        } else
        {
            String url =
                    "http://wap.shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/listOutJson.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));// 添加session
            params.addQueryStringParameter("token", sp.getString("token", null)); // 添加token参数
            params.addQueryStringParameter("page.pageNo", "" + page); // 添加页码参数
            params.addQueryStringParameter("page.pageSize", "10"); // 添加每页的内容数量
            params.addQueryStringParameter("sortField", "createTime"); // 排序字段
            params.addQueryStringParameter("sortOrder", "desc");

            // session和token不写入日志
            Logger.v("getMyOrderListRequest", "params------>page.pageNo=" + page);

            // 发送请求
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
            {

                String msg = "";
                String total = "0";
                int success = ReturnData.FAILED;
                List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                List<HashMap<String, Object>> thirdData = new ArrayList<HashMap<String, Object>>();

                @Override
                public void onStart()
                {
                    Logger.v("getMyOrderListRequest", "------onStart--------->");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading)
                {
                    Logger.v("getMyOrderListRequest", "-------onLoading----------->" + isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    Logger.v("getMyOrderListRequest", "-------onSuccess----------->"
                            + responseInfo.result);

                    try
                    {
                        JSONObject obj = new JSONObject(responseInfo.result);

                        boolean successServ = obj.getBoolean("success");
                        msg = obj.getString("message");
                        try
                        {
                            if (obj.getBoolean("unlogin"))
                            {
                                AppManager.getAppManager().clearToken(context);// 清除标识
                            }
                        } catch (Exception e)
                        {
                            Log.v("ApiClient-NO UNLOGIN VALUE",
                                    "INTERFACE URL:integralGiftSystem/giftOrder/mdDbGiftOrder/listOutJson.vhtml");
                        }


                        if (successServ)
                        {
                            success = ReturnData.SUCCESS;

                            JSONObject objTemp = obj.getJSONObject("data");
                            HashMap<String, Object> map0 = new HashMap<String, Object>();
                            map0.put("hasOrder", objTemp.getString("hasOrder"));
                            data.add(map0);

                            if (Boolean.parseBoolean(objTemp.getString("hasOrder")))
                            {
                                JSONObject objTemp1 = objTemp.getJSONObject("page");

                                total = objTemp1.getString("totalCount");

                                JSONArray jsonArray = objTemp1.getJSONArray("result");
                                for (int i = 0; i < jsonArray.length(); i++)
                                {


                                    HashMap<String, Object> dataAllMap = new HashMap<String, Object>();


                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    JSONObject objTemp0 = (JSONObject) jsonArray.opt(i);
                                    // order

                                    map.put("orderNo", objTemp0.getString("orderNo"));
                                    map.put("userId", objTemp0.getString("userId"));
                                    map.put("orderStatus", objTemp0.getString("orderStatus"));
                                    map.put("cancelOrderType", objTemp0.getString("cancelOrderType"));
                                    map.put("cancelReason", objTemp0.getString("cancelReason"));
                                    map.put("refundStatus", objTemp0.getString("refundStatus"));
                                    map.put("refundReason", objTemp0.getString("refundReason"));
                                    map.put("totalAmount", objTemp0.getString("totalAmount"));
                                    map.put("exchangeIntegral", objTemp0.getString("exchangeIntegral"));
                                    map.put("shippingFee", objTemp0.getString("shippingFee"));
                                    map.put("shippingWay", objTemp0.getString("shippingWay"));
                                    map.put("consignee", objTemp0.getString("consignee"));
                                    map.put("consigneeCountry", objTemp0.getString("consigneeCountry"));
                                    map.put("consigneeProvince", objTemp0.getString("consigneeProvince"));
                                    map.put("consigneeCity", objTemp0.getString("consigneeCity"));
                                    map.put("consigneeArea", objTemp0.getString("consigneeArea"));
                                    map.put("consigneeAddress", objTemp0.getString("consigneeAddress"));
                                    map.put("consigneeZipcode", objTemp0.getString("consigneeZipcode"));
                                    map.put("consigneeTel", objTemp0.getString("consigneeTel"));
                                    map.put("consigneeMobile", objTemp0.getString("consigneeMobile"));
                                    map.put("shippingBesttime", objTemp0.getString("shippingBesttime"));
                                    map.put("logisticsCompany", objTemp0.getString("logisticsCompany"));
                                    map.put("logisticsNo", objTemp0.getString("logisticsNo"));
                                    map.put("createTime", objTemp0.getString("createTime"));
                                    map.put("shippingTime", objTemp0.getString("shippingTime"));
                                    map.put("buyerRemark", objTemp0.getString("buyerRemark"));
                                    map.put("codeValidate", objTemp0.getString("codeValidate"));
                                    map.put("codeUsabl", objTemp0.getString("codeUsable"));
                                    map.put("id", objTemp0.getString("id"));
                                    map.put("createTimeToStr", objTemp0.getString("createTimeToStr"));
                                    map.put("shippingTimeToStr",
                                            objTemp0.getString("shippingTimeToStr"));

                                    dataAllMap.put("order", map);


                                    // 订单项
                                    JSONArray array = objTemp0.getJSONArray("orderItems");
                                    ArrayList<HashMap<String, Object>> dataOrderItemPer =
                                            new ArrayList<HashMap<String, Object>>();
                                    for (int j = 0; j < array.length(); j++)
                                    {
                                        HashMap<String, Object> map1 = new HashMap<String, Object>();
                                        JSONObject object = (JSONObject) array.opt(j);
                                        map1.put("img", "http://wap.shop.example:8080/static/" + object.getString("img"));
                                        map1.put("id", object.getString("id"));
                                        map1.put("giftId", object.getString("giftId"));
                                        map1.put("giftName", object.getString("giftName"));
                                        map1.put("giftPrice", object.getString("giftPrice"));
                                        map1.put("giftIntegral", object.getString("giftIntegral"));
                                        map1.put("quantity", object.getString("quantity"));
                                        map1.put("storeId", object.getString("storeId"));
                                        map1.put("storeName", object.getString("stroeName"));
                                        map1.put("giftOrderId", object.getString("giftOrderId"));
                                        map1.put("takeable", object.getString("takeable"));

                                        dataOrderItemPer.add(map1);
                                    }

                                    // 订单项
                                    dataAllMap.put("orderItems", dataOrderItemPer);

                                    thirdData.add(dataAllMap);
                                }
                            }

                        } else
                        {
                            success = ReturnData.FAILED;
                        }
                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,
                                msg, total, data, messageType, thirdData)));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        success = ReturnData.FAILED;
                        msg = context.getString(R.string.xml_parser_failed);

                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,
                                msg, total, data, messageType, thirdData)));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    // 设置错误等信息
                    String msgFail = context.getString(R.string.load_error);
                    success = ReturnData.FAILED;

                    Logger.v("getMyOrderListRequest", "-------onFailure---------->" + "MSG:"
                            + msgFail + "/ERRORCODE:" + error.getExceptionCode());

                    // send msg
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                            new ReturnData(success, error.getExceptionCode(), msgFail, data,
                                    messageType)));
                }

            });
        }
    }

    /** 获取 小游戏列表 请求 */
    public void getGameListRequest(int page, final Handler handler, final int messageType)
    {
        if (!isNetworkConnected())
        {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
                    context.getString(R.string.network_not_connected), messageType)));
        } else
        {
            String url = "http://wap.shop.example:8080/api/game/minigame/mdDbMinigame/listOutJson.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            // 发送请求
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
            {

                String msg = "";
                String total = "0";
                int success = ReturnData.FAILED;
                List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                @Override
                public void onStart()
                {
                    Logger.v("getGameListRequest", "------onStart--------->");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading)
                {
                    Logger.v("getGameListRequest", "-------onLoading----------->" + isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    Logger.v("getGameListRequest", "-------onSuccess----------->"
                            + responseInfo.result);

                    try
                    {
                        JSONObject obj = new JSONObject(responseInfo.result);

                        boolean successServ = obj.getBoolean("success");
                        msg = obj.getString("message");
                        try
                        {
                            boolean unlogin = obj.getBoolean("unlogin");
                            if(unlogin) {
                                AppManager.getAppManager().clearToken(context);// 清除标识
                            }
                        } catch (Exception e){
                            Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:game/minigame/mdDbMinigame/listOutJson.vhtml");
                        }

                        if (successServ)
                        {
                            success = ReturnData.SUCCESS;
                            total = obj.getString("total");

                            JSONArray jsonArray = obj.getJSONArray("rows");
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject objOtherTemp = (JSONObject) jsonArray.opt(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", objOtherTemp.getString("id"));
                                map.put("mingameName", objOtherTemp.getString("mingameName"));
                                map.put("minigameDescript",
                                        objOtherTemp.getString("minigameDescript"));
                                map.put("thumbRelativePath",
                                        "http://wap.shop.example:8080/static/" + objOtherTemp.getString("thumbRelativePath"));
                                map.put("thumbAbsolutePath",
                                        "http://wap.shop.example:8080/static/" + objOtherTemp.getString("thumbAbsolutePath"));
                                map.put("playRewardIntegral",
                                        objOtherTemp.getString("playRewardIntegral"));
                                map.put("minigameType", objOtherTemp.getString("minigameType"));
                                map.put("openUrl", objOtherTemp.getString("openUrl"));
                                map.put("awardIntegralPrevNum",
                                        objOtherTemp.getString("awardIntegralPrevNum"));
                                map.put("playTimes", objOtherTemp.getString("playTimes"));
                                map.put("createDate", objOtherTemp.getString("createDate"));
                                map.put("status", objOtherTemp.getString("status"));
                                data.add(map);
                            }
                        } else
                        {
                            success = ReturnData.FAILED;
                        }
                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,
                                total, msg, data, messageType)));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        success = ReturnData.FAILED;
                        msg = context.getString(R.string.xml_parser_failed);

                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,
                                total, msg, data, messageType)));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    // 设置错误等信息
                    String msgFail = context.getString(R.string.load_error);
                    success = ReturnData.FAILED;

                    Logger.v("getGameListRequest", "-------onFailure---------->" + "MSG:"
                            + msgFail + "/ERRORCODE:" + error.getExceptionCode());

                    // send msg
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,
                            error.getExceptionCode(), msgFail, data, messageType)));
                }

            });
        }
    }

    /** 获取 游戏结束 的数据 */
    public void getGameOverRequest(String minigameId, String score, final Handler handler,
                                   final int messageType)
    {
        if (!isNetworkConnected())
        {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
                    context.getString(R.string.network_not_connected), messageType)));
        } else
        {
            String url =
                    "http://wap.shop.example:8080/api/game/minigamesPlay/mdDbMinigamesPlay/saveOutJson.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            // 设置参数
            params.addQueryStringParameter("minigameId", minigameId);// 小游戏的ID
            params.addQueryStringParameter("score", score); // 游戏得分
            params.addQueryStringParameter("token", sp.getString("token", null)); // 添加token参数
            Logger.v("getGameOverData",
                    "--------------传到服务器的参数----------------");
            Logger.v("getGameOverData", "params------>minigameId=" + minigameId);
            Logger.v("getGameOverData", "params------>score=" + score);
            Logger.v("getGameOverData", "---------------------------------------------");
            // 发送请求
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
            {

                String msg = "";
                String total = "0";
                int success = ReturnData.FAILED;
                List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                @Override
                public void onStart()
                {
                    Logger.v("getGameOverData", "------onStart--------->");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading)
                {
                    Logger.v("getGameOverData", "-------onLoading----------->" + isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    Logger.v("getGameOverData", "-------onSuccess----------->"
                            + responseInfo.result);

                    try
                    {
                        JSONObject obj = new JSONObject(responseInfo.result);

                        boolean successServ = obj.getBoolean("success");
                        msg = obj.getString("message");
                        try
                        {
                            boolean unlogin = obj.getBoolean("unlogin");
                            if(unlogin) {
                                AppManager.getAppManager().clearToken(context);// 清除标识
                            }
                        } catch (Exception e){
                            Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:game/minigamesPlay/mdDbMinigamesPlay/saveOutJson.vhtml");
                        }


                        if (successServ)
                        {
                            success = ReturnData.SUCCESS;

                        } else
                        {
                            success = ReturnData.FAILED;
                        }
                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,
                                total, msg, data, messageType)));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        success = ReturnData.FAILED;
                        msg = context.getString(R.string.xml_parser_failed);

                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,
                                total, msg, data, messageType)));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    // 设置错误等信息
                    String msgFail = context.getString(R.string.load_error);
                    success = ReturnData.FAILED;

                    Logger.v("getGameOverData", "-------onFailure---------->" + "MSG:" + msgFail
                            + "/ERRORCODE:" + error.getExceptionCode());

                    // send msg
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                            new ReturnData(success, error.getExceptionCode(), msgFail, data,
                                    messageType)));
                }

            });
        }
    }

    /** 获得前4的最新资讯数据 */
    public void getToImage4Request(final Handler handler, final int messageType)
    {
        if (!isNetworkConnected())
        {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED,
                    context.getString(R.string.network_not_connected), messageType)));
        } else
        {
            String url = "http://wap.shop.example:8080/api/informationActivities/latestNews/mdDbDynamicInfo/getTop4.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            // 发送请求
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
            {

                String msg = "";

                int success = ReturnData.FAILED;
                List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                @Override
                public void onStart()
                {
                    System.out.println("------onStart--------->");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading)
                {
                    System.out.println("-------onLoading----------->" + isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    System.out.println("-------onSuccess----------->" + responseInfo.result);

                    try
                    {
                        JSONObject obj = new JSONObject(responseInfo.result);

                        boolean successServ = obj.getBoolean("success");
                        msg = obj.getString("message");
                        try
                        {
                            boolean unlogin = obj.getBoolean("unlogin");
                            if(unlogin) {
                                AppManager.getAppManager().clearToken(context);// 清除标识
                            }
                        } catch (Exception e){
                            Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/latestNews/mdDbDynamicInfo/getTop4.vhtml");
                        }

                        if (successServ)
                        {
                            success = ReturnData.SUCCESS;

                            JSONArray jsonArray = obj.getJSONArray("data");

                            for (int j = 0; j < jsonArray.length(); j++)
                            {
                                JSONObject objOther = (JSONObject) jsonArray.opt(j);
                                HashMap<String, Object> hashMap = new HashMap<String, Object>();

                                hashMap.put("id", objOther.getString("id"));
                                hashMap.put("title", objOther.getString("title"));
                                hashMap.put("decript", objOther.getString("decript"));
                                hashMap.put("createDate", objOther.getString("createDate"));
                                hashMap.put("creator", objOther.getString("creator"));
                                hashMap.put("views", objOther.getString("views"));
                                hashMap.put("thumbSavedPath",
                                        "http://wap.shop.example:8080/static/"
                                                + objOther.getString("thumbSavedPath"));
                                hashMap.put("rollSavedPath",
                                        "http://wap.shop.example:8080/static/"
                                                + objOther.getString("rollSavedPath"));
                                hashMap.put("thumbAbsolutePath",
                                        "http://wap.shop.example:8080/static/"
                                                + objOther.getString("thumbAbsolutePath"));
                                hashMap.put("recommendable",
                                        objOther.getString("recommendable"));
                                hashMap.put("createDateToStr",
                                        objOther.getString("createDateToStr"));

                                data.add(hashMap);
                            }

                        } else
                        {
                            success = ReturnData.FAILED;
                        }
                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,
                                msg, data, messageType)));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        success = ReturnData.FAILED;
                        msg = context.getString(R.string.xml_parser_failed);

                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,
                                msg, data, messageType)));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    // 设置错误等信息
                    System.out.println("-------onFailure---------->" + msg);
                    String msgFail = context.getString(R.string.load_error);
                    success = ReturnData.FAILED;

                    System.out.println("-------onFailure---------->" + "MSG:" + msgFail
                            + "/ERRORCODE:" + error.getExceptionCode());

                    // send msg
                    handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                            new ReturnData(success, error.getExceptionCode(), msgFail, data,
                                    messageType)));
                }

            });
        }
    }

	/**获取登录情况
	 * 
	 * @param handler
	 * @param messageType
	 */
	public void getYesOrNotLoginRequest(final Handler handler,final int messageType){
		
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
					ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected),messageType)));
		}else{
		String url = "http://shop.example:8080/api/login/hasLogin.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId",null));
		params.addQueryStringParameter("token", sp.getString("token",null));
		Logger.v("main_yes_or_not_login_integral_and_dongbi_exchange","--------------传到服务器的参数----------------");
		Logger.v("main_yes_or_not_login_integral_and_dongbi_exchange","params------>Cookie:JSESSIONID=***");
		Logger.v("main_yes_or_not_login_integral_and_dongbi_exchange","params------>token***");
		Logger.v("main_yes_or_not_login_integral_and_dongbi_exchange","---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			private String msg = "";// 接收服务器返回的消息
			private int success = ReturnData.FAILED;
			private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Logger.v("main_yes_or_not_login_integral_and_dongbi_exchange",
						"-------onLoading----------->" + isUploading);
			}

			@Override
			public void onStart() {
				Logger.v("main_yes_or_not_login_integral_and_dongbi_exchange", "------onStart--------->");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logger.v("main_yes_or_not_login_integral_and_dongbi_exchange",
						"-------onSuccess----------->" + responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					boolean successServ = obj.getBoolean("success");// 获取success值
					msg = obj.getString("message");// 获取message值
					try{
						boolean unlogin=obj.getBoolean("unlogin");
						if (unlogin) {// 未登录则清除token
							AppManager.getAppManager().clearToken(context);
						}
					}catch(Exception e){
						Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:login/hasLogin.vhtml");
					}
					
					if (successServ) {// 请求成功
						success = ReturnData.SUCCESS;
					} else {
						success = ReturnData.FAILED;
					}
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
				} catch (JSONException e) {
					e.printStackTrace();
					success = ReturnData.FAILED;
					msg =context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				String returnMsg = context.getString(R.string.load_error);
				success = ReturnData.FAILED;
				Logger.v("main_yes_or_not_login_integral_and_dongbi_exchange", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
				handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
			}});
		}
	}
	/**获取注册验证码
	 * 
	 * @param mobileNumber 手机号
	 * @param handler
	 * @param messageType
	 */
	public void getVerificationCodeResultRequest(String mobileNumber,final Handler handler,final int messageType){
		
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
					ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected),messageType)));
		}else{
			String url = "http://shop.example:8080/api/info/getRandomCode.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("mobile", mobileNumber);
			Logger.v("RegisterVerificationCode","--------------传到服务器的参数----------------");
			Logger.v("RegisterVerificationCode","params------>mobile:"+mobileNumber);
			Logger.v("RegisterVerificationCode","---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				private String msg = "";// 接收服务器返回的消息
				private int success = ReturnData.FAILED;
				private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("RegisterVerificationCode","-------onLoading----------->" + isUploading);
				}
				@Override
				public void onStart() {
					Logger.v("RegisterVerificationCode", "------onStart--------->");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("RegisterVerificationCode","-------onSuccess----------->responseInfo" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");// 获取success值
						msg = obj.getString("message");// 获取message值
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if (unlogin) {// 未登录则清除token
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:info/getRandomCode.vhtml");
						}
						if (successServ) {// 请求成功则取出sessionId
							success = ReturnData.SUCCESS;
							JSONObject ObjOther = obj.getJSONObject("data");
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("sessionId", ObjOther.getString("sessionId"));
							data.add(hashMap);
						} else {
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success= ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					String returnMsg = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("RegisterVerificationCode", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
				}});
		}
	}
	/**获取忘记密码验证码
	 * 
	 * @param mobileNumber 手机号
	 * @param handler
	 * @param messageType
	 */
	public void getVerificationCodeResult_ForgetPassword(String mobileNumber,final Handler handler,final int messageType){
		
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
					ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected),messageType)));
		}else{
			String url = "http://shop.example:8080/api/info/getRandomCode.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("mobile", mobileNumber);
			Logger.v("ForgetPasswordVerificationCode","--------------传到服务器的参数----------------");
			Logger.v("ForgetPasswordVerificationCode","params------>mobile:"+mobileNumber);
			Logger.v("ForgetPasswordVerificationCode","---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				private String msg = "";// 接收服务器返回的消息
				private int success = ReturnData.FAILED;
				private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("ForgetPasswordVerificationCode","-------onLoading----------->" + isUploading);
				}
				@Override
				public void onStart() {
					Logger.v("ForgetPasswordVerificationCode", "------onStart--------->");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("ForgetPasswordVerificationCode","-------onSuccess----------->responseInfo" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");// 获取success值
						msg = obj.getString("message");// 获取message值
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if (unlogin) {// 未登录则清除token
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:info/getRandomCode.vhtml");
						}
						if (successServ) {// 请求成功则取出sessionId
							success = ReturnData.SUCCESS;
							JSONObject ObjOther = obj.getJSONObject("data");
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("sessionId", ObjOther.getString("sessionId"));
							data.add(hashMap);
						} else {
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success= ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					String returnMsg = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("ForgetPasswordVerificationCode", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
				}});
		}
	}
	/**忘记密码
	 * 
	 * @param mobileNumber 手机号
	 * @param randomNum 验证码
	 * @param password 新密码
	 * @param sessionId
	 * @param handler
	 * @param messageType
	 */
	public void getForgetPasswordData(String mobileNumber,String randomNum,String password,String sessionId,final Handler handler,final int messageType){
		
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
					ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected),messageType)));
		}else{
			String url = "http://shop.example:8080/api/register/setPassword.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("mobile", mobileNumber);
			params.addQueryStringParameter("password", MD5Util.md5Encode(password));
			params.addQueryStringParameter("randomNum", randomNum);
			params.addHeader("Cookie", "JSESSIONID="+sessionId);
			Logger.v("ForgetPasswordData","--------------传到服务器的参数----------------");
			Logger.v("ForgetPasswordData","params------>mobile:"+mobileNumber);
			Logger.v("ForgetPasswordData","params------>password:***");
			Logger.v("ForgetPasswordData","params------>randomNum:***");
			Logger.v("ForgetPasswordData","params------>Cookie:JSESSIONID=***");
			Logger.v("ForgetPasswordData","---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				private String msg = "";// 接收服务器返回的消息
				private int success = ReturnData.FAILED;
				private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("ForgetPasswordData","-------onLoading----------->" + isUploading);
				}
				@Override
				public void onStart() {
					Logger.v("ForgetPasswordData", "------onStart--------->");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("ForgetPasswordData","-------onSuccess----------->responseInfo" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");// 获取success值
						msg = obj.getString("message");// 获取message值
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if (unlogin) {// 未登录则清除token
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:register/setPassword.vhtml");
						}
						if (successServ) {// 请求成功
							success = ReturnData.SUCCESS;
						} else {
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success= ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					String returnMsg = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("ForgetPasswordData", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
				}});
		}
	}
	/**获取二级页面数据
	 * 
	 * @param giftid 礼品ID值
	 * @param handler
	 * @param messageType
	 */
	public void getGiftDataRequest(String giftid,final Handler handler,final int messageType){
		
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
					ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected),messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/giftManager/mdDbGift/getOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("Id", giftid);
			Logger.v("GetGiftData","--------------传到服务器的参数----------------");
			Logger.v("GetGiftData","params------>Id:"+giftid);
			Logger.v("GetGiftData","---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				private String msg = "";// 接收服务器返回的消息
				private int success = ReturnData.FAILED;
				private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("GetGiftData","-------onLoading----------->" + isUploading);
				}
				@Override
				public void onStart() {
					Logger.v("GetGiftData", "------onStart--------->");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("GetGiftData","-------onSuccess----------->responseInfo" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");// 获取success值
						msg = obj.getString("message");// 获取message值
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if (unlogin) {// 未登录则清除token
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:integralGiftSystem/giftManager/mdDbGift/getOutJson.vhtml");
						}
						if (successServ) {// 请求成功则取出礼品数据
							success = ReturnData.SUCCESS;
							JSONObject ObjOther = obj.getJSONObject("data");
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("id",ObjOther.getString("id"));
							map.put("giftSerial",ObjOther.getString("giftSerial"));
							map.put("giftCateId",ObjOther.getString("giftCateId"));
							map.put("giftName",ObjOther.getString("giftName"));
							map.put("giftPrice",ObjOther.getString("giftPrice"));
							map.put("giftDetail",ObjOther.getString("giftDetail"));
							map.put("giftIntegral",ObjOther.getString("giftIntegral"));
							map.put("view",ObjOther.getString("view"));
							map.put("collection",ObjOther.getString("collection"));
							map.put("salesnum",ObjOther.getString("salesnum"));
							map.put("thumbRelativePath",ObjOther.getString("thumbRelativePath"));
							map.put("thumbAbsolutePath", ObjOther.getString("thumbAbsolutePath"));
							map.put("onShelve", ObjOther.getString("onShelve"));
							map.put("recommendable", ObjOther.getString("recommendable"));
							map.put("deliverFee", ObjOther.getString("deliverFee"));
							map.put("remark",ObjOther.getString("remark"));
							map.put("sortnum", ObjOther.getString("sortnum"));
							map.put("deletable", ObjOther.getString("deletable"));
							map.put("deliverFee", ObjOther.getString("deliverFee"));
							map.put("deliveryEnable", ObjOther.getString("deliveryEnable"));
							data.add(map);
						} else {
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success= ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					String returnMsg = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("GetGiftData", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
				}});
		}
	}
	/**获取身份的验证情况
	 * 
	 * @param handler
	 * @param messageType
	 */
	public void getUserAuthRequest(final Handler handler, final int messageType){
	
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(
					ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected),messageType)));
		}else{
			String url = "http://shop.example:8080/api/info/hasPermission.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("token", sp.getString("token",null));
			System.out.println("-------params----------->token=***");
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				private String msg = "";// 接收服务器返回的消息
				private int success = ReturnData.FAILED;
				private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					Logger.v("getUserAuthRequest","-------onLoading----------->" + isUploading);
				}
				@Override
				public void onStart() {
					Logger.v("getUserAuthRequest", "------onStart--------->");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getUserAuthRequest","-------onSuccess----------->responseInfo" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");// 获取success值
						msg = obj.getString("message");// 获取message值
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if (unlogin) {// 未登录则清除token
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:info/hasPermission.vhtml");
						}
						if (successServ) {// 请求成功则取出权限值
							success = ReturnData.SUCCESS;
							JSONObject ObjOther = obj.getJSONObject("data");
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("hasPermission", ObjOther.getString("hasPermission"));
							data.add(map);
						} else {
							success = ReturnData.FAILED;
						}
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success= ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					String returnMsg = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("getUserAuthRequest", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
				}});
		}
	}

	/**
	 * 获取用户配置信息
	 */
    public void getUserSettingRequest(final Handler mHandler, final int backWhat) {
		if (!isNetworkConnected()) {
			mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/userAppSetup/mdDbAppUserSetup/getOutJson.vhtml" ;
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("token", sp.getString("token", null));
			HttpUtils.sHttpCache.clear();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				@Override
				public void onStart() {
					Logger.v("getUserSettingRequest", "------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getUserSettingRequest", "-------onLoading----------->" + isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getUserSettingRequest", "-------onSuccess----------->responseInfo" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:userAppSetup/mdDbAppUserSetup/getOutJson.vhtml");
						}
						
						if (successServ) {
							JSONObject ObjOther = obj.getJSONObject("data");
							success = ReturnData.SUCCESS;
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("id", ObjOther.getString("id"));
							map.put("userId", ObjOther.getString("userId"));
							map.put("activityAcceptable", ObjOther.getString("activityAcceptable"));
							data.add(map);
						} else {
							success = ReturnData.FAILED;
						}
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("getUserSettingRequest", "-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(), string, data, backWhat)));
				}
			});
		}
	}
	
	/**
	 * 更新用户配置信息
	 */
	public void updateUserSettingRequest(String id, String userId,String activityAcceptable, final Handler mHandler,final int backWhat) {
		if (!isNetworkConnected()) {
			mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/userAppSetup/mdDbAppUserSetup/updateOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id", id);
			params.addQueryStringParameter("userId", userId);
			params.addQueryStringParameter("activityAcceptable",activityAcceptable);
			System.out.println("-------params----------->" + params.getQueryStringParams().toString());
			HttpUtils.sHttpCache.clear();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					Logger.v("updateUserSettingRequest", "------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					Logger.v("updateUserSettingRequest","-------onLoading----------->"+ isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("updateUserSettingRequest","-------onSuccess----------->responseInfo"+ responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);

						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:userAppSetup/mdDbAppUserSetup/updateOutJson.vhtml");
						}
						
						if (successServ) {
							success = ReturnData.SUCCESS;
							obj.getJSONObject("data");
						} else {
							success = ReturnData.FAILED;
						}
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("updateUserSettingRequest","-------onFailure---------->MSG:"
									+ string
									+ "/ERRORCODE:"
									+ error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,
							new ReturnData(success, error.getExceptionCode(),
									string, data, backWhat)));
				}
			});
		}
	}
	
	/**
	 * 更多-帮助手册版本更新
	 */
	public void getMoreActivityHelpVersionRequest(final Handler mHandler,final int backWhat) {
		if (!isNetworkConnected()) {
			mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/appSetup/mdDbAppSetup/listOutJson.vhtml" ;
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				String msg="";
				int success=ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				@Override
				public void onStart() {
					Logger.v("Help_Manual", "------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("Help_Manual", "-------onLoading----------->" + isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("Help_Manual", "-------onSuccess----------->" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:appSetup/mdDbAppSetup/listOutJson.vhtml");
						}
						
						if (successServ) {
							success = ReturnData.SUCCESS;
							JSONObject jsonObject = (JSONObject) obj.getJSONArray("rows").opt(0); 
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("url", jsonObject.getString("url"));
							data.add(map);
							Logger.v("Help_Manual","---------解析帮助手册数据----");
							Logger.v("Help_Manual","-------url----->"+ jsonObject.getString("url"));
							Logger.v("Help_Manual","-------------------------------");
						} else {
							success=ReturnData.FAILED;
						}
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success=ReturnData.FAILED;
					Logger.v("Help_Manual", "-------onFailure---------->MSG:"+ string+ "/ERRORCODE:"+ error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success,error.getExceptionCode(),string, data, backWhat)));
				}
			});
		}
	}

	/**
	 * 验证活动二维码
	 */
	public void getMemberCodeRequest(String qrCode, String storeId,final Handler mHandler, final int backWhat) {
		if (!isNetworkConnected()) {
			mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/informationActivities/memberActivities/mdDbMemberJoinActivity/validateQcode.vhtml" ;
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("qrCode", qrCode);
			params.addQueryStringParameter("storeId", storeId);
			System.out.println("-------params----------->" + params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					Logger.v("getMemberCodeRequest", "------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getMemberCodeRequest","-------onLoading----------->" + isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getMemberCodeRequest","-------onSuccess----------->responseInfo"+ responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);

						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/memberActivities/mdDbMemberJoinActivity/validateQcode.vhtml");
						}
						
						if (successServ) {
							success = ReturnData.SUCCESS;
							JSONObject ObjOther = obj.getJSONObject("data");					
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("message", ObjOther.getString("message"));
							map.put("isSuccess", ObjOther.getBoolean("isSuccess"));
							if(ObjOther.getBoolean("isSuccess")){
								JSONObject ObjOtherTemp = ObjOther.getJSONObject("mo");		
								map.put("loginName", ObjOtherTemp.getString("loginName"));
								map.put("mobile", ObjOtherTemp.getString("mobile"));
								map.put("usedDate", ObjOtherTemp.getString("usedDate"));
								map.put("actName", ObjOtherTemp.getString("actName"));
							}
							data.add(map);
						} else {
							success = ReturnData.FAILED;
						}
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("getMemberCodeRequest","-------onFailure---------->MSG:"
									+ string
									+ "/ERRORCODE:"
									+ error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(),string, data, backWhat)));
				}
			});
		}
	}
	
	/**
	 * 开奖信息
	 */
	public void getLotteryCodeRequest(String qrCode, final Handler mHandler,final int backWhat) {
		if (!isNetworkConnected()) {
			mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/drawgameManager/drawgameRecord/mdDbDrawgameRecord/validateQcode.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("qrCode", qrCode);
			System.out.println("-------params----------->" + params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
				@Override
				public void onStart() {
					Logger.v("getLotteryCodeRequest", "------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getLotteryCodeRequest", "-------onLoading----------->" + isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getLotteryCodeRequest", "-------onSuccess----------->responseInfo" + responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:drawgameManager/drawgameRecord/mdDbDrawgameRecord/validateQcode.vhtml");
						}
						
						if (successServ) {
							success = ReturnData.SUCCESS;
							JSONObject ObjOther = obj.getJSONObject("data");
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("message", ObjOther.getString("message"));
							map.put("isSuccess", ObjOther.getBoolean("isSuccess"));
							if(ObjOther.getBoolean("isSuccess")){
								JSONObject ObjOtherTemp = ObjOther.getJSONObject("mo");
								map.put("img", ObjOtherTemp.getString("img"));
								map.put("loginName", ObjOtherTemp.getString("loginName"));
								map.put("mobile", ObjOtherTemp.getString("mobile"));
								map.put("awardDecript", ObjOtherTemp.getString("awardDecript"));
								map.put("awardTime", ObjOtherTemp.getString("awardTime"));
								map.put("awardName", ObjOtherTemp.getString("awardName"));
							}
							data.add(map);
						} else {
							success = ReturnData.FAILED;
						}
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,
								new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("getLotteryCodeRequest","-------onFailure---------->MSG:"
									+ string
									+ "/ERRORCODE:"
									+ error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,
							new ReturnData(success, error.getExceptionCode(), string, data, backWhat)));
				}
			});
		}
	}
	
	
	/**
	 * 验证邀约活动二维码
	 */
	public void getAppointCodeRequest(String qrCode, String storeId,final Handler mHandler, final int backWhat) {
		if (!isNetworkConnected()) {
			mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/informationActivities/themeInvitation/mdDbMemberJoinInvite/validateQcode.vhtml" ;
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("qrCode", qrCode);
			params.addQueryStringParameter("storeId", storeId);
			System.out.println("-------params----------->" + params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = ReturnData.FAILED;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

				@Override
				public void onStart() {
					Logger.v("getAppointCodeRequest", "------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getAppointCodeRequest","-------onLoading----------->" + isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getAppointCodeRequest","-------onSuccess----------->responseInfo"+ responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);

						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						try{
							boolean unlogin=obj.getBoolean("unlogin");
							if(unlogin){
								AppManager.getAppManager().clearToken(context);
							}
						}catch(Exception e){
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberJoinInvite/validateQcode.vhtml");
						}
						
						if (successServ) {
							success = ReturnData.SUCCESS;
							JSONObject ObjOther = obj.getJSONObject("data");					
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("message", ObjOther.getString("message"));
							map.put("isSuccess", ObjOther.getBoolean("isSuccess"));
							if(ObjOther.getBoolean("isSuccess")){
								JSONObject ObjOtherTemp = ObjOther.getJSONObject("mo");		
								map.put("loginName", ObjOtherTemp.getString("loginName"));
								map.put("mobile", ObjOtherTemp.getString("mobile"));
								map.put("usedDate", ObjOtherTemp.getString("usedDate"));
								map.put("inviteName", ObjOtherTemp.getString("inviteName"));
							}
							data.add(map);
						} else {
							success = ReturnData.FAILED;
						}
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = ReturnData.FAILED;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = ReturnData.FAILED;
					Logger.v("getAppointCodeRequest","-------onFailure---------->MSG:"
									+ string
									+ "/ERRORCODE:"
									+ error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(RESPONSE_MESSAGE,new ReturnData(success, error.getExceptionCode(),string, data, backWhat)));
				}
			});
		}
	}

    //提货通知兑换码
    public void getGiftCodeRequest(String code, String storeId, final Handler handler, final int messageType) {
        // 判断是否有网络
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
        } else {

            String url = "http://wap.shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/validateQcode.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("qrCode", code);
            params.addQueryStringParameter("storeId", storeId);
            System.out.println("-------params----------->" + params.getQueryStringParams().toString());
            httpUtils.send(
                    HttpRequest.HttpMethod.GET,
                    url,
                    params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
                        //初始化声明变量
                        List<HashMap<String,Object>> thirdData=new ArrayList<HashMap<String,Object>>();

                        @Override
                        public void onStart() {
                            Logger.v("getGiftCodeRequest", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            Logger.v("getGiftCodeRequest", "-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v("getGiftCodeRequest", "-------onSuccess----------->responseInfo" + responseInfo.result);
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
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:" + "integralGiftSystem/giftOrder/mdDbGiftOrder/validateQcode.vhtml");
                                }
                                //初始化一个ObjOther用来存放json数据
                                JSONObject ObjOther;

                                if (successServ) {
                                    success = ReturnData.SUCCESS;
                                    //对ObjOther进行赋值
                                    ObjOther=obj.getJSONObject("data");
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    //把里面Json数据data为键，赋值给map
                                    map.put("message", ObjOther.getString("message"));
                                    map.put("isSuccess",ObjOther.getBoolean("isSuccess"));
                                    //如果isSuccess为true，才能get到里面mo的值
                                    if(ObjOther.getBoolean("isSuccess")){
                                        JSONObject ObjOtherTemp=ObjOther.getJSONObject("mo");

                                        map.put("loginName",ObjOtherTemp.getString("loginName"));
                                        map.put("mobile",ObjOtherTemp.getString("mobile"));
                                        map.put("cardNo",ObjOtherTemp.getString("cardNo"));
                                        map.put("orderNo",ObjOtherTemp.getString("orderNo"));
                                        map.put("userId",ObjOtherTemp.getString("userId"));
                                        map.put("orderStatus",ObjOtherTemp.getString("orderStatus"));
                                        map.put("cancelOrderType",ObjOtherTemp.getString("cancelOrderType"));
                                        map.put("cancelReason",ObjOtherTemp.getString("cancelReason"));
                                        map.put("refundStatus",ObjOtherTemp.getString("refundStatus"));
                                        map.put("refundReason",ObjOtherTemp.getString("refundReason"));
                                        map.put("totalAmount",ObjOtherTemp.getString("totalAmount"));
                                        map.put("exchangeIntegral",ObjOtherTemp.getString("exchangeIntegral"));
                                        map.put("shippingFee",ObjOtherTemp.getString("shippingFee"));
                                        map.put("shippingWay",ObjOtherTemp.getString("shippingWay"));
                                        map.put("consignee",ObjOtherTemp.getString("consignee"));
                                        map.put("consigneeCountry",ObjOtherTemp.getString("consigneeCountry"));
                                        map.put("consigneeProvince",ObjOtherTemp.getString("consigneeProvince"));
                                        map.put("consigneeCity",ObjOtherTemp.getString("consigneeCity"));
                                        map.put("consigneeArea",ObjOtherTemp.getString("consigneeArea"));
                                        map.put("consigneeAddress",ObjOtherTemp.getString("consigneeAddress"));
                                        map.put("consigneeZipcode",ObjOtherTemp.getString("consigneeZipcode"));
                                        map.put("consigneeTel",ObjOtherTemp.getString("consigneeTel"));
                                        map.put("consigneeMobile",ObjOtherTemp.getString("consigneeMobile"));
                                        map.put("shippingBesttime",ObjOtherTemp.getString("shippingBesttime"));
                                        map.put("logisticsCompany",ObjOtherTemp.getString("logisticsCompany"));
                                        map.put("logisticsNo",ObjOtherTemp.getString("logisticsNo"));
                                        map.put("createTime",ObjOtherTemp.getString("createTime"));
                                        map.put("shippingTime",ObjOtherTemp.getString("shippingTime"));
                                        map.put("buyerRemark",ObjOtherTemp.getString("buyerRemark"));
                                        map.put("codeValidate",ObjOtherTemp.getString("codeValidate"));
                                        map.put("codeUsabl",ObjOtherTemp.getString("codeUsable"));
                                        map.put("id",ObjOtherTemp.getString("id"));
                                        map.put("createTimeToStr",ObjOtherTemp.getString("createTimeToStr"));
                                        map.put("shippingTimeToStr",ObjOtherTemp.getString("shippingTimeToStr"));
                                        // 获得Json数组类型
                                        JSONArray array = ObjOtherTemp.getJSONArray("orderItems");
                                        for (int i = 0; i<array.length(); i++) {
                                            //创建一个Map键值对
                                            HashMap<String, Object> map1 = new HashMap<String, Object>();
                                            //读取array里面的第几项，并转为JSONObject
                                            JSONObject object =(JSONObject) array.opt(i);
                                            map1.put("img","http://wap.shop.example:8080/static/"+object.getString("img"));
                                            map1.put("id",object.getString("id"));
                                            map1.put("giftId",object.getString("giftId"));
                                            map1.put("giftName",object.getString("giftName") );
                                            map1.put("giftPrice",object.getString("giftPrice"));
                                            map1.put("giftIntegral", object.getString("giftIntegral"));
                                            map1.put("quantity",object.getString("quantity") );
                                            map1.put("storeId",object.getString("storeId"));
                                            map1.put("storeName",object.getString("stroeName"));
                                            map1.put("giftOrderId", object.getString("giftOrderId"));
                                            //再添加到thirdData里面去
                                            thirdData.add(map1);
                                        }

                                    }
                                    data.add(map);

                                } else {
                                    success = ReturnData.FAILED;
                                }
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType,thirdData)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context.getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType,thirdData)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            String _msg = context.getString(R.string.load_error);
                            success = ReturnData.FAILED;

                            Logger.v("getGiftCodeRequest", "-------onFailure---------->" + "MSG:" + _msg + "/ERRORCODE:" + error.getExceptionCode());
                            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), _msg, data, messageType)));
                        }

                    });
        }
    }


    // 确认收货
    public void confirmOrderRequest( String orderNo,final Handler handler, final int messageType) {
        // 判断是否有网络
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
        } else {

            String url = "http://wap.shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/confirmReceipt.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("token", sp.getString("token", null));
            params.addQueryStringParameter("orderNo", orderNo);
            // the token is left out of the log
            System.out.println("-------params----------->orderNo=" + orderNo);
            httpUtils.send(
                    HttpRequest.HttpMethod.GET,
                    url,
                    params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            Logger.v("confirmOrderRequest", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            Logger.v("confirmOrderRequest", "-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v("confirmOrderRequest", "-------onSuccess----------->responseInfo" + responseInfo.result);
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
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:" + "integralGiftSystem/giftOrder/mdDbGiftOrder/confirmReceipt.vhtml");
                                }

                                if (successServ) {
                                    success = ReturnData.SUCCESS;
                                } else {
                                    success = ReturnData.FAILED;
                                }
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context.getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg, data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            String _msg = context.getString(R.string.load_error);
                            success = ReturnData.FAILED;

                            Logger.v("confirmOrderRequest", "-------onFailure---------->" + "MSG:" + _msg + "/ERRORCODE:" + error.getExceptionCode());
                            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode(), _msg, data, messageType)));
                        }

                    });
        }
    }

    public void getCollectResultRequest(String giftId, final Handler handler,
            final int messageType) {


        // 判断是否有网络
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        } else {

            String url = "http://wap.shop.example:8080/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/hasCollect.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");

            params.addQueryStringParameter("token",
                    sp.getString("token", null));
            params.addQueryStringParameter("giftId", giftId);
            Logger.v("getCollectResultRequest", "params------>"+"token="+"***");
            Logger.v("getCollectResultRequest", "params------>"+"giftId ="+giftId);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            Logger.v("getCollectResultRequest",
                                    "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                            Logger.v("getCollectResultRequest",
                                    "-------onLoading----------->"
                                            + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v("getCollectResultRequest",
                                    "-------onSuccess----------->"
                                            + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(
                                        responseInfo.result);
                                boolean successServ = obj
                                        .getBoolean("success");
                                msg = obj.getString("message");
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(
                                                context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE",
                                            "INTERFACE URL:"
                                                    + "integralGiftSystem/collectGift/mdDbMemberCollectGift/hasCollect.vhtml");
                                }

                                if (successServ) {
                                    success = ReturnData.SUCCESS;
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("data", obj.getString("data"));
                                    data.add(map);

                                } else {
                                    success = ReturnData.FAILED;
                                }
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            String _msg = context
                                    .getString(R.string.load_error);
                            success = ReturnData.FAILED;

                            Logger.v("getCollectResultRequest",
                                    "-------onFailure---------->" + "MSG:"
                                            + _msg + "/ERRORCODE:"
                                            + error.getExceptionCode());

                        }

                    });
        }
    }


    public void getConfirmExchangeVerificationCodeResultRequest(final Handler handler,
            final int messageType) {

        // 判断是否有网络
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        } else {

            String url = "http://wap.shop.example:8080/api/info/getRandomCodeByToken.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");

            params.addQueryStringParameter("token",
                    sp.getString("token", null));

            Logger.v("getConfirmExchangeVerificationCodeResultRequest",
                    "--------------传到服务器的参数----------------");
            Logger.v("getConfirmExchangeVerificationCodeResultRequest",
                    "params------>token:" + "***");
            Logger.v("getConfirmExchangeVerificationCodeResultRequest",
                    "---------------------------------------------");

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            Logger.v(
                                    "getConfirmExchangeVerificationCodeResultRequest",
                                    "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                            Logger.v(
                                    "getConfirmExchangeVerificationCodeResultRequest",
                                    "-------onLoading----------->"
                                            + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v(
                                    "getConfirmExchangeVerificationCodeResultRequest",
                                    "-------onSuccess----------->responseInfo"
                                            + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(
                                        responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(
                                                context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE",
                                            "INTERFACE URL:"
                                                    + "info/getRandomCodeByToken.vhtml");
                                }

                                if (successServ) {
                                    success = ReturnData.SUCCESS;
                                    JSONObject ObjOther = obj
                                            .getJSONObject("data");
                                    HashMap<String, Object> hashMap = new HashMap<String, Object>();

                                    hashMap.put("sessionId",
                                            ObjOther.getString("sessionId"));
                                    data.add(hashMap);
                                } else {
                                    success = ReturnData.FAILED;
                                }
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context
                                        .getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            String _msg = context
                                    .getString(R.string.load_error);
                            success = ReturnData.FAILED;

                            Logger.v(
                                    "getConfirmExchangeVerificationCodeResultRequest",
                                    "-------onFailure---------->" + "MSG:"
                                            + _msg + "/ERRORCODE:"
                                            + error.getExceptionCode());
                            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), _msg, data,
                                            messageType)));
                        }

                    });
        }
    }

    public void getVerificationSingleIndentResultRequest(String storeId,
            String giftId, String giftNum, String shippingWay,
            final Handler handler, final int messageType) {

        // 判断是否有网络
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                    new ReturnData(ReturnData.NET_UNUSED, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        } else {

            String url = "http://wap.shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/beforeSingleGiftOrderConfirmOutJson.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");

            params.addQueryStringParameter("token",
                    sp.getString("token", null));
            params.addQueryStringParameter("giftId", giftId);
            params.addQueryStringParameter("num", giftNum);
            params.addQueryStringParameter("storeId", storeId);
            params.addQueryStringParameter("shippingWay", shippingWay);

            Logger.v("getVerificationSingleIndentResultRequest",
                    "--------------传到服务器的参数----------------");
            Logger.v("getVerificationSingleIndentResultRequest",
                    "params------>token:" + "***");
            Logger.v("getVerificationSingleIndentResultRequest",
                    "params------>giftId:" + giftId);
            Logger.v("getVerificationSingleIndentResultRequest",
                    "params------>num:" + giftNum);
            Logger.v("getVerificationSingleIndentResultRequest",
                    "params------>storeId:" + storeId);
            Logger.v("getVerificationSingleIndentResultRequest",
                    "params------>shippingWay:" + shippingWay);
            Logger.v("getVerificationSingleIndentResultRequest",
                    "---------------------------------------------");

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = ReturnData.FAILED;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            Logger.v("getVerificationSingleIndentResultRequest",
                                    "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                            Logger.v("getVerificationSingleIndentResultRequest",
                                    "-------onLoading----------->"
                                            + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v("getVerificationSingleIndentResultRequest",
                                    "-------onSuccess----------->responseInfo"
                                            + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(
                                        responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(
                                                context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE",
                                            "INTERFACE URL:"
                                                    + "integralGiftSystem/giftOrder/mdDbGiftOrder/beforeSingleGiftOrderConfirmOutJson.vhtml");
                                }

                                if (successServ) {
                                    success = ReturnData.SUCCESS;
                                } else {
                                    success = ReturnData.FAILED;
                                }
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = ReturnData.FAILED;
                                msg = context
                                        .getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            String _msg = context
                                    .getString(R.string.load_error);
                            success = ReturnData.FAILED;

                            Logger.v("getVerificationSingleIndentResultRequest",
                                    "-------onFailure---------->" + "MSG:"
                                            + _msg + "/ERRORCODE:"
                                            + error.getExceptionCode());
                            handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE,
                                    new ReturnData(success, error
                                            .getExceptionCode(), _msg, data,
                                            messageType)));
                        }

                    });
        }
    }

    /**
	 * 验证订单信息
	 */
	public void getVerificationShoppingCartIndentRequest(String jSonStr, String shippingWay, final Handler handler, final int messageType){
    	if(!isNetworkConnected()){
        	handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
        }else{
		
		String ENTITY_URL = "http://api.shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/beforeCartGiftOrderConfirmOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("token", sp.getString("token", null));
		params.addQueryStringParameter("jsonStr", jSonStr);
		params.addQueryStringParameter("shippingWay", shippingWay);

		Logger.v("getVerificationShoppingCartIndentRequest","--------------传到服务器的参数----------------");
		// the token itself is not written to the log
		Logger.v("getVerificationShoppingCartIndentRequest","params------>token:"+(sp.getString("token", null) != null ? "***" : null));
		Logger.v("getVerificationShoppingCartIndentRequest","params------>jSonStr="+jSonStr);
		Logger.v("getVerificationShoppingCartIndentRequest","params------>shippingWay="+shippingWay);
	    Logger.v("getVerificationShoppingCartIndentRequest","---------------------------------------------");

		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				ENTITY_URL,
				params,
				new RequestCallBack<String>() {
					
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
					List<HashMap<String, Object>> thirdData = new ArrayList<HashMap<String,Object>>();
					
					public void onStart() {
						Logger.v("getVerificationShoppingCartIndentRequest", "------onStart--------->");
					}
					
					public void onLoading(long total, long current,boolean isUploading) {
						Logger.v("getVerificationShoppingCartIndentRequest", "-------onLoading----------->"+isUploading);
					}

					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Logger.v("getVerificationShoppingCartIndentRequest", "-------onSuccess----------->"+responseInfo.result);
						
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							boolean successServ = obj.getBoolean("success");
							msg = obj.getString("message");

							try {
								boolean unlogin = obj.getBoolean("unlogin");
								if(unlogin){
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/giftOrder/mdDbGiftOrder/beforeCartGiftOrderConfirmOutJson.vhtml");
							}

							
							if(successServ){
								success = ReturnData.SUCCESS;
							}else{
								success = ReturnData.FAILED;
							}
							
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg , data, messageType, thirdData)));
							
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg , data, messageType, thirdData)));
						}
					}

					public void onFailure(HttpException error,
							String msg) {
						String string = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("getVerificationShoppingCartIndentRequest", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode() , string, data, messageType)));
					}
				});
    }
	}
	
	
	//=====礼券专区=====//
	
	/**
	 * 订单验证（验证权限）
	 */
	public void getVerificationPrivilegeRequest(String id, String quantity, final Handler handler, final int messageType){
		
		if(!isNetworkConnected()){
        	handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(ReturnData.NET_UNUSED, context.getString(R.string.network_not_connected), messageType)));
        }else{
		
		String ENTITY_URL = "http://api.shop.example:8080/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/checkVoucherOrderValidOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("token", sp.getString("token", null));
		params.addQueryStringParameter("vouchersId", id);
		params.addQueryStringParameter("quantity", quantity);

		Logger.v("getVerificationPrivilegeRequest","--------------传到服务器的参数----------------");
		// the token itself is not written to the log
		Logger.v("getVerificationPrivilegeRequest","params------>token:"+(sp.getString("token", null) != null ? "***" : null));
		Logger.v("getVerificationPrivilegeRequest","params------>vouchersId="+id);
		Logger.v("getVerificationPrivilegeRequest","params------>quantity="+quantity);
	    Logger.v("getVerificationPrivilegeRequest","---------------------------------------------");

		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				ENTITY_URL,
				params,
				new RequestCallBack<String>() {
					
					String msg = "";
					int success = ReturnData.FAILED;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
					
					public void onStart() {
						Logger.v("getVerificationPrivilegeRequest", "------onStart--------->");
					}
					
					public void onLoading(long total, long current,boolean isUploading) {
						Logger.v("getVerificationPrivilegeRequest", "-------onLoading----------->"+isUploading);
					}

					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Logger.v("getVerificationPrivilegeRequest", "-------onSuccess----------->"+responseInfo.result);
						
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							boolean successServ = obj.getBoolean("success");
							msg = obj.getString("message");

							try {
								boolean unlogin = obj.getBoolean("unlogin");
								if(unlogin){
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/vouchersOrder/mdDbVouchersOrder/checkVoucherOrderValidOutJson.vhtml");
							}
							
							if(successServ){
								success = ReturnData.SUCCESS;
							}else{
								success = ReturnData.FAILED;
							}
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg , data ,messageType)));
							
						} catch (JSONException e) {
							e.printStackTrace();
							success = ReturnData.FAILED;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, msg , data ,messageType)));
						}
					}

					public void onFailure(HttpException error,
							String msg) {
						String string = context.getString(R.string.load_error);
						success = ReturnData.FAILED;
						Logger.v("getVerificationPrivilegeRequest", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(RESPONSE_MESSAGE, new ReturnData(success, error.getExceptionCode() , string ,data,  messageType)));
					}
				});	
    }
	}
}
