/*
 * Binds a list of comment beans to list rows that show the username, time, emoji-rendered content
 * and like count. Tapping a row's like icon posts that comment's id with a token and timestamp to
 * the server and shows a shared loading dialog until the request ends. When the returned status
 * matches, the bean's count is updated and the list redrawn. Tapping the reply icon sends the row
 * position to the host's handler, and setModeData appends a page of comments and re-sorts the
 * whole list.
 */
package com.alvetia.ah.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.bean.CommentContentBean;
import com.alvetia.ah.network.NetWorks;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.utils.OkHttp3Utils;
import com.alvetia.app.agricultural.R;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import rx.Observer;

public class CommentListViewAdapter extends BaseAdapter{
	/**
	 * The list is stored as passed in, so setModeData appends to and sorts the caller's own list;
	 * a null list shows as zero rows.
	 */
	private List<CommentContentBean> mList=null;
	private Context mContext=null;
	private ExecutorService mExecutorService=null;
	private Handler mHandler=null;
	private CommentContentBean mCommentContentBean=null;
	private TextView mGoodTextView=null;
	/**
	 * One loading dialog serves every row: a like tap shows it, and completion or an error
	 * dismisses it.
	 */
	private Dialog dialog=null;
	public CommentListViewAdapter(List<CommentContentBean> list,Context context,Handler handler) {
		super();
		mList=list;
		mContext=context;
		mHandler=handler;
		dialog= CustomDialogs.createLoadingDialog(context);
	}
	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}
	@Override
	public Object getItem(int position) {
		return mList==null?null:mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is only the position, so after a re-sort the same id can point to a different
		// comment.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when no recycled view is supplied; the tag carries the holder so
		// recycled rows skip the lookups.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_comment_moban, null);
			holder.userNameTextView=(TextView) convertView.findViewById(R.id.userNameText);
			holder.timeTextView=(TextView) convertView.findViewById(R.id.timeText);
			holder.contentTextView=(TextView) convertView.findViewById(R.id.contentText);
			holder.hfImageView=(ImageView) convertView.findViewById(R.id.hfImage);
			holder.zanImageView=(ImageView) convertView.findViewById(R.id.zanImage);
			holder.goodTextView=(TextView) convertView.findViewById(R.id.goodText);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.userNameTextView.setText(mList.get(position).getUsername());
		holder.timeTextView.setText(mList.get(position).getCreated());

		// SmileUtils turns emoji codes in the text into spans, and BufferType.SPANNABLE keeps them
		// when the text is set.
		Spannable span = SmileUtils.getSmiledText(mContext, mList.get(position).getContent());
		holder.contentTextView.setText(span, TextView.BufferType.SPANNABLE);

		holder.userNameTextView.setTextColor(mContext.getResources().getColor(R.color.comment_username));
		holder.timeTextView.setTextColor(mContext.getResources().getColor(R.color.comment_dizhi));
		holder.contentTextView.setTextColor(mContext.getResources().getColor(R.color.comment_title));
		holder.goodTextView.setText(""+mList.get(position).getGood());
		// The listener is set again on every bind, so it always captures this row's current
		// position and holder.
		holder.zanImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the network is unreachable, the tap does nothing: no dialog and no toast.
				if (OkHttp3Utils.isNetworkReachable(mContext)) {
					dialog.show();
					//调用点赞数
					Map<String,Object> map1= Tools.getToken("YOUR_LOGIN_AUTH_KEY");
					String timestamp1=map1.get("timestamp").toString();
					String sha1=map1.get("token").toString();
					Map<String,Object> params=new HashMap<>();
					params.put("type","10");
					// The bean is captured now, so the response updates this object even if the
					// list is re-sorted before the reply arrives.
					final CommentContentBean item=mList.get(position);
					params.put("id",""+mList.get(position).getId());
					params.put("token",sha1);
					params.put("timestamp",timestamp1);
					params.put("bn","140617.2");
					NetWorks.postData("http://api.example/comments/standpoint?terminal=21", params, new Observer<String>() {
						@Override
						public void onCompleted() {
							dialog.dismiss();
						}
						@Override
						public void onError(Throwable e) {
							dialog.dismiss();
							ShowMessage.showToast(mContext, "点赞失败");
						}
						@Override
						public void onNext(String response) {
							// The response is parsed as a bean that carries both a status and the
							// new like count.
							mCommentContentBean= FastJsonTools.getBean(response, CommentContentBean.class);
							int status=mCommentContentBean.getStatus();
							int good=mCommentContentBean.getGood();
							mGoodTextView=holder.goodTextView;
							// Only status 111111 applies the count, and any other status shows the
							// failure toast. For example, a response with good 5 sets the item to
							// 5, and notifyDataSetChanged rebinds the row to show "5".
							if (status==111111) {
								item.setGood(good);
								notifyDataSetChanged();
							}else{
								ShowMessage.showToast(mContext, "点赞失败");
							}
						}
					});
				}
			}
		});
		holder.hfImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ask the host screen to reply to this comment
				Message message1=new Message();
				// The position in arg1 lets the host find the comment through getItem, and what 16
				// marks this as a reply request.
				message1.arg1=position;
				message1.what=16;
				mHandler.sendMessage(message1);
			}
		});

		return convertView;
	}
	class ViewHolder{
		TextView userNameTextView,timeTextView,contentTextView,goodTextView;
		ImageView hfImageView,zanImageView;
	}
	/**
	 * The list must not be null here; the new items are added first, then the whole list is
	 * sorted.
	 */
	public void setModeData(List<CommentContentBean> list) {
		mList.addAll(list);
		// newest comments (highest id) first
		Comparator co = new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				CommentContentBean moban1 = (CommentContentBean) lhs;
				CommentContentBean moban2 = (CommentContentBean) rhs;
				int id1 = moban1.getId();
				int id = moban2.getId();
				// For ids 3 and 7, compare(3, 7) returns 4, which is positive, so the comment with
				// id 7 is placed first.
				return id - id1;
			}
		};
		Collections.sort(mList, co);
	}

}
