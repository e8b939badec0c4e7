/*
 * Feedback form that sends the user's text and an 11-character phone number to the server through
 * ApiClient and shows the server's reply. init builds the Handle_FeedBack handler in initData
 * before initListener wires the submit button, because each click passes that handler to the
 * request. A click checks the input in order, shows a loading dialog and calls
 * getFeedBackDataForSer. The reply comes back to Handle_FeedBack as RESPONSE_MESSAGE, which hides
 * the dialog and shows the message.
 */
package cn.raltenor.dbshopping.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

// 用户反馈
public class UserFeedbackActivity extends BaseActivity {

	// 意见反馈内容
	private EditText mEdtUserFeedBack;
	// 返回手机号码
	private EditText mEdtMobileNumber;
	// 提交按钮
	private Button mBtnCommint;

	/**
	 * Created on the main thread in initData, so replies handled here can show toasts and touch
	 * views.
	 */
	private Handle_FeedBack mHandle_FeedBack;

	/**
	 * Message type sent with each feedback request and carried in the reply.
	 */
	public static final int DATA_FEEDBACK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feedback);
		init();
	}

	private void init() {
		initTitle();
		initData();
		initComponent();
		initListener();
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(
				view, R.drawable.arrow_left, null, getString(R.string.user_feedback), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initData() {
		mHandle_FeedBack = new Handle_FeedBack();
	}

	private void initComponent() {
		mEdtUserFeedBack = (EditText) findViewById(R.id.edt_user_feedback);
		mEdtMobileNumber = (EditText) findViewById(R.id.edt_mobile_number);
		mBtnCommint = (Button) findViewById(R.id.btn_commit);
	}

	private void initListener() {
		mBtnCommint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strFeedBackContent = mEdtUserFeedBack.getText().toString();
				String phoneNumber = mEdtMobileNumber.getText().toString();
				// Checks stop at the first problem: empty content, then empty phone, then length.
				// Only an empty string is rejected, so whitespace-only content passes. The length
				// check counts characters, so 1380013800 (10 characters) is rejected and any 11
				// characters, digits or not, pass.
				if (TextUtils.isEmpty(strFeedBackContent)) {
					NoticeUtils.showToast(
							UserFeedbackActivity.this, UserFeedbackActivity.this
									.getString(R.string.feedback_content_not_empty));
				} else if (TextUtils.isEmpty(phoneNumber)) {
					NoticeUtils.showToast(
							UserFeedbackActivity.this, UserFeedbackActivity.this
									.getString(R.string.mobile_number_not_empty));
				} else {
					if (phoneNumber.length() != 11) {
						NoticeUtils.showToast(
								UserFeedbackActivity.this, UserFeedbackActivity.this
										.getString(R.string.mobile_phone_must_11_length));
					} else {
						// The dialog opened here is closed only by Handle_FeedBack when the reply
						// arrives.
						NoticeUtils.showDialog(UserFeedbackActivity.this, null, R.string.load_ing);
						getFeedBackDataForSer(strFeedBackContent, phoneNumber, mHandle_FeedBack, DATA_FEEDBACK);
					}
				}
			}
		});
	}

	// 获取意见反馈的结果
	private void getFeedBackDataForSer(String strFeedBackContent, String phoneNumber,
			Handle_FeedBack handler, int messageType) {
		ApiClient.getInstance(this)
				.getUserFeedBackRequest(strFeedBackContent, phoneNumber, handler, messageType);
	}

	private final class Handle_FeedBack extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData returnData = (ReturnData) msg.obj;
				// Success and failure both show the server's message; any other status only closes
				// the dialog, and the form keeps its text either way.
				if (returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED) {
					NoticeUtils.showToast(UserFeedbackActivity.this, returnData.getMsg());
				} else if (returnData.getIssucess() == ReturnData.SUCCESS) {
					NoticeUtils.showToast(UserFeedbackActivity.this, returnData.getMsg());
				}
				break;
			default:
				break;
			}
		}
	}

}
