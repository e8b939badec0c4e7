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

public class ApiClient
{

    /** 上下文 */
    private Context context;

    /** 请求HTTP工具类对象 */
    private HttpUtils httpUtils;

    /** SharedPreferences对象 */
    private SharedPreferences sp;

    /** 获取 “我的订单”列表请求 */
    public void getMyOrderListRequest(String page, final Handler handler, final int messageType)
    {
        if (!isNetworkConnected())
        {
            handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
                    context.getString(R.string.network_not_connected), messageType)));
        } else
        {
            String url =
                    "http://wap.shop.example:8080/api/integralGiftSystem/giftOrder/mdDbGiftOrder/listOutJson.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addHeader("Cookie", "JSESSIONID=" + sp.getString("sessionId", null));// 添加session
            params.addQueryStringParameter("token", sp.getString("token", null)); // 添加token参数
            params.addQueryStringParameter("page.pageNo", "" + page); // 添加页码参数
            params.addQueryStringParameter("page.pageSize", "10"); // 添加每页的内容数量
            params.addQueryStringParameter("sortField", "createTime"); // 排序字段
            params.addQueryStringParameter("sortOrder", "desc");

            // session和token不写入日志
            Logger.v("getMyOrderListRequest", "params------>page.pageNo=" + page);

            // 发送请求
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
            {

                String msg = "";
                String total = "0";
                int success = 0;
                List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                List<HashMap<String, Object>> thirdData = new ArrayList<HashMap<String, Object>>();

                @Override
                public void onStart()
                {
                    Logger.v("getMyOrderListRequest", "------onStart--------->");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading)
                {
                    Logger.v("getMyOrderListRequest", "-------onLoading----------->" + isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    Logger.v("getMyOrderListRequest", "-------onSuccess----------->"
                            + responseInfo.result);

                    try
                    {
                        JSONObject obj = new JSONObject(responseInfo.result);

                        boolean successServ = obj.getBoolean("success");
                        msg = obj.getString("message");
                        try
                        {
                            if (obj.getBoolean("unlogin"))
                            {
                                AppManager.getAppManager().clearToken(context);// 清除标识
                            }
                        } catch (Exception e)
                        {
                            Log.v("ApiClient-NO UNLOGIN VALUE",
                                    "INTERFACE URL:integralGiftSystem/giftOrder/mdDbGiftOrder/listOutJson.vhtml");
                        }


                        if (successServ)
                        {
                            success = 1;

                            JSONObject objTemp = obj.getJSONObject("data");
                            HashMap<String, Object> map0 = new HashMap<String, Object>();
                            map0.put("hasOrder", objTemp.getString("hasOrder"));
                            data.add(map0);

                            if (Boolean.parseBoolean(objTemp.getString("hasOrder")))
                            {
                                JSONObject objTemp1 = objTemp.getJSONObject("page");

                                total = objTemp1.getString("totalCount");

                                JSONArray jsonArray = objTemp1.getJSONArray("result");
                                for (int i = 0; i < jsonArray.length(); i++)
                                {


                                    HashMap<String, Object> dataAllMap = new HashMap<String, Object>();


                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    JSONObject objTemp0 = (JSONObject) jsonArray.opt(i);
                                    // order

                                    map.put("orderNo", objTemp0.getString("orderNo"));
                                    map.put("userId", objTemp0.getString("userId"));
                                    map.put("orderStatus", objTemp0.getString("orderStatus"));
                                    map.put("cancelOrderType", objTemp0.getString("cancelOrderType"));
                                    map.put("cancelReason", objTemp0.getString("cancelReason"));
                                    map.put("refundStatus", objTemp0.getString("refundStatus"));
                                    map.put("refundReason", objTemp0.getString("refundReason"));
                                    map.put("totalAmount", objTemp0.getString("totalAmount"));
                                    map.put("exchangeIntegral", objTemp0.getString("exchangeIntegral"));
                                    map.put("shippingFee", objTemp0.getString("shippingFee"));
                                    map.put("shippingWay", objTemp0.getString("shippingWay"));
                                    map.put("consignee", objTemp0.getString("consignee"));
                                    map.put("consigneeCountry", objTemp0.getString("consigneeCountry"));
                                    map.put("consigneeProvince", objTemp0.getString("consigneeProvince"));
                                    map.put("consigneeCity", objTemp0.getString("consigneeCity"));
                                    map.put("consigneeArea", objTemp0.getString("consigneeArea"));
                                    map.put("consigneeAddress", objTemp0.getString("consigneeAddress"));
                                    map.put("consigneeZipcode", objTemp0.getString("consigneeZipcode"));
                                    map.put("consigneeTel", objTemp0.getString("consigneeTel"));
                                    map.put("consigneeMobile", objTemp0.getString("consigneeMobile"));
                                    map.put("shippingBesttime", objTemp0.getString("shippingBesttime"));
                                    map.put("logisticsCompany", objTemp0.getString("logisticsCompany"));
                                    map.put("logisticsNo", objTemp0.getString("logisticsNo"));
                                    map.put("createTime", objTemp0.getString("createTime"));
                                    map.put("shippingTime", objTemp0.getString("shippingTime"));
                                    map.put("buyerRemark", objTemp0.getString("buyerRemark"));
                                    map.put("codeValidate", objTemp0.getString("codeValidate"));
                                    map.put("codeUsabl", objTemp0.getString("codeUsable"));
                                    map.put("id", objTemp0.getString("id"));
                                    map.put("createTimeToStr", objTemp0.getString("createTimeToStr"));
                                    map.put("shippingTimeToStr",
                                            objTemp0.getString("shippingTimeToStr"));

                                    dataAllMap.put("order", map);


                                    // 订单项
                                    JSONArray array = objTemp0.getJSONArray("orderItems");
                                    ArrayList<HashMap<String, Object>> dataOrderItemPer =
                                            new ArrayList<HashMap<String, Object>>();
                                    for (int j = 0; j < array.length(); j++)
                                    {
                                        HashMap<String, Object> map1 = new HashMap<String, Object>();
                                        JSONObject object = (JSONObject) array.opt(j);
                                        map1.put("img", "http://wap.shop.example:8080/static/" + object.getString("img"));
                                        map1.put("id", object.getString("id"));
                                        map1.put("giftId", object.getString("giftId"));
                                        map1.put("giftName", object.getString("giftName"));
                                        map1.put("giftPrice", object.getString("giftPrice"));
                                        map1.put("giftIntegral", object.getString("giftIntegral"));
                                        map1.put("quantity", object.getString("quantity"));
                                        map1.put("storeId", object.getString("storeId"));
                                        map1.put("storeName", object.getString("stroeName"));
                                        map1.put("giftOrderId", object.getString("giftOrderId"));
                                        map1.put("takeable", object.getString("takeable"));

                                        dataOrderItemPer.add(map1);
                                    }

                                    // 订单项
                                    dataAllMap.put("orderItems", dataOrderItemPer);

                                    thirdData.add(dataAllMap);
                                }
                            }

                        } else
                        {
                            success = 0;
                        }
                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,
                                msg, total, data, messageType, thirdData)));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        success = 0;
                        msg = context.getString(R.string.xml_parser_failed);

                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,
                                msg, total, data, messageType, thirdData)));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    // 设置错误等信息
                    String msgFail = context.getString(R.string.load_error);
                    success = 0;

                    Logger.v("getMyOrderListRequest", "-------onFailure---------->" + "MSG:"
                            + msgFail + "/ERRORCODE:" + error.getExceptionCode());

                    // send msg
                    handler.sendMessage(handler.obtainMessage(999,
                            new ReturnData(success, error.getExceptionCode(), msgFail, data,
                                    messageType)));
                }

            });
        }
    }

    /** 获取 小游戏列表 请求 */
    public void getGameListRequest(int page, final Handler handler, final int messageType)
    {
        if (!isNetworkConnected())
        {
            handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
                    context.getString(R.string.network_not_connected), messageType)));
        } else
        {
            String url = "http://wap.shop.example:8080/api/game/minigame/mdDbMinigame/listOutJson.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            // 发送请求
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
            {

                String msg = "";
                String total = "0";
                int success = 0;
                List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                @Override
                public void onStart()
                {
                    Logger.v("getGameListRequest", "------onStart--------->");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading)
                {
                    Logger.v("getGameListRequest", "-------onLoading----------->" + isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    Logger.v("getGameListRequest", "-------onSuccess----------->"
                            + responseInfo.result);

                    try
                    {
                        JSONObject obj = new JSONObject(responseInfo.result);

                        boolean successServ = obj.getBoolean("success");
                        msg = obj.getString("message");
                        try
                        {
                            boolean unlogin = obj.getBoolean("unlogin");
                            if(unlogin) {
                                AppManager.getAppManager().clearToken(context);// 清除标识
                            }
                        } catch (Exception e){
                            Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:game/minigame/mdDbMinigame/listOutJson.vhtml");
                        }

                        if (successServ)
                        {
                            success = 1;
                            total = obj.getString("total");

                            JSONArray jsonArray = obj.getJSONArray("rows");
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject objOtherTemp = (JSONObject) jsonArray.opt(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", objOtherTemp.getString("id"));
                                map.put("mingameName", objOtherTemp.getString("mingameName"));
                                map.put("minigameDescript",
                                        objOtherTemp.getString("minigameDescript"));
                                map.put("thumbRelativePath",
                                        "http://wap.shop.example:8080/static/" + objOtherTemp.getString("thumbRelativePath"));
                                map.put("thumbAbsolutePath",
                                        "http://wap.shop.example:8080/static/" + objOtherTemp.getString("thumbAbsolutePath"));
                                map.put("playRewardIntegral",
                                        objOtherTemp.getString("playRewardIntegral"));
                                map.put("minigameType", objOtherTemp.getString("minigameType"));
                                map.put("openUrl", objOtherTemp.getString("openUrl"));
                                map.put("awardIntegralPrevNum",
                                        objOtherTemp.getString("awardIntegralPrevNum"));
                                map.put("playTimes", objOtherTemp.getString("playTimes"));
                                map.put("createDate", objOtherTemp.getString("createDate"));
                                map.put("status", objOtherTemp.getString("status"));
                                data.add(map);
                            }
                        } else
                        {
                            success = 0;
                        }
                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,
                                total, msg, data, messageType)));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        success = 0;
                        msg = context.getString(R.string.xml_parser_failed);

                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,
                                total, msg, data, messageType)));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    // 设置错误等信息
                    String msgFail = context.getString(R.string.load_error);
                    success = 0;

                    Logger.v("getGameListRequest", "-------onFailure---------->" + "MSG:"
                            + msgFail + "/ERRORCODE:" + error.getExceptionCode());

                    // send msg
                    handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,
                            error.getExceptionCode(), msgFail, data, messageType)));
                }

            });
        }
    }

    /** 获取 游戏结束 的数据 */
    public void getGameOverRequest(String minigameId, String score, final Handler handler,
                                   final int messageType)
    {
        if (!isNetworkConnected())
        {
            handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
                    context.getString(R.string.network_not_connected), messageType)));
        } else
        {
            String url =
                    "http://wap.shop.example:8080/api/game/minigamesPlay/mdDbMinigamesPlay/saveOutJson.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            // 设置参数
            params.addQueryStringParameter("minigameId", minigameId);// 小游戏的ID
            params.addQueryStringParameter("score", score); // 游戏得分
            params.addQueryStringParameter("token", sp.getString("token", null)); // 添加token参数
            Logger.v("getGameOverData",
                    "--------------传到服务器的参数----------------");
            Logger.v("getGameOverData", "params------>minigameId=" + minigameId);
            Logger.v("getGameOverData", "params------>score=" + score);
            Logger.v("getGameOverData", "---------------------------------------------");
            // 发送请求
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
            {

                String msg = "";
                String total = "0";
                int success = 0;
                List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                @Override
                public void onStart()
                {
                    Logger.v("getGameOverData", "------onStart--------->");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading)
                {
                    Logger.v("getGameOverData", "-------onLoading----------->" + isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    Logger.v("getGameOverData", "-------onSuccess----------->"
                            + responseInfo.result);

                    try
                    {
                        JSONObject obj = new JSONObject(responseInfo.result);

                        boolean successServ = obj.getBoolean("success");
                        msg = obj.getString("message");
                        try
                        {
                            boolean unlogin = obj.getBoolean("unlogin");
                            if(unlogin) {
                                AppManager.getAppManager().clearToken(context);// 清除标识
                            }
                        } catch (Exception e){
                            Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:game/minigamesPlay/mdDbMinigamesPlay/saveOutJson.vhtml");
                        }


                        if (successServ)
                        {
                            success = 1;

                        } else
                        {
                            success = 0;
                        }
                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,
                                total, msg, data, messageType)));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        success = 0;
                        msg = context.getString(R.string.xml_parser_failed);

                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,
                                total, msg, data, messageType)));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    // 设置错误等信息
                    String msgFail = context.getString(R.string.load_error);
                    success = 0;

                    Logger.v("getGameOverData", "-------onFailure---------->" + "MSG:" + msgFail
                            + "/ERRORCODE:" + error.getExceptionCode());

                    // send msg
                    handler.sendMessage(handler.obtainMessage(999,
                            new ReturnData(success, error.getExceptionCode(), msgFail, data,
                                    messageType)));
                }

            });
        }
    }

    /** 获得前4的最新资讯数据 */
    public void getToImage4Request(final Handler handler, final int messageType)
    {
        if (!isNetworkConnected())
        {
            handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1,
                    context.getString(R.string.network_not_connected), messageType)));
        } else
        {
            String url = "http://wap.shop.example:8080/api/informationActivities/latestNews/mdDbDynamicInfo/getTop4.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            // 发送请求
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
            {

                String msg = "";

                int success = 0;
                List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                @Override
                public void onStart()
                {
                    System.out.println("------onStart--------->");
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading)
                {
                    System.out.println("-------onLoading----------->" + isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    System.out.println("-------onSuccess----------->" + responseInfo.result);

                    try
                    {
                        JSONObject obj = new JSONObject(responseInfo.result);

                        boolean successServ = obj.getBoolean("success");
                        msg = obj.getString("message");
                        try
                        {
                            boolean unlogin = obj.getBoolean("unlogin");
                            if(unlogin) {
                                AppManager.getAppManager().clearToken(context);// 清除标识
                            }
                        } catch (Exception e){
                            Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/latestNews/mdDbDynamicInfo/getTop4.vhtml");
                        }

                        if (successServ)
                        {
                            success = 1;

                            JSONArray jsonArray = obj.getJSONArray("data");

                            for (int j = 0; j < jsonArray.length(); j++)
                            {
                                JSONObject objOther = (JSONObject) jsonArray.opt(j);
                                HashMap<String, Object> hashMap = new HashMap<String, Object>();

                                hashMap.put("id", objOther.getString("id"));
                                hashMap.put("title", objOther.getString("title"));
                                hashMap.put("decript", objOther.getString("decript"));
                                hashMap.put("createDate", objOther.getString("createDate"));
                                hashMap.put("creator", objOther.getString("creator"));
                                hashMap.put("views", objOther.getString("views"));
                                hashMap.put("thumbSavedPath",
                                        "http://wap.shop.example:8080/static/"
                                                + objOther.getString("thumbSavedPath"));
                                hashMap.put("rollSavedPath",
                                        "http://wap.shop.example:8080/static/"
                                                + objOther.getString("rollSavedPath"));
                                hashMap.put("thumbAbsolutePath",
                                        "http://wap.shop.example:8080/static/"
                                                + objOther.getString("thumbAbsolutePath"));
                                hashMap.put("recommendable",
                                        objOther.getString("recommendable"));
                                hashMap.put("createDateToStr",
                                        objOther.getString("createDateToStr"));

                                data.add(hashMap);
                            }

                        } else
                        {
                            success = 0;
                        }
                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,
                                msg, data, messageType)));
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        success = 0;
                        msg = context.getString(R.string.xml_parser_failed);

                        // 发送消息
                        handler.sendMessage(handler.obtainMessage(999, new ReturnData(success,
                                msg, data, messageType)));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    // 设置错误等信息
                    System.out.println("-------onFailure---------->" + msg);
                    String msgFail = context.getString(R.string.load_error);
                    success = 0;

                    System.out.println("-------onFailure---------->" + "MSG:" + msgFail
                            + "/ERRORCODE:" + error.getExceptionCode());

                    // send msg
                    handler.sendMessage(handler.obtainMessage(999,
                            new ReturnData(success, error.getExceptionCode(), msgFail, data,
                                    messageType)));
                }

            });
        }
    }

}
