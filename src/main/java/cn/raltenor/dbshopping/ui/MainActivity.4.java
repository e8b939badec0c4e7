package cn.raltenor.dbshopping.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.CampaignAppointListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignMemberListAdapter;
import cn.raltenor.dbshopping.adapter.CampaignNewsListAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.RegularUtil;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the login/member, more and campaign pages on one screen. They share a single header, so
 * each page's title method resets every header view it uses.
 */
public class MainActivity extends BaseActivity {

    private TextView mTxtLeft;
    private ImageView mImgLeft;
    private TextView mTxtTitle;
    private ImageView mImgCenter;
    private TextView mTxtRight;
    private ImageView mImgRight;
    private LinearLayout mHeadLayout;

    /**
     * Holds the isLogin and haspermission flags read by this screen. Both default to false when
     * they are absent.
     */
    private SharedPreferences sp;

    private int mNotReadMessageSums;

    private String mUserNme;
    private String mPassword;

    private void initListenerPersonalCenter() {
        mLlaSystemMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MessageCenterActivity.class);
                // The unread count is handed to the message center. Request code 2 identifies its
                // result when it returns.
                intent.putExtra("NotReadMessageSums", mNotReadMessageSums);
                startActivityForResult(intent, 2);
            }
        });
        mLlaCollect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, CollectRecordActivity.class);
            }
        });
        //动币兑换
        mLlaDongCoinExchange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent itt = new Intent(MainActivity.this,MyDBChangedActivity.class);
                // Request code 7 identifies this screen's result when it returns.
                startActivityForResult(itt, 7);
            }
        });
        //我的积分
        mLlaMyIntegral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyIntegralActivity.class);
            }
        });
        mLlaMyFoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyFootActivity.class);
            }
        });
        //积分兑换礼品
        mLlaCreditsExchange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, IntegralGiftStoreActivity.class);
            }
        });
        //我的兑换单
        mLlaCreditsExchangeGiftOrders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyIntegralGiftListActivity.class);
            }
        });
        //我的邀请
        mLlaMyInvite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                // The receiving screen reads the store id under the key storeId.
                it.putExtra("storeId", storeSelectedId);
                it.setClass(MainActivity.this, MyInvitementActivity.class);
                startActivity(it);
            }
        });
        //我的会员
        mLlaMyMember.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("storeId", storeSelectedId);
                it.setClass(MainActivity.this, MyMemberActivity.class);
                startActivity(it);
            }
        });
        //我的会员卡
        mLlaMemberCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The member card is requested as message 2 on mHandlerMember, with the loading
                // dialog shown, rather than opening a screen directly.
                getMemberCardInfo();
            }
        });
        //会员任务
        mLlaMemberTask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MemberTaskActivity.class);
                // The store id goes under the key storeSelectedId here, unlike the storeId key
                // used for invites and members. The receiving screen must read this key.
                intent.putExtra("storeSelectedId", storeSelectedId);
                startActivity(intent);
            }
        });
        //我的电子券(本站)
        mLlaTheElectronicCouponsUseSubsidiary.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyGiftCertificateActivity.class);
            }
        });
        //我的电子券(全网通用)
        mLlaTheElectronicCouponsUseSubsidiary1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyGiftCertificateOtherActivity.class);
            }
        });

        //我的抽奖
        mLlaTheLottery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyLotteryListActivity.class);
            }
        });
        //配送地址管理
        mLlaShoppingAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MyAddressSettingActivity.class);
            }
        });
    }

    //init Title
    public void initLoginTitle() {
        mHeadLayout.setVisibility(View.VISIBLE);
        mTxtLeft.setText("注册");
        // The left text holds a label but stays INVISIBLE, so it still takes up space while only
        // the right-hand register text is shown.
        mTxtLeft.setVisibility(View.INVISIBLE);
        mImgLeft.setVisibility(View.GONE);
        mTxtTitle.setText(getString(R.string.login1));
        mTxtTitle.setVisibility(View.VISIBLE);
        mImgCenter.setVisibility(View.GONE);
        mTxtRight.setText("注册");
        mTxtRight.setVisibility(View.VISIBLE);
        mImgRight.setVisibility(View.GONE);
    }

    /* login page*/

    //init Title
    public void initMemberTitle() {
        // The member page hides the shared header entirely; every other page's title method sets
        // it visible again.
        mHeadLayout.setVisibility(View.GONE);
    }

    public void isAlreadyLogin() {
        View login_view = findViewById(R.id.layout_login_rla_full_login_layout);
        View member_view = findViewById(R.id.layout_member_lla_full_member_layout);
        // The hidden layout is set INVISIBLE, not GONE, so it keeps its space. A logged-in user
        // also triggers a system-message request as message 3, with the loading dialog shown.
        if (sp.getBoolean("isLogin", false)) {
            member_view.setVisibility(View.VISIBLE);
            login_view.setVisibility(View.INVISIBLE);
            initMemberTitle();
            getSystemMessageDataForSer(mHandlerMember, 3);
        } else {
            member_view.setVisibility(View.INVISIBLE);
            login_view.setVisibility(View.VISIBLE);
            initLoginTitle();
        }
    }

    private String openId = "";
    private String nickName = "";
    private String thirdOAuthType = "";

    /**
     * Only 7 and 8 set thirdOAuthType. Any other value keeps the previous type, which is "" until
     * a valid type has been used once.
     */
    private void loginByThirdOAuth(int loginType) {
        switch (loginType) {
            case 7:
                thirdOAuthType = "qq";
                break;
            case 8:
                thirdOAuthType = "sina";
                break;
            default:
                break;
        }
        //add loading box
        NoticeUtils.showDialog(this, null, R.string.load_ing);
        // openId, nickName and thirdOAuthType are sent as they stand, so they must be filled in
        // before this call. The result comes back as message 6.
        ApiClient.getInstance(MainActivity.this).getLoginResultRequestByOAuth(openId, nickName, thirdOAuthType, mHandlerMember, 6);
    }

    private void getMemberCardInfo() {
        //add loading box
        NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
        ApiClient.getInstance(MainActivity.this).getMemberCardData(mHandlerMember, 2);
    }

    //获取登录动态密码
    private void getLoginDynamicCode() {
        //add loading box
        NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
        ApiClient.getInstance(MainActivity.this).getLoginDynamicCodeRequest(mHandlerMember, 0);
    }

    //提交获得登录结果
    private void getLoginResult_member(String pwdDynamicCode) {
        // This sends the mUserNme and mPassword fields, not the values checked above, so those
        // fields must be set before it runs. The result arrives as message 1.
        ApiClient.getInstance(MainActivity.this).getLoginResultRequest(mUserNme, mPassword, pwdDynamicCode, mHandlerMember, 1);
    }

    //验证登录的账号与密码
    private void verificationAccountAndPwd(String account, String pwd) {
        if (TextUtils.isEmpty(account)) {
            NoticeUtils.showToast(MainActivity.this, getString(R.string.account_cannot_be_empty));
        } else if (account.length() < 6 | account.length() > 20) {
            NoticeUtils.showToast(MainActivity.this, getString(R.string.account_length_verification));
        } else if (!RegularUtil.accountRegular(account)) {
            NoticeUtils.showToast(MainActivity.this, getString(R.string.account_format));
        } else if (TextUtils.isEmpty(pwd)) {
            NoticeUtils.showToast(MainActivity.this, getString(R.string.pwd_cannot_be_empty));
        } else if (pwd.length() < 6 | pwd.length() > 26) {
            NoticeUtils.showToast(MainActivity.this, getString(R.string.pwd_length_verification));
        } else {
            // Passing validation only requests a dynamic code as message 0. The account and
            // password are not sent from here.
            getLoginDynamicCode();
        }
    }

    //消息
    private Handler_Member mHandlerMember;

    /* member page*/

    //获取系统消息
    private void getSystemMessageDataForSer(Handler_Member handler, int messageType) {
        //add loading box
        NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
        ApiClient.getInstance(MainActivity.this).getSystemMessageDataReQuest(handler, messageType);
    }

    private void getMemberDataForSer_member(Handler_Member handler, int messageType) {
        // Unlike the other requests, this one shows no loading dialog.
        ApiClient.getInstance(MainActivity.this).getMemberDataRequest(handler, messageType);
    }

    /* more page*/

    private LinearLayout more_item_setting_ll;
    private LinearLayout more_item_ver_ll;
    private LinearLayout more_item_phone_ll;
    private LinearLayout more_item_feed_ll;
    private LinearLayout more_item_help_ll;
    private LinearLayout more_item_about_ll;
    private LinearLayout more_item_wifi_ll;
    private LinearLayout more_item_clean_cache_ll;
    private Button mBtnExitApplication;

    private TextView mTxtVersionName;
    private TextView mTxtCacheSize;

    //更多页需要的数据
    private void initMorePageData() {
        initMoreComponent();
        initMoreListener();
        // This must run after initMoreComponent, since the receiver posts to handler_More; if it
        // ran earlier, a broadcast would hit a null handler.
        registerBroadcastReceiver();
    }

    /**
     * Forwards the update_info extra as the obj of message 3 on handler_More. The text may be null
     * if the sender left the extra out.
     */
    private BroadcastReceiver broadcastReceiverUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String info = intent.getStringExtra("update_info");
            handler_More.sendMessage(handler_More.obtainMessage(3, info));
        }
    };

    private void registerBroadcastReceiver() {
        // 注册更新广播接收者
        IntentFilter filter = new IntentFilter();
        // This action string must match the one the update sender broadcasts exactly, or no update
        // info ever arrives here.
        filter.addAction("cn.raltenor.shopping.UPDATE_APP_INFO");
        registerReceiver(broadcastReceiverUpdate, filter);
    }

    //更多页标题
    private void initMoreTitle() {
        mHeadLayout.setVisibility(View.VISIBLE);
        mTxtLeft.setText("");
        mTxtLeft.setVisibility(View.GONE);
        // With haspermission set, the right image gets the same icon but stays INVISIBLE, so it
        // still occupies its slot. Without it both images are GONE.
        if (sp.getBoolean("haspermission",false)){
            mImgLeft.setBackgroundResource(R.drawable.ic_qr_code);
            mImgLeft.setVisibility(View.VISIBLE);
            mImgRight.setBackgroundResource(R.drawable.ic_qr_code);
            mImgRight.setVisibility(View.INVISIBLE);
        }else {
            mImgLeft.setVisibility(View.GONE);
            mImgRight.setVisibility(View.GONE);
        }
        mTxtTitle.setText(getString(R.string.main_footer_more));
        mTxtTitle.setVisibility(View.VISIBLE);
        mImgCenter.setVisibility(View.GONE);
        mTxtRight.setText("");
        mTxtRight.setVisibility(View.GONE);
        // The listener is attached whatever the permission is, but while mImgLeft is GONE it
        // cannot receive clicks.
        mImgLeft.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                getUserAuthForSer(9);
             }
         });
    }

    //更多UI组件
    private void initMoreComponent() {
        // handler_More is created first, because the receiver and the version check both post to
        // it.
        handler_More = new Handler_More();
        more_item_setting_ll = (LinearLayout) findViewById(R.id.more_item_setting_ll);
        more_item_ver_ll = (LinearLayout) findViewById(R.id.more_item_ver_ll);
        more_item_phone_ll = (LinearLayout) findViewById(R.id.more_item_phone_ll);
        more_item_feed_ll = (LinearLayout) findViewById(R.id.more_item_feed_ll);
        more_item_help_ll = (LinearLayout) findViewById(R.id.more_item_help_ll);
        more_item_about_ll = (LinearLayout) findViewById(R.id.more_item_about_ll);
        more_item_wifi_ll = (LinearLayout) findViewById(R.id.more_item_wifi_ll);
        more_item_clean_cache_ll = (LinearLayout) findViewById(R.id.more_item_clean_cache_ll);
        mBtnExitApplication = (Button) findViewById(R.id.btn_exit_application);
        mTxtVersionName = (TextView) findViewById(R.id.txt_version_name);
        // The version name is read once, when the component is set up.
        mTxtVersionName.setText(getVersionName());
        mTxtCacheSize = (TextView) findViewById(R.id.txt_cache_size);
    }

    //更多监听器
    private void initMoreListener() {

        more_item_setting_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, MessageRemingSettingActivity.class);
            }
        });

        more_item_ver_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new check starts only when none of the three services is running. If
                // UpdateService is running, the download message wins over the checking message.
                if (UIUtils.isServiceRunning(getApplicationContext(), "CheckVersionServiceFirst")
                        || UIUtils.isServiceRunning(getApplicationContext(), "CheckVersionService")
                        || UIUtils.isServiceRunning(getApplicationContext(), "UpdateService")) {
                    if (UIUtils.isServiceRunning(getApplicationContext(), "UpdateService")) {
                        NoticeUtils.showToast(MainActivity.this.getApplicationContext(), "正在下载新版本…", Toast.LENGTH_SHORT);
                    } else {
                        NoticeUtils.showToast(MainActivity.this.getApplicationContext(), "正在检查新版本…", Toast.LENGTH_SHORT);
                    }
                } else {
                    // Passing true shows the loading dialog and replies with message 2. Passing
                    // false sends no dialog and replies with message 4.
                    getServerCode(true);
                }
            }
        });
        more_item_phone_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, ServiceTelActivity.class);
            }
        });

        more_item_feed_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Feedback is open only when the isLogin flag is set; otherwise a toast explains
                // that login is needed.
                if (sp.getBoolean("isLogin", false)) {
                    UIUtils.skipIntent(MainActivity.this, UserFeedbackActivity.class);
                } else {
                    NoticeUtils.showToast(MainActivity.this, getString(R.string.your_not_login_already_login_can_feedback));
                }
            }
        });

        more_item_help_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, HelpExplainActivity.class);
            }
        });

        more_item_about_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, AboutActivity.class);
            }
        });

        more_item_wifi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this,MyWifiSettingActivity.class);
            }
        });

        more_item_clean_cache_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // File.listFiles() returns null when the cache directory is missing or cannot be
                // read, so null is checked before length. The confirm dialog opens only if at
                // least one file exists.
                if (ImageLoader.getInstance().getDiskCache().getDirectory().listFiles() != null
                        && ImageLoader.getInstance().getDiskCache().getDirectory().listFiles().length > 0) {
                    Intent cleanCache_itt = new Intent(MainActivity.this, CleanCacheDialogActivity.class);
                    // Request code 9 identifies the clean-cache dialog's result when it returns.
                    startActivityForResult(cleanCache_itt, 9);
                } else {
                    NoticeUtils.showToast(getApplicationContext(), "无缓存可清除");
                }
            }
        });

        mBtnExitApplication.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtils.skipIntent(MainActivity.this, ExitAppDialogActivity.class);
            }
        });
    }

    //检验版本
    private void getServerCode(boolean autoCheck) {
        if (autoCheck) {
            //add loading box
            NoticeUtils.showDialog(MainActivity.this, null, R.string.load_ing);
            ApiClient.getInstance(MainActivity.this).getVersonDataRequest(handler_More, 2);
        } else {
            ApiClient.getInstance(MainActivity.this).getVersonDataRequest(handler_More, 4);
        }
    }

    //检查更新
    private Handler_More handler_More;

    public String getVersionName() {
        // Returns "" if the package lookup throws, so the version text shows blank instead of
        // failing.
        String versionName = "";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private String storeSelectedId;
    //我的抽奖
    private LinearLayout mLlaTheLottery;
    //我的电子券--全网通用
    private LinearLayout mLlaTheElectronicCouponsUseSubsidiary1;
    //我的电子券--本站使用
    private LinearLayout mLlaTheElectronicCouponsUseSubsidiary;
    //消息
    private LinearLayout mLlaSystemMessage;
    //我的收藏
    private LinearLayout mLlaCollect;
    //动币兑换
    private LinearLayout mLlaDongCoinExchange;
    //我的积分
    private LinearLayout mLlaMyIntegral;
    //我的邀请
    private LinearLayout mLlaMyInvite;
    //我的会员
    private LinearLayout mLlaMyMember;
    //会员卡
    private LinearLayout mLlaMemberCard;
    //会员任务
    private LinearLayout mLlaMemberTask;
    //积分兑换礼品
    private LinearLayout mLlaCreditsExchange;
    //积分兑换礼品单
    private LinearLayout mLlaCreditsExchangeGiftOrders;
    //我的足迹
    private LinearLayout mLlaMyFoot;

    //配送地址管理
    private LinearLayout mLlaShoppingAddress;

    /* fragment campaign*/

    //内容视图显示
    private TextView lv_foot_more;
    private TextView lv_foot_more_member;
    private TextView lv_foot_more_appoint;
    private ProgressBar lv_foot_progress;
    private ProgressBar lv_foot_progress_member;
    private ProgressBar lv_foot_progress_appoint;
    private PullToRefreshListView campaign_news_pull_listview;
    private PullToRefreshListView campaign_member_pull_listview;
    private PullToRefreshListView campaign_appoint_pull_listview;
    private View lv_footer, lv_footer_member, lv_footer_appoint;

    private boolean dataMemberLoading;
    private boolean dataAppointLoading;
    private boolean dataNewsLoading;
    private boolean dataAppointPageFront;
    private List<HashMap<String, Object>> dataCampaignNews;
    private List<HashMap<String, Object>> dataCampaignMember;
    private List<HashMap<String, Object>> dataCampaignAppoint;
    private CampaignNewsListAdapter campaignNewsListAdapter;
    private CampaignMemberListAdapter campaignMemberListAdapter;
    private CampaignAppointListAdapter campaignAppointListAdapter;

    //活动动态快捷按钮
    private Button campaign_btn_news;
    private Button campaign_btn_campaign;
    private Button campaign_btn_appoitment;
    //控制按钮的颜色
    private ColorStateList csl;
    private ColorStateList csl_hover;

    //活动界面数据预加载
    private void initCampaignPageData() {
        initCampaignComponent();
        initCampaignListener();
    }

    //活动标题布局
    private void initCampaignTitle() {
        mHeadLayout.setVisibility(View.VISIBLE);
        mTxtLeft.setText("");
        mTxtLeft.setVisibility(View.GONE);
        mImgLeft.setVisibility(View.GONE);
        mTxtTitle.setText(R.string.campaign_title_campaign);
        mTxtTitle.setVisibility(View.VISIBLE);
        mImgCenter.setVisibility(View.GONE);
        mTxtRight.setText("");
        mTxtRight.setVisibility(View.GONE);
        mImgRight.setVisibility(View.GONE);
    }

    //活动需要初始化的数据
    private void initCampaignComponent() {
        // csl and csl_hover are the normal and highlighted colors for the campaign shortcut
        // buttons.
        csl = getResources().getColorStateList(R.color.black);
        csl_hover = getResources().getColorStateList(R.color.campaign_color_hover);
        handlerCampaign = new HandlerCampaign();
        campaign_btn_news = (Button) findViewById(R.id.campaign_btn_news);
        campaign_btn_campaign = (Button) findViewById(R.id.campaign_btn_campaign);
        campaign_btn_appoitment = (Button) findViewById(R.id.campaign_btn_appoitment);
        campaign_news_pull_listview = (PullToRefreshListView) findViewById(R.id.campaign_news_pull_listview);
        campaign_member_pull_listview = (PullToRefreshListView) findViewById(R.id.campaign_member_pull_listview);
        campaign_appoint_pull_listview = (PullToRefreshListView) findViewById(R.id.campaign_appoint_pull_listview);
        // Each list gets its own inflated footer because one View can have only one parent, so a
        // single footer cannot be added to all three lists.
        lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
        lv_foot_progress = (ProgressBar) lv_footer.findViewById(R.id.listview_foot_progress);
        lv_footer_member = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lv_foot_more_member = (TextView) lv_footer_member.findViewById(R.id.listview_foot_more);
        lv_foot_progress_member = (ProgressBar) lv_footer_member.findViewById(R.id.listview_foot_progress);
        lv_footer_appoint = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lv_foot_more_appoint = (TextView) lv_footer_appoint.findViewById(R.id.listview_foot_more);
        lv_foot_progress_appoint = (ProgressBar) lv_footer_appoint.findViewById(R.id.listview_foot_progress);
        initCampaignNewsLV();
        initCampaignMemberLV();
        initCampaignAppointLV();
        // The loading flags and dataAppointPageFront are reset only after the three lists are
        // built, so every list starts out idle.
        dataNewsLoading = false;
        dataMemberLoading = false;
        dataAppointLoading = false;
        dataAppointPageFront = false;
    }

    //活动动态列表数据加载
    private void initCampaignNewsLV() {
        dataCampaignNews = new ArrayList<>();
        campaignNewsListAdapter = new CampaignNewsListAdapter(MainActivity.this, dataCampaignNews);
        // The footer is added before setAdapter; on older ListView versions, adding a footer after
        // the adapter is set throws.
        campaign_news_pull_listview.addFooterView(lv_footer);
        campaign_news_pull_listview.setAdapter(campaignNewsListAdapter);
    }

    //热门活动列表数据加载
    private void initCampaignMemberLV() {
        dataCampaignMember = new ArrayList<>();
        campaignMemberListAdapter = new CampaignMemberListAdapter(MainActivity.this, dataCampaignMember);
        campaign_member_pull_listview.addFooterView(lv_footer_member);
        campaign_member_pull_listview.setAdapter(campaignMemberListAdapter);
    }

    //预约列表数据加载
    private void initCampaignAppointLV() {
        dataCampaignAppoint = new ArrayList<>();
        campaignAppointListAdapter = new CampaignAppointListAdapter(MainActivity.this, dataCampaignAppoint);
        campaign_appoint_pull_listview.addFooterView(lv_footer_appoint);
        campaign_appoint_pull_listview.setAdapter(campaignAppointListAdapter);
    }

    //url请求
    private Handler handlerCampaign;

}
