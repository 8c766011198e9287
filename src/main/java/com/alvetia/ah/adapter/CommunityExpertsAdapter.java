/*
 * Binds expert profiles from a list of CommunityContentBean into RecyclerView rows and shows at
 * most nine of them. Each bind fills in the name, description, level icon, an article and reply
 * count line, the avatar, and a follow button whose look depends on the follow flag. Tapping the
 * avatar opens CommunityIndexAct with the expert's user key. Tapping the follow button only posts
 * a message to the Handler passed in, so the follow request and any list refresh are left to that
 * Handler's owner.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.alvetia.ah.activity.CommunityIndexAct;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * 专家页面
 *
 */
public class CommunityExpertsAdapter extends RecyclerView.Adapter<CommunityExpertsAdapter.ViewHolder>{

    private Context context = null;
    private List<CommunityContentBean> mList = null;
    private LayoutInflater inflater = null;
    /**
     * Created on the first avatar tap and then reused; each tap overwrites its "uk" entry before
     * the bundle is handed to IntentTools.
     */
    private Bundle bundle = null;
    /**
     * Receives the follow-button messages, so it must be non-null before any follow button is
     * tapped.
     */
    private Handler handler;

    public CommunityExpertsAdapter(Context context,List<CommunityContentBean> list,Handler handler){
        this.context = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_community_experts,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String nickName = mList.get(position).getNickname();
        String avatar   = mList.get(position).getAvatar();
        String description = mList.get(position).getDescription();
        String article_number = mList.get(position).getArticle_number();    //文章数量
        String reply_qa_number = mList.get(position).getReply_qa_topic();   //回复
        // The level code picks the badge: "10" gives icon_primary, "15" gives icon_intermediat,
        // and every other value, including "20" or "", falls to icon_senior. The value must be
        // non-null because equals is called on it.
        String level = mList.get(position).getClass1();
        if(level.equals("10")){
            holder.iv_class.setBackgroundResource(R.mipmap.icon_primary);
        }else if(level.equals("15")){
            holder.iv_class.setBackgroundResource(R.mipmap.icon_intermediat);
        }else{
            holder.iv_class.setBackgroundResource(R.mipmap.icon_senior);
        }
        holder.tv_name.setText(nickName);
        holder.tv_description.setText(description);
        // Only the exact string "0" counts as no replies. For example, 5 articles and "0" replies
        // read "5文章  ·   暂无回复", while "3" replies read "5文章  ·   3回复".
        if(reply_qa_number.equals("0")){
            holder.tv_reply.setText(article_number+"文章  ·   暂无回复");
        }else{
            holder.tv_reply.setText(article_number+"文章  ·   "+reply_qa_number+"回复");
        }

        // An empty avatar URL loads the bundled default picture instead.
        if(!"".equals(avatar)){
            Glide.with(context).load(avatar).into(holder.iv_avatar);
        }else{
            Glide.with(context).load(R.drawable.pc_bjzl_tx).into(holder.iv_avatar);
        }
        //关注
        if(mList.get(position).getFollow().equals("N")){
            holder.tv_add.setVisibility(View.VISIBLE);
            holder.tv_notice.setTextColor(context.getResources().getColor(R.color.cf08300));
            holder.tv_notice.setText("关注");
            holder.rl_notice_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_toilet_disabled);
        }else{
            holder.tv_add.setVisibility(View.GONE);
            holder.tv_notice.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tv_notice.setText("已关注");
            holder.rl_notice_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_toilet_normal);
        }


        //  点击头像
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by the position captured when the row was bound. A missing
                // or empty key ends the tap without opening a page.
                String user_key = mList.get(position).getUser_key();
                if(user_key == null || "".equals(user_key)) return;
                if(bundle == null){
                    bundle = new Bundle();
                }
                bundle.putString("uk",user_key);
                IntentTools.getInstance().openActivity(CommunityIndexAct.class,bundle,context);
            }
        });

        //关注事件
        holder.rl_notice_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemId  = mList.get(position).getUser_id();
                // The owner's Handler gets what = 2, the user id in obj, the row position in arg1
                // and 1 in arg2.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = itemId;
                msg.arg1 = position;
                msg.arg2 = 1;   //标志
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at nine rows: a list of 12 items shows 9, a list of 5 shows 5, and a null
        // list shows none.
        return mList == null ? 0 :
                (mList.size() < 9 ? mList.size() : 9 );
    }

    /**
     * Looks up the row's views once, so each bind only has to set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_name;
        public CircleImageView iv_avatar;
        public TextView tv_description;
        public TextView tv_reply;
        public ImageView iv_class;
        public TextView tv_add;
        public TextView tv_notice;
        public RelativeLayout rl_notice_add;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            iv_class = (ImageView) itemView.findViewById(R.id.iv_class);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            tv_notice = (TextView) itemView.findViewById(R.id.tv_notice);
            rl_notice_add = (RelativeLayout) itemView.findViewById(R.id.rl_add_notice);
        }
    }
}
