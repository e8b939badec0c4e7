// Stand-in for the UMeng social SDK 4.x (share and sign-in service, can't be had): the activity WeChat calls back, here a plain activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
