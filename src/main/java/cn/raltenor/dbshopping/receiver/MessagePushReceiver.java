/*
 * Handles broadcasts from the JPush library by branching on the intent action. Registration,
 * unregistration, received notifications and rich-push callbacks are only logged, and opened
 * notifications are reported back to the push service. Custom messages are turned into a local
 * notification by inform, which picks the target activity and wording from the message's content
 * type and passes the message body on as the item id. Every branch is preceded by a log of all
 * extras built by printBundle.
 */
package cn.raltenor.dbshopping.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.ui.CampaignInvitementOrMemberDetailActivity;
import cn.raltenor.dbshopping.ui.CampaignNewsDetailWebViewActivity;

public class MessagePushReceiver extends BroadcastReceiver {

	private static final String TAG = "MessagePushReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "接收UnRegistration Id : " + regId);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);
			String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			Log.d(TAG, "接收到推送下来的通知的TITLE: " + notificationTitle);
			
			String notificationContent = bundle.getString(JPushInterface.EXTRA_ALERT);
			Log.d(TAG, "接收到推送下来的通知的内容: " + notificationContent);
			
			String notificationExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d(TAG, "接收到推送下来的通知的附加信息: " + notificationExtra);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接受到推送下来的自定义消息");
			String title = bundle.getString(JPushInterface.EXTRA_TITLE);// 消息标题
			String msg_id = bundle.getString(JPushInterface.EXTRA_MSG_ID);// 消息标志
			String app_key = bundle.getString(JPushInterface.EXTRA_APP_KEY);// 应用内key
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);// 消息内容
			String type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);// 内容类型
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);// 自定义内容
			// The message ID is read as a number, beyond the int range too; a missing one is taken as
			// 0, and a non-numeric one makes parseLong throw before any notification is built.
			inform(context, title, parseMsgId(msg_id), app_key, message,type, extra);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification ID is stored as an int, so it is read with getInt; every other key
			// is read as a string.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private static int parseMsgId(String msgId) {
		// The cast keeps only the low 32 bits of the parsed long, so "4294967297" becomes 1.
		return msgId == null ? 0 : (int) Long.parseLong(msgId);
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}

	/********************** 自定义通知栏提醒 **********************/
	//是否是在前端运行(即就是程序（页面）是被打开的，不是单纯的后台运行)
	@SuppressWarnings("deprecation")
	private boolean isForehead(Context context){
		// Compares the package of the top activity in the most recent running task with the app's
		// package, so the result is true only while one of this app's screens is in front.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
		return info.topActivity.getPackageName().equals("cn.raltenor.dbshopping");
	}

	public void inform(Context context ,String title,int notificationId,String app_key,String message, String type,String extra) {
		Log.d(TAG, "notificationId - " + notificationId);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.ico_notification;
		CharSequence tickerText = "您有一条新的消息"; // 展示给用户的内容
		long when = System.currentTimeMillis();
		Notification notification = new Notification();
		notification.icon = icon;
		notification.tickerText = tickerText;
		notification.when = when;
		// Only the default sound is used, and FLAG_AUTO_CANCEL removes the entry once the user
		// taps it.
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;//按了就消失

		// The pushed title becomes the notification title and is also handed to the target page as
		// shared_title.
		CharSequence contentTitle = title;
		CharSequence contentText = "活动详情请点击查看";

		Intent notificationIntent = null;
		// News ("1") opens the news page from the id; every other type opens the detail activity
		// with type 12, the pushed type travelling separately as "member_or_appoint".
		int typeOk = 12;
		String member_or_appoint = type;
		String activity_title = context.getString(R.string.jpush_message_detail);
		// Types "2" and "3" only change the page title and hint text. Any other type, including
		// null, keeps the generic message title and the preset hint.
		if("1".equals(type)){
			activity_title = context.getString(R.string.campaign_title_news_detail);
			contentText = "资讯详情请点击查看";
		}else if("2".equals(type)){
			activity_title = context.getString(R.string.campaign_title_campaign_detail);
			contentText = "会员活动详情请点击查看";
		}else if("3".equals(type)){
			activity_title = context.getString(R.string.campaign_title_appoitment_detail);
			contentText = "主题邀约详情请点击查看";
		}
		// The pushed message body is what the detail page receives as the item id.
		String id = message;
		notificationIntent = new Intent(context, "1".equals(type) ? CampaignNewsDetailWebViewActivity.class
				: CampaignInvitementOrMemberDetailActivity.class);
		notificationIntent.putExtra("type", typeOk);
		notificationIntent.putExtra("id", id);
		notificationIntent.putExtra("activity_title", activity_title);
		notificationIntent.putExtra("shared_title", title);
		notificationIntent.putExtra("member_or_appoint", member_or_appoint);
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
		// extras, so a tap opens the page for the latest message.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, contentText,contentIntent);
		// The fixed notification ID 1 makes each new message replace the previous one in the
		// status bar instead of stacking.
		mNotificationManager.notify(1, notification);

	}
}
