/*
 * Shows the avatars of users who liked an issue as a list of round images. Outside details mode, a
 * list of more than 39 likers gets one extra trailing cell with a "more" image. Tapping that cell
 * opens HomeFollowedAct with the issue id and colour string. Likers without an avatar URL get a
 * default drawable.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.HomeFollowedAct;
import com.alvetia.ah.bean.HomeConsulationLaudBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * 赞 Adapter
 */
public class HomeIssueZanAdapter extends RecyclerView.Adapter<HomeIssueZanAdapter.ViewHolder> {

    private Context mContext = null;
    private List<HomeConsulationLaudBean> laud_users;
    private int issue_id = 0;
    private String color_string = "";
    /**
     * When true, the count is always the plain liker count, so the trailing "more" cell never
     * appears.
     */
    private boolean isDetails = false;

    public HomeIssueZanAdapter(Context context, List<HomeConsulationLaudBean> laud_users, int issue_id, boolean is_details, String color_string) {
        this.issue_id = issue_id;
        this.mContext = context;
        this.laud_users = laud_users;
        this.isDetails = is_details;
        this.color_string = color_string;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.adapter_home_issue_zan_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A position equal to the liker count can only be the extra cell that getItemCount adds
        // outside details mode.
        if (position == laud_users.size()) {
            if (mContext != null) {
                Glide.with(mContext).load(R.drawable.jgzy_more).override(
                        100, 100).crossFade().into(holder.image);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentTools.getInstance().startAimActivity(HomeFollowedAct.class,
                                issue_id, color_string, mContext);
                    }
                });
            }

        } else {
            // The listener is cleared because this holder may have been bound earlier as the
            // clickable "more" cell.
            holder.image.setOnClickListener(null);
            String url = laud_users.get(position).getUser_avatar();

            // A null or empty URL falls back to the bundled default avatar.
            if (url != null && !url.equals("")) {
                if (mContext != null) {
                    Glide.with(mContext).load(url).override(
                            100, 100).crossFade().into(holder.image);
                }
            } else {
                if (mContext != null) {
                    Glide.with(mContext).load(R.drawable.pc_bjzl_tx).override(
                            100, 100).crossFade().into(holder.image);
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (isDetails) {
            size = laud_users != null ? laud_users.size() : 0;
        } else {
            // Trace: 40 likers give 41 cells, and the last index, 40, equals the list size, so it
            // binds as "more"; 39 likers give 39 cells and no "more" cell.
            size = laud_users != null ? (laud_users.size() > 39 ? laud_users.size() + 1 : laud_users.size()) : 0;
        }
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image;

        public ViewHolder(View v) {
            super(v);
            image = (CircleImageView) v.findViewById(R.id.zanImage);
        }
    }
}
