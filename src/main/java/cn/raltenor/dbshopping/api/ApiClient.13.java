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
	 * 获取用户未读的系统消息数量
	 * @param handler
	 * @param messageType
	 */
	public void getSystemMessageDataReQuest(final Handler handler,
			final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1, 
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
					int success = 0;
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
								success= 1;
								int unreadSums = obj.getJSONObject("data").getInt("unreadCount");
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("unreadCount", unreadSums);
								data.add(map);
							} else {
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context
									.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("GetSystemNotReadMessage","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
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
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1, 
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
					int success = 0;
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
								success= 1;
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
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success,total, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context
									.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, total,msg, data, messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("GetSystemMessageData","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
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
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1, 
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
					int success = 0;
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
								success= 1;
							} else {
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context
									.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("unReadChangeRead","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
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
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1, 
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
					int success = 0;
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
								success= 1;
							} else {
								success = 0;
						}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context
									.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("commitAPPInfo","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
			
}

	//获取用户的地址
	public void getAddressRequest(final Handler handler, final int messageType){
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1, 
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
					int success = 0;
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
								success= 1;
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
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context
									.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999,
									new ReturnData(success, msg, data, messageType)));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						msg = context.getString(R.string.load_error);
						success = 0;
						Logger.v("getAddressRequest","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));
					}
				});
	}
}
