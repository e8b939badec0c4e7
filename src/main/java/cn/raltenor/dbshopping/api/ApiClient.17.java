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

	public void changeDBRequest(String db,String jf,final Handler handler,final int messageType){
		if(!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		final String url = "http://shop.example:8080/api/eastcoin/exchange/mdDbEastcoinExchange/saveOutJson.vhtml";
		
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId",null));
		params.addQueryStringParameter("token", sp.getString("token",null));
		params.addQueryStringParameter("exchangeEastcoin", db);
		params.addQueryStringParameter("exchangeIntegral", jf);
		Logger.v("changeDBRequest", "params------>Cookie:JSESSIONID=***");
		Logger.v("changeDBRequest", "params------>token=***");
		Logger.v("changeDBRequest", "params------>exchangeEastcoin="+db+", exchangeIntegral="+jf);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {
			String msg="";
			int success=0;
			List<HashMap<String,Object>> data=new ArrayList<HashMap<String,Object>>();
			@Override
			public void onStart() {
				Logger.v("changeDBRequest", "------onStart--------->");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Logger.v("changeDBRequest", "-------onLoading----------->"+isUploading);
			}
	
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logger.v("changeDBRequest","-------onSuccess----------->"+responseInfo.result);
				try {
					JSONObject obj=new JSONObject(responseInfo.result);
					boolean successServ=obj.getBoolean("success");
					msg=obj.getString("message");

					try {
						boolean unlogin=obj.getBoolean("unlogin");
						if(unlogin) AppManager.getAppManager().clearToken(context);
					} catch (Exception e) {
						Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:eastcoin/exchange/mdDbEastcoinExchange/saveOutJson.vhtml");
					}

					JSONObject objTemp=null; 
					HashMap<String, Object> map=null;
					if(successServ){
						success=1;
						objTemp = obj.getJSONObject("data");
						map = new HashMap<>();
						if (objTemp.getBoolean("isSuccess")) {
							map.put("eastcoin", objTemp.getString("eastcoin")); // 已购买东币
							String i = "0";
							try {
								i = String.valueOf((int) Math.floor(objTemp.getDouble("integral"))); // 剩余积分
							} catch (Exception e) {
							}
							map.put("integral", i);
						}
						map.put("message", objTemp.getString("message"));
						map.put("isSuccess", objTemp.getString("isSuccess"));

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
				String temp=context.getString(R.string.load_error);
				success=0;
				Logger.v("changeDBRequest", "-------onFailure---------->MSG:"+temp+"/ERRORCODE:"+error.getExceptionCode());
				handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),temp,data,messageType)));
			}
		});
	}
	
	/**
	 * <b>提交兑换订单</b>
	 *
	 * @param jSonStr
	 *            商品内容
	 * @param shippingWay
	 *            配送方式
	 * @param consignee
	 *            收货人
	 * @param consigneeAddress
	 *            收货地址
	 * @param consigneeMobile
	 *            手机号码
	 * @param consigneeCountry
	 *            国家
	 * @param consigneeProvince
	 *            省
	 * @param consigneeCity
	 *            市
	 * @param consigneeArea
	 *            区
	 * @param consigneeZipcode
	 *            邮编
	 * @param consigneeTel
	 *            电话号码
	 * @param buyerRemark
	 *            宝贝说明等
	 * @param handler
	 *            任务处理者
	 * @param messageType
	 *            消息编号
	 */
	public void confirmExchangeOrderListRequest(String jSonStr,
												String shippingWay,
												String consignee,
												String consigneeAddress,
												String consigneeMobile,
												String consigneeCountry,
												String consigneeProvince,
												String consigneeCity,
												String consigneeArea,
												String consigneeZipcode,
												String consigneeTel,
												String buyerRemark,
												final Handler handler,
												final int messageType, String mSessionId, String mVerificationCode) {
		if (!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		final String url = "http://shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/saveOutJsonByCart.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addHeader("Cookie", "JSESSIONID=" + mSessionId);
		params.addQueryStringParameter("token", sp.getString("token", null));
		params.addQueryStringParameter("jsonStr", jSonStr);
		params.addQueryStringParameter("shippingWay", shippingWay);
		params.addQueryStringParameter("consignee", consignee);
		params.addQueryStringParameter("consigneeAddress", consigneeAddress);
		params.addQueryStringParameter("consigneeMobile", consigneeMobile);
		params.addQueryStringParameter("consigneeCountry", consigneeCountry);
		params.addQueryStringParameter("consigneeProvince", consigneeProvince);
		params.addQueryStringParameter("consigneeCity", consigneeCity);
		params.addQueryStringParameter("consigneeArea", consigneeArea);
		params.addQueryStringParameter("consigneeZipcode", consigneeZipcode);
		params.addQueryStringParameter("consigneeTel", consigneeTel);
		params.addQueryStringParameter("buyerRemark", buyerRemark);
		params.addQueryStringParameter("randomNum", mVerificationCode);

		Logger.v("ConfirmExchangeOrderList", "--------------传到服务器的参数----------------");
		Logger.v("ConfirmExchangeOrderList", "params------>jSonStr=" + jSonStr);
		Logger.v("ConfirmExchangeOrderList", "params------>shippingWay=" + shippingWay);
		Logger.v("ConfirmExchangeOrderList", "params------>consignee=" + consignee);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeAddress=" + consigneeAddress);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeMobile=" + consigneeMobile);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeCountry=" + consigneeCountry);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeProvince=" + consigneeProvince);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeCity=" + consigneeCity);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeArea=" + consigneeArea);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeZipcode=" + consigneeZipcode);
		Logger.v("ConfirmExchangeOrderList", "params------>consigneeTel=" + consigneeTel);
		Logger.v("ConfirmExchangeOrderList", "params------>buyerRemark=" + buyerRemark);
		Logger.v("ConfirmExchangeOrderList", "params------>Cookie=***");
		Logger.v("ConfirmExchangeOrderList", "params------>randomNum=" + mVerificationCode);
		Logger.v("ConfirmExchangeOrderList", "---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			String msg="";
			int success=0;
			List<HashMap<String,Object>> data=new ArrayList<>();
			List<HashMap<String,Object>> thirdData=new ArrayList<>();

			@Override
			public void onStart() {
				Logger.v("ConfirmExchangeOrderList", "------onStart--------->");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Logger.v("ConfirmExchangeOrderList", "-------onLoading----------->"+isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logger.v("ConfirmExchangeOrderList","-------onSuccess----------->"+responseInfo.result);
				try {
					JSONObject obj=new JSONObject(responseInfo.result);
					boolean successServ=obj.getBoolean("success");
					msg=obj.getString("message");

					try {
						boolean unlogin=obj.getBoolean("unlogin");
						if(unlogin) AppManager.getAppManager().clearToken(context);
					} catch (Exception e) {
						Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/giftOrder/mdDbGiftOrder/saveOutJsonByCart.vhtml");
					}

					JSONObject objTemp=null;
					JSONObject objTemp0 = null;
					HashMap<String, Object> map=null;
					if(successServ){
						success=1;
						map= new HashMap<>();
						objTemp = obj.getJSONObject("data");
						map.put("message",objTemp.getString("message"));
						map.put("success",objTemp.getString("success"));
						if (Boolean.parseBoolean(objTemp.getString("success"))) {
							objTemp0 = objTemp.getJSONObject("order");
							map.put("orderNo",objTemp0.getString("orderNo")); // 订单号
							map.put("userId",objTemp0.getString("userId")); // 用户ID
							map.put("orderStatus",objTemp0.getString("orderStatus")); // 订单状态
							map.put("cancelOrderType",objTemp0.getString("cancelOrderType")); // 取消订单类型
							map.put("cancelReason",objTemp0.getString("cancelReason")); // 取消订单原因
							map.put("refundStatus",objTemp0.getString("refundStatus")); // 退款状态
							map.put("refundReason",objTemp0.getString("refundReason")); // 退款原因
							map.put("totalAmount",objTemp0.getString("totalAmount")); // 总金额
							map.put("exchangeIntegral",objTemp0.getString("exchangeIntegral")); // 已兑换积分
							map.put("shippingFee",objTemp0.getString("shippingFee")); // 运费
							map.put("shippingWay",objTemp0.getString("shippingWay")); // 配送方式
							map.put("consignee",objTemp0.getString("consignee")); // 收件人
							map.put("consigneeCountry",objTemp0.getString("consigneeCountry")); //国家
							map.put("consigneeProvince",objTemp0.getString("consigneeProvince")); // 省
							map.put("consigneeCity",objTemp0.getString("consigneeCity")); // 市
							map.put("consigneeArea",objTemp0.getString("consigneeArea")); // 区
							map.put("consigneeAddress",objTemp0.getString("consigneeAddress")); // 详细地址
							map.put("consigneeZipcode",objTemp0.getString("consigneeZipcode")); // 邮编
							map.put("consigneeTel",objTemp0.getString("consigneeTel")); // 客户电话
							map.put("consigneeMobile",objTemp0.getString("consigneeMobile")); // 收货人手机
							map.put("shippingBesttime",objTemp0.getString("shippingBesttime")); // 送货时间
							map.put("logisticsCompany",objTemp0.getString("logisticsCompany")); // 物流公司
							map.put("logisticsNo",objTemp0.getString("logisticsNo")); // 物流单号
							map.put("createTime",objTemp0.getString("createTime")); // 创建时间
							map.put("shippingTime",objTemp0.getString("shippingTime")); // 送货时间
							map.put("buyerRemark",objTemp0.getString("buyerRemark")); // 买家备注
							map.put("codeValidate",objTemp0.getString("codeValidate")); // 优惠码-验证
							map.put("codeUsabl",objTemp0.getString("codeUsable")); // 优惠码-可用
							map.put("id",objTemp0.getString("id")); // 礼品订单ID
							map.put("createTimeToStr",objTemp0.getString("createTimeToStr")); // 格式化创建时间
							map.put("shippingTimeToStr",objTemp0.getString("shippingTimeToStr")); // 给货时间

							data.add(map);
							// 解析第三级的
							JSONArray array = objTemp0.getJSONArray("orderItems");
							for (int i = 0; i < array.length(); i++) {
								HashMap<String, Object> map1 = new HashMap<>();
								JSONObject object = (JSONObject) array.opt(i);
								map1.put("img","http://shop.example:8080/static/" + object.getString("img")); // 礼品图片
								map1.put("id",object.getString("id")); // 礼品订单详情ID
								map1.put("giftId",object.getString("giftId")); // 礼品ID
								map1.put("giftName",object.getString("giftName")); // 礼品名称
								map1.put("giftPrice",object.getString("giftPrice")); // 礼品价格
								map1.put("giftIntegral",object.getString("giftIntegral")); // 礼品积分
								map1.put("quantity",object.getString("quantity")); // 数量
								map1.put("storeId",object.getString("storeId")); // 所属商家
								map1.put("storeName",object.getString("stroeName")); // 商家名称
								map1.put("giftOrderId",object.getString("giftOrderId")); // 订单ID
								map1.put("takeable",object.getString("takeable")); // 是否可取
								thirdData.add(map1);
							}
						} else {
							data.add(map);
						}
					}else{
						success=0;
					}
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType, thirdData)));
				} catch (JSONException e) {
					e.printStackTrace();
					success=0;
					msg=context.getString(R.string.xml_parser_failed);
					handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType, thirdData)));
				} 

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				String temp=context.getString(R.string.load_error);
				success=0;
				Logger.v("ConfirmExchangeOrderList", "-------onFailure---------->MSG:"+temp+"/ERRORCODE:"+error.getExceptionCode());
				handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), temp, data, messageType)));
			}
		});
	}
	
	/**
	 * <b>获取收藏列表</b>
	 *
	 * @param requestTime
	 *            页码
	 * @param handler
	 *            任务处理者
	 * @param messageType
	 *            消息类型
	 */
	public void getCollectRecordListRequest(int requestTime,
											final Handler handler, final int messageType) {
		if(!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		final String url = "http://shop.example:8080/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/listOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("page.pageNo", requestTime + "");
		params.addQueryStringParameter("page.pageSize", 10 + "");
		params.addHeader("Cookie", "JSESSIONID="+sp.getString("sessionId",null));
		params.addQueryStringParameter("token", sp.getString("token",null));

		Logger.v("getCollectRecordList", "--------------传到服务器的参数----------------");
		Logger.v("getCollectRecordList", "params------>Cookie:JSESSIONID=***");
		Logger.v("getCollectRecordList", "params------>token=***");
		Logger.v("getCollectRecordList", "params------>page.pageNo=" + requestTime);
		Logger.v("getCollectRecordList", "params------>page.pageSize=" + 10);
		Logger.v("getCollectRecordList", "---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {
			String msg="";
			String total="0";
			int success=0;
			List<HashMap<String,Object>> data=new ArrayList<>();
			@Override
			public void onStart() {
				Logger.v("getCollectRecordList", "------onStart--------->");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Logger.v("getCollectRecordList", "-------onLoading----------->"+isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logger.v("getCollectRecordList","-------onSuccess----------->"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					boolean successServ=obj.getBoolean("success");
					msg=obj.getString("message");

					try {
						boolean unlogin=obj.getBoolean("unlogin");
						if(unlogin) AppManager.getAppManager().clearToken(context);
					} catch (Exception e) {
						Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/collectGift/mdDbMemberCollectGift/listOutJson.vhtml");
					}

					HashMap<String, Object> map=null;
					if(successServ){
						success=1;
						total=obj.getString("total");
						JSONArray jsonArray = obj.getJSONArray("rows");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject objOtherTemp = (JSONObject) jsonArray.opt(i);
							map = new HashMap<>();
							map.put("id", objOtherTemp.getString("id"));
							map.put("userId", objOtherTemp.getString("userId"));
							map.put("giftId", objOtherTemp.getString("giftId"));
							map.put("giftName", objOtherTemp.getString("giftName"));
							map.put("createDate", objOtherTemp.getString("createDate"));
							map.put("remark", objOtherTemp.getString("remark"));
							map.put("thumbRelativePath", "http://shop.example:8080/static/"+objOtherTemp.getString("thumbRelativePath"));
							map.put("giftIntegral", objOtherTemp.getString("giftIntegral"));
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
				String temp=context.getString(R.string.load_error);
				success=0;
				Logger.v("getCollectRecordList", "-------onFailure---------->MSG:"+temp+"/ERRORCODE:"+error.getExceptionCode());
				handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),temp,data,messageType)));
			}
		});
	}
	
	/**
	 * <b>删除收藏列表</b>
	 *
	 * @param Id
	 *            收藏ID
	 * @param handler
	 *            任务处理者
	 * @param messageType
	 *            消息类型
	 */
	public void getDelCollectRecordItemResult(String Id,
											  final Handler handler, final int messageType) {
		if(!isNetworkConnected()) {
			handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
			return;
		}
		final String url = "http://shop.example:8080/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/deleteOutJson.vhtml";
		RequestParams params = new RequestParams();
		params.setContentType("utf-8");
		params.addQueryStringParameter("id", Id);

		Logger.v("delCollectRecord", "--------------传到服务器的参数----------------");
		Logger.v("delCollectRecord", "params------>giftId=" + Id);
		Logger.v("delCollectRecord", "---------------------------------------------");
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {
			String msg="";
			int success=0;
			List<HashMap<String,Object>> data=new ArrayList<HashMap<String,Object>>();
			@Override
			public void onStart() {
				Logger.v("delCollectRecord", "------onStart--------->");
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Logger.v("delCollectRecord", "-------onLoading----------->"+isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Logger.v("delCollectRecord","-------onSuccess----------->"+responseInfo.result);
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					boolean successServ=obj.getBoolean("success");
					msg=obj.getString("message");

					try {
						boolean unlogin=obj.getBoolean("unlogin");
						if(unlogin) AppManager.getAppManager().clearToken(context);
					} catch (Exception e) {
						Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:integralGiftSystem/collectGift/mdDbMemberCollectGift/deleteOutJson.vhtml");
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
				String temp=context.getString(R.string.load_error);
				success=0;
				Logger.v("delCollectRecord", "-------onFailure---------->MSG:"+temp+"/ERRORCODE:"+error.getExceptionCode());
				handler.sendMessage(handler.obtainMessage(999,new ReturnData(success,error.getExceptionCode(),temp,data,messageType)));
			}
		});
	}
}
