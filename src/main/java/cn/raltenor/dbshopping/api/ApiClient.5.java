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
	private Context context;
	private SharedPreferences sp;
	private HttpUtils httpUtils;
	/**
	 * 获取我参与的活动申请列表
	 * @param page 分页号
	 * @param handler
	 * @param messageType 回调标志
	 */
	public void getMyCampaignMemberListDataRequest(int page,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected),messageType)));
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
				int success=0;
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
							success=1;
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
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,total,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,total,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=0;
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/getOutJson.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id", id);
			// 在加入token之前输出参数，避免token写入日志
			System.out.println("-------params----------->"+params.getQueryStringParams().toString());
			params.addQueryStringParameter("token", sp.getString("token", null));
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=0;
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
							success=1;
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
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=0;
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/addView.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id", id);
			params.addQueryStringParameter("storeId", storeId);
			System.out.println("-------params----------->"+params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=0;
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
							success=1;
							JSONObject objOther=new JSONObject(obj.getString("data"));
							HashMap<String, Object> hashMap=new HashMap<String, Object>();
							hashMap.put("address", objOther.getString("address"));
							data.add(hashMap);
						}else{
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=0;
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/addView.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id", id);
			System.out.println("-------params----------->"+params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=0;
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
							success=1;
						}else{
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=0;
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/informationActivities/latestNews/mdDbDynamicInfo/getOutJson.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id", id);
			System.out.println("-------params----------->"+params.getQueryStringParams().toString());
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=0;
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
							success=1;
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
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=0;
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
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
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected),messageType)));
		}else{
			String actionUrl="http://api.example:8080/api/homePage/signin/mdDbMemberSignin/isSignin.vhtml";
			RequestParams params=new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			httpUtils.send(HttpRequest.HttpMethod.POST, actionUrl, params, new RequestCallBack<String>() {
				int success=0;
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
							success=1;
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
							success=0;
						}
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,msg,data,messageType)));
					} catch (JSONException e) {
						e.printStackTrace();
						success=0;
						msg=context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,msg,data,messageType)));
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					msg=context.getString(R.string.load_error);
					Logger.v("main_member_sign_in","-------onFailure---------->MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
					success=0;
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),msg,data,messageType)));
				}
			});
		}
	}
}
