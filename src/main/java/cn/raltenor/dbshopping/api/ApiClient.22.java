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

/**
 * Network requests for gift orders, collection status and verification codes,
 * which send HTTP calls and report results back through a handler.
 */
public class ApiClient {

    private Context context = null;
    private SharedPreferences sp = null;
    private HttpUtils httpUtils;


    //提货通知兑换码
    public void getGiftCodeRequest(String code, String storeId, final Handler handler, final int messageType) {
        // 判断是否有网络
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
        } else {

            String url = "http://wap.shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/validateQcode.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("qrCode", code);
            params.addQueryStringParameter("storeId", storeId);
            System.out.println("-------params----------->" + params.getQueryStringParams().toString());
            httpUtils.send(
                    HttpRequest.HttpMethod.GET,
                    url,
                    params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
                        //初始化声明变量
                        List<HashMap<String,Object>> thirdData=new ArrayList<HashMap<String,Object>>();

                        @Override
                        public void onStart() {
                            Logger.v("getGiftCodeRequest", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            Logger.v("getGiftCodeRequest", "-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v("getGiftCodeRequest", "-------onSuccess----------->responseInfo" + responseInfo.result);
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
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:" + "integralGiftSystem/giftOrder/mdDbGiftOrder/validateQcode.vhtml");
                                }
                                //初始化一个ObjOther用来存放json数据
                                JSONObject ObjOther;

                                if (successServ) {
                                    success = 1;
                                    //对ObjOther进行赋值
                                    ObjOther=obj.getJSONObject("data");
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    //把里面Json数据data为键，赋值给map
                                    map.put("message", ObjOther.getString("message"));
                                    map.put("isSuccess",ObjOther.getBoolean("isSuccess"));
                                    //如果isSuccess为true，才能get到里面mo的值
                                    if(ObjOther.getBoolean("isSuccess")){
                                        JSONObject ObjOtherTemp=ObjOther.getJSONObject("mo");

                                        map.put("loginName",ObjOtherTemp.getString("loginName"));
                                        map.put("mobile",ObjOtherTemp.getString("mobile"));
                                        map.put("cardNo",ObjOtherTemp.getString("cardNo"));
                                        map.put("orderNo",ObjOtherTemp.getString("orderNo"));
                                        map.put("userId",ObjOtherTemp.getString("userId"));
                                        map.put("orderStatus",ObjOtherTemp.getString("orderStatus"));
                                        map.put("cancelOrderType",ObjOtherTemp.getString("cancelOrderType"));
                                        map.put("cancelReason",ObjOtherTemp.getString("cancelReason"));
                                        map.put("refundStatus",ObjOtherTemp.getString("refundStatus"));
                                        map.put("refundReason",ObjOtherTemp.getString("refundReason"));
                                        map.put("totalAmount",ObjOtherTemp.getString("totalAmount"));
                                        map.put("exchangeIntegral",ObjOtherTemp.getString("exchangeIntegral"));
                                        map.put("shippingFee",ObjOtherTemp.getString("shippingFee"));
                                        map.put("shippingWay",ObjOtherTemp.getString("shippingWay"));
                                        map.put("consignee",ObjOtherTemp.getString("consignee"));
                                        map.put("consigneeCountry",ObjOtherTemp.getString("consigneeCountry"));
                                        map.put("consigneeProvince",ObjOtherTemp.getString("consigneeProvince"));
                                        map.put("consigneeCity",ObjOtherTemp.getString("consigneeCity"));
                                        map.put("consigneeArea",ObjOtherTemp.getString("consigneeArea"));
                                        map.put("consigneeAddress",ObjOtherTemp.getString("consigneeAddress"));
                                        map.put("consigneeZipcode",ObjOtherTemp.getString("consigneeZipcode"));
                                        map.put("consigneeTel",ObjOtherTemp.getString("consigneeTel"));
                                        map.put("consigneeMobile",ObjOtherTemp.getString("consigneeMobile"));
                                        map.put("shippingBesttime",ObjOtherTemp.getString("shippingBesttime"));
                                        map.put("logisticsCompany",ObjOtherTemp.getString("logisticsCompany"));
                                        map.put("logisticsNo",ObjOtherTemp.getString("logisticsNo"));
                                        map.put("createTime",ObjOtherTemp.getString("createTime"));
                                        map.put("shippingTime",ObjOtherTemp.getString("shippingTime"));
                                        map.put("buyerRemark",ObjOtherTemp.getString("buyerRemark"));
                                        map.put("codeValidate",ObjOtherTemp.getString("codeValidate"));
                                        map.put("codeUsabl",ObjOtherTemp.getString("codeUsable"));
                                        map.put("id",ObjOtherTemp.getString("id"));
                                        map.put("createTimeToStr",ObjOtherTemp.getString("createTimeToStr"));
                                        map.put("shippingTimeToStr",ObjOtherTemp.getString("shippingTimeToStr"));
                                        // 获得Json数组类型
                                        JSONArray array = ObjOtherTemp.getJSONArray("orderItems");
                                        for (int i = 0; i<array.length(); i++) {
                                            //创建一个Map键值对
                                            HashMap<String, Object> map1 = new HashMap<String, Object>();
                                            //读取array里面的第几项，并转为JSONObject
                                            JSONObject object =(JSONObject) array.opt(i);
                                            map1.put("img","http://wap.shop.example:8080/static/"+object.getString("img"));
                                            map1.put("id",object.getString("id"));
                                            map1.put("giftId",object.getString("giftId"));
                                            map1.put("giftName",object.getString("giftName") );
                                            map1.put("giftPrice",object.getString("giftPrice"));
                                            map1.put("giftIntegral", object.getString("giftIntegral"));
                                            map1.put("quantity",object.getString("quantity") );
                                            map1.put("storeId",object.getString("storeId"));
                                            map1.put("storeName",object.getString("stroeName"));
                                            map1.put("giftOrderId", object.getString("giftOrderId"));
                                            //再添加到thirdData里面去
                                            thirdData.add(map1);
                                        }

                                    }
                                    data.add(map);

                                } else {
                                    success = 0;
                                }
                                handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType,thirdData)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = 0;
                                msg = context.getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, msg, data, messageType,thirdData)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            String _msg = context.getString(R.string.load_error);
                            success = 0;

                            Logger.v("getGiftCodeRequest", "-------onFailure---------->" + "MSG:" + _msg + "/ERRORCODE:" + error.getExceptionCode());
                            handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), _msg, data, messageType)));
                        }

                    });
        }
    }


    // 确认收货
    public void confirmOrderRequest( String orderNo,final Handler handler, final int messageType) {
        // 判断是否有网络
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
        } else {

            String url = "http://wap.shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/confirmReceipt.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("token", sp.getString("token", null));
            params.addQueryStringParameter("orderNo", orderNo);
            // the token is left out of the log
            System.out.println("-------params----------->orderNo=" + orderNo);
            httpUtils.send(
                    HttpRequest.HttpMethod.GET,
                    url,
                    params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            Logger.v("confirmOrderRequest", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            Logger.v("confirmOrderRequest", "-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v("confirmOrderRequest", "-------onSuccess----------->responseInfo" + responseInfo.result);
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
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:" + "integralGiftSystem/giftOrder/mdDbGiftOrder/confirmReceipt.vhtml");
                                }

                                if (successServ) {
                                    success = 1;
                                } else {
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
                            String _msg = context.getString(R.string.load_error);
                            success = 0;

                            Logger.v("confirmOrderRequest", "-------onFailure---------->" + "MSG:" + _msg + "/ERRORCODE:" + error.getExceptionCode());
                            handler.sendMessage(handler.obtainMessage(999, new ReturnData(success, error.getExceptionCode(), _msg, data, messageType)));
                        }

                    });
        }
    }

    public void getCollectResultRequest(String giftId, final Handler handler,
            final int messageType) {


        // 判断是否有网络
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        } else {

            String url = "http://wap.shop.example:8080/api/integralGiftSystem/collectGift/mdDbMemberCollectGift/hasCollect.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");

            params.addQueryStringParameter("token",
                    sp.getString("token", null));
            params.addQueryStringParameter("giftId", giftId);
            Logger.v("getCollectResultRequest", "params------>"+"token="+"***");
            Logger.v("getCollectResultRequest", "params------>"+"giftId ="+giftId);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            Logger.v("getCollectResultRequest",
                                    "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                            Logger.v("getCollectResultRequest",
                                    "-------onLoading----------->"
                                            + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v("getCollectResultRequest",
                                    "-------onSuccess----------->"
                                            + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(
                                        responseInfo.result);
                                boolean successServ = obj
                                        .getBoolean("success");
                                msg = obj.getString("message");
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(
                                                context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE",
                                            "INTERFACE URL:"
                                                    + "integralGiftSystem/collectGift/mdDbMemberCollectGift/hasCollect.vhtml");
                                }

                                if (successServ) {
                                    success = 1;
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("data", obj.getString("data"));
                                    data.add(map);

                                } else {
                                    success = 0;
                                }
                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            String _msg = context
                                    .getString(R.string.load_error);
                            success = 0;

                            Logger.v("getCollectResultRequest",
                                    "-------onFailure---------->" + "MSG:"
                                            + _msg + "/ERRORCODE:"
                                            + error.getExceptionCode());

                        }

                    });
        }
    }


    public void getConfirmExchangeVerificationCodeResultRequest(final Handler handler,
            final int messageType) {

        // 判断是否有网络
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        } else {

            String url = "http://wap.shop.example:8080/api/info/getRandomCodeByToken.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");

            params.addQueryStringParameter("token",
                    sp.getString("token", null));

            Logger.v("getConfirmExchangeVerificationCodeResultRequest",
                    "--------------传到服务器的参数----------------");
            Logger.v("getConfirmExchangeVerificationCodeResultRequest",
                    "params------>token:" + "***");
            Logger.v("getConfirmExchangeVerificationCodeResultRequest",
                    "---------------------------------------------");

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            Logger.v(
                                    "getConfirmExchangeVerificationCodeResultRequest",
                                    "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                            Logger.v(
                                    "getConfirmExchangeVerificationCodeResultRequest",
                                    "-------onLoading----------->"
                                            + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v(
                                    "getConfirmExchangeVerificationCodeResultRequest",
                                    "-------onSuccess----------->responseInfo"
                                            + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(
                                        responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(
                                                context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE",
                                            "INTERFACE URL:"
                                                    + "info/getRandomCodeByToken.vhtml");
                                }

                                if (successServ) {
                                    success = 1;
                                    JSONObject ObjOther = obj
                                            .getJSONObject("data");
                                    HashMap<String, Object> hashMap = new HashMap<String, Object>();

                                    hashMap.put("sessionId",
                                            ObjOther.getString("sessionId"));
                                    data.add(hashMap);
                                } else {
                                    success = 0;
                                }
                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = 0;
                                msg = context
                                        .getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            String _msg = context
                                    .getString(R.string.load_error);
                            success = 0;

                            Logger.v(
                                    "getConfirmExchangeVerificationCodeResultRequest",
                                    "-------onFailure---------->" + "MSG:"
                                            + _msg + "/ERRORCODE:"
                                            + error.getExceptionCode());
                            handler.sendMessage(handler.obtainMessage(999,
                                    new ReturnData(success, error
                                            .getExceptionCode(), _msg, data,
                                            messageType)));
                        }

                    });
        }
    }

    public void getVerificationSingleIndentResultRequest(String storeId,
            String giftId, String giftNum, String shippingWay,
            final Handler handler, final int messageType) {

        // 判断是否有网络
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        } else {

            String url = "http://wap.shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/beforeSingleGiftOrderConfirmOutJson.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");

            params.addQueryStringParameter("token",
                    sp.getString("token", null));
            params.addQueryStringParameter("giftId", giftId);
            params.addQueryStringParameter("num", giftNum);
            params.addQueryStringParameter("storeId", storeId);
            params.addQueryStringParameter("shippingWay", shippingWay);

            Logger.v("getVerificationSingleIndentResultRequest",
                    "--------------传到服务器的参数----------------");
            Logger.v("getVerificationSingleIndentResultRequest",
                    "params------>token:" + "***");
            Logger.v("getVerificationSingleIndentResultRequest",
                    "params------>giftId:" + giftId);
            Logger.v("getVerificationSingleIndentResultRequest",
                    "params------>num:" + giftNum);
            Logger.v("getVerificationSingleIndentResultRequest",
                    "params------>storeId:" + storeId);
            Logger.v("getVerificationSingleIndentResultRequest",
                    "params------>shippingWay:" + shippingWay);
            Logger.v("getVerificationSingleIndentResultRequest",
                    "---------------------------------------------");

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            Logger.v("getVerificationSingleIndentResultRequest",
                                    "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                            Logger.v("getVerificationSingleIndentResultRequest",
                                    "-------onLoading----------->"
                                            + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v("getVerificationSingleIndentResultRequest",
                                    "-------onSuccess----------->responseInfo"
                                            + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(
                                        responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(
                                                context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE",
                                            "INTERFACE URL:"
                                                    + "integralGiftSystem/giftOrder/mdDbGiftOrder/beforeSingleGiftOrderConfirmOutJson.vhtml");
                                }

                                if (successServ) {
                                    success = 1;
                                } else {
                                    success = 0;
                                }
                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = 0;
                                msg = context
                                        .getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            String _msg = context
                                    .getString(R.string.load_error);
                            success = 0;

                            Logger.v("getVerificationSingleIndentResultRequest",
                                    "-------onFailure---------->" + "MSG:"
                                            + _msg + "/ERRORCODE:"
                                            + error.getExceptionCode());
                            handler.sendMessage(handler.obtainMessage(999,
                                    new ReturnData(success, error
                                            .getExceptionCode(), _msg, data,
                                            messageType)));
                        }

                    });
        }
    }

}
