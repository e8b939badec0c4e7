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
    private Context context;
    private SharedPreferences sp;
    private HttpUtils httpUtils;

    /**
     * 用户保存修改联系人地址
     * 
     * @param id
     * @param contactName
     *            真实姓名
     * @param contactTel
     *            台电话
     * @param contactMobile
     *            移动电话
     * @param contactAddress
     *            联系地址
     * @param contactZipcode
     *            邮政编码
     * @param contactCity
     *            所在城市
     * @param contactProvince
     *            所在省
     * @param contactDate
     *            创建日期
     * @param userId
     *            所属用户id
     * @param defaultable
     *            是否默认
     * @param handler
     * @param messageType
     */
    public void saveAddressRequest(String id, String contactName,
            String contactTel, String contactMobile, String contactAddress,
            String contactZipcode, String contactCity, String contactProvince,
            String contactDate, String userId, String defaultable,
            final Handler handler, final int messageType)
    {
        if (!isNetworkConnected())
            handler.sendMessage(handler.obtainMessage(
                    999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        else
        {
            String url = "http://wap.giftmall.example:8080/api/"
                    + "integralGiftSystem/address/mdDbShoppingAddress/saveOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addHeader("Cookie", "JSESSIONID="
                    + sp.getString("sessionId", null));
            params.addQueryStringParameter("token",
                    sp.getString("token", null));

            params.addQueryStringParameter("id", id);
            params.addQueryStringParameter("contactName", contactName);
            params.addQueryStringParameter("contactTel", contactTel);
            params.addQueryStringParameter("contactMobile", contactMobile);
            params.addQueryStringParameter("contactAddress", contactAddress);
            params.addQueryStringParameter("contactZipcode", contactZipcode);
            params.addQueryStringParameter("contactCity", contactCity);
            params.addQueryStringParameter("contactProvince", contactProvince);
            params.addQueryStringParameter("userId", userId);
            params.addQueryStringParameter("defaultable", defaultable);

            // session id and token are secrets and are not written to the log
            Logger.v("saveAddressRequest", "params------>Cookie:JSESSIONID=***");
            Logger.v("saveAddressRequest", "params------>token=***");
            Logger.v("saveAddressRequest",
                    "params------>" + params.getQueryStringParams().toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>()
                    {
                        String msg = "";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart()
                        {
                            Logger.v("saveAddressRequest", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading)
                        {
                            Logger.v("saveAddressRequest", "-------onLoading----------->"
                                    + isUploading);
                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo)
                        {
                            Logger.v("saveAddressRequest", "-------onSuccess----------->"
                                    + responseInfo.result);

                            JSONObject obj;
                            try
                            {
                                obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");

                                try
                                {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin)
                                        AppManager.getAppManager().clearToken(
                                                context);
                                } catch (Exception e)
                                {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:"
                                            + "integralGiftSystem/address/mdDbShoppingAddress/saveOutJson.vhtml");
                                }

                                if (successServ)
                                    success = 1;

                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, msg, data, messageType)));
                            } catch (JSONException e)
                            {
                                e.printStackTrace();

                                success = 0;
                                msg = context
                                        .getString(R.string.xml_parser_failed);

                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, msg, data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            msg = context.getString(R.string.load_error);
                            success = 0;

                            Logger.v("saveAddressRequest",
                                    "-------onFailure---------->MSG:" + msg
                                            + "/ERRORCODE:"
                                            + error.getExceptionCode());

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
     * 礼品兑换券rowList请求
     * 
     * @param page
     * @param handler
     * @param messageType
     */
    public void getGiftCertificateListRequest(int page,
            final Handler handler, final int messageType)
    {
        if (!isNetworkConnected())
            handler.sendMessage(handler.obtainMessage(
                    999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        else
        {
            String url = "http://wap.giftmall.example:8080/api/"
                    + "integralGiftSystem/vouchers/mdDbVouchers/listOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", page + "");
            params.addQueryStringParameter("page.pageSize", "10");
            params.addHeader("Cookie", "JSESSIONID="
                    + sp.getString("sessionId", null));
            params.addQueryStringParameter("token",
                    sp.getString("token", null));

            // session id and token are secrets and are not written to the log
            Logger.v("getGiftCertificateListRequest",
                    "params------>Cookie:JSESSIONID=***");
            Logger.v("getGiftCertificateListRequest", "params------>token=***");
            Logger.v("getGiftCertificateListRequest",
                    "params------>" + params.getQueryStringParams().toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>()
                    {

                        String msg = "";
                        String total = "0";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart()
                        {
                            Logger.v("getGiftCertificateListRequest", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading)
                        {
                            Logger.v("getGiftCertificateListRequest", "-------onLoading----------->"
                                    + isUploading);
                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo)
                        {
                            Logger.v("getGiftCertificateListRequest", "-------onSuccess----------->"
                                    + responseInfo.result);

                            JSONObject obj;
                            try
                            {
                                obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");

                                try
                                {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin)
                                        AppManager.getAppManager().clearToken(
                                                context);
                                } catch (Exception e)
                                {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:"
                                            + "integralGiftSystem/vouchers/mdDbVouchers/listOutJson.vhtml");
                                }

                                if (successServ)
                                {

                                    success = 1;
                                    total = obj.getString("total");

                                    JSONArray jsonArray = obj
                                            .getJSONArray("rows");
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject objOtherTemp = (JSONObject) jsonArray
                                                .opt(i);
                                        HashMap<String, Object> map = new HashMap<String, Object>();

                                        map.put("id", objOtherTemp.getString("id"));
                                        map.put("vouchersSerial", objOtherTemp.getString("vouchersSerial"));
                                        map.put("vouchersName", objOtherTemp.getString("vouchersName"));
                                        map.put("thumbRelativePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("thumbRelativePath"));
                                        map.put("thumbAbsolutePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("thumbAbsolutePath"));
                                        map.put("picRelativePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("picRelativePath"));
                                        map.put("picAbsolutePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("picAbsolutePath"));
                                        map.put("validityStart", objOtherTemp.getString("validityStart"));
                                        map.put("validityEnd", objOtherTemp.getString("validityEnd"));
                                        map.put("giftIntegral", objOtherTemp.getString("giftIntegral"));
                                        map.put("stockQuantity", objOtherTemp.getString("stockQuantity"));
                                        map.put("giftDetail", objOtherTemp.getString("giftDetail"));
                                        map.put("recommendable", objOtherTemp.getString("recommendable"));
                                        map.put("onShelve", objOtherTemp.getString("onShelve"));
                                        map.put("remark", objOtherTemp.getString("remark"));
                                        map.put("sortnum", objOtherTemp.getString("sortnum"));
                                        map.put("view", objOtherTemp.getString("view"));
                                        map.put("salesnum", objOtherTemp.getString("salesnum"));
                                        map.put("deletable", objOtherTemp.getString("deletable"));
                                        map.put("vouchersPrice", objOtherTemp.getString("vouchersPrice"));
                                        
                                        data.add(map);
                                    }
                                }

                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                                success = 0;
                                msg = context
                                        .getString(R.string.xml_parser_failed);

                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            msg = context.getString(R.string.load_error);
                            success = 0;

                            Logger.v("getGiftCertificateListRequest",
                                    "-------onFailure---------->MSG:" + msg
                                            + "/ERRORCODE:"
                                            + error.getExceptionCode());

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
     * 获取购物车RowList数据
     * @param page
     * @param handler
     * @param messageType
     */
    public void getShoppingCartListRequest(int page, final Handler handler,
            final int messageType)
    {
        if (!isNetworkConnected())
            handler.sendMessage(handler.obtainMessage(
                    999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        else
        {
            String url = "http://wap.giftmall.example:8080/api/"
                    + "integralGiftSystem/shoppingCart/mdDbShoppingCart/listOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", page + "");
            params.addQueryStringParameter("page.pageSize", "10");
            params.addHeader("Cookie", "JSESSIONID="
                    + sp.getString("sessionId", null));
            params.addQueryStringParameter("token",
                    sp.getString("token", null));
            
            Logger.v("GetShoppingCartListData","--------------传到服务器的参数----------------");
            // session id and token are secrets and are not written to the log
            Logger.v("GetShoppingCartListData", "params------>Cookie:JSESSIONID=***");
            Logger.v("GetShoppingCartListData", "params------>token=***");
            Logger.v("GetShoppingCartListData", "params------>"
                    + "page.pageNo" + "=" + page);
            Logger.v("GetShoppingCartListData", "params------>"
                    + "page.pageSize" + "=" + "10");
            Logger.v("GetShoppingCartListData","---------------------------------------------");

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>()
                    {

                        String msg = "";
                        String total = "0";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart()
                        {
                            Logger.v("GetShoppingCartListData", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading)
                        {
                            Logger.v("GetShoppingCartListData", "-------onLoading----------->"
                                    + isUploading);
                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo)
                        {
                            Logger.v("GetShoppingCartListData", "-------onSuccess----------->"
                                    + responseInfo.result);

                            JSONObject obj;
                            try
                            {
                                obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");

                                try
                                {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin)
                                        AppManager.getAppManager().clearToken(
                                                context);
                                } catch (Exception e)
                                {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:"
                                            + "integralGiftSystem/shoppingCart/mdDbShoppingCart/listOutJson.vhtml");
                                }

                                if (successServ)
                                {

                                    success = 1;
                                    total = obj.getString("total");

                                    JSONArray jsonArray = obj
                                            .getJSONArray("rows");
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject objOtherTemp = (JSONObject) jsonArray
                                                .opt(i);
                                        HashMap<String, Object> map = new HashMap<String, Object>();

                                        map.put("id", objOtherTemp.getString("id"));
                                        map.put("giftId", objOtherTemp.getString("giftId"));
                                        map.put("quantity", objOtherTemp.getString("quantity"));
                                        map.put("storeId", objOtherTemp.getString("storeId"));
                                        map.put("userId", objOtherTemp.getString("userId"));
                                        map.put("stroeName", objOtherTemp.getString("stroeName"));
                                        map.put("giftName", objOtherTemp.getString("giftName"));
                                        map.put("img", "http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("img"));
                                        map.put("integral", objOtherTemp.getString("integral"));
                                        map.put("deliveryEnable", objOtherTemp.getString("deliveryEnable"));
                                        map.put("deliverFee", objOtherTemp.getString("deliverFee"));


                                        data.add(map);
                                    }
                                }

                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                                success = 0;
                                msg = context
                                        .getString(R.string.xml_parser_failed);

                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            msg = context.getString(R.string.load_error);
                            success = 0;

                            Logger.v("GetShoppingCartListData",
                                    "-------onFailure---------->MSG:" + msg
                                            + "/ERRORCODE:"
                                            + error.getExceptionCode());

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
     * 获取礼品商品
     * 
     * @param sortField
     * @param sortOrder
     * @param giftCateId
     * @param page
     * @param handler
     * @param messageType
     */
    public void getGiftEntitysListRequest(String sortField, String sortOrder,
            String giftCateId, int page, final Handler handler,
            final int messageType)
    {
        if (!isNetworkConnected())
            handler.sendMessage(handler.obtainMessage(
                    999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        else
        {
            String url = "http://wap.giftmall.example:8080/api/"
                    + "integralGiftSystem/giftManager/mdDbGift/listOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", page + "");
            params.addQueryStringParameter("page.pageSize", "10");
            params.addQueryStringParameter("sortField", sortField);
            params.addQueryStringParameter("sortOrder", sortOrder);
            params.addQueryStringParameter("giftCateId", giftCateId);
            params.addHeader("Cookie", "JSESSIONID="
                    + sp.getString("sessionId", null));
            params.addQueryStringParameter("token",
                    sp.getString("token", null));

            // session id and token are secrets and are not written to the log
            Logger.v("getGiftEntitysListRequest", "params------>Cookie:JSESSIONID=***");
            Logger.v("getGiftEntitysListRequest", "params------>token=***");
            Logger.v("getGiftEntitysListRequest",
                    "params------>" + params.getQueryStringParams().toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>()
                    {

                        String msg = "";
                        String total = "0";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart()
                        {
                            Logger.v("getGiftEntitysListRequest", "------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading)
                        {
                            Logger.v("getGiftEntitysListRequest", "-------onLoading----------->"
                                    + isUploading);

                        }

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> responseInfo)
                        {
                            Logger.v("getGiftEntitysListRequest", "-------onSuccess----------->"
                                    + responseInfo.result);

                            JSONObject obj;
                            try
                            {
                                obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");

                                try
                                {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin)
                                        AppManager.getAppManager().clearToken(
                                                context);
                                } catch (Exception e)
                                {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:"
                                            + "integralGiftSystem/giftManager/mdDbGift/listOutJson.vhtml");
                                }

                                if (successServ)
                                {

                                    success = 1;
                                    total = obj.getString("total");

                                    JSONArray jsonArray = obj
                                            .getJSONArray("rows");
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject objOtherTemp = (JSONObject) jsonArray
                                                .opt(i);
                                        HashMap<String, Object> map = new HashMap<String, Object>();

                                        map.put("id", objOtherTemp.getString("id"));
                                        map.put("giftSerial", objOtherTemp.getString("giftSerial"));
                                        map.put("giftSpecification", objOtherTemp.getString("giftSpecification"));
                                        map.put("giftCateId", objOtherTemp.getString("giftCateId"));
                                        map.put("giftName", objOtherTemp.getString("giftName"));
                                        map.put("giftPrice", objOtherTemp.getString("giftPrice"));
                                        map.put("giftDetail", objOtherTemp.getString("giftDetail"));
                                        map.put("giftIntegral", objOtherTemp.getString("giftIntegral"));
                                        map.put("view", objOtherTemp.getString("view"));
                                        map.put("collection", objOtherTemp.getString("collection"));
                                        map.put("salesnum", objOtherTemp.getString("salesnum"));
                                        map.put("thumbRelativePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("thumbRelativePath"));
                                        map.put("thumbAbsolutePath","http://wap.giftmall.example:8080/static/" + objOtherTemp.getString("thumbAbsolutePath"));
                                        map.put("onShelve", objOtherTemp.getString("onShelve"));
                                        map.put("recommendable", objOtherTemp.getString("recommendable"));
                                        map.put("deliverFee", objOtherTemp.getString("deliverFee"));
                                        map.put("remark", objOtherTemp.getString("remark"));
                                        map.put("quantity", objOtherTemp.getString("quantity"));
                                        map.put("sortnum", objOtherTemp.getString("sortnum"));
                                        map.put("deletable", objOtherTemp.getString("deletable"));
                                        map.put("deliveryEnable", objOtherTemp.getString("deliveryEnable"));
                                        
                                        
                                        data.add(map);
                                    }
                                }

                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                                success = 0;
                                msg = context
                                        .getString(R.string.xml_parser_failed);

                                handler.sendMessage(handler.obtainMessage(999,
                                        new ReturnData(success, total, msg,
                                                data, messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            msg = context.getString(R.string.load_error);
                            success = 0;

                            Logger.v("getGiftEntitysListRequest",
                                    "-------onFailure---------->MSG:" + msg
                                            + "/ERRORCODE:"
                                            + error.getExceptionCode());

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
