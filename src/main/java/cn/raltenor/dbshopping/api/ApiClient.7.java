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
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	private Context context;
	private SharedPreferences sp;
	private HttpUtils httpUtils;

	/**
	 * 约访加入接口
	 */
	public void getAppointJoinRequest(String inviteId, String storeId,
			final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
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
					int success = 0;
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
								success = 1;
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
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("getAppointJoinRequest","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,
								new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}
	
	
	/**
	 * 签退接口
	 */
	public void getExitRequest(final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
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
					int success = 0;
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
								success = 1;
							} else {
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("ExitApp","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,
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
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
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
					int success = 0;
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
								success = 1;
								objOther = new JSONObject(obj.getString("data"));
								phone = objOther.getString("mobile");
								sessionId = objOther.getString("sessionId");
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("phone", phone);
								sp.edit().putString("sessionId", sessionId).commit();
								data.add(map);
							} else {
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("getMemberCardCheckYZM","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,
								new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}
	
	/**
	 * 获取会员卡验证码接口(输入卡号)
	 */
	public void getMemberCardCheckYZMNew(String cardNo, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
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
					int success = 0;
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
								success = 1;
								objOther = new JSONObject(obj.getString("data"));
								phone = objOther.getString("mobile");
								sessionId = objOther.getString("sessionId");
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("phone", phone);
								sp.edit().putString("sessionId", sessionId).commit();
								data.add(map);
							} else {
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("getMemberCardCheckYZM","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,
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
			handler.sendMessage(handler.obtainMessage(999,
					new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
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
					int success = 0;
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
								success = 1;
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
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("getMemberCardCheckData","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,
								new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}
	
	
}
