/*
 * Lists comments as "name:" followed by the comment text with emoji spans. The list collapses to
 * its first five entries when there are more than five. The constructor and setData derive
 * isShowAll from the list size, and setShowAll overrides it. getItemCount reads that flag to cap
 * the row count, so the cap depends on which of these calls came last.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.bean.HomeConsulationLaudBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 *  回复 adapter
 */
public class HomeIssueReplyAdapter extends RecyclerView.Adapter<HomeIssueReplyAdapter.ViewHolder> {
    private List<HomeConsulationLaudBean> mList = null;
    private Context mContext;
    /**
     * Starts true, and stays unchanged when a null list is passed in.
     */
    private boolean isShowAll = true;
    /**
     * Only replaces the data and recomputes the flag. The adapter does not notify its observers
     * here, so a list already on screen redraws only when the caller notifies it.
     */
    public void setData(List<HomeConsulationLaudBean> mList) {
        this.mList = mList;
        if (mList != null) {
            // For example, 5 comments give true (all 5 shown), while 7 give false, so only the
            // first 5 are shown.
            if (mList.size() <= 5) {
                isShowAll = true;
            } else {
                isShowAll = false;
            }
        }
    }
    public HomeIssueReplyAdapter(Context context, List<HomeConsulationLaudBean> mList) {
        this.mContext = context;
        this.mList = mList;
        if (mList != null) {
            if (mList.size() <= 5) {
                isShowAll = true;
            } else {
                isShowAll = false;
            }
        }
    }

    /**
     * Has a visible effect only when the list holds more than five entries, because getItemCount
     * ignores the flag for shorter lists.
     */
    public void setShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A position past the end of the list is swallowed here, which leaves that row's views as
        // they were.
        try {
            if (mList != null && mList.size() != 0) {
                String name = mList.get(position).getUser_name();
                String reply = mList.get(position).getComment();
                holder.tv_reply_name.setText(name + ":");
                // A null or empty comment clears the text, so a recycled row does not keep a
                // previous comment.
                if (reply != null && !"".equals(reply)) {

                    Spannable span = SmileUtils.getSmiledText(mContext, reply);
                    holder.tv_reply_content.setText(span, TextView.BufferType.SPANNABLE);

                } else {
                    holder.tv_reply_content.setText("");
                }

            }
        } catch (IndexOutOfBoundsException ex) {
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.adapter_home_issue_reply_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        // Trace: with 12 comments, the collapsed state gives 5 rows and the expanded state gives
        // 12; with 3 comments the result is 3 either way.
        if (mList == null) {
            return 0;
        }
        int size = 0;
        if (mList.size() <= 5) {
            size = mList != null ? mList.size() : 0;
        } else {
            if (isShowAll) {
                size = mList != null ? mList.size() : 0;
            } else {
                size = 5;
            }
        }
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_reply_name;
        public TextView tv_reply_content;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_reply_name = (TextView) itemView.findViewById(R.id.nameText);
            tv_reply_content = (TextView) itemView.findViewById(R.id.replyText);
        }
    }

}
