/*
 * Shows a ranked list of community users in a RecyclerView, with avatar, nickname and last week's
 * fan gain per row. The list stays null until getCommentlist sets it. getCommentlistadd appends to
 * that list, so getCommentlist must be called first, and none of these calls notifies the adapter.
 * Ranks 1 to 3 show icon drawables and ranks 4 to 11 show their number as text. A click listener
 * set before binding reports the tapped row's position.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class MyRedManAdapter extends RecyclerView.Adapter<MyRedManAdapter.ViewHolder> {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<CommunityContentBean> list = null;
    private MyItemClickListener clickListener = null;

    public MyRedManAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_redman, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String avatar = list.get(position).getAvatar();
        String nockname = list.get(position).getNickname();
        String content = list.get(position).getFan_number();
        // Only an exact empty string selects the fallback: the default avatar drawable, 暂无昵称, or a
        // gain of 0.
        if (!"".equals(avatar)) {
            Glide.with(context).load(avatar).into(holder.iv_photo);
        } else {
            Glide.with(context).load(R.drawable.pc_bjzl_tx).into(holder.iv_photo);
        }
        if (!"".equals(nockname)) {
            holder.tv_name.setText(nockname);
        } else {
            holder.tv_name.setText("暂无昵称");
        }
        if (!"".equals(content)) {
            holder.tv_context.setText("上周粉丝 + " + content);
        } else {
            holder.tv_context.setText("上周粉丝 + 0");
        }
        // Positions 0 to 2 each get their own icon as the background of iv_right, with the text
        // rank hidden.
        if (position == 0) {
            holder.iv_right.setVisibility(View.VISIBLE);
            holder.tv_right.setVisibility(View.GONE);
            holder.iv_right.setBackgroundResource(R.mipmap.icon_champion);
        } else if (1 == position) {
            holder.iv_right.setVisibility(View.VISIBLE);
            holder.tv_right.setVisibility(View.GONE);
            holder.iv_right.setBackgroundResource(R.mipmap.icon_yajun);
        } else if (2 == position) {
            holder.iv_right.setVisibility(View.VISIBLE);
            holder.tv_right.setVisibility(View.GONE);
            holder.iv_right.setBackgroundResource(R.mipmap.icon_jijun);
        } else if (3 == position || 4 == position || 5 == position || 6 == position || 7 == position
                || 8 == position || 9 == position || 10 == position) {
            // Positions 3 to 10 show the 1-based rank as text, so position 3 shows 4. Positions
            // beyond 10 set neither view, so the layout's own visibility applies.
            holder.iv_right.setVisibility(View.GONE);
            holder.tv_right.setVisibility(View.VISIBLE);
            holder.tv_right.setText(position + 1 + "");
        }

        // The listener is attached only if it was registered before this bind. The final position
        // is captured, so a click reports the position from bind time.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position and the rank views set in onBindViewHolder never carry over to another
        // rank.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView iv_photo;
        TextView tv_name, tv_context;
        TextView tv_right;
        ImageView iv_right;

        public ViewHolder(View view) {
            super(view);
            iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_context = (TextView) view.findViewById(R.id.tv_context);

            tv_right = (TextView) view.findViewById(R.id.tv_right);
            iv_right = (ImageView) view.findViewById(R.id.iv_right);

        }
    }

    public void getCommentlist(List<CommunityContentBean> mlist) {
        // Stores the reference to mlist itself without copying it, so later changes to mlist show
        // up in this adapter.
        this.list = mlist;

    }

    public List<CommunityContentBean> getList() {
        return list;
    }

    public void getCommentlistadd(List<CommunityContentBean> mlist) {
        // Appends to the stored list, which is the caller's list passed to getCommentlist.
        list.addAll(mlist);
    }

}
