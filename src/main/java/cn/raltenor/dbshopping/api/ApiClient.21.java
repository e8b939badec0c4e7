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
	private HttpUtils httpUtils;
	private SharedPreferences sp;

	/**
	 * 获取用户配置信息
	 */
    public void getUserSettingRequest(final Handler mHandler, final int backWhat) {
		if (!isNetworkConnected()) {
			mHandler.sendMessage(mHandler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/userAppSetup/mdDbAppUserSetup/getOutJson.vhtml" ;
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("token", sp.getString("token", null));
			HttpUtils.sHttpCache.clear();
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = 0;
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
							success = 1;
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("id", ObjOther.getString("id"));
							map.put("userId", ObjOther.getString("userId"));
							map.put("activityAcceptable", ObjOther.getString("activityAcceptable"));
							data.add(map);
						} else {
							success = 0;
						}
						mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;
					Logger.v("getUserSettingRequest", "-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, error.getExceptionCode(), string, data, backWhat)));
				}
			});
		}
	}
	
	/**
	 * 更新用户配置信息
	 */
	public void updateUserSettingRequest(String id, String userId,String activityAcceptable, final Handler mHandler,final int backWhat) {
		if (!isNetworkConnected()) {
			mHandler.sendMessage(mHandler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), backWhat)));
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
				int success = 0;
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
							success = 1;
							obj.getJSONObject("data");
						} else {
							success = 0;
						}
						mHandler.sendMessage(mHandler.obtainMessage(999,
								new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(999,
								new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;
					Logger.v("updateUserSettingRequest","-------onFailure---------->MSG:"
									+ string
									+ "/ERRORCODE:"
									+ error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(999,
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
			mHandler.sendMessage(mHandler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/appSetup/mdDbAppSetup/listOutJson.vhtml" ;
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				String msg="";
				int success=0;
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
							success = 1;
							JSONObject jsonObject = (JSONObject) obj.getJSONArray("rows").opt(0); 
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("url", jsonObject.getString("url"));
							data.add(map);
							Logger.v("Help_Manual","---------解析帮助手册数据----");
							Logger.v("Help_Manual","-------url----->"+ jsonObject.getString("url"));
							Logger.v("Help_Manual","-------------------------------");
						} else {
							success=0;
						}
						mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success=0;
					Logger.v("Help_Manual", "-------onFailure---------->MSG:"+ string+ "/ERRORCODE:"+ error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),string, data, backWhat)));
				}
			});
		}
	}

	/**
	 * 验证活动二维码
	 */
	public void getMemberCodeRequest(String qrCode, String storeId,final Handler mHandler, final int backWhat) {
		if (!isNetworkConnected()) {
			mHandler.sendMessage(mHandler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/informationActivities/memberActivities/mdDbMemberJoinActivity/validateQcode.vhtml" ;
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("qrCode", qrCode);
			params.addQueryStringParameter("storeId", storeId);
			System.out.println("-------params----------->" + params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = 0;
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
							success = 1;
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
							success = 0;
						}
						mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;
					Logger.v("getMemberCodeRequest","-------onFailure---------->MSG:"
									+ string
									+ "/ERRORCODE:"
									+ error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, error.getExceptionCode(),string, data, backWhat)));
				}
			});
		}
	}
	
	/**
	 * 开奖信息
	 */
	public void getLotteryCodeRequest(String qrCode, final Handler mHandler,final int backWhat) {
		if (!isNetworkConnected()) {
			mHandler.sendMessage(mHandler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/drawgameManager/drawgameRecord/mdDbDrawgameRecord/validateQcode.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("qrCode", qrCode);
			System.out.println("-------params----------->" + params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = 0;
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
							success = 1;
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
							success = 0;
						}
						mHandler.sendMessage(mHandler.obtainMessage(999,
								new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(999,
								new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;
					Logger.v("getLotteryCodeRequest","-------onFailure---------->MSG:"
									+ string
									+ "/ERRORCODE:"
									+ error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(999,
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
			mHandler.sendMessage(mHandler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), backWhat)));
		} else {
			String url = "http://shop.example:8080/api/informationActivities/themeInvitation/mdDbMemberJoinInvite/validateQcode.vhtml" ;
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("qrCode", qrCode);
			params.addQueryStringParameter("storeId", storeId);
			System.out.println("-------params----------->" + params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = 0;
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
							success = 1;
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
							success = 0;
						}
						mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, msg, data, backWhat)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, msg, data, backWhat)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					String string = context.getString(R.string.load_error);
					success = 0;
					Logger.v("getAppointCodeRequest","-------onFailure---------->MSG:"
									+ string
									+ "/ERRORCODE:"
									+ error.getExceptionCode());
					mHandler.sendMessage(mHandler.obtainMessage(999,new ReturnData(success, error.getExceptionCode(),string, data, backWhat)));
				}
			});
		}
	}

}
