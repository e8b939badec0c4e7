/*
 * Shows the details of one won prize, all taken from the launching Intent's extras. The address,
 * phone and hint are shown as given, and the date is reformatted. The prize image is loaded for
 * every award type. For award type "2" only, a QR code section is shown, with the QR code drawn
 * from the "qrCode" extra and a status label driven by the "useable" extra. Tapping the phone
 * number starts a call, or opens the dialer when calling is not permitted. The handler runs on the
 * main thread: message 0 hides the loading dialog opened by initData, and message 999 carries a
 * ReturnData.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.zxing.encoding.EncodingHandler;

import com.google.zxing.WriterException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 中奖详情页面，身份类型的奖品显示二维码
 */
public class MyLotteryDetailEWMActivity extends BaseActivity {
    
    /**
     * 奖品类型分为 3种
     * 1、实体奖品（gift）
     * 2、身份奖品（entity）
     * 3、积分（integer）
     */
    public static final String AWARDTYPE_LOTTERY_GIFT="1";//实体类型的奖品
    /**
     * initComponent compares this value against the "awardType" extra; only a match shows the QR
     * code, its caption and the status label.
     */
    public static final String AWARDTYPE_LOTTERY_ENTITY="2";//身份类型的奖品
    public static final String AWARDTYPE_LOTTERY_INTEGER="3";//积分类型的奖品
    
    public static final String NO_DATA_LOADING_NO = "4";//标示当前所有的记录都显示出来的时候显示的文字标记
    
    public static final int DATA_LOADING=1;//数据加载
    
    //二维码控件
    private ImageView ewm_iv;
    
    //奖品图片
    private ImageView lottery_iv;
    //时间
    private TextView time_tv;
    //地点
    private TextView address_tv;
    //电话
    private TextView phone_tv;
    //提示
    private TextView lottery_hint_tv;
    private LinearLayout ewm_layout;
    private TextView ewm_tv;
    //状态
    private TextView status_tv;
    
    /**
     * A Handler built without a Looper is bound to the thread that creates it, which is the main
     * thread here because the field is set up with the activity; so handleMessage may touch views
     * directly.
     */
    private Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
                  
