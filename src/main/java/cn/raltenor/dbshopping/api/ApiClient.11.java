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

public class ApiClient {
	private Context context;
	private SharedPreferences sp;
	private HttpUtils httpUtils;

	/**
	 * 修改昵称请求
	 */
	public void getAmendNickResultRequest(String nickName, final Handler handler, final int messageType) {
		// 先判断网络是否连接
		if (!isNetworkConnected()) {
			// 无网络连接
			ReturnData returnData = new ReturnData(-1, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(999, returnData));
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
				int success = 0;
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
							success = 1;
						} else {
							success = 0;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = 0;

					Logger.v("AmendNickName", "-------onFailure---------->MSG:" + string + "/ERRORCODE:"
							+ error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(),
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
			ReturnData returnData = new ReturnData(-1, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(999, returnData));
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
				int success = 0;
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

							success = 1;
						} else {
							success = 0;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = 0;

					Logger.v("AmendMobileNumber_getVeficationCode",
							"-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(),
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
			ReturnData returnData = new ReturnData(-1, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(999, returnData));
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
				int success = 0;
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
							success = 1;
						} else {
							success = 0;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = 0;

					Logger.v("AmendMobileNumber",
							"-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(),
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
			ReturnData returnData = new ReturnData(-1, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(999, returnData));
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
				int success = 0;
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
							success = 1;
						} else {
							success = 0;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = 0;

					Logger.v("AmendSex", "-------onFailure---------->MSG:" + string + "/ERRORCODE:"
							+ error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(),
							string, data, messageType)));
				}
			});
		}
	}

	/**
	 * 修改密码确定Request
	 */
	public void getAmendPasswordRequest(String newPassword, final Handler handler, final int messageType) {
		// 先判断网络是否连接
		if (!isNetworkConnected()) {
			// 无网络连接
			ReturnData returnData = new ReturnData(-1, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(999, returnData));
		} else {
			// 网络连接正常；

			String url = "http://wap.shop.example:8080/api/info/updatePassword.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			// 设置请求参数
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("password", MD5Util.md5Encode(newPassword));
			params.addQueryStringParameter("oldPassword", sp.getString("MD5Password", ""));

			Logger.v("AmendPassword", "--------------传到服务器的参数----------------");
			Logger.v("AmendPassword", "params------>token=***");
			Logger.v("AmendPassword", "params------>password=***");
			Logger.v("AmendPassword", "params------>oldPassword=***");
			Logger.v("AmendPassword", "---------------------------------------------");

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = 0;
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
							success = 1;
						} else {
							success = 0;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = 0;

					Logger.v("AmendPassword", "-------onFailure---------->MSG:" + string + "/ERRORCODE:"
							+ error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(),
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
			ReturnData returnData = new ReturnData(-1, context.getString(R.string.network_not_connected), messageType);
			handler.sendMessage(handler.obtainMessage(999, returnData));
		} else {
			// 网络连接正常；

			String url = "http://wap.shop.example:8080/api/appSetup/mdDbAppSetup/getOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				String msg = "";
				int success = 0;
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

							success = 1;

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
							success = 0;
						}
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						// 发送最终数据
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));
					}
				}

				// 请求失败
				@Override
				public void onFailure(HttpException error, String msg) {
					// 提示信息
					String string = context.getString(R.string.load_error);
					// 失败
					success = 0;

					Logger.v("PHONE_HELP_VERSION",
							"-------onFailure---------->MSG:" + string + "/ERRORCODE:" + error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(),
							string, data, messageType)));
				}
			});
		}
	}
}
