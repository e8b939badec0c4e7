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
	private SharedPreferences sp;
	private Context context;
	
	//收藏或者取消收藏商品
	public void getCollectRequest(final String giftName,final String giftIdSubmit,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/saveOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie","JSESSIONID="+sp.getString("sessionId",null));
			params.addQueryStringParameter("token",sp.getString("token",null));
			params.addQueryStringParameter("giftId",giftIdSubmit);
			params.addQueryStringParameter("giftName",giftName);
			
			Logger.v("Collect","--------------传到服务器的参数----------------");
			Logger.v("Collect","params------>Cookie:JSESSIONID=***");
			Logger.v("Collect","params------>token=***");
			Logger.v("Collect","params------>giftId="+giftIdSubmit);
			Logger.v("Collect","params------>giftName="+giftName);
			Logger.v("Collect","---------------------------------------------");
			
			httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>() {
				int success=0;
				String msg="";
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
				
				@Override
				public void onStart() {
					Logger.v("Collect","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("Collect","-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("Collect","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);	
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						boolean unlogin;
						try
						{
							unlogin = obj.getBoolean("unlogin");
							if(unlogin)
							{
								AppManager.getAppManager().clearToken(context);
							}
						}
						catch(Exception e)
						{
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:integralGiftSystem/collectGift/mdDbMemberCollectGift/saveOutJson.vhtml");
						}
						
						if(successServ){
							success=1;
							HashMap<String,Object> map = new HashMap<String,Object>();
							map.put("data",obj.get("data"));
							data.add(map);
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
					String string = context.getString(R.string.load_error);
					success=0;
					Logger.v("Collect","-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),string,data,messageType)));
				}
			});
		}
		
	}
	
	//获取更多的东币变动记录
	public void getDongBiChangedRecordRequest(final int page,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/homePage/signin/mdDbIntegralBalance/listOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("page.pageNo",page+"");
			params.addQueryStringParameter("page.pageSize","10");
			params.addQueryStringParameter("sortField","tradeDate");
			params.addQueryStringParameter("sortOrder","desc");
			params.addHeader("Cookie","JSESSIONID="+sp.getString("sessionId",null));
			params.addQueryStringParameter("token",sp.getString("token",null));
			Logger.v("getDongBiChangedRecordRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getDongBiChangedRecordRequest","params------>token=***");
			Logger.v("getDongBiChangedRecordRequest","params------>page.pageNo="+page+", page.pageSize=10");
			httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>() {
				int success=0;
				String msg="";
				String total="0";
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
				
				@Override
				public void onStart() {
					Logger.v("getDongBiChangedRecordRequest","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getDongBiChangedRecordRequest","-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getDongBiChangedRecordRequest","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);	
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						boolean unlogin;
						try
						{
							unlogin = obj.getBoolean("unlogin");
							if(unlogin)
							{
								AppManager.getAppManager().clearToken(context);
							}
						}
						catch(Exception e)
						{
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:homePage/signin/mdDbIntegralBalance/listOutJson.vhtml");
						}
						
						if(successServ){
							success=1;
							total = obj.getString("total");
							JSONArray jsonArray = obj.getJSONArray("rows");
							JSONObject objOtherTemp;
							HashMap<String,Object> map;
							for(int i=0;i<jsonArray.length();i++){
								objOtherTemp = (JSONObject)jsonArray.opt(i);
								map=new HashMap<String,Object>();
								map.put("fundFlow",objOtherTemp.getString("fundFlow"));		//资金流向（收入/支出）
								map.put("userId",objOtherTemp.getString("userId"));			//用户Id
								map.put("tradeDate",objOtherTemp.getString("tradeDate"));	//交易日期
								map.put("bizType",objOtherTemp.getString("bizType"));		//交易类型（标志）
								map.put("decript",objOtherTemp.getString("decript"));		//交易描述
								map.put("tradeIntegral",objOtherTemp.getString("tradeIntegral"));//交易积分(东币)
								map.put("id",objOtherTemp.getString("id"));					//积分Id
								data.add(map);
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
					String string = context.getString(R.string.load_error);
					success=0;
					Logger.v("getDongBiChangedRecordRequest","-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),string,data,messageType)));
				}
			});
		}
		
	}
	//删除购物车的商品
	public void getDelShoppingCartArticleResult(final String id,final Handler handler,final int messageType)
	{
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/shoppingCart/mdDbShoppingCart/deleteOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("id",id);
			
			Logger.v("delShoppingCartArticle","--------------传到服务器的参数----------------");
			Logger.v("delShoppingCartArticle","params------>id="+id);
			Logger.v("delShoppingCartArticle","---------------------------------------------");
			
			httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>() {
				int success=0;
				String msg="";
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
				
				@Override
				public void onStart() {
					Logger.v("delShoppingCartArticle","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("delShoppingCartArticle","-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("delShoppingCartArticle","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);	
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						boolean unlogin;
						try
						{
							unlogin = obj.getBoolean("unlogin");
							if(unlogin)
							{
								AppManager.getAppManager().clearToken(context);
							}
						}
						catch(Exception e)
						{
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:integralGiftSystem/shoppingCart/mdDbShoppingCart/deleteOutJson.vhtml");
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
					String string = context.getString(R.string.load_error);
					success=0;
					Logger.v("delShoppingCartArticle","-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),string,data,messageType)));
				}
			});
		}
		
	}
	//获取东币变动规则
	public void getDongBiChangedRuleRequest(final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/eastcoin/eastcoinSetup/mdDbEastcoinSetup/getOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie","JSESSIONID="+sp.getString("sessionId",null));
			params.addQueryStringParameter("token",sp.getString("token",null));
			Logger.v("getDongBiChangedRuleRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getDongBiChangedRuleRequest","params------>token=***");
			httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>() {
				int success=0;
				String msg="";
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
				
				@Override
				public void onStart() {
					Logger.v("getDongBiChangedRuleRequest","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getDongBiChangedRuleRequest","-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getDongBiChangedRuleRequest","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);	
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						boolean unlogin;
						try
						{
							unlogin = obj.getBoolean("unlogin");
							if(unlogin)
							{
								AppManager.getAppManager().clearToken(context);
							}
						}
						catch(Exception e)
						{
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:eastcoin/eastcoinSetup/mdDbEastcoinSetup/getOutJson.vhtml");
						}
								
						if(successServ){
							success=1;
							JSONObject objTemp = obj.getJSONObject("data");
							HashMap<String,Object> map;
							map=new HashMap<String,Object>();
							map.put("id",objTemp.getString("id"));
							map.put("eastcoin",objTemp.getString("eastcoin"));
							map.put("exchangeIntegral",objTemp.getString("exchangeIntegral"));
							map.put("descript",objTemp.getString("descript"));
							data.add(map);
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
					String string = context.getString(R.string.load_error);
					success=0;
					Logger.v("getDongBiChangedRuleRequest","-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),string,data,messageType)));
				}
			});
		}
		
	}
	//用于进入个人中心页面获取会员信息
	public void getMemberDataRequest(final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/memberManager/member/mdDbMemberInfo/getOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie","JSESSIONID="+sp.getString("sessionId",null));
			params.addQueryStringParameter("token",sp.getString("token",null));
			Logger.v("getMemberDataRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getMemberDataRequest","params------>token=***");
			httpUtils.send(HttpRequest.HttpMethod.POST,url,params, new RequestCallBack<String>() {
				int success=0;
				String msg="";
				List<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
				
				@Override
				public void onStart() {
					Logger.v("getMemberDataRequest","------onStart--------->");
				}

				@Override
				public void onLoading(long total, long current,	boolean isUploading) {
					Logger.v("getMemberDataRequest","-------onLoading----------->"+isUploading);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getMemberDataRequest","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);	
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						
						boolean unlogin;
						try
						{
							unlogin = obj.getBoolean("unlogin");
							if(unlogin)
							{
								AppManager.getAppManager().clearToken(context);
							}
						}
						catch(Exception e)
						{
							Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:memberManager/member/mdDbMemberInfo/getOutJson.vhtml");
						}
								
						if(successServ){
							success=1;
							JSONObject objOtherTemp  = obj.getJSONObject("data");
							HashMap<String,Object> map;
							map=new HashMap<String,Object>();
							map.put("id",objOtherTemp.getString("id"));
							map.put("userId",objOtherTemp.getString("userId"));//用户ID
							map.put("eastCoin",objOtherTemp.getString("eastCoin"));//东币
							map.put("realName",objOtherTemp.getString("realName"));//用户名
							map.put("loginName",objOtherTemp.getString("loginName"));//昵称或登录名
							map.put("idcard",objOtherTemp.getString("idcard"));//身份证号
							map.put("sex",objOtherTemp.getString("sex"));//性别
							map.put("address",objOtherTemp.getString("address"));//home dz
							map.put("available",objOtherTemp.getString("available"));//会员是否有效（2位逾期 1有效可换购 0未激活正式用户，不能进行换购
							map.put("cardNo",objOtherTemp.getString("cardNo"));//会员卡号
							map.put("cardVip",objOtherTemp.getString("cardVip"));//会员等级
							map.put("photo","http://shop.example:8080/static/"+objOtherTemp.getString("photo"));//头像
							String gift = "0";
							try {
								gift = String.valueOf((int)Math.floor(objOtherTemp.getDouble("integral") ));
							} catch (Exception e) {
							}
							
							map.put("integral", gift);//积分值
							
							String voucherAmount = "0.0";
							try {
								voucherAmount = String.valueOf((objOtherTemp.getDouble("voucherAmount")));
							} catch (Exception e) {
							}
							map.put("voucherAmount", voucherAmount);//优惠券
							
							data.add(map);
						}else{
							success=0;
							if(!obj.isNull("data")){
								JSONObject objOtherFail  = obj.getJSONObject("data");
								HashMap<String,Object> mapFail;
								mapFail=new HashMap<String,Object>();
								mapFail.put("message",objOtherFail.getString("message"));
								mapFail.put("code",objOtherFail.getString("code"));
								
								String integral = "0";
								String eastCoin = "0";
								if(!objOtherFail.isNull("info")){
									JSONObject objOtherFO  = objOtherFail.getJSONObject("info");
									integral = objOtherFO.getString("integral");
									eastCoin = objOtherFO.getString("eastCoin");
								}
								mapFail.put("integral",integral);
								mapFail.put("eastCoin",eastCoin);
								
								data.add(mapFail);
							}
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
					String string = context.getString(R.string.load_error);
					success=0;
					Logger.v("getMemberDataRequest","-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
					handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),string,data,messageType)));
				}
			});
		}
		
	}
}
