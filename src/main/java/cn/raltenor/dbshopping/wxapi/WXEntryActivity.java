/*
 * Inherits all behaviour from the Umeng social WXCallbackActivity and adds nothing of its own.
 */
package cn.raltenor.dbshopping.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
