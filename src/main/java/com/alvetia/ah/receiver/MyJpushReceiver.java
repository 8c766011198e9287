/*
 * Receives JPush broadcasts and turns custom push messages into tappable system notifications.
 * onReceive dispatches on the intent action, and only custom messages go on to message. message
 * reads the stored login key, parses the extra JSON into a payload that is either a nested JSON
 * string or an object, and copies type, title, content and the per-type ids and statuses into
 * instance fields. notiFication then reads those fields to pick the activity and extras the
 * notification opens, and posts it. The fields are the only channel between the two methods, so
 * message must fill them before notiFication runs.
 */
package com.alvetia.ah.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.activity.CommunityDetailsAct;
import com.alvetia.ah.activity.DdCommentOrderAct;
import com.alvetia.ah.activity.DdGrowerBjDetailsFragmentAct;
import com.alvetia.ah.activity.DdGrowerOrderDetailsAct;
import com.alvetia.ah.activity.DdOperationDetailsAct;
import com.alvetia.ah.activity.LoginActivity;
import com.alvetia.ah.activity.MHDriverrobwait_details;
import com.alvetia.ah.activity.MHRepairlistactdetailsr;
import com.alvetia.ah.activity.NewsDetailsActivity;
import com.alvetia.ah.activity.WelcomeActivity;
import com.alvetia.ah.bean.GeTuiBean;
import com.alvetia.ah.bean.GeTuiContentBean;
import com.alvetia.ah.utils.IntentUtils;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.FastJsonTools;

public class MyJpushReceiver extends BroadcastReceiver {
	private static final String TAG = "TalkReceiver";

	private NotificationManager nm;

	/**
	 * Parsed message state, written by message and read by notiFication; values for one type are
	 * left untouched when a message of another type arrives.
	 */
	private int type;
	private int oid;
	private String title, content;
	private String dudu_user_type = "";
	private String wxb_user_type = "";
	private int dudu_order_status = 0;
	private int wxb_order_status = 0;

	private PreferenceService mPreferenceService = null;
	private String user_key = "";

