/*
 * Serves two lists with one row layout, chosen by the flag given at construction. Flag 2 shows
 * followed users with nickname, follow and fan counts, avatar, and a level badge or level text;
 * any other value shows circles with title, description, thumbnail and a join state. Row taps go
 * to an optional MyItemClickListener, while the join or follow button posts a message to the
 * Handler for its owner to act on. Paging appends through setModeData and a refresh swaps the list
 * through setNotifyData, and neither one notifies the RecyclerView.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.app.agricultural.R;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;

import java.util.List;

/**
 * 用于发现-圈子，我的圈子数据
 */
public class CommunityMyCircleAdapter extends RecyclerView.Adapter<CommunityMyCircleAdapter.ViewHolder>{

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Fixed for the adapter's life, so rows of both modes never share one RecyclerView.
     */
    private int flag = 0;
    private List<CommunityContentBean> mList = null;
    private Handler handler = null;



    private MyItemClickListener clickListener;

    public void setOnItemClick(MyItemClickListener click) {
        this.clickListener = click;
    }

    public CommunityMyCircleAdapter(Context context, int flag, List<CommunityContentBean> list,Handler handler){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.flag = flag;
        this.mList = list;
        this.handler = handler;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Circle mode never uses the level badge or level text, so both are hidden on every bind.
        if(flag != 2){
            holder.tv_level.setVisibility(View.GONE);
            holder.iv_level.setVisibility(View.GONE);
        }
        // The row click is attached only if a listener was set before binding; the listener gets
        // the position captured at bind time.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v,position);
                }
            });
        }

        if(flag != 2){
            //我的圈子
            String title = mList.get(position).getTitle();
            String description = mList.get(position).getDescription();
            String thumb = mList.get(position).getThumb();

            holder.tv_name.setText(title);
            holder.tv_content.setText(description);
            //加入是否
            if(mList.get(position).getUser_join().equals("N")){
                holder.tv_add.setVisibility(View.VISIBLE);
                holder.tv_notice.setText("加入");
                holder.tv_notice.setTextColor(context.getResources().getColor(R.color.cef8200));
            }else{
                holder.tv_add.setVisibility(View.GONE);
                holder.tv_notice.setText("已加入");
                holder.tv_notice.setTextColor(context.getResources().getColor(com.alvetia.app.agricultural.R.color.gray));
            }

            // An empty thumb clears the picture, and there is no default picture for circles.
            if(!"".equals(thumb)){
                Glide.with(context).load(thumb).into(holder.iv_photo);
            }else{
                Glide.with(context).load((String) null).into(holder.iv_photo);
            }
        }else{
            //我的关注
            String nickname = mList.get(position).getNickname();
            String avatar = mList.get(position).getAvatar();
            String level = mList.get(position).getLevel();
            String class1 = mList.get(position).getClass1();
            String follow_number = mList.get(position).getFollow_number();
            String fan_number = mList.get(position).getFan_number();
            // In this mode only "Y" counts as followed, unlike the "N" test used in circle mode,
            // so an empty value shows the follow prompt.
            if(mList.get(position).getFollow().equals("Y")){
                holder.tv_notice.setText("已关注");
                holder.tv_add.setVisibility(View.GONE);
                holder.tv_notice.setTextColor(context.getResources().getColor(R.color.c666666));
            }else{
                holder.tv_add.setVisibility(View.VISIBLE);
                holder.tv_notice.setText("关注");
                holder.tv_notice.setTextColor(context.getResources().getColor(com.alvetia.app.agricultural.R.color.cf08300));
            }
            // An empty nickname is replaced with a placeholder before it is shown.
            if("".equals(nickname)){ nickname = "暂无昵称"; }
            holder.tv_name.setText(nickname);
            // For example, 12 follows and 30 fans read "12关注  ·  30粉丝".
            holder.tv_content.setText(follow_number + "关注  ·  " + fan_number + "粉丝");

            // An empty avatar URL falls back to the bundled default picture.
            if(!"".equals(avatar)){
                Glide.with(context).load(avatar).into(holder.iv_photo);
            }else{
                Glide.with(context).load(com.alvetia.app.agricultural.R.drawable.pc_bjzl_tx).into(holder.iv_photo);
            }

            //等级
            if (class1.equals("10")){
                holder.iv_level.setVisibility(View.VISIBLE);
                holder.tv_level.setVisibility(View.GONE);
                holder.iv_level.setBackgroundResource(com.alvetia.app.agricultural.R.mipmap.icon_primary);
            }else if (class1.equals("15")){
                holder.iv_level.setVisibility(View.VISIBLE);
                holder.tv_level.setVisibility(View.GONE);
                holder.iv_level.setBackgroundResource(com.alvetia.app.agricultural.R.mipmap.icon_intermediat);
            }else if (class1.equals("20")){
                holder.iv_level.setVisibility(View.VISIBLE);
                holder.tv_level.setVisibility(View.GONE);
                holder.iv_level.setBackgroundResource(com.alvetia.app.agricultural.R.mipmap.icon_senior);
            }else{
                // This is reached only when class1 is not "10", "15" or "20". A non-empty level
                // shows as text, for example "3" becomes "LV3". An empty level hides both views.
                if(!level.equals("")){
                    holder.tv_level.setText("LV"+level);
                    holder.iv_level.setVisibility(View.GONE);
                    holder.tv_level.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_level.setVisibility(View.GONE);
                    holder.tv_level.setVisibility(View.GONE);
                }
            }
        }
        holder.rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both modes send what = 0 with the row position in arg1. Here obj carries the
                // user id in follow mode and the circle id otherwise, so the Handler must know
                // which mode the adapter runs in.
                if(flag == 2){
                    String itemId  = mList.get(position).getUser_id();
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = itemId;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }else{
                    String itemId  = mList.get(position).getId();
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = itemId;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(com.alvetia.app.agricultural.R.layout.item_community_my_circle,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        public CircleImageView iv_photo;
        public TextView tv_name;
        public TextView tv_content;
        public RelativeLayout rl_add;
        public TextView tv_add;
        public TextView tv_notice;
        public ImageView iv_level;
        public TextView tv_level;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (CircleImageView) itemView.findViewById(com.alvetia.app.agricultural.R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(com.alvetia.app.agricultural.R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(com.alvetia.app.agricultural.R.id.tv_content);
            rl_add = (RelativeLayout) itemView.findViewById(com.alvetia.app.agricultural.R.id.rl_add);
            tv_add = (TextView) itemView.findViewById(com.alvetia.app.agricultural.R.id.tv_add);
            tv_notice = (TextView) itemView.findViewById(com.alvetia.app.agricultural.R.id.tv_notice);
            iv_level = (ImageView) itemView.findViewById(com.alvetia.app.agricultural.R.id.iv_level);
            tv_level = (TextView) itemView.findViewById(com.alvetia.app.agricultural.R.id.tv_level);
        }
    }

    //加载更多
    public void setModeData(List<CommunityContentBean> list){
        mList.addAll(list);
    }

    /**
     * Swaps in a new list reference without copying it or notifying the RecyclerView.
     */
    public void setNotifyData(List<CommunityContentBean> mList){
        this.mList = mList;
    }
    /**
     * Returns the live list, so changes made through it show up on the next bind.
     */
    public List<CommunityContentBean> getmList() {
        return mList;
    }
}
