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

    private Context context;// 上下文

    private HttpUtils httpUtils;// HttpUtils类对象

    private SharedPreferences sp;	//偏好对象

	public void getUserFeedBackRequest(final String strFeedBackContent, final String phoneNumber,
			final Handler handler, final int messageType)
	{
		// 判断网络状态是否连接
		
		if (!isNetworkConnected()) 
		{
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
				int success = 0;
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
							success = 1;
						} else {
							success = 0;
						}

						
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(
								success, msg, data, messageType)));

					} catch (JSONException e) {

						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(
								success, msg, data, messageType)));
					}

				}

				@Override
				public void onFailure(HttpException error, String msg) 
				{
					String string = context.getString(R.string.load_error);
					success = 0;
					Logger.v("UserFeedBack","-------onFailure---------->MSG:" + string
							+ "/ERRORCODE:" + error.getExceptionCode());

					handler.sendMessage(handler.obtainMessage(999, new ReturnData(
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

			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
			int success = 0;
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

						success = 1;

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
						success = 0;
					}

					handler.sendMessage(handler.obtainMessage(999, new ReturnData(
							success, msg, data, messageType)));

				} catch (JSONException e) {

					e.printStackTrace();
					success = 0;
					msg = context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(
							success, msg, data, messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				String string = context.getString(R.string.load_error);
				success = 0;
				Logger.v("getVersonDataRequest", "-------onFailure---------->MSG:"+ string + "/ERRORCODE:" + error.getExceptionCode());

				handler.sendMessage(handler.obtainMessage(999, new ReturnData(
						success, error.getExceptionCode(), string, data,messageType)));

			}

		});
	}
	
	public void getSharedDataRequest(final Handler handler, final int messageType)
	{
		// 判断网络状态是否连接
		if (!isNetworkConnected()) {

			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
			int success = 0;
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

						success = 1;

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
						success = 0;
					}

					handler.sendMessage(handler.obtainMessage(999, new ReturnData(
							success, msg, data, messageType)));

				} catch (JSONException e) {

					e.printStackTrace();
					success = 0;
					msg = context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(
							success, msg, data, messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				String string = context.getString(R.string.load_error);
				success = 0;
				Logger.v("getSharedDataRequest", "-------onFailure---------->MSG:"
								+ string + "/ERRORCODE:"+ error.getExceptionCode());

				handler.sendMessage(handler.obtainMessage(999, new ReturnData(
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

			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
			int success = 0;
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
						success = 1;
					else
						success = 0;

				
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(
							success, msg, data, messageType)));

				} catch (JSONException e) {

					e.printStackTrace();
					success = 0;
					msg = context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(
							success, msg, data, messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				String string = context.getString(R.string.load_error);
				success = 0;
				Logger.v("getSharedAwards", "-------onFailure---------->MSG:"
								+ string + "/ERRORCODE:"+ error.getExceptionCode());

				handler.sendMessage(handler.obtainMessage(999, new ReturnData(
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

			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
			int success = 0;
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
						success = 1;
					} 
					else 
					{
						success = 0;
					}

					

					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));

				} 
				catch (JSONException e) 
				{

					e.printStackTrace();
					success = 0;
					msg = context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(
							success, msg, data, messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				String string = context.getString(R.string.load_error);
				success = 0;
				Logger.v("getNewsSharedAwards", "-------onFailure---------->MSG:"
								+ string + "/ERRORCODE:"+ error.getExceptionCode());

				handler.sendMessage(handler.obtainMessage(999, new ReturnData(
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

			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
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
			int success = 0;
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
						success = 1;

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
						success = 0;
					}
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(
							success, msg, data, messageType)));

				} catch (JSONException e) {

					e.printStackTrace();
					success = 0;
					msg = context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(
							success, msg, data, messageType)));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				String string = context.getString(R.string.load_error);
				success = 0;
				Logger.v("GetPersonAgeInfo", "-------onFailure---------->MSG:"
						+ string + "/ERRORCODE:" + error.getExceptionCode());

				handler.sendMessage(handler.obtainMessage(999, new ReturnData(
						success, error.getExceptionCode(), string, data,messageType)));

			}

		});
	}
	
}
