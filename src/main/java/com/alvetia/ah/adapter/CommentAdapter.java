/*
 * Lists comments in a ListView, choosing per row between a plain layout and a reply layout held in
 * the same inflated view. A row is a reply when the comment has a non-empty reply user key. Reply
 * rows show both the commenter's and the replied-to user's nicknames. Comment text goes through
 * SmileUtils so emoticons appear as spans.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.bean.FriendCommentBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	private List<FriendCommentBean> mList111;

	public CommentAdapter(Context context, List<FriendCommentBean> mList111) {
		this.context = context;
		this.mList111 = mList111;
	}

	@Override
	public int getCount() {
		return mList111.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position rather than the comment bean.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		ViewHolder hol;
		if (view == null) {
			hol = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.comment_listview_item, null);
			hol.rel_comment = (RelativeLayout) view
					.findViewById(R.id.relyout_comment);
			hol.comment_name = (TextView) view
					.findViewById(R.id.tv_comment_name);
			hol.comment_content = (TextView) view
					.findViewById(R.id.tv_comment_content);
			hol.rel_replyComment = (RelativeLayout) view
					.findViewById(R.id.relyout_replyComment);
			hol.comment_name11 = (TextView) view
					.findViewById(R.id.tv_comment_name111);
			hol.comment_replyName = (TextView) view
					.findViewById(R.id.tv_comment_replyName);
			hol.comment_replyComent = (TextView) view
					.findViewById(R.id.tv_comment_replyContent);

			// The holder is kept on the view so recycled rows skip the view lookups.
			view.setTag(hol);// 存放在tag里面
		} else {
			hol = (ViewHolder) view.getTag();
		}

		// Every row holds both sub-layouts, so each bind sets the visibility of both; a recycled
		// view may have shown the other kind.
		if (mList111.get(pos).getReply_user_key() == null
				|| "".equals(mList111.get(pos).getReply_user_key())) {
			hol.rel_comment.setVisibility(View.VISIBLE);
			hol.rel_replyComment.setVisibility(View.GONE);
			hol.comment_name.setText(mList111.get(pos).getNickname() + " : ");
		} else {
			hol.rel_comment.setVisibility(View.GONE);
			hol.rel_replyComment.setVisibility(View.VISIBLE);
			hol.comment_name11.setText(mList111.get(pos).getNickname());
			hol.comment_replyName.setText(mList111.get(pos).getReply_nickname()
					+ " : ");
			Spannable span = SmileUtils.getSmiledText(context, mList111
					.get(pos).getComment());
			hol.comment_replyComent.setText(span, TextView.BufferType.SPANNABLE);
		}

		// The plain row's text is filled on both paths, even when that row is hidden.
		Spannable span = SmileUtils.getSmiledText(context, mList111
				.get(pos).getComment());
		hol.comment_content.setText(span, TextView.BufferType.SPANNABLE);

		return view;
	}

	class ViewHolder {
		RelativeLayout rel_comment, rel_replyComment;
		TextView comment_name, comment_content, comment_name11,
				comment_replyName, comment_replyComent;

	}

}
