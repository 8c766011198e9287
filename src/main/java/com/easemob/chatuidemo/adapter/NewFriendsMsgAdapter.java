/*
 * Binds each stored friend request to a row with its avatar, name, reason and two buttons, and
 * turns the request's status into either live agree and refuse buttons or a disabled label. Rows
 * are recycled through ViewHolder, so each bind sets the button text, the enabled state, the
 * refuse visibility and the listeners afresh for its request. Refusing writes the new status
 * through InviteMessgeDao at once. Agreeing only opens a progress dialog and hands the work on to
 * whatever the owner has set.
 */
package com.easemob.chatuidemo.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.chatuidemo.utils.UserUtils;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * 好友申请列表。点"同意"时把本行的按钮、申请和进度框交给AddInfoInterface，再向handler发
 * what=0、obj=申请人；点"拒绝"直接记为已拒绝。
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

	public interface AddInfoInterface {
		void setInFo(Button button, Button refuseBtn, InviteMessage inviteMessage, ProgressDialog pd);
	}

	private Context context;
	private Handler handler;
	/**
	 * Each adapter opens its own DAO; only the refuse click writes through it.
	 */
	private InviteMessgeDao messgeDao;
	/**
	 * May stay null; the agree click then only sends the handler message.
	 */
	private AddInfoInterface callBack;

	public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects,
			Handler handler) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.handler = handler;
		messgeDao = new InviteMessgeDao(context);
	}

	public void setAddMoreCallBack(AddInfoInterface callBack) {
		this.callBack = callBack;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.row_invite_msg, parent, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.reason = (TextView) convertView.findViewById(R.id.message);
			holder.agree = (Button) convertView.findViewById(R.id.user_state);
			holder.refuse = (Button) convertView.findViewById(R.id.refuse);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InviteMessage msg = getItem(position);
		UserUtils.setUserAvatar(context, msg.getFrom(), holder.avatar, msg.getAvatar());
		// A null or empty nickname falls back to the sender's chat name.
		holder.name.setText(msg.getNickname() != null && !"".equals(msg.getNickname()) ? msg.getNickname()
				: msg.getFrom());
		holder.reason.setText(msg.getReason());
		// Every status other than AGREED or REFUSED, i.e. BEINVITEED, takes the default branch
		// with live buttons.
		switch (msg.getStatus()) {
		case AGREED:
			showDone(holder, "已同意");
			break;
		case REFUSED:
			showDone(holder, "已拒绝");
			break;
		default:
			// A recycled row may come from a finished request, so the text, enabled state and
			// refuse visibility are set back here, not only the listeners.
			holder.agree.setText("同意");
			holder.agree.setEnabled(true);
			holder.refuse.setVisibility(View.VISIBLE);
			holder.agree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProgressDialog pd = new ProgressDialog(context);
					pd.setMessage("正在同意...");
					pd.setCanceledOnTouchOutside(false);
					// Nothing in this adapter dismisses the dialog; only the callback receives it.
					pd.show();
					if (callBack != null) {
						callBack.setInFo(holder.agree, holder.refuse, msg, pd);
					}
					// The message carries what=0 and the sender's name, and it is sent even when
					// no callback is set.
					handler.sendMessage(Message.obtain(handler, 0, msg.getFrom()));
				}
			});
			holder.refuse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Changing the list item itself makes a later rebind of this row show 已拒绝. The
					// database gets the ordinal, 2 for REFUSED.
					msg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
					ContentValues values = new ContentValues();
					values.put("status", msg.getStatus().ordinal());
					messgeDao.updateMessage(msg.getId(), values);
					showDone(holder, "已拒绝");
				}
			});
			break;
		}
		return convertView;
	}

	/**
	 * Clearing the agree listener keeps a finished row from firing it. INVISIBLE rather than GONE
	 * keeps the refuse button's space, so the row layout does not shift.
	 */
	private void showDone(ViewHolder holder, String state) {
		holder.agree.setText(state);
		holder.agree.setEnabled(false);
		holder.agree.setOnClickListener(null);
		holder.refuse.setVisibility(View.INVISIBLE);
	}

	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	private static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView reason;
		Button agree;
		Button refuse;
	}
}
