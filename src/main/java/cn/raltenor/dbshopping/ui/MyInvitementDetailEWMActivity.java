/*
 * Shows a confirmation screen for a member or appointment entry, filled entirely from the extras
 * of the starting Intent. onCreate inflates the layout, then initComponent binds the views,
 * chooses labels by the "entry" extra, formats the date range, reveals card buttons by grade code,
 * draws a QR code and sets the status line. initTitle must run after initComponent because it
 * reads mainTitle, which initComponent assigns. initListener lets a tap on the phone number start
 * a call, and the handler hides the loading dialog once initData's background thread reports back.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.util.UIUtils;
import cn.raltenor.dbshopping.zxing.encoding.EncodingHandler;

import com.google.zxing.WriterException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyInvitementDetailEWMActivity extends BaseActivity {
	public static final int DATA_LOADING = 1;
	private String mainTitle;
	private TextView ok_hint_tv;
	private TextView status_tv;
	private ImageView ewm_iv;
	private TextView store_tv;
	private TextView store_label_tv;
	private TextView time_label_tv;
	private TextView time_tv;
	private TextView address_label_tv;
	private TextView address_tv;
	private TextView phone_tv;
	private View address_devide;
	private LinearLayout address_layout;
	private Button card_btn;

	private Button card_btn_j;
	private Button card_btn_p;
	/**
	 * Index order matters: 0 is card_btn_p, 1 is card_btn_j and 2 is card_btn, matching grade
	 * codes 203, 204 and 205 in initComponent.
	 */
	private Button[] cardArray;
	/**
	 * Holds "member" or "appoint"; it selects the title, the labels and which pair of date extras
	 * is read.
	 */
	private String entry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myinvite_ewm);

		// initComponent sets mainTitle, so it has to come before initTitle.
		initComponent();

		initTitle();

		initListener();
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null, mainTitle, null,
				null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		ok_hint_tv = (TextView) findViewById(R.id.ok_hint_tv);
		status_tv = (TextView) findViewById(R.id.status_tv);
		ewm_iv = (ImageView) findViewById(R.id.ewm_iv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		address_devide = findViewById(R.id.address_devide);
		address_layout = (LinearLayout) findViewById(R.id.address_layout);

		card_btn = (Button) findViewById(R.id.card_btn);
		card_btn_j = (Button) findViewById(R.id.card_btn_j);
		card_btn_p = (Button) findViewById(R.id.card_btn_p);

		store_tv = (TextView) findViewById(R.id.store_tv);
		store_label_tv = (TextView) findViewById(R.id.store_label_tv);
		time_label_tv = (TextView) findViewById(R.id.time_label_tv);
		address_label_tv = (TextView) findViewById(R.id.address_label_tv);

		// Built only after the three buttons are found, so the array never holds unbound
		// references.
		cardArray = new Button[] { card_btn_p, card_btn_j, card_btn };

		Intent intent = getIntent();

		String actStarttime = null;
		String actEndtime = null;
		Date startTemp = new Date();
		Date endTemp = new Date();

		entry = intent.getStringExtra("entry");
		// Member entries read actStarttime/actEndtime while appointment entries read
		// inviteStarttime/inviteEndtime; any other entry leaves both dates null and mainTitle
		// unset.
		if ("member".equals(entry)) {
			mainTitle = getResources().getString(R.string.my_member_title);

			actStarttime = intent.getStringExtra("actStarttime");
			actEndtime = intent.getStringExtra("actEndtime");

			ok_hint_tv.setText(getString(R.string.my_member_success));
			store_label_tv.setText(R.string.my_member_store);
			time_label_tv.setText(R.string.my_invite_time);
			address_label_tv.setText(R.string.my_invite_address);
		} else if ("appoint".equals(entry)) {
			mainTitle = getResources().getString(R.string.my_invite_title);

			actStarttime = intent.getStringExtra("inviteStarttime");
			actEndtime = intent.getStringExtra("inviteEndtime");

			ok_hint_tv.setText(getString(R.string.my_invite_success));
			store_label_tv.setText(R.string.my_appoint_store);
			time_label_tv.setText(R.string.my_invite_time0);
			address_label_tv.setText(R.string.my_invite_address0);
		}

		String store = intent.getStringExtra("store");
		store_tv.setText(store);

		String address = intent.getStringExtra("actAddress");
		address_tv.setText(address);

		String phone = intent.getStringExtra("phone");
		phone_tv.setText(phone);
		
		// Dates arrive as yyyy-MM-dd and are shown as yyyy.MM.dd joined by a hyphen; if either is
		// null or unparsable, the raw strings are joined by a hyphen instead.
		try {
			startTemp = new SimpleDateFormat("yyyy-MM-dd").parse(actStarttime);
			endTemp = new SimpleDateFormat("yyyy-MM-dd").parse(actEndtime);
			time_tv.setText(new SimpleDateFormat("yyyy.MM.dd").format(startTemp)
					+ "-"
					+ new SimpleDateFormat("yyyy.MM.dd").format(endTemp));
		} catch (ParseException e) {
			time_tv.setText(actStarttime + "-" + actEndtime);
		} catch (NullPointerException e) {
			time_tv.setText(actStarttime + "-" + actEndtime);
		}

		String gradeType = intent.getStringExtra("gradeType");
		String[] array;
		// A comma-separated list such as "203,205" becomes {"203","205"}, which shows cardArray[0]
		// and cardArray[2] and leaves cardArray[1] at its layout visibility.
		if (gradeType.contains(",")) {
			array = gradeType.split(",");
		} else {
			array = new String[] { gradeType };
		}
		// Grade codes 203, 204 and 205 show the matching card button
		for (int i = 0; i < array.length; i++) {
			// A code that fails to parse stays 0 and falls to the default branch, so it reveals
			// nothing.
			int type = 0;
			try {
				type = Integer.parseInt(array[i]);
			} catch (Exception e) {
			}
			switch (type) {
			case 203:
				cardArray[0].setVisibility(View.VISIBLE);
				break;
			case 204:
				cardArray[1].setVisibility(View.VISIBLE);
				break;
			case 205:
				cardArray[2].setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

		String qrCode = intent.getStringExtra("qrCode");
		createQRCode(qrCode);

		// With both extras missing, useable is false and avileable is true, so the status line
		// ends up hidden.
		boolean useable = intent.getBooleanExtra("useable", false);
		boolean avileable = intent.getBooleanExtra("avileable", true);

		// A used entry takes priority: when useable is true, the expired text is not shown even if
		// avileable is false.
		if (useable) {
			status_tv.setText("已使用");
			status_tv.setVisibility(View.VISIBLE);
		} else if (!avileable) {
			status_tv.setText("已过期");
			status_tv.setVisibility(View.VISIBLE);
		} else {
			status_tv.setText("");
			status_tv.setVisibility(View.GONE);
		}
	}

	private void createQRCode(String contentString) {
		try {
			// Null or empty content shows a toast and leaves the image view as it was.
			if (contentString == null || contentString.equals("")) {
				Toast.makeText(this, "内容为空无法生成二维码！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The QR bitmap is requested at 160dp converted to pixels for the current screen
				// density.
				Bitmap qrCodeBitmap = EncodingHandler.createQRCode(
						contentString,
						UIUtils.dp2px(getApplicationContext(), 160.0F));
				ewm_iv.setImageBitmap(qrCodeBitmap);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	private void initListener() {
		phone_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phString = phone_tv.getText().toString();
				// Hyphens are stripped before building the tel: URI, so "12-34" dials "1234".
				if (phString.contains("-")) {
					phString = phString.replace("-", "");
				}
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + phString));
				try {
					startActivity(intent);
				} catch (SecurityException e) {
					// Without the permission the number is opened in the dialer instead.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phString)));
				}
			}
		});
	}

	/**
	 * Shows the loading dialog, then a worker thread waits one second and posts message 0, which
	 * the handler answers by hiding the dialog.
	 */
	private void initData() {
		NoticeUtils.showDialog(this, null, R.string.load_ing);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Built on the thread that creates the activity, so handleMessage runs there and may touch the
	 * dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				NoticeUtils.hideDialog();
				break;
			case 999:
				// Message 999 is expected to carry a ReturnData in obj; its result code is
				// compared with NET_UNUSED, FAILED and SUCCESS.
				ReturnData data = (ReturnData) msg.obj;
				if (data.getIssucess() == ReturnData.NET_UNUSED || data.getIssucess() == ReturnData.FAILED) {
					switch (data.getMessageType()) {
					default:
						break;
					}
				} else if (data.getIssucess() == ReturnData.SUCCESS) {
					data.getData();
					switch (data.getMessageType()) {
					default:
						break;
					}
				}
			default:
				break;
			}

		};
	};
}
