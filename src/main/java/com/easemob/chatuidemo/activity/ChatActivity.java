/*
 * Chat screen for one conversation, with text and single-picture sends. The chatType extra (1
 * single, 2 group) picks which extra names the peer and whether sends are marked as group chat.
 * Every send goes through sendMessage. The adapter never adds a message itself: refresh reloads
 * the whole SDK conversation after each successful send and on every onResume. Pictures come back
 * from PhotoSelectedAct, and each one is sent as its own image message.
 */
package com.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.chatuidemo.utils.UserUtils;
import com.alvetia.ah.activity.PhotoSelectedAct;
import com.alvetia.ah.activity.SingleBigPicAct;
import com.alvetia.ah.adapter.PhotoSelectedAdapter;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.toast.ShowMessage;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天页面：与一位好友（"userId"）或一个群（"chatType"为2时的"groupId"）收发文字和图片
 */
public class ChatActivity extends BaseActivity {
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	/**
	 * Request code checked in onActivityResult to recognise the album result.
	 */
	private static final int REQUEST_FROM_ALBUM = 1;

	private Button mBackButton = null;
	private TextView mTextView = null;
	// 聊天信息
	private ImageButton mChatInfoButton = null;
	private ListView mListView = null;
	private EditText mMessageEdit = null;
	private Button mSendButton = null;
	private Button mPictureButton = null;
	private MessageAdapter mAdapter = null;
	private int chatType = CHATTYPE_SINGLE;
	// 对方的用户名或群id
	private String toChatUsername = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initStatistics("ChatActivity");
		initControl();
	}

	protected void initControl() {
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		// With chatType 2 the peer id is read from "groupId", otherwise from "userId".
		toChatUsername = getIntent().getStringExtra(chatType == CHATTYPE_SINGLE ? "userId" : "groupId");
		mBackButton = (Button) findViewById(R.id.backButton);
		mTextView = (TextView) findViewById(R.id.main_center_logo);
		Utils.initTopTitle(this, mTextView);
		mChatInfoButton = (ImageButton) findViewById(R.id.chatInfoButton);
		mListView = (ListView) findViewById(R.id.list);
		mMessageEdit = (EditText) findViewById(R.id.et_sendmessage);
		mSendButton = (Button) findViewById(R.id.btn_send);
		mPictureButton = (Button) findViewById(R.id.btn_picture);
		if (chatType == CHATTYPE_SINGLE) {
			UserUtils.setUserNick(this, toChatUsername, mTextView, null, "");
		} else {
			mTextView.setText("群聊");
			mChatInfoButton.setVisibility(View.GONE);
		}
		mBackButton.setOnClickListener(this);
		mChatInfoButton.setOnClickListener(this);
		mSendButton.setOnClickListener(this);
		mPictureButton.setOnClickListener(this);
		// The adapter starts empty and is first filled by refresh in onResume, which runs after
		// onCreate.
		mAdapter = new MessageAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 其他页面可能清空了聊天记录
		refresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		// 聊天信息
		case R.id.chatInfoButton:
			// The peer's user name is passed under the key "flag".
			startActivity(new Intent(this, ChatMessageActivity.class).putExtra("flag", toChatUsername));
			break;
		case R.id.btn_send:
			String content = mMessageEdit.getText().toString();
			// Whitespace-only input is not sent, but other text is sent untrimmed, so "  hi "
			// keeps its spaces.
			if (!TextUtils.isEmpty(content.trim())) {
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
				message.addBody(new TextMessageBody(content));
				sendMessage(message);
				// The box is cleared once the send is queued, whether or not it later succeeds.
				mMessageEdit.setText("");
			}
			break;
		// 从相册选图片
		case R.id.btn_picture:
			// The selection list is static and shared, so it is emptied first to keep earlier
			// picks from coming back.
			PhotoSelectedAdapter.mSelectedImage.clear();
			// At most one picture, starting from an empty current list.
			startActivityForResult(new Intent().setClass(this, PhotoSelectedAct.class).putExtra("limit", 1)
					.putExtra("list", (Serializable) new ArrayList<TopPictureContentBean>()), REQUEST_FROM_ALBUM);
			break;
		default:
			break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a result without data sends nothing.
		if (requestCode == REQUEST_FROM_ALBUM && resultCode == RESULT_OK && data != null) {
			List<TopPictureContentBean> list = (List<TopPictureContentBean>) data.getSerializableExtra("list");
			if (list != null) {
				for (TopPictureContentBean bean : list) {
					EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
					message.addBody(new ImageMessageBody(new File(bean.getLocalPath())));
					sendMessage(message);
				}
			}
		}
	}

	private void sendMessage(EMMessage message) {
		// Single chats keep the message's default chat type.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		// setReceipt sets the recipient: the user name, or the group id in group chats.
		message.setReceipt(toChatUsername);
		// The callbacks may run off the main thread, so their UI work is posted with
		// runOnUiThread. A successful send refreshes the list; a failed one shows a toast and
		// leaves the list as it was.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						ShowMessage.showToast(ChatActivity.this, "发送失败");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	// 重新读取会话并滚到最后一条
	private void refresh() {
		// The adapter's list is replaced with the conversation's full message list, not merged.
		mAdapter.setMessages(EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages());
		// Selecting the last row scrolls the newest message into view.
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	/**
	 * 消息列表：发出的在右，收到的在左
	 */
	private class MessageAdapter extends BaseAdapter {
		private Context context;
		private List<EMMessage> messages = new ArrayList<EMMessage>();
		/**
		 * Formats times as month-day and hours:minutes, for example 05-03 14:07, with no year.
		 */
		private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

		public MessageAdapter(Context context) {
			this.context = context;
		}

		public void setMessages(List<EMMessage> messages) {
			this.messages = messages;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types let the list recycle sent rows only as sent rows and received rows
			// only as received rows.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// This uses the same direction test as the inflate in getView, so a reused view always
			// has the matching row layout.
			return getItem(position).direct == EMMessage.Direct.SEND ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final EMMessage message = getItem(position);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(message.direct == EMMessage.Direct.SEND
						? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
				holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
				holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				holder.picture = (ImageView) convertView.findViewById(R.id.iv_picture);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.timestamp.setText(format.format(new Date(message.getMsgTime())));
			UserUtils.setUserAvatar(context, message.getFrom(), holder.avatar, null);
			if (message.getType() == EMMessage.Type.IMAGE) {
				// The picture is loaded from the body's local file path.
				final String path = ((ImageMessageBody) message.getBody()).getLocalUrl();
				holder.content.setVisibility(View.GONE);
				holder.picture.setVisibility(View.VISIBLE);
				// Glide decodes the image at 300 by 300, not full size.
				Glide.with(context).load(new File(path)).override(300, 300).into(holder.picture);
				// 查看大图
				holder.picture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(context, SingleBigPicAct.class).putExtra("path", path));
					}
				});
			} else {
				// Both views get an explicit visibility in each branch because a recycled row may
				// last have shown the other type.
				holder.picture.setVisibility(View.GONE);
				holder.content.setVisibility(View.VISIBLE);
				// SPANNABLE keeps the spans that SmileUtils adds to the text.
				holder.content.setText(SmileUtils.getSmiledText(context,
						((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		TextView timestamp;
		ImageView avatar;
		TextView content;
		ImageView picture;
	}
}
