package cn.raltenor.dbshopping.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import cn.raltenor.dbshopping.AppManager;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.MD5Util;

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
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
						int success = 0; // 请求结果标志
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
						List<HashMap<String, Object>> cityData = new ArrayList<HashMap<String, Object>>();

						{
							msg = "";
							success = 0;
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
									success = 1;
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
									success = 0;
								}
								handler.sendMessage(handler.obtainMessage(999,
										new ReturnData(success, msg, data,
												messageType, cityData)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = 0;
								msg = context
										.getString(R.string.xml_parser_failed);
								// 发送异常消息标志
								handler.sendMessage(handler.obtainMessage(999,
										new ReturnData(success, msg, data,
												messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println("-------onFailure---------->"
									+ msg);
							msg = context.getString(R.string.load_error);
							success = 0;
							// 打印出错信息
							System.out
									.println("-------onFailure---------->MSG:"
											+ msg
											+ "/ERRORCODE:"
											+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(999,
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
                handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,context.getString(R.string.network_not_connected), messageType)));
            } else {
            	String url = "http://wap.shop.example:8080/api/login/getLoginDynamicCode.vhtml";
            	Logger.v("Member","httpUtils --- >"+httpUtils);
            	HttpUtils.sHttpCache.clear();
            	httpUtils.send(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
            		String msg; //异常提示信息
            		int success = 0; // 请求结果标志
            		List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
            		{
            			msg = "";
    					success = 0;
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
    							success = 1;
    							String result = obj.getString("data");
    							obj = new JSONObject(result);
    							Logger.v("Member","(动态码)dynamicCode-------------->"+obj.getString("dynamic"));
    							HashMap<String, Object> hashMap = new HashMap<String, Object>();
    							hashMap.put("dynamic", obj.getString("dynamic"));
    							hashMap.put("sessionId", obj.getString("sessionId"));
    							data.add(hashMap);
    						}else{
    							success = 0;
    						}
    						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg, data,messageType)));
    					} catch (JSONException e) {
    						e.printStackTrace();
    						success = 0;
    						msg = context.getString(R.string.xml_parser_failed);
    						//发送异常消息标志
							handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg, data,messageType)));
    					}
    				}

    				@Override
    				public void onFailure(HttpException error, String msg) {
    					msg = context.getString(R.string.load_error);
						success = 0;
						//打印出错信息
    					Logger.v("Member","(动态码)-------onFailure---------->MSG:" + msg
								+ "/ERRORCODE:" + error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(),msg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
						int success = 0;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
						{
							msg = "";
							success = 0;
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
									success = 1;
									JSONObject objOther = new JSONObject(
											obj.getString("data"));
									HashMap<String, Object> hashMap = new HashMap<String, Object>();
									hashMap.put("hasPermission", objOther.getString("hasPermission"));
									hashMap.put("token", objOther.getString("token"));
									data.add(hashMap);
								} else {
									success = 0;
								}
								handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, msg, data,messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = 0;
								msg = context.getString(R.string.xml_parser_failed);
								// 发送异常消息标志
								handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, msg, data,messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println("(登录)-------onFailure---------->"+ msg);
							msg = context.getString(R.string.load_error);
							success = 0;
							System.out.println("(登录)-------onFailure---------->MSG:" + msg + "/ERRORCODE:"
											+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(999,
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
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
						int success = 0;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
						{
							msg = "";
							success = 0;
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
									success = 1;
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
									success = 0;
								}
								handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, msg, data,messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = 0;
								msg = context.getString(R.string.xml_parser_failed);
								// 发送异常消息标志
								handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, msg, data,messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println("(登录)-------onFailure---------->"+ msg);
							msg = context.getString(R.string.load_error);
							success = 0;
							System.out.println("(登录)-------onFailure---------->MSG:" + msg + "/ERRORCODE:"
											+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(999,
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
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
						int success = 0;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
						{
							msg = "";
							success = 0;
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
									success = 1;
									JSONObject objOther = new JSONObject(
											obj.getString("data"));
									HashMap<String, Object> hashMap = new HashMap<String, Object>();
									hashMap.put("token", objOther.getString("token"));
									hashMap.put("hasPermission", objOther.getString("hasPermission"));
									data.add(hashMap);
								} else {
									success = 0;
								}
								handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, msg, data,messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = 0;
								msg = context.getString(R.string.xml_parser_failed);
								// 发送异常消息标志
								handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, msg, data,messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = context.getString(R.string.load_error);
							success = 0;
							Logger.v("BoundMobileNumber","-------onFailure---------->MSG:" + msg + "/ERRORCODE:"
											+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, error.getExceptionCode(), msg,data, messageType)));
						}
					});
		}
	}
}
