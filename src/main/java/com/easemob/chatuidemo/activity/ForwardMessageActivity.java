/*
 * Forwards the "message" text to one chosen contact. The list is the chat helper's contacts minus
 * the new-friends entry. A tap stores the contact in selectUser and asks for confirmation; sure
 * then sends one text message to that contact. Only a successful send opens ChatActivity for that
 * contact and closes this screen; a failure shows a toast and keeps the list open.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.UserUtils;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.toast.ShowMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发给好友：选一位好友，确认后把"message"的文字（分享的动态或网页）发给他并进入聊天
 */
public class ForwardMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		CustomDialogs.MyDialog {
	private Button mBackButton = null;
	private TextView mTextView = null;
	private ListView mListView = null;
	private List<User> mContacts = null;
	private String message = "";
	private User selectUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forward_message);
		initStatistics("ForwardMessageActivity");
		initControl();
	}

	protected void initControl() {
		message = getIntent().getStringExtra("message");
		mBackButton = (Button) findViewById(R.id.backButton);
		mBackButton.setOnClickListener(this);
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		mTextView.setText("选择好友");
		Utils.initTopTitle(this, mTextView);
		mListView = (ListView) findViewById(R.id.list);
		// The map values are copied into a list so rows can be indexed; their order follows the
		// HashMap, not names.
		mContacts = new ArrayList<User>(((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().values());
		// Walking backwards lets remove(i) shift only entries already checked.
		for (int i = mContacts.size() - 1; i >= 0; i--) {
			if (Constant.NEW_FRIENDS_USERNAME.equals(mContacts.get(i).getUsername())) {
				mContacts.remove(i);
			}
		}
		mListView.setAdapter(new ContactAdapter(this, mContacts));
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.backButton) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions match mContacts because the adapter wraps this same list.
		selectUser = mContacts.get(position);
		CustomDialogs.showNoticeDialog("确定发送给" + displayName(selectUser) + "?", "确定", "取消", this);
	}

	@Override
	public void sure() {
		EMMessage forward = EMMessage.createSendMessage(EMMessage.Type.TXT);
		forward.addBody(new TextMessageBody(message));
		forward.setReceipt(selectUser.getUsername());
		EMChatManager.getInstance().sendMessage(forward, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						// No chatType is passed, so ChatActivity opens as a single chat with
						// "userId".
						startActivity(new Intent(ForwardMessageActivity.this, ChatActivity.class).putExtra("userId",
								selectUser.getUsername()));
						finish();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						ShowMessage.showToast(ForwardMessageActivity.this, "发送失败");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * Cancelling sends nothing and leaves the list open for another choice.
	 */
	@Override
	public void cancel() {
	}

	// 备注名、昵称、用户名依次优先
	private static String displayName(User user) {
		// With an empty remark and the nick "A", the nick is shown; if both are empty, the user
		// name is shown.
		if (!TextUtils.isEmpty(user.getRemark())) {
			return user.getRemark();
		}
		return TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick();
	}

	private class ContactAdapter extends ArrayAdapter<User> {

		public ContactAdapter(Context context, List<User> users) {
			super(context, R.layout.row_contact, users);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_contact, parent, false);
			}
			User user = getItem(position);
			// Every row hides its header view.
			convertView.findViewById(R.id.header).setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.name)).setText(displayName(user));
			// The user's stored avatar is passed along with the user name.
			UserUtils.setUserAvatar(getContext(), user.getUsername(),
					(ImageView) convertView.findViewById(R.id.avatar), user.getAvatar());
			return convertView;
		}
	}
}
