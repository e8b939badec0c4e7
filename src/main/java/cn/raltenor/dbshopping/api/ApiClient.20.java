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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络接口引擎类<br>
 */
public class ApiClient {
	/**SharedPreferences变量*/
	private SharedPreferences sp;
	/**Xutils网络请求声明*/
	private HttpUtils httpUtils;
	private Context context;
	
	/**获取登录情况
	 * 
	 * @param handler
	 * @param messageType
	 */
	public void getYesOrNotLoginRequest(final Handler handler,final int messageType){
		
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(
					-1, context.getString(R.string.network_not_connected),messageType)));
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
			private int success = 0;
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
						success = 1;
					} else {
						success = 0;
					}
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
				} catch (JSONException e) {
					e.printStackTrace();
					success = 0;
					msg =context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				String returnMsg = context.getString(R.string.load_error);
				success = 0;
				Logger.v("main_yes_or_not_login_integral_and_dongbi_exchange", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
				handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(
					-1, context.getString(R.string.network_not_connected),messageType)));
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
				private int success = 0;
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
							success = 1;
							JSONObject ObjOther = obj.getJSONObject("data");
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("sessionId", ObjOther.getString("sessionId"));
							data.add(hashMap);
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success= 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					String returnMsg = context.getString(R.string.load_error);
					success = 0;
					Logger.v("RegisterVerificationCode", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(
					-1, context.getString(R.string.network_not_connected),messageType)));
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
				private int success = 0;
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
							success = 1;
							JSONObject ObjOther = obj.getJSONObject("data");
							HashMap<String, Object> hashMap = new HashMap<String, Object>();
							hashMap.put("sessionId", ObjOther.getString("sessionId"));
							data.add(hashMap);
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success= 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					String returnMsg = context.getString(R.string.load_error);
					success = 0;
					Logger.v("ForgetPasswordVerificationCode", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(
					-1, context.getString(R.string.network_not_connected),messageType)));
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
				private int success = 0;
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
							success = 1;
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success= 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					String returnMsg = context.getString(R.string.load_error);
					success = 0;
					Logger.v("ForgetPasswordData", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(
					-1, context.getString(R.string.network_not_connected),messageType)));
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
				private int success = 0;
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
							success = 1;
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
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success= 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					String returnMsg = context.getString(R.string.load_error);
					success = 0;
					Logger.v("GetGiftData", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(
					-1, context.getString(R.string.network_not_connected),messageType)));
		}else{
			String url = "http://shop.example:8080/api/info/hasPermission.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("token", sp.getString("token",null));
			System.out.println("-------params----------->token=***");
			httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				private String msg = "";// 接收服务器返回的消息
				private int success = 0;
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
							success = 1;
							JSONObject ObjOther = obj.getJSONObject("data");
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("hasPermission", ObjOther.getString("hasPermission"));
							data.add(map);
						} else {
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success= 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					String returnMsg = context.getString(R.string.load_error);
					success = 0;
					Logger.v("getUserAuthRequest", "-------onFailure---------->MSG:"+returnMsg+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,error.getExceptionCode(), returnMsg,data,messageType)));
				}});
		}
	}
}
