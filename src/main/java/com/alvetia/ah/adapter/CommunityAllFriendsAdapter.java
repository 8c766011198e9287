/*
 * Shows a ranking of users, each with avatar, nickname, point total, a medal or rank number, and a
 * badge taken from the class value or, failing that, the level. Rank comes only from the adapter
 * position, so the order of the list decides who gets which medal. setNotifiData replaces the list
 * and setModeData appends to it, and neither notifies the view. Tapping a row opens
 * CommunityDetailsAct with the user's id, flag 0 and type "10" as extras.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.CommunityDetailsAct;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class CommunityAllFriendsAdapter extends RecyclerView.Adapter<CommunityAllFriendsAdapter.ViewHolder> {

    public LayoutInflater inflater = null;
    private List<CommunityContentBean> mList = null;
    /**
     * A single Intent is reused for every click; each click overwrites its three extras.
     */
    private Intent mIntent = null;
    public Context context;

    public CommunityAllFriendsAdapter(Context context, List<CommunityContentBean> list) {
        this.mList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String avatar = mList.get(position).getAvatar();
        String nickname = mList.get(position).getNickname();
        String class_name = mList.get(position).getClass1();
        String level = mList.get(position).getLevel();
        String point_total = mList.get(position).getPoint_total();

        holder.tv_name.setText(nickname);
        holder.tv_number.setText(point_total);
        // Only the exact empty string falls back to the bundled default avatar.
        if (!"".equals(avatar)) {
            Glide.with(context).load(avatar).into(holder.iv_photo);
        } else {
            Glide.with(context).load(R.drawable.pc_bjzl_tx).into(holder.iv_photo);
        }

        // The first three places show a medal icon, the rest show their rank number
        if (position == 0) {
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.iv_level.setBackgroundResource(R.mipmap.icon_champion);
            // The rank text is cleared here because holders are recycled; a holder that last
            // showed row five would otherwise keep "5" beside the medal.
            holder.tv_order.setText("");
        } else if (position == 1) {
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.iv_level.setBackgroundResource(R.mipmap.icon_yajun);
            holder.tv_order.setText("");
        } else if (position == 2) {
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.iv_level.setBackgroundResource(R.mipmap.icon_jijun);
            holder.tv_order.setText("");
        } else {
            // Rows past the top three hide the medal but keep its space (INVISIBLE). They show the
            // one-based rank, so position 3 displays "4".
            holder.iv_level.setVisibility(View.INVISIBLE);
            holder.tv_order.setVisibility(View.VISIBLE);
            holder.tv_order.setText((position + 1) + "");
        }
        // A class value that is set and not "0" takes priority over the level: "10" maps to
        // primary, "15" to intermediate, and any other value, such as "20", to senior.
        if (class_name != null && !"".equals(class_name) && !"0".equals(class_name)) {
            holder.iv_class.setVisibility(View.VISIBLE);
            holder.tv_class.setVisibility(View.GONE);
            if (class_name.equals("10"))
                holder.iv_class.setBackgroundResource(R.mipmap.icon_primary);
            else if (class_name.equals("15"))
                holder.iv_class.setBackgroundResource(R.mipmap.icon_intermediat);
            else
                holder.iv_class.setBackgroundResource(R.mipmap.icon_senior);
        } else if (level != null && !"".equals(level)) {
            // With no usable class value, a non-empty level is shown as text; level "3" displays
            // "LV3".
            holder.iv_class.setVisibility(View.GONE);
            holder.tv_class.setVisibility(View.VISIBLE);
            holder.tv_class.setText("LV" + level);
        } else {
            // Neither value is available, so both badge views are hidden and take no space.
            holder.iv_class.setVisibility(View.GONE);
            holder.tv_class.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read when the row is tapped, from whatever list the adapter holds at
                // that moment.
                String id = mList.get(position).getId();
                if (mIntent == null) {
                    mIntent = new Intent();
                }
                mIntent.putExtra("id", id);
                // Each tap also sets flag 0 and type "10" on the details screen's Intent,
                // alongside the id.
                mIntent.putExtra("flag", 0);
                mIntent.putExtra("type", "10");
                mIntent.setClass(context, CommunityDetailsAct.class);
                context.startActivity(mIntent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_community_all_friends, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return mList == null ? 0 : mList.size();
    }

    public void setModeData(List<CommunityContentBean> list) {
        // Appends to the current list in place, so that list must be non-null.
        mList.addAll(list);
    }

    public void setNotifiData(List<CommunityContentBean> list) {
        // Replaces the list reference only; the caller must notify the adapter afterwards.
        this.mList = list;
    }

    public List<CommunityContentBean> getmList() {
        return mList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_level = null;
        public TextView tv_order = null;
        public CircleImageView iv_photo = null;
        public TextView tv_number = null;
        public TextView tv_name = null;
        public ImageView iv_class = null;
        public TextView tv_class = null;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            tv_order = (TextView) itemView.findViewById(R.id.tv_order);
            iv_photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_class = (ImageView) itemView.findViewById(R.id.iv_class);
            tv_class = (TextView) itemView.findViewById(R.id.tv_class);
        }
    }
}
