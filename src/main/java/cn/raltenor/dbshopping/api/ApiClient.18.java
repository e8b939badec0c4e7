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
	public void getMyGiftCertificateListRequest(int page,final Handler handler,final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(
					999, new ReturnData(-1,
							context.getString(R.string.network_not_connected),
							messageType)));
		} else {
			String url = "http://wap.shop-server.example:8080/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/listOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addQueryStringParameter("page.pageNo", page+"");
			params.addQueryStringParameter("page.pageSize", "10");
			params.addQueryStringParameter("sortField", "createTime");
			params.addQueryStringParameter("sortOrder", "desc");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			Logger.v("getMyGiftCertificateListRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getMyGiftCertificateListRequest","params------>token=***");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						String msg = "";
						String total = "0";
						int success = 0;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

						@Override
						public void onStart() {
							Logger.v("getMyGiftCertificateListRequest","------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("getMyGiftCertificateListRequest","-------onLoading----------->" +isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("getMyGiftCertificateListRequest","-------onSuccess----------->" + responseInfo.result);
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);

								boolean successServ = obj
										.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if(unlogin) {
										(AppManager.getAppManager()).clearToken(ApiClient.this.context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/vouchersOrder/mdDbVouchersOrder/listOutJson.vhtml");
								}
								if (successServ) {
									success = 1;
									total = obj.getString("total");
									JSONArray jsonArray = obj
											.getJSONArray("rows");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject objOtherTemp = (JSONObject) jsonArray
												.opt(i);
										// --------------------解析OtherJson数据--------------
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("vouchersOrderNo",objOtherTemp
														.getString("vouchersOrderNo"));
										map.put("vouchersId", objOtherTemp
														.getString("vouchersId"));
										map.put("vouchersName", objOtherTemp
														.getString("vouchersName"));
										map.put("vouchersSerial",objOtherTemp
														.getString("vouchersSerial"));
										map.put("validityStart", objOtherTemp
														.getString("validityStart"));
										map.put("validityEnd", objOtherTemp
														.getString("validityEnd"));
										map.put("exchangeIntegral",objOtherTemp
														.getString("exchangeIntegral"));
										map.put("giftIntegral", objOtherTemp
														.getString("giftIntegral"));
										map.put("quantity", objOtherTemp
														.getString("quantity"));
										map.put("createTime", objOtherTemp
														.getString("createTime"));
										map.put("userId", objOtherTemp
														.getString("userId"));
										map.put("orderStatus", objOtherTemp
														.getString("orderStatus"));
										map.put("cancelOrderType",objOtherTemp
														.getString("cancelOrderType"));
										map.put("cancelReason", objOtherTemp
														.getString("cancelReason"));
										map.put("thumbAbsolutePath","http://wap.shop-server.example:8080/static/"+objOtherTemp
														.getString("thumbAbsolutePath"));
										map.put("vouchersPrice", objOtherTemp
														.getString("vouchersPrice"));
										data.add(map);
									}
								} else {
									success = 0;
								}
								handler.sendMessage(handler.obtainMessage(
										999,
										new ReturnData(success, total, msg,
												data, messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = 0;
								msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(
										999,
										new ReturnData(success, total, msg,
												data, messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = ApiClient.this.context.getString(R.string.load_error);
							success = 0;
							Logger.v("getMyGiftCertificateListRequest","-------onFailure---------->"+ "MSG:"+ msg+ "/ERRORCODE:"+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(
									999,
									new ReturnData(success, error
											.getExceptionCode(), msg, data,
											messageType)));
						}
					});
		}
	}
	/**
	 * 获取我的优惠券列表(另一套接口)
	 */
	public void getMyGiftCertificateListOtherRequest(final Handler handler,final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(
					999, new ReturnData(-1,
							context.getString(R.string.network_not_connected),
							messageType)));
		} else {
			String url = "http://wap.shop-server.example:8080/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/myVouchers.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			Logger.v("getMyGiftCertificateListOtherRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("getMyGiftCertificateListOtherRequest","params------>token=***");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						String msg = "";
						String total = "0";
						int success = 0;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

						@Override
						public void onStart() {
							Logger.v("getMyGiftCertificateListOtherRequest","------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("getMyGiftCertificateListOtherRequest","-------onLoading----------->" +isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("getMyGiftCertificateListOtherRequest","-------onSuccess----------->" + responseInfo.result);
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);

								boolean successServ = obj
										.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if(unlogin) {
										(AppManager.getAppManager()).clearToken(ApiClient.this.context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/vouchersOrder/mdDbVouchersOrder/myVouchers.vhtml");
								}
								if (successServ) {
									success = 1;
									JSONArray jsonArray = obj
											.getJSONArray("data");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject objOtherTemp = (JSONObject) jsonArray
												.opt(i);
										// --------------------解析OtherJson数据--------------
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("hykNo",objOtherTemp
														.getString("hykNo"));
										map.put("jsrq", objOtherTemp
														.getString("jsrq"));
										map.put("amount", objOtherTemp
														.getString("amount"));
										map.put("yhqmc",objOtherTemp
														.getString("yhqmc"));
										data.add(map);
									}
								} else {
									success = 0;
								}
								handler.sendMessage(handler.obtainMessage(
										999,
										new ReturnData(success, total, msg,
												data, messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = 0;
								msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(
										999,
										new ReturnData(success, total, msg,
												data, messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = ApiClient.this.context.getString(R.string.load_error);
							success = 0;
							Logger.v("getMyGiftCertificateListOtherRequest","-------onFailure---------->"+ "MSG:"+ msg+ "/ERRORCODE:"+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(
									999,
									new ReturnData(success, error
											.getExceptionCode(), msg, data,
											messageType)));
						}
					});
		}
	}
	
	/**
	 * 兑换优惠券确认
	 * @param vouchersId 优惠券ID
	 * @param quantity 购买数量
	 */
	public void confirmPrivilegeOrderRequest(String vouchersId,String quantity,final Handler handler,final int messageType,String mSessionId,String mVerificationCode) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(
					999, new ReturnData(-1,
							context.getString(R.string.network_not_connected),
							messageType)));
		} else {
			String url = "http://wap.shop-server.example:8080/api/integralGiftSystem/vouchersOrder/mdDbVouchersOrder/saveOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+mSessionId);
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("vouchersId", vouchersId);
			params.addQueryStringParameter("quantity", quantity);
			params.addQueryStringParameter("randomNum", mVerificationCode);
			Logger.v("confirmPrivilegeOrderRequest","params------>Cookie:JSESSIONID=***");
			Logger.v("confirmPrivilegeOrderRequest","params------>token=***");
			Logger.v("confirmPrivilegeOrderRequest","params------>randomNum="+mVerificationCode);
			Logger.v("confirmPrivilegeOrderRequest","params------>quantity="+quantity);
			Logger.v("confirmPrivilegeOrderRequest","params------>vouchersId="+vouchersId);
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						String msg = "";
						int success = 0;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

						@Override
						public void onStart() {
							Logger.v("confirmPrivilegeOrderRequest","------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("confirmPrivilegeOrderRequest","-------onLoading----------->" +isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("confirmPrivilegeOrderRequest","-------onSuccess----------->" + responseInfo.result);
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);

								boolean successServ = obj
										.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if(unlogin) {
										(AppManager.getAppManager()).clearToken(ApiClient.this.context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/vouchersOrder/mdDbVouchersOrder/saveOutJson.vhtml");
								}
								if (successServ) {
									success = 1;
										JSONObject objTemp = obj.getJSONObject("data");
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("message",objTemp.getString("message"));
										map.put("success", objTemp.getString("success"));
										data.add(map);
								} else {
									success = 0;
								}
								handler.sendMessage(handler.obtainMessage(
										999,
										new ReturnData(success, msg,
												data, messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = 0;
								msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(
										999,
										new ReturnData(success, msg,
												data, messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = ApiClient.this.context.getString(R.string.load_error);
							success = 0;
							Logger.v("confirmPrivilegeOrderRequest","-------onFailure---------->"+ "MSG:"+ msg+ "/ERRORCODE:"+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(
									999,
									new ReturnData(success, error
											.getExceptionCode(), msg, data,
											messageType)));
						}
					});
		}
	}
	
	/**
	 * 获取积分礼品信息
	 */
	public void getIntegralGiftDataResult(String giftId,final Handler handler,final int messageType) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(
					999, new ReturnData(-1,
							context.getString(R.string.network_not_connected),
							messageType)));
		} else {
			String url = "http://wap.shop-server.example:8080/api/integralGiftSystem/giftManager/mdDbGift/getOutJson.vhtml";
			RequestParams params = new RequestParams();
			params.setContentType("utf-8");
			params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId", null));
			params.addQueryStringParameter("token", sp.getString("token", null));
			params.addQueryStringParameter("id",giftId);
			Logger.v("getIntegralGiftData","--------------传到服务器的参数----------------");
			Logger.v("getIntegralGiftData","params------>Cookie:JSESSIONID=***");
			Logger.v("getIntegralGiftData","params------>token=***");
			Logger.v("getIntegralGiftData","params------>id="+giftId);
			Logger.v("getIntegralGiftData","---------------------------------------------");
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						String msg = "";
						int success = 0;
						List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

						@Override
						public void onStart() {
							Logger.v("getIntegralGiftData","------onStart--------->");
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.v("getIntegralGiftData","-------onLoading----------->" +isUploading);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Logger.v("getIntegralGiftData","-------onSuccess----------->" + responseInfo.result);
							try {
								JSONObject obj = new JSONObject(
										responseInfo.result);

								boolean successServ = obj
										.getBoolean("success");
								msg = obj.getString("message");
								try {
									boolean unlogin = obj.getBoolean("unlogin");
									if(unlogin) {
										(AppManager.getAppManager()).clearToken(ApiClient.this.context);
									}
								} catch (Exception e) {
									Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/giftManager/mdDbGift/getOutJson.vhtml");
								}
								if (successServ) {
									success = 1;
										JSONObject objOtherTemp = new JSONObject(obj.getString("data")) ;
										// --------------------解析OtherJson数据--------------
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("id",objOtherTemp.getString("id"));
										map.put("giftSerial",objOtherTemp.getString("giftSerial"));
										map.put("giftCateId",objOtherTemp.getString("giftCateId"));
										map.put("giftName",objOtherTemp.getString("giftName"));
										map.put("giftPrice",objOtherTemp.getString("giftPrice"));
										map.put("giftSpecification",objOtherTemp.getString("giftSpecification"));
										map.put("giftDetail",objOtherTemp.getString("giftDetail"));
										map.put("giftIntegral",objOtherTemp.getString("giftIntegral"));
										map.put("view",objOtherTemp.getString("view"));
										map.put("collection",objOtherTemp.getString("collection"));
										map.put("salesnum",objOtherTemp.getString("salesnum"));
										map.put("thumbRelativePath","http://wap.shop-server.example:8080/static/"+objOtherTemp.getString("thumbRelativePath"));
										map.put("thumbAbsolutePath","http://wap.shop-server.example:8080/static/"+objOtherTemp.getString("thumbAbsolutePath"));
										map.put("onShelve",objOtherTemp.getString("onShelve"));
										map.put("recommendable",objOtherTemp.getString("recommendable"));
										map.put("deliverFee",objOtherTemp.getString("deliverFee"));
										map.put("remark",objOtherTemp.getString("remark"));
										map.put("sortnum",objOtherTemp.getString("sortnum"));
										map.put("deletable",objOtherTemp.getString("deletable"));
										data.add(map);
										Logger.v("getIntegralGiftData","--------------解析JSON数据----------------");
										Logger.v("getIntegralGiftData"," id------>id:"+objOtherTemp.getString("id"));
										Logger.v("getIntegralGiftData","礼品编号------>giftSerial:"+objOtherTemp.getString("giftSerial"));
										Logger.v("getIntegralGiftData","分类Id------>giftCateId:"+objOtherTemp.getString("giftCateId"));
										Logger.v("getIntegralGiftData","物品名------>giftName:"+objOtherTemp.getString("giftName"));
										Logger.v("getIntegralGiftData","价格------>giftPrice:"+objOtherTemp.getString("giftPrice"));
										Logger.v("getIntegralGiftData","规格参数------>giftSpecification:"+objOtherTemp.getString("giftSpecification"));
										Logger.v("getIntegralGiftData","礼品描述------>giftDetail:"+objOtherTemp.getString("giftDetail"));
										Logger.v("getIntegralGiftData","积分------>giftIntegral:"+objOtherTemp.getString("giftIntegral"));
										Logger.v("getIntegralGiftData","礼品浏览次数------>view:"+objOtherTemp.getString("view"));
										Logger.v("getIntegralGiftData","礼品收藏次数------>collection:"+objOtherTemp.getString("collection"));
										Logger.v("getIntegralGiftData","礼品兑换次数------>salesnum:"+objOtherTemp.getString("salesnum"));
										Logger.v("getIntegralGiftData","相对图片------>thumbRelativePath:"+objOtherTemp.getString("thumbRelativePath"));
										Logger.v("getIntegralGiftData","绝对图片------>thumbAbsolutePath:"+objOtherTemp.getString("thumbAbsolutePath"));
										Logger.v("getIntegralGiftData","是否上架------>onShelve:"+objOtherTemp.getString("onShelve"));
										Logger.v("getIntegralGiftData","是否推荐------>recommendable:"+objOtherTemp.getString("recommendable"));
										Logger.v("getIntegralGiftData","配送费------>deliverFee:"+objOtherTemp.getString("deliverFee"));
										Logger.v("getIntegralGiftData","备注------>remark:"+objOtherTemp.getString("remark"));
										Logger.v("getIntegralGiftData","排序------>sortnum:"+objOtherTemp.getString("sortnum"));
										Logger.v("getIntegralGiftData","是否删除(1:删除，2：不删除)------>deletable:"+objOtherTemp.getString("deletable"));
										Logger.v("getIntegralGiftData","---------------------------------------------");
								} else {
									success = 0;
								}
								handler.sendMessage(handler.obtainMessage(
										999,
										new ReturnData(success, msg,
												data, messageType)));
							} catch (JSONException e) {
								e.printStackTrace();
								success = 0;
								msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
								handler.sendMessage(handler.obtainMessage(
										999,
										new ReturnData(success, msg,
												data, messageType)));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							msg = ApiClient.this.context.getString(R.string.load_error);
							success = 0;
							Logger.v("getIntegralGiftData","-------onFailure---------->"+ "MSG:"+ msg+ "/ERRORCODE:"+ error.getExceptionCode());
							handler.sendMessage(handler.obtainMessage(
									999,
									new ReturnData(success, error
											.getExceptionCode(), msg, data,
											messageType)));
						}
					});
		}
	}
	
	
}
