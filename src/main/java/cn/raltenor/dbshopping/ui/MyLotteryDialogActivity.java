/*
 * Shows a lottery result with dialog-style behaviour. The hint text is always shown, but the prize
 * image appears only when the "awardable" extra is true. Every incoming extra is kept in a field,
 * so the view button can forward them unchanged to MyLotteryDetailEWMActivity, with "useable"
 * forced to false, before closing this screen. The other button and any touch that reaches the
 * activity just close it. Message 999 hides the loading dialog; on failure it toasts the server
 * message and finishes.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.AndroidUniversalImageLoader;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

/**
 * 抽奖结果展示弹出框提示界面
 * 若当前中奖了（awardable），显示奖品图片，否则隐藏
 */
public class MyLotteryDialogActivity extends BaseActivity {

    public static final int DATA_LOADING = 1;
    
   //提示
    private TextView message_tv;
 // 奖品图片
    private ImageView message_iv;
    // 查看
    private Button find_sure;
    //再来一次
    private Button lottery_again;
    
    /**
     * These fields are filled once in initComponent and read later by the find_sure click
     * listener.
     */
    private boolean awardable;
    private String address;
    private String time;
    private String phone;
    private String avator;
    private String awardType;
    private String qrCode;
    private String lotteryHint;
    
    private Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 999:
                // The dialog is hidden before the result is checked, so it closes on both success
                // and failure.
                NoticeUtils.hideDialog();
                ReturnData data = (ReturnData) msg.obj;
                // 联网数据获取失败
                if (data.getIssucess() == ReturnData.NET_UNUSED
                        || data.getIssucess() == ReturnData.FAILED) {
                    NoticeUtils.showToast(getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT);
                    // A failed request shows its message and then closes the screen.
                    finish();
                } // 联网数据请求成功,开始获取数据
                else if (data.getIssucess() == ReturnData.SUCCESS) {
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
        setContentView(R.layout.activity_mylotterydialog);
        initComponent();
        initListener();
    }

    /**
     * 初始化控件并读取传入的中奖信息
     */
    private void initComponent() {
        find_sure= (Button) this.findViewById(R.id.find_sure);
        lottery_again= (Button) this.findViewById(R.id.lottery_again);
        message_tv= (TextView) this.findViewById(R.id.message_tv);
        message_iv= (ImageView) this.findViewById(R.id.message_iv);
        Intent it=getIntent();
        address=it.getStringExtra("address");
        time=it.getStringExtra("time");
        phone=it.getStringExtra("phone");
        avator=it.getStringExtra("avator");
        qrCode=it.getStringExtra("qrCode");
        lotteryHint=it.getStringExtra("hint");
        awardType=it.getStringExtra("awardType");
        // A missing extra defaults to false, which hides the image.
        awardable=it.getBooleanExtra("awardable", false);
        message_tv.setText(lotteryHint);
        if(awardable){
            message_iv.setVisibility(View.VISIBLE);
            AndroidUniversalImageLoader.getInstance().loadImage(avator ,message_iv ,null, null);
        }else{
            message_iv.setVisibility(View.GONE);
        }
    }

    private void initListener() {
    //查看
        find_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it=new Intent();
                it.putExtra("address", address);
                it.putExtra("time", time);
                it.putExtra("phone", phone);
                it.putExtra("avator", avator);
                it.putExtra("qrCode", qrCode);
                it.putExtra("hint", lotteryHint);
                it.putExtra("awardType", awardType);
                // Passing false makes the detail screen hide its status label.
                it.putExtra("useable", false);
                it.setClass(MyLotteryDialogActivity.this, MyLotteryDetailEWMActivity.class);
                startActivity(it);
                // Finishing after the start removes this screen, so Back from the detail screen
                // skips past it.
                finish();
            }
        });
    //取消
        lottery_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only opens the loading dialog; the handler's 999 case closes it.
     */
    private void initMemberData() {
        NoticeUtils.showDialog(this, null, R.string.load_ing);
    }

  //点击非弹出对话框部分自动退出
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
    
}
