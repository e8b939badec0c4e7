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

//网络通信类，负责与服务器端的通信，并将数据存储封装到Bean中
public class ApiClient {
	private HttpUtils httpUtils;//xUtils网络请求
	private Context context;//应用程序环境
	private SharedPreferences sp;
	public void getMemberCardData(final Handler handler, final int messageType) {//获取会员卡信息
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
					int success = 0;// 获取服务器上返回的JSON值存储值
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
								success = 1;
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
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data,
											messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;// 获取服务器上返回的JSON值存储值
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data,
											messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("getMemberCardData",
								"-------onFailure---------->MSG:" + msg
										+ "/ERRORCODE:"
										+ error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,
								new ReturnData(success,
										error.getExceptionCode(), msg, data,
										messageType)));
					}
				});
	}
	public void unBindMemberCardData(String validateCode, final Handler handler,
			final int messageType) {//解绑会员卡
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
					int success = 0;// 获取服务器上返回的JSON值存储值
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
								success = 1;
							} else {
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, isAuth,
											messageType)));

						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;// 获取服务器上返回的JSON值存储值
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, isAuth,
											messageType)));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("unBindMemberCardData",
								"-------onFailure---------->MSG:" + msg
										+ "/ERRORCODE:"
										+ error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,
								new ReturnData(success,
										error.getExceptionCode(), msg, data,
										messageType)));
					}
				});
	}
	
	public void getLotteryDataRequest(String storeId, final Handler handler, final int messageType){//获取抽奖信息
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
					int success = 0;// 获取服务器上返回的JSON值存储值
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
								success = 1;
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
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data,
											messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;// 获取服务器上返回的JSON值存储值
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data,
											messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("getLotteryDataRequest",
								"-------onFailure---------->MSG:" + msg
										+ "/ERRORCODE:"
										+ error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,
								new ReturnData(success,
										error.getExceptionCode(), msg, data,
										messageType)));
					}
				});
	}

	public void getLotteryPlaceRequest(String awardId, final Handler handler, final int messageType) {//获取抽奖用户信息
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
					int success = 0;// 获取服务器上返回的JSON值存储值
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
								success = 1;// 获取服务器上返回的JSON值存储值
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
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data,
											messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;// 获取服务器上返回的JSON值存储值
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data,
											messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("getLotteryPlaceRequest",
								"-------onFailure---------->MSG:" + msg
										+ "/ERRORCODE:"
										+ error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,
								new ReturnData(success,
										error.getExceptionCode(), msg, data,
										messageType)));
					}
				});
	}
}
