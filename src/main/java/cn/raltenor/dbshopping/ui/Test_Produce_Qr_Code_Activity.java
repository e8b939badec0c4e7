/*
 * Screen that turns typed text into a QR code image. The button reads the input field, encodes the
 * trimmed text with EncodingHandler.createQRCode and shows the bitmap in the image view. init
 * looks up the views before wiring the listener, so the click handler can reach them.
 */
package cn.raltenor.dbshopping.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.zxing.encoding.EncodingHandler;

import com.google.zxing.WriterException;

public class Test_Produce_Qr_Code_Activity extends BaseActivity {
	private ImageView mImgQrCode;

	private Button mBtnProduceQrCode;

	private EditText mEdtInputQrCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity_produce_qr_code);
		init();
	}

	private void init() {
		initComponent();
		initListener();
	}

	private void initComponent() {
		mBtnProduceQrCode = (Button) findViewById(R.id.activity_produce_qr_code_btn_produce_qr_code);
		mImgQrCode = (ImageView) findViewById(R.id.activity_produce_qr_code_img_qr_code);
		mEdtInputQrCode = (EditText) findViewById(R.id.activity_produce_qr_code_edt_input_qr_code);
	}

	private void initListener() {
		mBtnProduceQrCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Trimming keeps surrounding spaces out of the code, and whitespace-only input
					// such as three spaces becomes empty, so it gets the toast instead of an
					// image.
					String contentString = mEdtInputQrCode.getText().toString().trim();
					if (!contentString.equals("")) {
						Bitmap qrCodeBitmap = EncodingHandler.createQRCode(contentString, 350);
						mImgQrCode.setImageBitmap(qrCodeBitmap);
					} else {
						NoticeUtils.showToast(Test_Produce_Qr_Code_Activity.this, "输入框不能为空！");
					}
				} catch (WriterException e) {
					// An encoding failure leaves the previous image in place and only logs and
					// shows a toast.
					e.printStackTrace();
					NoticeUtils.showToast(Test_Produce_Qr_Code_Activity.this, "二维码生成失败！");
				}
			}
		});
	}

}
