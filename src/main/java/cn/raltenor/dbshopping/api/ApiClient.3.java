package cn.raltenor.dbshopping.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import cn.raltenor.dbshopping.AppManager;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.MD5Util;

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
 * Sends HTTP requests to the server and hands the parsed results back
 * through a Handler.
 */
public class ApiClient {
    private Context context;
    private SharedPreferences sp;
    private HttpUtils httpUtils;

    public void getRegisterResultRequest(final String code,String sessionId,
                                     String mobileNumber,String password,
                                     final Handler handler, final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.shop.example:8080/api/register/register.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("mobile", mobileNumber);
            params.addQueryStringParameter("password", MD5Util.md5Encode(password));
            params.addQueryStringParameter("randomNum", code);
            params.addHeader("Cookie", "JSESSIONID=" + sessionId);

            Logger.v("Register","--------------传到服务器的参数----------------");
            Logger.v("Register","params------>mobile:"+mobileNumber);
            Logger.v("Register","params------>密码:******");
            Logger.v("Register","params------>randomNum:"+code);
            Logger.v("Register","params------>Cookie:"+"JSESSIONID=******");
            Logger.v("Register","---------------------------------------------");

            httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            Logger.v("Register","------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            Logger.v("Register","-------onLoading----------->" +isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Logger.v("Register","-------onSuccess----------->responseInfo" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(
                                                context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:register/register.vhtml");
                                }

                                if (successServ) {
                                    success = 1;
                                } else {
                                    success = 0;
                                }
                                handler.sendMessage(handler.obtainMessage(
                                        999,
                                        new ReturnData(success, msg, messageType)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                success = 0;
                                msg = context
                                        .getString(R.string.xml_parser_failed);
                                handler.sendMessage(handler.obtainMessage(
                                        999,
                                        new ReturnData(success, msg, data,
                                                messageType)));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                            msg = context.getString(R.string.load_error);
                            success = 0;
                            Logger.v("Register","-------onFailure---------->"+"MSG:"+msg+"/ERRORCODE:"+error.getExceptionCode());
                            handler.sendMessage(handler.obtainMessage(
                                    999,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }
                    });
        } else {
            handler.sendMessage(handler.obtainMessage(
                    999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        }
    }


    /**
     * 获取最新活动的数据
     *
     * @param page
     * @param handler
     * @param messageType
     */
    public void getCampaignNewsListDataRequest(int page, final Handler handler,
                                               final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.shop.example:8080/api/informationActivities/latestNews/mdDbDynamicInfo/listOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", page + "");
            params.addQueryStringParameter("page.pageSize", "10");
            params.addQueryStringParameter("sortField", "createDate");
            params.addQueryStringParameter("sortOrder", "desc");

            System.out.println("-------params----------->" + params.getQueryStringParams().toString());

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        String total = "0";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            System.out.println("------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            System.out.println("-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            System.out.println("-------onSuccess----------->" + responseInfo.result);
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
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/latestNews/mdDbDynamicInfo/listOutJson.vhtml");
                                }
                                if (successServ) {
                                    success = 1;
                                    total = obj.getString("total");
                                    JSONArray jsonArray = obj.getJSONArray("rows");
                                    JSONObject objOther;
                                    HashMap<String, Object> hashMap;
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        objOther = (JSONObject) jsonArray.opt(j);
                                        hashMap = new HashMap<String, Object>();
                                        hashMap.put("id", objOther.getString("id"));
                                        hashMap.put("title", objOther.getString("title"));
                                        hashMap.put("createDate", objOther.getString("createDate"));
                                        hashMap.put("creator", objOther.getString("creator"));
                                        hashMap.put("views", objOther.getString("views"));
                                        hashMap.put("decript", objOther.getString("decript"));
                                        hashMap.put("thumbSavedPath", "http://api.shop.example:8080/static/" + objOther.getString("thumbSavedPath"));
                                        hashMap.put("thumbAbsolutePath", "http://api.shop.example:8080/static/" + objOther.getString("thumbAbsolutePath"));
                                        data.add(hashMap);
                                    }
                                } else {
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
                            System.out.println("-------onFailure---------->"
                                    + "MSG:" + msg + "/ERRORCODE:"
                                    + error.getExceptionCode());
                            success = 0;
                            handler.sendMessage(handler.obtainMessage(
                                    999,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }

                    });

        } else {
            handler.sendMessage(handler.obtainMessage(
                    999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        }
    }

    /**
     * 获取会员活动的数据
     *
     * @param page
     * @param handler
     * @param messageType
     */
    public void getCampaignMemberListDataRequest(int page, final Handler handler,
                                                 final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.shop.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/listOutJson.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", page + "");
            params.addQueryStringParameter("page.pageSize", "10");
            params.addQueryStringParameter("sortField", "createDate");
            params.addQueryStringParameter("sortOrder", "desc");

            System.out.println("-------params----------->" + params.getQueryStringParams().toString());

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        String total = "0";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            System.out.println("------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            System.out.println("-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            System.out.println("-------onSuccess----------->" + responseInfo.result);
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
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivity/listOutJson.vhtml");
                                }
                                if (successServ) {
                                    success = 1;
                                    total = obj.getString("total");
                                    JSONArray jsonArray = obj.getJSONArray("rows");
                                    JSONObject objOther;
                                    HashMap<String, Object> hashMap;
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        objOther = (JSONObject) jsonArray.opt(j);
                                        hashMap = new HashMap<String, Object>();
                                        hashMap.put("id", objOther.getString("id"));
                                        hashMap.put("actName", objOther.getString("actName"));
                                        hashMap.put("actStarttime", objOther.getString("actStarttime"));
                                        hashMap.put("actEndtime", objOther.getString("actEndtime"));
                                        hashMap.put("actResult", objOther.getBoolean("actResult"));
                                        hashMap.put("signinResult", objOther.getBoolean("signinResult"));
                                        hashMap.put("actAddress", objOther.getString("actAddress"));
                                        hashMap.put("creator", objOther.getString("creator"));
                                        hashMap.put("createDate", objOther.getString("createDate"));
                                        hashMap.put("views", objOther.getString("views"));
                                        hashMap.put("status", objOther.getString("status"));
                                        hashMap.put("signupStartTime", objOther.getString("signupStartTime"));
                                        hashMap.put("signupEndTime", objOther.getString("signupEndTime"));
                                        hashMap.put("maxAttendNum", objOther.getString("maxAttendNum"));
                                        hashMap.put("attendNum", objOther.getString("attendNum"));
                                        hashMap.put("pushable", objOther.getString("pushable"));
                                        hashMap.put("pushTitle", objOther.getString("pushTitle"));
                                        hashMap.put("pushDetailUrl", objOther.getString("pushDetailUrl"));
                                        hashMap.put("thumbSavedPath", "http://api.shop.example:8080/static/" + objOther.getString("thumbSavedPath"));
                                        hashMap.put("thumbAbsolutePath", "http://api.shop.example:8080/static/" + objOther.getString("thumbAbsolutePath"));
                                        hashMap.put("attendUserType", objOther.getString("attendUserType"));
                                        hashMap.put("attendCardTypeSel", objOther.getString("attendCardTypeSel"));
                                        hashMap.put("phone", objOther.getString("tel"));
                                        hashMap.put("descript", objOther.getString("actDescipt"));
                                        hashMap.put("url", objOther.getString("url"));
                                        hashMap.put("gotoWeixinUrl", objOther.getString("gotoWeixinUrl"));
                                        data.add(hashMap);
                                    }
                                } else {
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
                            System.out.println("-------onFailure---------->"
                                    + "MSG:" + msg + "/ERRORCODE:"
                                    + error.getExceptionCode());
                            success = 0;
                            handler.sendMessage(handler.obtainMessage(
                                    999,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }

                    });

        } else {
            handler.sendMessage(handler.obtainMessage(
                    999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        }
    }

    /**
     * 判断某一会员活动是否已报名
     *
     * @param activityId
     * @param handler
     * @param messageType
     */
    public void getEnrollMemberDataRequest(String activityId, final Handler handler,
                                           final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.shop.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/isSininUp.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("token",
                    sp.getString("token", null));
            params.addQueryStringParameter("activityId", activityId);

            System.out.println("-------getEnrollMemberDataRequest params----------->activityId=" + activityId);

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            System.out.println("------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            System.out.println("-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            System.out.println("-------onSuccess----------->" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");
                                //如果令牌在服务器端已经注销
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivity/isSininUp.vhtml");
                                }

                                if (successServ) {
                                    success = 1;
                                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                    hashMap.put("enrollResult", obj.getBoolean("data"));
                                    data.add(hashMap);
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
                            System.out.println("-------onFailure---------->"
                                    + "MSG:" + msg + "/ERRORCODE:"
                                    + error.getExceptionCode());
                            success = 0;
                            handler.sendMessage(handler.obtainMessage(
                                    999,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }

                    });
        } else {
            handler.sendMessage(handler.obtainMessage(
                    999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        }
    }

    /**
     * 判断主题约会是否已报名
     *
     * @param inviteId
     * @param handler
     * @param messageType
     */
    public void getEnrollAppointDataRequest(String inviteId, final Handler handler,
                                            final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.shop.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/isSininUp.vhtml";

            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("token",
                    sp.getString("token", null));
            params.addQueryStringParameter("inviteId", inviteId);

            System.out.println("-------getEnrollAppointDataRequest params----------->inviteId=" + inviteId);

            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        String msg = "";
                        int success = 0;
                        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();

                        @Override
                        public void onStart() {
                            System.out.println("------onStart--------->");
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                            System.out.println("-------onLoading----------->" + isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            System.out.println("-------onSuccess----------->" + responseInfo.result);
                            try {
                                JSONObject obj = new JSONObject(responseInfo.result);
                                boolean successServ = obj.getBoolean("success");
                                msg = obj.getString("message");
                                //如果令牌在服务器端已经注销
                                try {
                                    boolean unlogin = obj.getBoolean("unlogin");
                                    if (unlogin) {
                                        AppManager.getAppManager().clearToken(context);
                                    }
                                } catch (Exception e) {
                                    Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberInvite/isSininUp.vhtml");
                                }

                                if (successServ) {
                                    success = 1;
                                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                                    hashMap.put("enrollResult", obj.getBoolean("data"));
                                    data.add(hashMap);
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
                            System.out.println("-------onFailure---------->"
                                    + "MSG:" + msg + "/ERRORCODE:"
                                    + error.getExceptionCode());
                            success = 0;
                            handler.sendMessage(handler.obtainMessage(
                                    999,
                                    new ReturnData(success, error
                                            .getExceptionCode(), msg, data,
                                            messageType)));
                        }

                    });
        } else {
            handler.sendMessage(handler.obtainMessage(
                    999,
                    new ReturnData(-1, context
                            .getString(R.string.network_not_connected),
                            messageType)));
        }
    }
}
