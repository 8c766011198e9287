/*
 * Renders each reply from a list of reply beans as one list row. Each row shows the reply text
 * with emoji spans in a collapsible text view, the replier's name and time, and an avatar loaded
 * through Glide. When the reply has photos, a horizontal strip of them is added. Rows are recycled
 * through a ViewHolder kept in the row's tag. The holder keeps its spacing decoration across
 * binds, while the photo layout manager and adapter are rebuilt on every bind.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.bean.HomeReplyBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CollapsibleTextView;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * 问答 适配器
 */
public class HomeIssueAnswerAdapter extends BaseAdapter {
    private List<HomeReplyBean> mList = null;
    private Context mContext;

    public HomeIssueAnswerAdapter(Context mContext, List<HomeReplyBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Only the null list is guarded; on a non-null list, an index outside 0..size-1 still
        // throws from List.get.
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only once for each new row; a recycled row
        // gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_home_issue_answer_item, parent, false);
            holder = new ViewHolder();
            holder.tv_content = (CollapsibleTextView) convertView.findViewById(R.id.answerText);
            holder.rv_pic = (RecyclerView) convertView.findViewById(R.id.replyRecycleView);
            holder.cv_reply_avatar = (CircleImageView) convertView.findViewById(R.id.replyImage);
            holder.tv_reply_name = (TextView) convertView.findViewById(R.id.replyNameText);
            holder.tv_reply_time = (TextView) convertView.findViewById(R.id.timeText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String reply = mList.get(position).getReply();
        List<String> reply_photos = mList.get(position).getReply_photos();
        String reply_name = mList.get(position).getReply_name();
        String reply_avatar = mList.get(position).getReply_avatar();
        String replied = mList.get(position).getReplied();
        // The span is kept in a field that every bind overwrites, and it is used right away on the
        // next line.
        span = SmileUtils.getSmiledText(mContext, reply);

        holder.tv_content.setDesc(span, TextView.BufferType.SPANNABLE);
        holder.tv_reply_name.setText(reply_name);
        holder.tv_reply_time.setText(replied);
        // A reply with no photos (null or empty list) hides the strip, so a recycled row does not
        // go on showing the previous reply's pictures.
        if (reply_photos != null && reply_photos.size() != 0) {
            int spacingInPixels = mContext.getResources()
                    .getDimensionPixelSize(com.example.library_tt.R.dimen.dp_5);
            holder.rv_pic.setVisibility(View.VISIBLE);
            // The decoration is added only once for each holder; adding it on every bind would
            // stack the spacing each time the row is reused.
            if (holder.decoration == null) {
                holder.decoration = new SpaceItemDecoration(spacingInPixels);
                holder.rv_pic.addItemDecoration(holder.decoration);
            }
            // A fresh horizontal manager and adapter are set on each bind, so the strip always
            // reflects the current reply's photo list.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv_pic.setLayoutManager(manager);
            holder.adapter = new MHDriverListActdetails_pingjia_hradapter(mContext,
                    reply_photos);
            holder.rv_pic.setAdapter(holder.adapter);
        } else {
            holder.rv_pic.setVisibility(View.GONE);
        }
        // When the context is null the avatar load is skipped, and a recycled row keeps the image
        // it last showed.
        if (mContext != null) {
            Glide.with(mContext).load(reply_avatar).override(100, 100)
                    .crossFade().into(holder.cv_reply_avatar);
        }
        return convertView;
    }

    private Spannable span;

    public class ViewHolder {
        public CollapsibleTextView tv_content;
        public MHDriverListActdetails_pingjia_hradapter adapter;
        public SpaceItemDecoration decoration;
        public RecyclerView rv_pic;
        public TextView tv_reply_name;
        public CircleImageView cv_reply_avatar;
        public TextView tv_reply_time;// 回复人昵称、回复人头像、回复内容、回复人时间
    }


}
