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
	private HttpUtils httpUtils;
	private SharedPreferences sp;

	/**
	 *  积分礼品分类
	 */
	public void getGiftEntitysCatesListRequest(int page,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/giftCate/mdDbGiftCate/listOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("page.pageNo", page+"");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			Logger.v("getGiftEntitysCatesListRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getGiftEntitysCatesListRequest","params------>token=***");
			Logger.v("getGiftEntitysCatesListRequest","params------>page.pageNo="+page);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
				String msg = "";
				String total = "0";
				int success = 0;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
				@Override
				public void onStart() {
					Logger.v("getGiftEntitysCatesListRequest","------onStart--------->");
				}
				
				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getGiftEntitysCatesListRequest","-------onLoading----------->"+isUploading);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getGiftEntitysCatesListRequest","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);			
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if(unlogin)
								AppManager.getAppManager().clearToken(context);
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/giftCate/mdDbGiftCate/listOutJson.vhtml");
						}
						
						if (successServ){
							success = 1;
							total = obj.getString("total");
							JSONArray jsonArray = obj.getJSONArray("rows");
							for(int i = 0;i<jsonArray.length();i++){
								JSONObject objOtherTemp = (JSONObject) jsonArray.opt(i);
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("id", objOtherTemp.getString("id"));
								map.put("sortnum", objOtherTemp.getString("sortnum"));
								map.put("status", objOtherTemp.getString("status"));
								map.put("parentId", objOtherTemp.getString("parentId"));
								map.put("cateName", objOtherTemp.getString("cateName"));
								data.add(map);
							}
						}else{
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, total, msg, data, messageType)));	
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, total, msg, data, messageType)));	
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					msg = context.getString(R.string.load_error);
					success = 0;
					Logger.v("getGiftEntitysCatesListRequest","-------onFailure---------->MSG:"+msg+"/"+"ERRORCODE:"+error.getExceptionCode());			
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));	
				}
			});
		}
	}
	
	/**
	 *  加入购物车
	 */
	public void getAddShoppingCartRequest(String storeId,String giftId,int mAmount,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/shoppingCart/mdDbShoppingCart/saveOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("giftId", giftId);
			params.addQueryStringParameter("storeId", storeId);
			params.addQueryStringParameter("quantity", mAmount+"");
			Logger.v("getAddShoppingCartData","--------------传到服务器的参数----------------");
			Logger.v("getAddShoppingCartData","params------>Cookie:JSESSIONID=***");
			Logger.v("getAddShoppingCartData","params------>token=***");
			Logger.v("getAddShoppingCartData","params------>giftId="+giftId);
			Logger.v("getAddShoppingCartData","params------>storeId="+storeId);
			Logger.v("getAddShoppingCartData","params------>quantity="+mAmount);
			Logger.v("getAddShoppingCartData","---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
				String msg = "";
				int success = 0;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
				@Override
				public void onStart() {
					Logger.v("getAddShoppingCartData","------onStart--------->");
				}
				
				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getAddShoppingCartData","-------onLoading----------->"+isUploading);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getAddShoppingCartData","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);			
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if(unlogin)
								AppManager.getAppManager().clearToken(context);
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/shoppingCart/mdDbShoppingCart/saveOutJson.vhtml");
						}
						
						if (successServ)
							success = 1;
						else
							success = 0;
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));	
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));	
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					msg = context.getString(R.string.load_error);
					success = 0;
					Logger.v("getAddShoppingCartData","-------onFailure---------->MSG:"+msg+"/"+"ERRORCODE:"+error.getExceptionCode());			
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));	
				}
			});
		}
	}
	//获取可兑换的门店和数量
	public void getStoreAndNumRequest(String giftId,final Handler handler,final int messageType){
		if(!isNetworkConnected()){
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
		}else{
			String url = "http://shop.example:8080/api/integralGiftSystem/giftManager/mdDbGiftStock/listOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("giftId", giftId);
			Logger.v("getStoreAndNumRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getStoreAndNumRequest","params------>token=***");
			Logger.v("getStoreAndNumRequest","params------>giftId ="+giftId);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
				String msg = "";
				int success = 0;
				List<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
				@Override
				public void onStart() {
					Logger.v("getStoreAndNumRequest","------onStart--------->");
				}
				
				@Override
				public void onLoading(long total, long current,boolean isUploading) {
					Logger.v("getStoreAndNumRequest","-------onLoading----------->"+isUploading);
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Logger.v("getStoreAndNumRequest","-------onSuccess----------->"+responseInfo.result);
					try {
						JSONObject obj = new JSONObject(responseInfo.result);			
						boolean successServ = obj.getBoolean("success");
						msg = obj.getString("message");
						try {
							boolean unlogin = obj.getBoolean("unlogin");
							if(unlogin)
								AppManager.getAppManager().clearToken(context);
						} catch (Exception e) {
							Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/giftManager/mdDbGiftStock/listOutJson.vhtml");
						}
						
						if (successServ){
							success = 1;
							JSONArray jsonArray = obj.getJSONArray("rows");
							for(int i = 0;i<jsonArray.length();i++){
								JSONObject objOtherTemp = (JSONObject) jsonArray.opt(i);
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("id", objOtherTemp.getString("id"));
								map.put("giftId", objOtherTemp.getString("giftId"));
								map.put("storeId", objOtherTemp.getString("storeId"));
								map.put("quantity", objOtherTemp.getString("quantity"));
								map.put("storeName", objOtherTemp.getString("storeName"));
								data.add(map);
							}
						}else{
							success = 0;
						}
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));	
					} catch (JSONException e) {
						e.printStackTrace();
						success = 0;
						msg = context.getString(R.string.xml_parser_failed);
						handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType)));	
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					msg = context.getString(R.string.load_error);
					success = 0;
					Logger.v("getStoreAndNumRequest","-------onFailure---------->MSG:"+msg+"/"+"ERRORCODE:"+error.getExceptionCode());			
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), msg, data, messageType)));	
				}
			});
		}
	}
	
	// 确认订单兑换
	public void confirmOrderRequest(String storeId, String giftId, String num,
			String shippingWay, String consignee, String consigneeCountry,
			String consigneeProvince, String consigneeCity,
			String consigneeArea, String consigneeAddress,
			String consigneeZipcode, String consigneeTel,
			String consigneeMobile, String buyerRemarkfinal,
			final Handler handler, final int messageType,final String mSessionId,final String mVerificationCode) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999,new ReturnData(-1,context.getString(R.string.network_not_connected),messageType)));
		} else {
			String url = "http://shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/saveOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+mSessionId);
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("storeId", storeId);
			params.addQueryStringParameter("giftId", giftId);
			params.addQueryStringParameter("num", num);
			params.addQueryStringParameter("shippingWay", shippingWay);
			params.addQueryStringParameter("consignee", consignee);
			params.addQueryStringParameter("consigneeCountry",consigneeCountry);
			params.addQueryStringParameter("consigneeProvince",consigneeProvince);
			params.addQueryStringParameter("consigneeCity", consigneeCity);
			params.addQueryStringParameter("consigneeArea", consigneeArea);
			params.addQueryStringParameter("consigneeAddress",consigneeAddress);
			params.addQueryStringParameter("consigneeZipcode",consigneeZipcode);
			params.addQueryStringParameter("consigneeTel", consigneeTel);
			params.addQueryStringParameter("consigneeMobile",consigneeMobile);
			params.addQueryStringParameter("buyerRemarkfinal",buyerRemarkfinal);
			params.addQueryStringParameter("randomNum", mVerificationCode);
			Logger.v("confirmOrderRequest", "params------>token=***");
			Logger.v("ConfirmExchangeOrderList", "params------>Cookie=***");
			Logger.v("ConfirmExchangeOrderList", "params------>randomNum=***");
			Logger.v("confirmOrderRequest", "params------>storeId="+storeId+", giftId="+giftId+", num="+num);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						String msg = "";
						int success = 0;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
						List<HashMap<String, Object>> thirdData = new ArrayList<HashMap<String, Object>>();

						@Override
						public void onStart() {
							Logger.v("confirmOrderRequest", "------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,boolean isUploading) {
							Logger.v("confirmOrderRequest","-------onLoading----------->"+ isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("confirmOrderRequest","-------onSuccess----------->"+ responseInfo.result);
							try {
								JSONObject obj = new JSONObject(responseInfo.result);
								boolean successServ = obj.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if (unlogin)
										AppManager.getAppManager().clearToken(context);
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE","INTERFACE URL:integralGiftSystem/giftOrder/mdDbGiftOrder/saveOutJson.vhtml");
								}

								if (successServ) {
									success = 1;
									HashMap<String, Object> map = new HashMap<String, Object>();
									JSONObject objTemp = obj.getJSONObject("data");
									map.put("message", objTemp.getString("message"));
									map.put("success", objTemp.getString("success"));
									if(Boolean.parseBoolean(objTemp.getString("success"))){
										JSONObject objTemp0 = objTemp.getJSONObject("order");
										map.put("orderNo",objTemp0.getString("orderNo"));
										map.put("userId", objTemp0.getString("userId"));
										map.put("orderStatus",objTemp0.getString("orderStatus"));
										map.put("cancelOrderType",objTemp0.getString("cancelOrderType"));
										map.put("cancelReason",objTemp0.getString("cancelReason"));
										map.put("refundStatus",objTemp0.getString("refundStatus"));
										map.put("refundReason",objTemp0.getString("refundReason"));
										map.put("totalAmount",objTemp0.getString("totalAmount"));
										map.put("exchangeIntegral",objTemp0.getString("exchangeIntegral"));
										map.put("shippingFee",objTemp0.getString("shippingFee"));
										map.put("shippingWay",objTemp0.getString("shippingWay"));
										map.put("consignee",objTemp0.getString("consignee"));
										map.put("consigneeCountry", objTemp0.getString("consigneeCountry"));
										map.put("consigneeProvince",objTemp0.getString("consigneeProvince"));
										map.put("consigneeCity",objTemp0.getString("consigneeCity"));
										map.put("consigneeArea",objTemp0.getString("consigneeArea"));
										map.put("consigneeAddress",objTemp0.getString("consigneeAddress"));
										map.put("consigneeZipcode",objTemp0.getString("consigneeZipcode"));
										map.put("consigneeTel",objTemp0.getString("consigneeTel"));
										map.put("consigneeMobile",objTemp0.getString("consigneeMobile"));
										map.put("shippingBesttime",objTemp0.getString("shippingBesttime"));
										map.put("logisticsCompany",objTemp0.getString("logisticsCompany"));
										map.put("logisticsNo", objTemp0.getString("logisticsNo"));
										map.put("createTime",objTemp0.getString("createTime"));
										map.put("shippingTime",objTemp0.getString("shippingTime"));
										map.put("buyerRemark",objTemp0.getString("buyerRemark"));
										map.put("codeValidate",objTemp0.getString("codeValidate"));
										map.put("codeUsabl",objTemp0.getString("codeUsable"));
										map.put("id",objTemp0.getString("id"));
										map.put("createTimeToStr",objTemp0.getString("createTimeToStr"));
										map.put("shippingTimeToStr",objTemp0.getString("shippingTimeToStr"));
										data.add(map);
										JSONArray array = objTemp0.getJSONArray("orderItems");
										for (int i = 0; i < array.length(); i++) {
											HashMap<String, Object> map1 = new HashMap<String, Object>();
											JSONObject object = (JSONObject) array.opt(i);
											map1.put("img","http://shop.example:8080/static/"+ object.getString("img"));
											map1.put("id", object.getString("id"));
											map1.put("giftId", object.getString("giftId"));
											map1.put("giftName", object.getString("giftName"));
											map1.put("giftPrice",object.getString("giftPrice"));
											map1.put("giftIntegral",object.getString("giftIntegral"));
											map1.put("quantity",object.getString("quantity"));
											map1.put("storeId", object.getString("storeId"));
											map1.put("storeName",object.getString("stroeName"));
											map1.put("giftOrderId",object.getString("giftOrderId"));
											map1.put("takeable",object.getString("takeable"));
											thirdData.add(map1);
										}
									}else
										data.add(map);
								} else {
									success = 0;
								}
								handler.sendMessage(handler.obtainMessage(
										999,
										new ReturnData(success, msg, data,messageType, thirdData)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = 0;
								msg = context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(
										999,
										new ReturnData(success, msg, data,messageType, thirdData)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = context.getString(R.string.load_error);
							success = 0;
							Logger.v("confirmOrderRequest",
											"-------onFailure---------->MSG:"+ msg+ "/"+ "ERRORCODE:"+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(
									999,
									new ReturnData(success, error.getExceptionCode(), msg, data,messageType)));
						}
					});
		}
	}

}
