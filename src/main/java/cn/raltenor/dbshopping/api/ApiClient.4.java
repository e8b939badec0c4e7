package cn.raltenor.dbshopping.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import cn.raltenor.dbshopping.AppManager;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.bean.ReturnData;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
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
 * Client for the shop's HTTP API. Each request method sends an HTTP request
 * and posts its parsed result to a handler.
 */
public class ApiClient {
    private Context context;
    private HttpUtils httpUtils;
    private SharedPreferences sp;

    public void getCampaignMemberDetailDataRequest(String id, final Handler handler, final int messageType) {
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
            return;
        }
        String url = "http://api.store.example:8080/api/informationActivities/memberActivities/mdDbMemberActivity/getOutJson.vhtml";
        RequestParams params = new RequestParams();
        params.setContentType("utf-8");
        params.addQueryStringParameter("id", id);
        // printed before the token is added so the token stays out of the log
        System.out.println("-------params----------->" + params.getQueryStringParams().toString());
        params.addQueryStringParameter("token", sp.getString("token", null));
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            String msg = "";
            int success = 0;
            List<HashMap<String, Object>> data = new ArrayList();

            public void onStart() {
                System.out.println("------onStart--------->");
            }

            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println("-------onLoading----------->" + isUploading);
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("-------onSuccess----------->" + ((String) responseInfo.result));
                try {
                    JSONObject obj = new JSONObject(((String) responseInfo.result));
                    boolean successServ = obj.getBoolean("success");
                    this.msg = obj.getString("message");
                    try {
                        boolean unlogin = obj.getBoolean("unlogin");
                        if (unlogin) {
                            AppManager.getAppManager().clearToken(ApiClient.this.context);
                        }
                    } catch (Exception e) {
                        Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/memberActivities/mdDbMemberActivity/getOutJson.vhtml");
                    }
                    if (successServ) {
                        this.success = 1;
                        JSONObject objOther = obj.getJSONObject("data").getJSONObject("mo");
                        HashMap<String, Object> hashMap = new HashMap();
                        hashMap.put("id", objOther.getString("id"));
                        hashMap.put("actName", objOther.getString("actName"));
                        hashMap.put("actStarttime", objOther.getString("actStarttime"));
                        hashMap.put("actStarttimeToStr", objOther.getString("actStarttimeToStr"));
                        hashMap.put("actEndtime", objOther.getString("actEndtime"));
                        hashMap.put("actEndtimeToStr", objOther.getString("actEndtimeToStr"));
                        hashMap.put("actDescipt", objOther.getString("actDescipt"));
                        hashMap.put("actAddress", objOther.getString("actAddress"));
                        hashMap.put("tel", objOther.getString("tel"));
                        hashMap.put("creator", objOther.getString("creator"));
                        hashMap.put("createDate", objOther.getString("createDate"));
                        hashMap.put("views", objOther.getString("views"));
                        hashMap.put("status", objOther.getString("status"));
                        hashMap.put("signupStartTime", objOther.getString("signupStartTime"));
                        hashMap.put("signupEndTime", objOther.getString("signupEndTime"));
                        hashMap.put("attendUserType", objOther.getString("attendUserType"));
                        hashMap.put("attendCardTypeSel", objOther.getString("attendCardTypeSel"));
                        hashMap.put("maxAttendNum", objOther.getString("maxAttendNum"));
                        hashMap.put("attendNum", objOther.getString("attendNum"));
                        hashMap.put("pushable", objOther.getString("pushable"));
                        hashMap.put("pushTitle", objOther.getString("pushTitle"));
                        hashMap.put("pushDetailUrl", objOther.getString("pushDetailUrl"));
                        hashMap.put("thumbSavedPath", "http://api.store.example:8080/static/" + objOther.getString("thumbSavedPath"));
                        hashMap.put("thumbAbsolutePath", "http://api.store.example:8080/static/" + objOther.getString("thumbAbsolutePath"));
                        this.data.add(hashMap);
                    } else {
                        this.success = 0;
                    }
                    handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, this.msg, this.data, messageType)));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    this.success = 0;
                    this.msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
                    handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, this.msg, this.data, messageType)));
                }
            }

            public void onFailure(HttpException error, String msg) {
                System.out.println("-------onFailure---------->MSG:" + msg + "/ERRORCODE:" + error.getExceptionCode());
                this.success = 0;
                handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, error.getExceptionCode(), msg, this.data, messageType)));
            }
        });
    }

    public void getCampaignAppointListDataRequest(int page, String storeId, final Handler handler, final int messageType) {
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
            return;
        }
        String url = "http://api.store.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/listOutJson.vhtml";
        RequestParams params = new RequestParams();
        params.setContentType("utf-8");
        params.addQueryStringParameter("page.pageNo", new StringBuilder(String.valueOf(page)).toString());
        params.addQueryStringParameter("page.pageSize", "10");
        params.addQueryStringParameter("sortField", "createDate");
        params.addQueryStringParameter("sortOrder", "desc");
        System.out.println("-------params----------->" + params.getQueryStringParams().toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            String msg = "";
            String total = "0";
            int success = 0;
            List<HashMap<String, Object>> data = new ArrayList();

            public void onStart() {
                System.out.println("------onStart--------->");
            }

            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println("-------onLoading----------->" + isUploading);
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("-------onSuccess----------->" + ((String) responseInfo.result));
                try {
                    JSONObject obj = new JSONObject(((String) responseInfo.result));
                    boolean successServ = obj.getBoolean("success");
                    this.msg = obj.getString("message");
                    try {
                        boolean unlogin = obj.getBoolean("unlogin");
                        if (unlogin) {
                            AppManager.getAppManager().clearToken(ApiClient.this.context);
                        }
                    } catch (Exception e) {
                        Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberInvite/listOutJson.vhtml");
                    }
                    if (successServ) {
                        this.success = 1;
                        this.total = obj.getString("total");
                        JSONArray jsonArray = obj.getJSONArray("rows");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject objOther = (JSONObject) jsonArray.opt(j);
                            HashMap<String, Object> hashMap = new HashMap();
                            hashMap.put("id", objOther.getString("id"));
                            hashMap.put("title", objOther.getString("title"));
                            hashMap.put("brief", objOther.getString("brief"));
                            hashMap.put("descript", objOther.getString("descript"));
                            hashMap.put("activityStarttime", objOther.getString("activityStarttime"));
                            hashMap.put("activityEndtime", objOther.getString("activityEndtime"));
                            hashMap.put("creator", objOther.getString("creator"));
                            hashMap.put("createDate", objOther.getString("createDate"));
                            hashMap.put("views", objOther.getString("views"));
                            hashMap.put("attendNum", objOther.getString("attendNum"));
                            hashMap.put("signupStartTime", objOther.getString("signupStartTime"));
                            hashMap.put("signupEndTime", objOther.getString("signupEndTime"));
                            hashMap.put("status", objOther.getString("status"));
                            hashMap.put("attendUserType", objOther.getString("attendUserType"));
                            hashMap.put("attendCardTypeSel", objOther.getString("attendCardTypeSel"));
                            hashMap.put("thumbSavedPath", "http://api.store.example:8080/static/" + objOther.getString("thumbSavedPath"));
                            hashMap.put("thumbAbsolutePath", "http://api.store.example:8080/static/" + objOther.getString("thumbAbsolutePath"));
                            hashMap.put("phone", objOther.getString("tel"));
                            hashMap.put("actAddress", "");
                            hashMap.put("inviteResult", Boolean.valueOf(objOther.getBoolean("inviteResult")));
                            hashMap.put("signinResult", Boolean.valueOf(objOther.getBoolean("signinResult")));
                            hashMap.put("url", objOther.getString("url"));
                            hashMap.put("gotoWeixinUrl", objOther.getString("gotoWeixinUrl"));
                            this.data.add(hashMap);
                        }
                    } else {
                        this.success = 0;
                    }
                    handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, this.total, this.msg, this.data, messageType)));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    this.success = 0;
                    this.msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
                    handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, this.total, this.msg, this.data, messageType)));
                }
            }

            public void onFailure(HttpException error, String msg) {
                System.out.println("-------onFailure---------->MSG:" + msg + "/ERRORCODE:" + error.getExceptionCode());
                this.success = 0;
                handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, error.getExceptionCode(), msg, this.data, messageType)));
            }
        });
    }

    public HttpHandler<String> getMyCampaignAppointListDataRequest(int page, final Handler handler, final int messageType) {
        if (isNetworkConnected()) {
            String url = "http://api.store.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/myInvite.vhtml";
            RequestParams params = new RequestParams();
            params.setContentType("utf-8");
            params.addQueryStringParameter("page.pageNo", new StringBuilder(String.valueOf(page)).toString());
            params.addQueryStringParameter("page.pageSize", "10");
            // printed before the token is added so the token stays out of the log
            System.out.println("-------params----------->" + params.getQueryStringParams().toString());
            params.addQueryStringParameter("token", this.sp.getString("token", null));
            return this.httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                String msg = "";
                String total = "0";
                int success = 0;
                List<HashMap<String, Object>> data = new ArrayList();

                public void onStart() {
                    System.out.println("------onStart--------->");
                }

                public void onLoading(long total, long current, boolean isUploading) {
                    System.out.println("-------onLoading----------->" + isUploading);
                }

                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.println("-------onSuccess----------->" + ((String) responseInfo.result));
                    try {
                        JSONObject obj = new JSONObject(((String) responseInfo.result));
                        boolean successServ = obj.getBoolean("success");
                        this.msg = obj.getString("message");
                        try {
                            boolean unlogin = obj.getBoolean("unlogin");
                            if (unlogin) {
                                AppManager.getAppManager().clearToken(ApiClient.this.context);
                            }
                        } catch (Exception e) {
                            Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberInvite/myInvite.vhtml");
                        }
                        if (successServ) {
                            this.success = 1;
                            this.total = obj.getString("total");
                            JSONArray jsonArray = obj.getJSONArray("rows");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject objOther = (JSONObject) jsonArray.opt(j);
                                HashMap<String, Object> hashMap = new HashMap();
                                hashMap.put("id", objOther.getString("id"));
                                hashMap.put("title", objOther.getString("title"));
                                hashMap.put("brief", objOther.getString("brief"));
                                hashMap.put("descript", objOther.getString("descript"));
                                hashMap.put("activityStarttime", objOther.getString("activityStarttime"));
                                hashMap.put("activityEndtime", objOther.getString("activityEndtime"));
                                hashMap.put("creator", objOther.getString("creator"));
                                hashMap.put("createDate", objOther.getString("createDate"));
                                hashMap.put("views", objOther.getString("views"));
                                hashMap.put("attendNum", objOther.getString("attendNum"));
                                hashMap.put("signupStartTime", objOther.getString("signupStartTime"));
                                hashMap.put("signupEndTime", objOther.getString("signupEndTime"));
                                hashMap.put("status", objOther.getString("status"));
                                hashMap.put("attendUserType", objOther.getString("attendUserType"));
                                hashMap.put("attendCardTypeSel", objOther.getString("attendCardTypeSel"));
                                hashMap.put("thumbSavedPath", "http://api.store.example:8080/static/" + objOther.getString("thumbSavedPath"));
                                hashMap.put("thumbAbsolutePath", "http://api.store.example:8080/static/" + objOther.getString("thumbAbsolutePath"));
                                hashMap.put("phone", objOther.getString("tel"));
                                hashMap.put("actAddress", "");
                                hashMap.put("inviteResult", Boolean.valueOf(objOther.getBoolean("inviteResult")));
                                hashMap.put("signinResult", Boolean.valueOf(objOther.getBoolean("signinResult")));
                                hashMap.put("avileable", Boolean.valueOf(objOther.getBoolean("avileable")));
                                hashMap.put("useable", Boolean.valueOf(objOther.getBoolean("useable")));
                                this.data.add(hashMap);
                            }
                        } else {
                            this.success = 0;
                        }
                        handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, this.total, this.msg, this.data, messageType)));
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        this.success = 0;
                        this.msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
                        handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, this.total, this.msg, this.data, messageType)));
                    }
                }

                public void onCancelled() {
                    System.out.println("<-------onCancelled---------->");
                }

                public void onFailure(HttpException error, String msg) {
                    System.out.println("-------onFailure---------->MSG:" + msg + "/ERRORCODE:" + error.getExceptionCode());
                    this.success = 0;
                    handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, error.getExceptionCode(), msg, this.data, messageType)));
                }
            });
        }
        handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, this.context.getString(R.string.network_not_connected), messageType)));
        return null;
    }

    public void getMyCampaignAppointDataRequest(String id, String storeId, final Handler handler, final int messageType) {
        if (!isNetworkConnected()) {
            handler.sendMessage(handler.obtainMessage(999, new ReturnData(-1, context.getString(R.string.network_not_connected), messageType)));
            return;
        }
        String url = "http://api.store.example:8080/api/informationActivities/themeInvitation/mdDbMemberInvite/getOutJson.vhtml";
        RequestParams params = new RequestParams();
        params.setContentType("utf-8");
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("storeId", storeId);
        // printed before the token is added so the token stays out of the log
        System.out.println("-------params----------->" + params.getQueryStringParams().toString());
        params.addQueryStringParameter("token", sp.getString("token", null));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            String msg = "";
            int success = 0;
            List<HashMap<String, Object>> data = new ArrayList();

            public void onStart() {
                System.out.println("------onStart--------->");
            }

            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println("-------onLoading----------->" + isUploading);
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("-------onSuccess----------->" + ((String) responseInfo.result));
                try {
                    JSONObject obj = new JSONObject(((String) responseInfo.result));
                    boolean successServ = obj.getBoolean("success");
                    this.msg = obj.getString("message");
                    try {
                        boolean unlogin = obj.getBoolean("unlogin");
                        if (unlogin) {
                            AppManager.getAppManager().clearToken(ApiClient.this.context);
                        }
                    } catch (Exception e) {
                        Log.v("ApiClient-NO UNLOGIN VALUE", "INTERFACE URL:informationActivities/themeInvitation/mdDbMemberInvite/getOutJson.vhtml");
                    }
                    if (successServ) {
                        this.success = 1;
                        JSONObject objOther = new JSONObject(obj.getString("data"));
                        JSONObject objOther1 = new JSONObject(objOther.getString("mo"));
                        HashMap<String, Object> hashMap = new HashMap();
                        hashMap.put("qRcode", objOther.getString("qRcode"));
                        hashMap.put("store", objOther.getString("store"));
                        hashMap.put("gradeType", objOther.getString("gradeType"));
                        hashMap.put("address", objOther1.getString("address"));
                        hashMap.put("tel", objOther1.getString("tel"));
                        hashMap.put("activityStarttime", objOther1.getString("activityStarttime"));
                        hashMap.put("activityEndtime", objOther1.getString("activityEndtime"));
                        hashMap.put("activityStarttimeToStr", objOther1.getString("activityStarttimeToStr"));
                        hashMap.put("activityEndtimeToStr", objOther1.getString("activityEndtimeToStr"));
                        hashMap.put("thumbSavedPath", objOther1.getString("thumbSavedPath"));
                        hashMap.put("thumbAbsolutePath", objOther1.getString("thumbAbsolutePath"));
                        hashMap.put("descript", objOther1.getString("descript"));
                        hashMap.put("attendCardTypeSel", objOther1.getString("attendCardTypeSel"));
                        this.data.add(hashMap);
                    } else {
                        this.success = 0;
                    }
                    handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, this.msg, this.data, messageType)));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    this.success = 0;
                    this.msg = ApiClient.this.context.getString(R.string.xml_parser_failed);
                    handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, this.msg, this.data, messageType)));
                }
            }

            public void onFailure(HttpException error, String msg) {
                System.out.println("-------onFailure---------->MSG:" + msg + "/ERRORCODE:" + error.getExceptionCode());
                this.success = 0;
                handler.sendMessage(handler.obtainMessage(999, new ReturnData(this.success, error.getExceptionCode(), msg, this.data, messageType)));
            }
        });
    }
}