	private String topic_id = "";
	/**
	 * notiFication reads this field; it is not the intent's extras, because onReceive keeps those
	 * in a local variable of the same name.
	 */
	Bundle bundle = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The manager is fetched once and cached here, though notiFication fetches its own.
		if (null == nm) {
			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();

		// Only ACTION_MESSAGE_RECEIVED leads to a notification; the other actions are just logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.e(TAG, "JPush用户注册成功");

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.e(TAG, "接受到推送下来的自定义消息");
			message(bundle, context);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.e(TAG, "接受到推送下来的通知");
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.e("=====> extras" ,extras);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.e(TAG, "用户点击打开了通知");
			
		} else {
			Log.e(TAG, "Unhandled intent - " + intent.getAction());
		}

	}

	private void message(Bundle bundle, Context context) {
		// The "isLogin" preference set holds the user key; an empty key later routes order
		// messages to the login screen.
		mPreferenceService = new PreferenceService(context);
		mPreferenceService.open("isLogin");

		user_key = mPreferenceService.getString(Constant.USERKEY, "");

		String data = bundle.getString(JPushInterface.EXTRA_EXTRA);

		// A missing or empty extra ends handling with no notification posted.
		if (data == null || "".equals(data)) {
			return;
		} else {
			Log.e("=>个推得到的推送数据： data = ", data);

			GeTuiBean geTuiBean = null;
			// Only a NullPointerException from parsing is caught; geTuiBean then stays null and
			// nothing is shown.
			try {
				geTuiBean = FastJsonTools.getBean(data, GeTuiBean.class);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			if (geTuiBean != null) {
				Object obj = geTuiBean.getPayload();
				// A payload that arrives as a string holds further JSON, so it is parsed a second
				// time into GeTuiContentBean.
				if (obj instanceof String) {
					String content = (String) obj;
					GeTuiContentBean geTuiCBean = FastJsonTools.getBean(content, GeTuiContentBean.class);
					if (geTuiCBean != null) {
						type = geTuiCBean.getType();
						title = geTuiCBean.getTitle();
						this.content = geTuiCBean.getContent();
						// Types 10 and 20 carry only title and content; 30 and 40 add an order id,
						// user type and status; 50 adds a topic id.
						switch (type) {
						case 10:// 升级版本
							break;
						case 20:// 系统推送,没id
							break;
						case 30:// 推送嘟嘟订单状态消息
							oid = geTuiCBean.getOid();
							dudu_user_type = geTuiCBean.getDudu_user_type();
							dudu_order_status = geTuiCBean.getDudu_order_status();
							break;
						case 40:// 推送维修宝相关消息
							oid = geTuiCBean.getOid();
							wxb_user_type = geTuiCBean.getWxb_user_type();
							wxb_order_status = geTuiCBean.getWxb_order_status();
							break;
						case 50:// 推送话题回复
							topic_id = geTuiCBean.getTopic_id();
							break;
						default:
							break;
						}
						notiFication(context);
					}
				} else {
					// Otherwise the payload is read as an already parsed JSON object, using the
					// same keys as the string branch.
					JSONObject jo = (JSONObject) obj;
					if (jo != null) {
						type = jo.getInteger("type");
						title = jo.getString("title");
						content = jo.getString("content");
						switch (type) {
						case 10:// 升级版本
							break;
						case 20:// 系统推送,没id
							break;
						case 30:// 推送嘟嘟订单状态消息
							oid = jo.getInteger("oid");
							dudu_user_type = jo.getString("dudu_user_type");
							dudu_order_status = jo.getInteger("dudu_order_status");
							break;
						case 40:// 推送维修宝相关消息
							oid = jo.getInteger("oid");
							wxb_user_type = jo.getString("wxb_user_type");
							wxb_order_status = jo.getInteger("wxb_order_status");
							break;
						case 50:// 推送话题回复
							topic_id = jo.getString("topic_id");
							break;

						default:
							break;
						}
						notiFication(context);
					}
				}

			}

		}
	}

	private void notiFication(Context context) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.mipmap.icon;
		CharSequence tickerText = title;
		Intent notificationIntent = null;
		// Each known type maps to a target activity; an unknown type returns before anything is
		// posted. Constant.isPush is set only for types 10, 20 and 30.
		switch (type) {
		case 10:// 升级版本
			Constant.isPush = true;
			notificationIntent = new Intent(context, WelcomeActivity.class);
			break;
		case 20:// 系统推送,没id
			Constant.isPush = true;
			if (bundle == null) {
				bundle = new Bundle();
			}
			// The id is sent as a string, so an oid of 7 becomes "7".
			bundle.putString("id", oid+"");
			notificationIntent = new Intent(context, NewsDetailsActivity.class).putExtras(bundle);
			break;
		case 30:// 推送嘟嘟订单状态消息
			Constant.isPush = true;
			notificationIntent = new Intent();

			notificationIntent.putExtra("id", oid);
			// A non-empty user key counts as logged in; without it the user is sent to
			// LoginActivity with an empty "tel" extra.
			if (user_key != null && !"".equals(user_key)) {
				// Each order status maps to an "index" extra: 40 to 6, 200 to 1, 300 to 2, 400 to
				// 3, 500 to 4 and 900 to 5. Drivers open DdCommentOrderAct and all other user
				// types open DdGrowerOrderDetailsAct, so status 300 for a driver gives index 2 in
				// DdCommentOrderAct. Status 100 opens a quote screen instead, and any other status
				// opens WelcomeActivity.
				switch (dudu_order_status) {
				case 40:
					notificationIntent.putExtra("index", 6);
					if (dudu_user_type.equals("driver")) {
						notificationIntent.setClass(context, DdCommentOrderAct.class);
					} else {
						notificationIntent.setClass(context, DdGrowerOrderDetailsAct.class);
					}

					break;
				case 100:
					if (dudu_user_type.equals("driver")) {
						notificationIntent.putExtra("logo", "");
						notificationIntent.putExtra("flag", "bj");
						notificationIntent.putExtra("tag", "driver_no");
						notificationIntent.putExtra("isSave", false);
						notificationIntent.setClass(context, DdOperationDetailsAct.class);

					} else {
						notificationIntent.setClass(context, DdGrowerBjDetailsFragmentAct.class);

					}
					break;
				case 200:
					notificationIntent.putExtra("index", 1);
					if (dudu_user_type.equals("driver")) {
						notificationIntent.setClass(context, DdCommentOrderAct.class);
					} else {
						notificationIntent.setClass(context, DdGrowerOrderDetailsAct.class);
					}
					break;
				case 300:
					notificationIntent.putExtra("index", 2);
					if (dudu_user_type.equals("driver")) {
						notificationIntent.setClass(context, DdCommentOrderAct.class);
					} else {
						notificationIntent.setClass(context, DdGrowerOrderDetailsAct.class);
					}

					break;
				case 400:
					notificationIntent.putExtra("index", 3);
					if (dudu_user_type.equals("driver")) {
						notificationIntent.setClass(context, DdCommentOrderAct.class);
					} else {
						notificationIntent.setClass(context, DdGrowerOrderDetailsAct.class);
					}
					break;
				case 500:
					notificationIntent.putExtra("index", 4);
					if (dudu_user_type.equals("driver")) {
						notificationIntent.setClass(context, DdCommentOrderAct.class);
					} else {
						notificationIntent.setClass(context, DdGrowerOrderDetailsAct.class);
					}
					break;
				case 900:
					notificationIntent.putExtra("index", 5);
					if (dudu_user_type.equals("driver")) {
						notificationIntent.setClass(context, DdCommentOrderAct.class);
					} else {
						notificationIntent.setClass(context, DdGrowerOrderDetailsAct.class);
					}
					break;
				default:
					notificationIntent.setClass(context, WelcomeActivity.class);
					break;
				}
			} else {
				notificationIntent.putExtra("tel", "");
				notificationIntent.setClass(context, LoginActivity.class);
			}

			break;
		case 40:// 推送维修宝相关消息
			notificationIntent = new Intent();
			// Only a garage user with status 100 opens the repair details, with identity 2 and the
			// oid passed as "repair_info_id"; every other case opens MHDriverrobwait_details with
			// the oid as "id".
			if (wxb_user_type.equals("garage")) {
				if (wxb_order_status==100) {
					notificationIntent.putExtra("wxb_identity", 2);
					notificationIntent.putExtra("repair_info_id", oid);
					notificationIntent.setClass(context, MHRepairlistactdetailsr.class);
				} else {
					notificationIntent.putExtra("id", oid);
					notificationIntent.setClass(context, MHDriverrobwait_details.class);
				}

			
			} else {
				notificationIntent.putExtra("id", oid);
				notificationIntent.setClass(context, MHDriverrobwait_details.class);
			}
			break;
		case 50:// 推送话题回复
			// The topic id is passed as a string, with a fixed flag of 0 and type "10".
			notificationIntent = new Intent(context, CommunityDetailsAct.class);
			notificationIntent.putExtra("id", topic_id);
			notificationIntent.putExtra("flag", 0);
			notificationIntent.putExtra("type", "10");
			break;

		default:
			return;
		}

		// Math.random() is in [0, 1), so the ID is 1 to 10; a value of 0.37 gives 4.7, which
		// truncates to 4. A new notification that draws an ID already in use replaces the older
		// one.
		int NOTIFICATION_ID = (int) (Math.random() * 10 + 1);

		// Request code is the notification ID. With FLAG_UPDATE_CURRENT, a PendingIntent is only
		// shared with a notification of the same ID, which this one replaces anyway.
		PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		long when = System.currentTimeMillis();

		// setWhen is called twice, and the later setWhen(when) is the value that holds.
		Notification notification = new Notification.Builder(context).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
				.setSmallIcon(icon).setTicker(tickerText).setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(content)
				.setContentIntent(contentIntent).setWhen(when).build();

		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}
}
