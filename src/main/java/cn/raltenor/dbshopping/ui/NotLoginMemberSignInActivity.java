/*
 * Shows a layout with a login row. Tapping the row finishes the activity with RESULT_OK and an
 * intent naming MainActivity, and the caller decides what to do with that result. The back arrow
 * finishes without setting a result, so a caller waiting for one receives RESULT_CANCELED.
 */
package cn.raltenor.dbshopping.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.raltenor.dbshopping.R;

public class NotLoginMemberSignInActivity extends BaseActivity {

	private LinearLayout mLlaMemberLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_login_member_sign_in);
		// initComponent must run before initListener, which attaches to the view that
		// initComponent looks up.
		init();
	}

	private void init() {
		initTitle();
		initComponent();
		initListener();
	}

	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, R.drawable.arrow_left, null,
				getString(R.string.member_sign_in), null, null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NotLoginMemberSignInActivity.this.finish();
					}
				}, null, null);
	}

	private void initComponent() {
		mLlaMemberLogin = (LinearLayout) findViewById(R.id.lla_member_login);
	}

	private void initListener() {
		mLlaMemberLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NotLoginMemberSignInActivity.this, MainActivity.class);
				// The result must be set before finish, or the caller would not receive it.
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
}
