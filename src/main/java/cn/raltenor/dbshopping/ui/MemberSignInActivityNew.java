/*
 * Shows a member's sign-in calendar and lets a member who has not yet signed in do so. The
 * launching screen's extras set the initial state: whether signing is still possible, the coin
 * count, a millisecond timestamp, the store id and the avatar URL. After the first window focus
 * the calendar adapter is built and the signed dates for the visible grid are requested; the month
 * buttons shift monthClass and request again. Handler_SignIn receives both the sign-in reply and
 * the signed-dates reply, told apart by message type, and adds dates to dayStringSign, a list
 * shared with the adapter, before asking it to redraw.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltenor.dbshopping.AppConfig;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.CalendarAdapter;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.Logger;
import cn.raltenor.dbshopping.util.NoticeUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 普通会员签到活动（新签到版本）
 *
 */
public class MemberSignInActivityNew extends BaseActivity {

    /**
     * Month shown by the grid; it starts at the date taken from time, each navigation button moves
     * it one month, and the adapter is handed this same object.
     */
    private GregorianCalendar monthClass;
    /**
     * Passed empty to CalendarAdapter and afterwards read for its first and last entries, which
     * bound each signed-dates request.
     */
    private List<String> dayString;
    /**
     * Signed dates in yyyy-MM-dd form, shared with the adapter; cleared on every month change and
     * refilled from server replies.
     */
    private List<String> dayStringSign;
    private CalendarAdapter adapter;
    private Button mLlaSignIn;
    private SimpleDateFormat dateFormat;
    private SharedPreferences sp;
    private GridView mGvCalendarItem;
    private TextView month_tv;
    private LinearLayout month_forward_ll;
    private LinearLayout month_next_ll;
    private TextView mTxtUserName;
    private TextView mTxtMyIntegral;
    private TextView txt_sign_in_data;

    /**
     * Stays true until the adapter has been built, so later focus changes neither rebuild it nor
     * repeat the first request.
     */
    private boolean beSetAdapter = true;
    /**
     * True when the member may still sign in; it picks between the sign-in button and the streak
     * text, and gates the button's request.
     */
    private boolean isSignIn;
    private String mCount;
    /**
     * Epoch milliseconds as a string; from the extras it chooses the calendar's starting month,
     * and after a sign-in it is the day to mark.
     */
    private String time;
    private String mSignInTip;
    private String mContinuousDays;
    private String mGainIntegral;
    private String storeSelectedId;
    private String photo;
    private ImageView img_user_head;
    private Handler_SignIn handler_SignIn;


