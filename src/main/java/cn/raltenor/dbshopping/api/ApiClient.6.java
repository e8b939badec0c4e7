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

public class ApiClient{
	private Context context;

	private HttpUtils httpUtils;
	private SharedPreferences sp;

	public void getMemberSignInRequest(String storeSelectedId, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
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
				int success=0;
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
							success=1;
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
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						//parse data entity fail
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} 
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					//访问http请求失败
					String string=context.getString(R.string.load_error);
					success=0;
					Logger.v("MemberSignIn", "-------onFailure---------->"+"MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), string, data, messageType)));

				}
			});
		}
	}

	public void getMemberSignDataRequest(String startDate, String endDate, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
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
				int success=0;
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
							success=1;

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
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						//parse data entity fail
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} 
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					//访问http请求失败
					String string=context.getString(R.string.load_error);
					success=0;
					Logger.v("getMemberSignDataRequest", "-------onFailure---------->"+"MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), string, data, messageType)));

				}
			});
		}
	}

	public void getMemberAuthRequest(String id, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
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
				int success=0;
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
							success=1;

							//get data json string from entity
							JSONObject objOther=new JSONObject(obj.getString("data"));
							HashMap<String, Object> map=new HashMap<String, Object>();
							map.put("message",objOther.getString("message"));
							map.put("canInjoin",objOther.getBoolean("canInjoin"));

							data.add(map);

						}else {
							//fail from interface
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						//parse data entity fail
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					//访问http请求失败
					String string=context.getString(R.string.load_error);
					success=0;
					Logger.v("getMemberAuthRequest", "-------onFailure---------->"+"MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}
			});
		}
	}

	public void getAppointAuthRequest(String id, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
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
				int success=0;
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
							success=1;

							//get data json string from entity
							JSONObject objOther=new JSONObject(obj.getString("data"));
							HashMap<String, Object> map=new HashMap<String, Object>();
							map.put("message",objOther.getString("message"));
							map.put("canInjoin",objOther.getBoolean("canInjoin"));
							data.add(map);
						}else {
							//fail from interface
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						//parse data entity fail
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					//访问http请求失败
					String string=context.getString(R.string.load_error);
					success=0;
					Logger.v("getAppointAuthRequest", "-------onFailure---------->"+"MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}
			});
		}
	}

	public void getMemberJoinRequest(String activityId, String storeId, final Handler handler, final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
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
				int success=0;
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
							success=1;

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
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						//parse data entity fail
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					//访问http请求失败
					String string=context.getString(R.string.load_error);
					success=0;
					Logger.v("getMemberJoinRequest", "-------onFailure---------->"+"MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), string, data, messageType)));
				}
			});
		}
	}
}