            switch (msg.what) {
                case 0:
                    NoticeUtils.hideDialog();
                    break; 
                case 999:
                    // msg.obj is cast without a check, so every 999 message must carry a
                    // ReturnData.
                    ReturnData data = (ReturnData) msg.obj;
                    // 联网数据获取失败
                    if(data.getIssucess() == ReturnData.NET_UNUSED||data.getIssucess() == ReturnData.FAILED){
                        switch(data.getMessageType()){

                        }
                    }
                    // 联网数据请求成功,开始获取数据
                    else if(data.getIssucess() == ReturnData.SUCCESS){
                        Object json_data = data.getData();
                        switch (data.getMessageType()) {

                        }
                    }
                    break;

            }      
        }
    };
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylottery_ewm);
        initComponent();
        initTitle();      
        // initListener uses phone_tv, so it must run after initComponent has looked it up.
        initListener();
    }
    
    /**
     * 标题栏
     */
    private void initTitle() {
        View urlLayout = this.findViewById(R.id.main_relativelayout_header);

        // Shows a left-arrow button and the detail title; clicking the arrow only finishes this
        // activity.
        TitleStyleShow(urlLayout,
                R.drawable.arrow_left, 
                null,                         
                this.getString(R.string.my_lottery_detail),           
                null,                         
                null,                         
                new View.OnClickListener() {     

                    @Override
                    public void onClick(View v) {
                        MyLotteryDetailEWMActivity.this.finish();                            
                    }
                },null,null);
    }

    /**
     * 初始化控件并显示传入的中奖信息
     */
    private void initComponent() {
        ewm_iv= (ImageView) this.findViewById(R.id.ewm_iv);
        lottery_iv=(ImageView) this.findViewById(R.id.lottery_iv);
        time_tv= (TextView) this.findViewById(R.id.time_tv);
        address_tv= (TextView) this.findViewById(R.id.address_tv);
        phone_tv= (TextView) this.findViewById(R.id.phone_tv);
        lottery_hint_tv= (TextView) this.findViewById(R.id.lottery_hint_tv);
        ewm_layout= (LinearLayout) this.findViewById(R.id.ewm_layout);
        ewm_tv= (TextView) this.findViewById(R.id.ewm_tv);
        status_tv= (TextView) this.findViewById(R.id.status_tv);
        // getStringExtra returns null for any extra the caller did not put, and each TextView then
        // shows nothing.
        Intent it=getIntent();
        String address=it.getStringExtra("address");
        String time=it.getStringExtra("time");
        String phone=it.getStringExtra("phone");
        String avator=it.getStringExtra("avator");
        String qrCode=it.getStringExtra("qrCode");
        String lotteryHint=it.getStringExtra("hint");
        address_tv.setText(address);
        phone_tv.setText(phone);
        lottery_hint_tv.setText(lotteryHint);
        // On a successful parse timeTemp is replaced by the parsed value. A string in yyyy-MM-dd
        // form is shown again with dots in place of dashes. Any text that does not start with that
        // pattern raises ParseException, and the raw string is shown unchanged.
        Date timeTemp=new Date();        
        try {
            // DateFormat.parse(String) reads only the leading part that matches, so any
            // time-of-day text after the date is dropped from the display.
            timeTemp = new SimpleDateFormat("yyyy-MM-dd").parse(time);
            time_tv.setText(new SimpleDateFormat("yyyy.MM.dd").format(timeTemp));
        } catch (ParseException e) {
            time_tv.setText(time);
        }       
        String awardType=it.getStringExtra("awardType");
        // The constant is placed first, so a missing awardType (null) falls into the else branch
        // instead of throwing.
        if(AWARDTYPE_LOTTERY_ENTITY.equals(awardType)){
            ewm_layout.setVisibility(View.VISIBLE);
            ewm_tv.setVisibility(View.VISIBLE);
            // With "useable" true, the label shows the "已使用" (used) text. Otherwise the label is
            // set to GONE, so it takes no layout space; a missing extra defaults to false.
            if(getIntent().getBooleanExtra("useable", false)){
                status_tv.setText("已使用");
                status_tv.setVisibility(View.VISIBLE);
            }else{
                status_tv.setText("");
                status_tv.setVisibility(View.GONE);
            }
            // A null or empty qrCode leaves the QR image unset and only shows a toast; see
            // createQRCode.
            createQRCode(qrCode);
        }else{
            // For every other award type, the QR block, its caption and the status label are all
            // removed from the layout.
            ewm_layout.setVisibility(View.GONE);
            ewm_tv.setVisibility(View.GONE);
            status_tv.setVisibility(View.GONE);
        }
        AndroidUniversalImageLoader.getInstance().loadImage(avator,lottery_iv,null,null);
    }
    
    /**
     * Encodes the string into a square bitmap whose side is 160dp converted to pixels, and puts it
     * in ewm_iv. If encoding fails with WriterException, only the stack trace is printed and the
     * image view keeps whatever it showed before.
     */
    private void createQRCode(String contentString){
        // The null check comes first, so equals("") is never called on null.
        if (contentString != null && !contentString.equals("") ) {           
            try {
                Bitmap qrCodeBitmap = EncodingHandler.createQRCode(contentString, UIUtils.dp2px(getApplicationContext(), 160));
                ewm_iv.setImageBitmap(qrCodeBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "内容为空无法生成二维码！", Toast.LENGTH_SHORT).show();
        }
    }
    private void initListener() {
        //拨打电话
        phone_tv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The number is read back from the TextView, so a tap dials whatever initComponent
                // displayed. All dashes are removed, for example "12-34" becomes "1234".
                String phString=phone_tv.getText().toString();
                if(phString.contains("-")){
                    phString=phString.replace("-", "");
                }
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission;
                // without it startActivity throws SecurityException.
                Intent dialIntent = new Intent(Intent.ACTION_CALL , Uri.parse("tel:" + phString));
                try {
                    MyLotteryDetailEWMActivity.this.startActivity(dialIntent);
                } catch (SecurityException e) {
                    // Without the permission the number is opened in the dialer instead.
                    MyLotteryDetailEWMActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phString)));
                }
            }
        });
    }
   
    /**
     * Shows the loading dialog, then a worker thread waits one second and sends message 0. The
     * handler answers message 0 by hiding the dialog on the main thread.
     */
    private void initData(){
        NoticeUtils.showDialog(this, null, R.string.load_ing);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // An interrupt only prints the trace; the hide message is still sent, so the
                    // dialog is always dismissed.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);                
            }
        }).start(); 
    }

    
    
}
