/*
 * Displays one message's title, date and content, read from the "title", "creatDate" and "content"
 * extras that MessageCenterActivity puts on its intent; the title's back arrow closes the screen.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;

public class MessageDetailsActivity extends BaseActivity {
	private TextView mTxtMessageDate;
	private TextView mTxtMessageContent;
	private TextView mTxtMessageTitle;
	private String mTitle;
	private String mTime;
	private String mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_details);

		init();
	}

	private void init() {
		initData();
		initTitle();
		initComponent();
	}

	/**
	 * The extras must be read before initComponent runs, because initComponent copies these fields
	 * into the text views; a missing extra leaves its field null.
	 */
	private void initData() {
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mTime = intent.getStringExtra("creatDate");
		mContent = intent.getStringExtra("content");
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.message_details), null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MessageDetailsActivity.this.finish();
					}
				}, null, null);
	}

	private void initComponent() {
		mTxtMessageTitle = (TextView) findViewById(R.id.activity_message_details_txt_message_title);
		mTxtMessageDate = (TextView) findViewById(R.id.activity_message_details_txt_message_date);
		mTxtMessageContent = (TextView) findViewById(R.id.activity_message_details_txt_message_content);

		mTxtMessageTitle.setText(mTitle);
		mTxtMessageDate.setText(mTime);
		mTxtMessageContent.setText(mContent);
	}
}