    /**
     * Message types that tell Handler_SignIn which request a reply belongs to.
     */
    public static final int DATA_LOADING_SIGNREQUEST = 1;
    public static final int DATA_LOADING_SIGNDATA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_sign_in_new);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // initData has to run before initComponent, which reads photo, mCount and isSignIn from
        // the fields it fills.
        initData();
        initTitle();
        initComponent();
        initListener();
    }

    /**
     * 初始化需要用到的数据
     */
    private void initData() {
        sp = getSharedPreferences("config", MODE_PRIVATE);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without extras the fields keep their defaults: isSignIn false and every string null.
            isSignIn = bundle.getBoolean("isSignIn");
            mCount = bundle.getString("count");
            time = bundle.getString("time");
            storeSelectedId = bundle.getString("storeSelectedId");
            photo = bundle.getString("photo");
            // A tip is read only when signing is still possible, and streak figures only when the
            // member has already signed.
            if (isSignIn) {
                mSignInTip = bundle.getString("signinTip");
            } else {
                mContinuousDays = bundle.getString("continuousDays");
                mGainIntegral = bundle.getString("gainIntegral");
            }
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        View view = findViewById(R.id.main_relativelayout_header);
        TitleStyleShow(view, R.drawable.ic_go_back, null, getString(R.string.member_check_in), null, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null, null);
    }

    /**
     * 初始化组件
     */
    private void initComponent() {
        handler_SignIn = new Handler_SignIn();
        month_tv = (TextView) findViewById(R.id.month_tv);
        month_forward_ll = (LinearLayout) findViewById(R.id.month_forward_ll);
        month_next_ll = (LinearLayout) findViewById(R.id.month_next_ll);
        mLlaSignIn = (Button) findViewById(R.id.btn_sign_in);
        txt_sign_in_data = (TextView) findViewById(R.id.txt_sign_in_data);
        // The label shows the current month at start; navigation later relabels it from
        // monthClass.
        month_tv.setText(new SimpleDateFormat("yyyy年M月", Locale.getDefault()).format(new Date()));
        mTxtUserName = (TextView) findViewById(R.id.txt_user_name);
        mGvCalendarItem = (GridView) findViewById(R.id.gv_calendar_item);
        mTxtMyIntegral = (TextView) findViewById(R.id.txt_my_integral);
        img_user_head = (ImageView) findViewById(R.id.img_user_head);
        String photoPath = AppConfig.AVATAR_SAVEPATH + "head.jpg";
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        DisplayImageOptions  options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pub_loading) //设置默认显示背景图
                .showImageForEmptyUri(R.drawable.ic_personal_center_user_head) //当uri为空默认显示图片
                .showImageOnFail(R.drawable.ic_personal_center_user_head) //当连接不上默认显示图片
                .cacheInMemory(false) //不启用内存缓存
                .cacheOnDisk(false)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //会执行图片的加载，并根据exif 信息进行图片的旋转
                .build();
        // The avatar comes from the photo URL in the extras; with both caches off it is fetched
        // every time the screen opens, and an empty URL shows the default head image.
        AndroidUniversalImageLoader.getInstance().loadImage(photo, img_user_head, options, null);

        // Both calls read fields that initData set from the extras.
        initUserInfo();
        initImgSignIn();
    }
    // 顺序是 onCreate --> onWindowFocusChanged
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The adapter is built here and not in onCreate because it is given the grid's height,
        // which is only known after the first layout pass.
        super.onWindowFocusChanged(hasFocus);
        // 判断是否是第一次加载, 如果是才加载adapter
        if (beSetAdapter) {
            // 赋值calendar日期
            Calendar calendar = GregorianCalendar.getInstance();
            // 给calendar设置时间
            calendar.setTimeInMillis(Long.parseLong(time));
            monthClass = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE));
            dayString = new ArrayList<String>();
            dayStringSign = new ArrayList<String>();
            adapter = new CalendarAdapter(this, monthClass, dayString, dayStringSign, mGvCalendarItem.getHeight());
            mGvCalendarItem.setAdapter(adapter);
            beSetAdapter = false;
            // 接口
            getSignDataResult(dayString.get(0), dayString.get(dayString.size() - 1));
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mLlaSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a member who may still sign in sends the request; the loading dialog is
                // hidden by the handler on a success or failure reply.
                if (isSignIn) {
                    getSignInResult();
                    NoticeUtils.showDialog(MemberSignInActivityNew.this, null, R.string.load_ing);
                } else {
                    NoticeUtils.showToast(MemberSignInActivityNew.this, getString(R.string.already_sign_in));
                }
            }
        });

        month_forward_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before the shift keeps the old month's marks off the new grid; the new
                // range's dates come back as DATA_LOADING_SIGNDATA.
                dayStringSign.clear(); // 清空集合, 便于重新添加
                monthClass.add(GregorianCalendar.MONTH, -1);
                month_tv.setText(new SimpleDateFormat("yyyy年M月", Locale.getDefault()).format(monthClass.getTime()));
                adapter.refreshDays();
                getSignDataResult(dayString.get(0), dayString.get(dayString.size() - 1));
            }
        });

        month_next_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the back button, one month forward; add rolls the year, so
                // December plus one becomes January of the next year.
                dayStringSign.clear(); // 清空集合, 便于重新添加
                monthClass.add(GregorianCalendar.MONTH, 1);
                month_tv.setText(new SimpleDateFormat("yyyy年M月", Locale.getDefault()).format(monthClass.getTime()));
                adapter.refreshDays();
                getSignDataResult(dayString.get(0), dayString.get(dayString.size() - 1));
            }
        });
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // Shows "0" when no account name is stored.
        mTxtUserName.setText(sp.getString("account", "0"));
        mTxtMyIntegral.setText("我的东币：" + mCount);
    }

    /**
     * 初始化签到按钮
     */
    private void initImgSignIn() {
        if (isSignIn) {
            mLlaSignIn.setVisibility(View.VISIBLE);
            txt_sign_in_data.setVisibility(View.GONE);
        } else {
            mLlaSignIn.setVisibility(View.GONE);
            txt_sign_in_data.setVisibility(View.VISIBLE);
            // The streak sentence is built as HTML so the day count and coin amount get a
            // different colour from the surrounding text.
            txt_sign_in_data.setText(Html.fromHtml("<font color = \"#242426\">您已连续打卡</font>"
                    + "<font color = \"#FA8B3C\">" + mContinuousDays + "</font>"
                    + "<font color = \"#242426\">天,获得</font>"
                    + "<font color = \"#FA8B3C\">" + mGainIntegral + "</font>"
                    + "<font color = \"#242426\">东币</font>"));
        }
    }

    /**
     * 请求签到接口
     */
    private void getSignInResult() {
        // 接口
        ApiClient.getInstance(MemberSignInActivityNew.this).
                getMemberSignInRequest(storeSelectedId, handler_SignIn, DATA_LOADING_SIGNREQUEST);
    }

    /**
     * 请求指定日期范围内的签到数据
     */
    private void getSignDataResult(String thisOutSiteTimeStart, String thisOutSiteTimeEnd) {
        // 接口
        ApiClient.getInstance(MemberSignInActivityNew.this).
                getMemberSignDataRequest(thisOutSiteTimeStart, thisOutSiteTimeEnd, handler_SignIn, DATA_LOADING_SIGNDATA);
    }

    /**
     * Created on the UI thread in initComponent, so replies are handled there and may touch views;
     * both request types send their replies to this one instance.
     */
    private final class Handler_SignIn extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ApiClient.RESPONSE_MESSAGE:
                    ReturnData returnData = (ReturnData) msg.obj;
                    Logger.v("MemberSignIn", "returnData.getIssucess()---------------->" + returnData.getIssucess());
                    // Either failure kind hides the dialog and shows the server's message, leaving
                    // the marked dates and the adapter untouched.
                    if (returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {
                        NoticeUtils.hideDialog();
                        NoticeUtils.showToast(getApplicationContext(), returnData.getMsg());
                    } else if (returnData.getIssucess() == ReturnData.SUCCESS) {
                        List<HashMap<String, Object>> data;
                        switch (returnData.getMessageType()) {
                            case DATA_LOADING_SIGNREQUEST:
                                data = returnData.getData();
                                // 获取会员数据
                                HashMap<String, Object> hashMap = data.get(0);
                                // parseBoolean gives true only for "true", ignoring case; a
                                // missing or other value gives false.
                                isSignIn = Boolean.parseBoolean((String) hashMap.get("isSingin"));
                                mCount = (String) hashMap.get("count");
                                time = String.valueOf(hashMap.get("lastSigninDate"));
                                mContinuousDays = String.valueOf(hashMap.get("continuousDays"));
                                mGainIntegral = String.valueOf(hashMap.get("gainIntegral"));

                                Logger.v("MemberSignIn", "--------------设值----------------");
                                Logger.v("MemberSignIn", "isSignIn------>是否能签到:" + isSignIn);
                                Logger.v("MemberSignIn", "count------>总东币:" + mCount);
                                Logger.v("MemberSignIn", "lastSigninDate------>签到时间:"
                                        + dateFormat.format(new Date(Long.parseLong(time))));
                                Logger.v("MemberSignIn", "-----------------------------------");

                                // 更新签到信息显示
                                mTxtMyIntegral.setText("我的东币:" + mCount);
                                // The button is hidden after any successful sign-in, whatever
                                // isSignIn was parsed to.
                                mLlaSignIn.setVisibility(View.GONE);
                                txt_sign_in_data.setVisibility(View.VISIBLE);
                                txt_sign_in_data.setText(Html.fromHtml("<font color = \"#242426\">您已连续打卡</font>"
                                        + "<font color = \"#FA8B3C\">" + mContinuousDays + "</font>"
                                        + "<font color = \"#242426\">天,获得</font>"
                                        + "<font color = \"#FA8B3C\">" + mGainIntegral + "</font>"
                                        + "<font color = \"#242426\">东币</font>"));
                                // 改变签到日期
                                dayStringSign.add(dateFormat.format(new Date(Long.parseLong(time))));
                                // Marks the new sign-in day at once, without requesting the month
                                // again.
                                adapter.refreshDays();
                                NoticeUtils.hideDialog();
                                NoticeUtils.showToast(MemberSignInActivityNew.this, returnData.getMsg());

                                break;
                            case DATA_LOADING_SIGNDATA:
                                data = returnData.getData();
                                try {
                                    for (int i = 0; i < data.size(); i++) {
                                        // Parsing then formatting normalises each value: a month
                                        // or day written without a leading zero gets one, and any
                                        // text after the date part is ignored, so a full timestamp
                                        // reduces to its day.
                                        dayStringSign.add(dateFormat.format(dateFormat.parse((String) data.get(i).get("signinTime"))));
                                    }
                                } catch (ParseException e) {
                                    // A parse failure ends the loop; dates added before it stay,
                                    // and the refresh below still runs.
                                    NoticeUtils.showToast(getApplicationContext(), "日期格式转换错误！");
                                }
                                adapter.refreshDays();
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
