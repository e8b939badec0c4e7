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

    private HttpUtils httpUtils;
    private Context context;
    private SharedPreferences sp;
	
    /**
	 * 验证订单信息
	 */
	public void getVerificationShoppingCartIndentRequest(String jSonStr, String shippingWay, final Handler handler, final int messageType){
    	if(!isNetworkConnected()){
        	handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
        }else{
		
		String ENTITY_URL = "http://api.shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/beforeCartGiftOrderConfirmOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("token", sp.getString("token", null));
		params.addQueryStringParameter("jsonStr", jSonStr);
		params.addQueryStringParameter("shippingWay", shippingWay);

		Logger.v("getVerificationShoppingCartIndentRequest","--------------传到服务器的参数----------------");
		// the token itself is not written to the log
		Logger.v("getVerificationShoppingCartIndentRequest","params------>token:"+(sp.getString("token", null) != null ? "***" : null));
		Logger.v("getVerificationShoppingCartIndentRequest","params------>jSonStr="+jSonStr);
		Logger.v("getVerificationShoppingCartIndentRequest","params------>shippingWay="+shippingWay);
	    Logger.v("getVerificationShoppingCartIndentRequest","---------------------------------------------");

		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				ENTITY_URL,
				params,
				new RequestCallBack<String>() {
					
					String msg = "";
					int success = 0;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
					List<HashMap<String, Object>> thirdData = new ArrayList<HashMap<String,Object>>();
					
					public void onStart() {
						Logger.v("getVerificationShoppingCartIndentRequest", "------onStart--------->");
					}
					
					public void onLoading(long total, long current,boolean isUploading) {
						Logger.v("getVerificationShoppingCartIndentRequest", "-------onLoading----------->"+isUploading);
					}

					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Logger.v("getVerificationShoppingCartIndentRequest", "-------onSuccess----------->"+responseInfo.result);
						
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							boolean successServ = obj.getBoolean("success");
							msg = obj.getString("message");

							try {
								boolean unlogin = obj.getBoolean("unlogin");
								if(unlogin){
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/giftOrder/mdDbGiftOrder/beforeCartGiftOrderConfirmOutJson.vhtml");
							}

							
							if(successServ){
								success = 1;
							}else{
								success = 0;
							}
							
							handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg , data, messageType, thirdData)));
							
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg , data, messageType, thirdData)));
						}
					}

					public void onFailure(HttpException error,
							String msg) {
						String string = context.getString(R.string.load_error);
						success = 0;
						Logger.v("getVerificationShoppingCartIndentRequest", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode() , string, data, messageType)));
					}
				});
    }
	}
	
	
	//=====礼券专区=====//
	
	/**
	 * 订单验证（验证权限）
	 */
	public void getVerificationPrivilegeRequest(String id, String quantity, final Handler handler, final int messageType){
		
		if(!isNetworkConnected()){
        	handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
        }else{
		
		String ENTITY_URL = "http://api.shop.example:8080/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/checkVoucherOrderValidOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("token", sp.getString("token", null));
		params.addQueryStringParameter("vouchersId", id);
		params.addQueryStringParameter("quantity", quantity);

		Logger.v("getVerificationPrivilegeRequest","--------------传到服务器的参数----------------");
		// the token itself is not written to the log
		Logger.v("getVerificationPrivilegeRequest","params------>token:"+(sp.getString("token", null) != null ? "***" : null));
		Logger.v("getVerificationPrivilegeRequest","params------>vouchersId="+id);
		Logger.v("getVerificationPrivilegeRequest","params------>quantity="+quantity);
	    Logger.v("getVerificationPrivilegeRequest","---------------------------------------------");

		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				ENTITY_URL,
				params,
				new RequestCallBack<String>() {
					
					String msg = "";
					int success = 0;
					List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
					
					public void onStart() {
						Logger.v("getVerificationPrivilegeRequest", "------onStart--------->");
					}
					
					public void onLoading(long total, long current,boolean isUploading) {
						Logger.v("getVerificationPrivilegeRequest", "-------onLoading----------->"+isUploading);
					}

					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						Logger.v("getVerificationPrivilegeRequest", "-------onSuccess----------->"+responseInfo.result);
						
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							boolean successServ = obj.getBoolean("success");
							msg = obj.getString("message");

							try {
								boolean unlogin = obj.getBoolean("unlogin");
								if(unlogin){
									AppManager.getAppManager().clearToken(context);
								}
							} catch (Exception e) {
								Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/vouchersOrder/mdDbVouchersOrder/checkVoucherOrderValidOutJson.vhtml");
							}
							
							if(successServ){
								success = 1;
							}else{
								success = 0;
							}
							handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg , data ,messageType)));
							
						} catch (JSONException e) {
							e.printStackTrace();
							success = 0;
							msg = context.getString(R.string.xml_parser_failed);
							handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg , data ,messageType)));
						}
					}

					public void onFailure(HttpException error,
							String msg) {
						String string = context.getString(R.string.load_error);
						success = 0;
						Logger.v("getVerificationPrivilegeRequest", "-------onFailure---------->MSG:"+string+"/ERRORCODE:"+error.getExceptionCode());
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode() , string ,data,  messageType)));
					}
				});	
    }
	}
	
}
