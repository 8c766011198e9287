/*
 * Shows an optional top post followed by a list of comments in one RecyclerView. getItemViewType
 * makes row 0 the top row only while a post is set through setTopview, and shifts comment rows by
 * one to match. Each bind fills a row from the post or from mCommentList and wires click areas.
 * Those clicks write ids into the shared mBundle and send it as a Message to the Handler given to
 * setHandlers: what=0 from a comment's left area carries reply data, and what=1 from either row
 * type's right area carries origin data. setHandlers has to be called before any click, and
 * setTopview before binding whenever the top row should appear.
 */
package com.alvetia.ah.adapter.emotion_adapter;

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
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.Community_MoreCommentAct_bean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class CommunityMoreCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater=null;
    List<CommunityContentBean> mCommentList=null;
    /**
     * The top post; while null there is no top row and every row is a comment.
     */
    Community_MoreCommentAct_bean.Post mpost=null;
    Handler mhandlers;
    Context mcontext;
/**
 * One Bundle reused by every click and handed to each Message; keys from earlier clicks stay in
 * it, so a what=0 message sent after a what=1 one still carries origin_id, origin and isTop.
 */
public Bundle mBundle=null;
    public CommunityMoreCommentAdapter(Context context, List<CommunityContentBean> CommentList) {
        this.inflater=LayoutInflater.from(context);
        this.mcontext=context;
        this.mCommentList=CommentList;
    }
    /**
     * Setting or clearing the post adds or removes row 0 and shifts every comment index by one;
     * the view must be notified afterwards.
     */
    public void setTopview(Community_MoreCommentAct_bean.Post post){
        this.mpost=post;
    }
    /**
     * Every click handler sends through this Handler, so it must be set before any row can be
     * clicked.
     */
    public void setHandlers(final Handler handlers){
        this.mhandlers=handlers;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // ITEM_TOP's ordinal 0 selects the post layout; every other type gets the comment layout.
        if (viewType == ITEM_TYPE.ITEM_TOP.ordinal()) {
            View view = inflater.inflate(R.layout.item_community_details_comment, parent, false);
            vh = new ViewHolderTop(view);
        } else{
            View view= inflater.inflate(R.layout.item_community_huifudetails_comment, parent, false);
            vh = new ViewHolderList(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The top row hides rr_left and tv_name, so it has no reply area and only the right-hand
        // click area is wired.
        if(holder instanceof ViewHolderTop){
            ((ViewHolderTop) holder).rr_left.setVisibility(View.GONE);
            ((ViewHolderTop) holder).tv_name.setVisibility(View.GONE);
            // A null or empty nickname gets the placeholder.
            String nanes=mpost.getNickname()==null?"":mpost.getNickname();
            if ("".equals(nanes)){
                ((ViewHolderTop) holder).rl_error.setText("暂无昵称");
            }else{
                ((ViewHolderTop) holder).rl_error.setText(nanes);
            }

            ((ViewHolderTop) holder).tv_title.setText(mpost.getContent()+"");
            // Appending an empty string makes avatar, class1 and level non-null, so the
            // comparisons below can call equals on them.
            String avatar=mpost.getAvatar()+"";
            if (!"".equals(avatar)){
                Glide.with(mcontext).load(avatar).into(((ViewHolderTop) holder).iv_mode1);
            }
            String class1=mpost.getClass1()+"";
            String level=mpost.getLevel()+"";
            // Class codes 10, 15 and 20 each show their own badge icon and hide the level text.
            // Any other code with a non-empty level hides the badge and shows the level, so level
            // 3 shows "LV3". With neither, both views keep whatever visibility they had before.
            if (class1.equals("10")) {
                ((ViewHolderTop) holder).iv_line.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).tv_level.setVisibility(View.GONE);
                ((ViewHolderTop) holder).iv_line.setBackgroundResource(R.mipmap.icon_primary);
            }else  if (class1.equals("15")) {
                ((ViewHolderTop) holder).iv_line.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).tv_level.setVisibility(View.GONE);
                ((ViewHolderTop) holder).iv_line.setBackgroundResource(R.mipmap.icon_intermediat);
            }else  if (class1.equals("20")) {
                ((ViewHolderTop) holder).iv_line.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).tv_level.setVisibility(View.GONE);
                ((ViewHolderTop) holder).iv_line.setBackgroundResource(R.mipmap.icon_senior);
            }else if(!level.equals("")) {
                ((ViewHolderTop) holder).iv_line.setVisibility(View.GONE);
                ((ViewHolderTop) holder).tv_level.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).tv_level.setText("LV" + level);
            }
            // The value is shown as minutes ago: empty shows "0分钟前" and "5" shows "5分钟前". It must
            // not be null, since it is compared with equals and appended as text.
            String time=mpost.getReply_number();
            if ("".equals(time)){
                ((ViewHolderTop) holder).tv_context1.setText("0分钟前");
            }else{
                ((ViewHolderTop) holder).tv_context1.setText(time+"分钟前");
            }
            // Only "Y" shows the liked icon; any other value shows the plain one. getLaud must not
            // return null.
            if (mpost.getLaud().equals("Y")){
                ((ViewHolderTop) holder).iv_laud.setBackgroundResource(R.mipmap.icon_alpraise);
            }else {
                ((ViewHolderTop) holder).iv_laud.setBackgroundResource(R.mipmap.icon_praise);
            }
            ((ViewHolderTop) holder).rl_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message says the click came from the top row: isTop is true and index is
                    // the adapter position, which is 0 here.
                    final String origin_id=mpost.getId();
                    if(mBundle==null){
                        mBundle=new Bundle();
                    }
                    mBundle.putString("origin_id",origin_id);
                    mBundle.putString("origin","10302");
                    mBundle.putBoolean("isTop",true);
                    mBundle.putInt("index",position);
                    Message message=new Message();
                    message.setData(mBundle);
                    message.what=1;
                    mhandlers.sendMessage(message);

                }
            });

        }else if(holder instanceof ViewHolderList){
            // when a top post is set it is the first row, so list rows are shifted by one
            final int index=mpost==null?position:position-1;
            ((ViewHolderList) holder).bottom_rr_left.setVisibility(View.VISIBLE);
            // index is position minus one when row 0 is the top post.
            String nanes=mCommentList.get(index).getNickname()==null?"":mCommentList.get(index).getNickname();
            if ("".equals(nanes)){
                ((ViewHolderList) holder).bottom_rl_error.setText("暂无昵称");
            }else{
                ((ViewHolderList) holder).bottom_rl_error.setText(nanes);
            }

            ((ViewHolderList) holder).bottom_tv_title.setText(mCommentList.get(index).getContent());
            String avatar=mCommentList.get(index).getAvatar();
            // An empty avatar loads the bundled default image, so a recycled row never keeps the
            // previous row's picture.
            if (!"".equals(avatar)){
                Glide.with(mcontext).load(avatar).into(((ViewHolderList) holder).bottom_iv_mode1);
            }else{
                Glide.with(mcontext).load(R.drawable.pc_bjzl_tx).into(((ViewHolderList) holder).bottom_iv_mode1);
            }
            String class1=mCommentList.get(index).getClass1();
            String level=mCommentList.get(index).getLevel();
            // Same badge rules as the top row, plus a final branch that hides both views, so a
            // recycled row drops an earlier row's badge or level.
            if (class1.equals("10")) {
                ((ViewHolderList) holder).bottom_iv_line.setVisibility(View.VISIBLE);
                ((ViewHolderList) holder).bottom_tv_level.setVisibility(View.GONE);
                ((ViewHolderList) holder).bottom_iv_line.setBackgroundResource(R.mipmap.icon_primary);
            }else  if (class1.equals("15")) {
                ((ViewHolderList) holder).bottom_iv_line.setVisibility(View.VISIBLE);
                ((ViewHolderList) holder).bottom_tv_level.setVisibility(View.GONE);
                ((ViewHolderList) holder).bottom_iv_line.setBackgroundResource(R.mipmap.icon_intermediat);
            }else  if (class1.equals("20")) {
                ((ViewHolderList) holder).bottom_iv_line.setVisibility(View.VISIBLE);
                ((ViewHolderList) holder).bottom_tv_level.setVisibility(View.GONE);
                ((ViewHolderList) holder).bottom_iv_line.setBackgroundResource(R.mipmap.icon_senior);
            }else if(!level.equals("")) {
                ((ViewHolderList) holder).bottom_iv_line.setVisibility(View.GONE);
                ((ViewHolderList) holder).bottom_tv_level.setVisibility(View.VISIBLE);
                ((ViewHolderList) holder).bottom_tv_level.setText("LV" + level);
            }else {
                ((ViewHolderList) holder).bottom_iv_line.setVisibility(View.GONE);
                ((ViewHolderList) holder).bottom_tv_level.setVisibility(View.GONE);
            }
            String time=mCommentList.get(index).getReply_number();
            if ("".equals(time)){
                ((ViewHolderList) holder).bottom_context1.setText("0分钟前");
            }else{
                ((ViewHolderList) holder).bottom_context1.setText(time+"分钟前");
            }
            if (mCommentList.get(index).getLaud().equals("Y")){
                ((ViewHolderList) holder).iv_laud.setBackgroundResource(R.mipmap.icon_alpraise);
            }else {
                ((ViewHolderList) holder).iv_laud.setBackgroundResource(R.mipmap.icon_praise);
            }
            ((ViewHolderList) holder).bottom_rr_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String parent_id = mCommentList.get(index).getParent_id();
                    String topic_id = mCommentList.get(index).getTopic_id();
                    String nickname = mCommentList.get(index).getNickname();

                    if(mBundle==null){
                        mBundle=new Bundle();
                    }
                    mBundle.putString("topic_id",topic_id);
                    mBundle.putString("parent_id",parent_id);
                    mBundle.putString("nickname",nickname);
                    mBundle.putInt("index",index);
                    Message message=new Message();
                    message.setData(mBundle);
                    message.what=0;
                    mhandlers.sendMessage(message);


                }
            });
            ((ViewHolderList) holder).bottom_rl_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String origin_id=mCommentList.get(index).getId();
                    if(mBundle==null){
                        mBundle=new Bundle();
                    }
                    mBundle.putString("origin_id",origin_id);
                    mBundle.putInt("index",index);
                    mBundle.putString("origin","10302");
                    mBundle.putBoolean("isTop",false);
                    Message message=new Message();
                    message.setData(mBundle);
                    message.what=1;
                    mhandlers.sendMessage(message);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A set post adds one row. For example, a post with 4 comments gives 5 rows, and a post
        // with a null list still gives 1.
        return mpost==null?(mCommentList == null ? 0 : mCommentList.size()):(mCommentList == null ? 1 : mCommentList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is ever the top type, and only while a post is set.
        return position == 0 && mpost != null ? ITEM_TYPE.ITEM_TOP.ordinal() : ITEM_TYPE.ITEM_BOTTOM.ordinal();
    }

    public class ViewHolderTop extends RecyclerView.ViewHolder{
        private TextView rl_error,tv_name,tv_title,tv_context1;
        TextView tv_level;
        private CircleImageView iv_mode1;
        private ImageView iv_line,iv_laud;
        RelativeLayout rr_left, rl_right;

        public ViewHolderTop(View itemView) {
            super(itemView);
            // The field names differ from the layout ids they hold: rl_error is the nickname view
            // tv_name, and tv_name is the view tv_more.
            rl_error=(TextView) itemView.findViewById(R.id.tv_name);
            tv_title=(TextView)itemView.findViewById(R.id.tv_content);
            iv_mode1=(CircleImageView)itemView.findViewById(R.id.iv_photo);
            iv_line=(ImageView)itemView.findViewById(R.id.iv_level);
            tv_level=(TextView) itemView.findViewById(R.id.tv_level);
            tv_name=(TextView) itemView.findViewById(R.id.tv_more);
            tv_context1=(TextView) itemView.findViewById(R.id.tv_time);
            rr_left = (RelativeLayout) itemView.findViewById(R.id.rr_left);
            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            iv_laud = (ImageView) itemView.findViewById(R.id.dianzan);
        }
    }

    public class ViewHolderList extends RecyclerView.ViewHolder{
        private TextView bottom_rl_error,bottom_tv_title,bottom_tv_name;
        TextView bottom_context1,bottom_tv_level;
        private CircleImageView bottom_iv_mode1;
        private ImageView bottom_iv_line,iv_laud;
        RelativeLayout bottom_rr_left, bottom_rl_right;

        public ViewHolderList(View itemView) {
            super(itemView);
            // Both layouts use the same view ids, so this holder looks them up exactly as
            // ViewHolderTop does.
            bottom_rl_error=(TextView) itemView.findViewById(R.id.tv_name);
            bottom_tv_title=(TextView)itemView.findViewById(R.id.tv_content);
            bottom_iv_mode1=(CircleImageView)itemView.findViewById(R.id.iv_photo);
            bottom_iv_line=(ImageView)itemView.findViewById(R.id.iv_level);
            bottom_tv_level=(TextView) itemView.findViewById(R.id.tv_level);
            bottom_tv_name=(TextView) itemView.findViewById(R.id.tv_more);
            bottom_context1=(TextView) itemView.findViewById(R.id.tv_time);
            bottom_rr_left = (RelativeLayout) itemView.findViewById(R.id.rr_left);
            bottom_rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            iv_laud = (ImageView) itemView.findViewById(R.id.dianzan);
        }
    }
    /**
     * The ordinals (0 and 1) are the view-type integers, used both in getItemViewType and in
     * onCreateViewHolder.
     */
    enum ITEM_TYPE {
        ITEM_TOP,
        ITEM_BOTTOM
    }
    /**
     * Appends to the current list, which must be non-null, and does not notify the view.
     */
    public void setModeData(List<CommunityContentBean> CommentList){
        mCommentList.addAll(CommentList);


    }
    /**
     * Replaces the list reference without notifying; later setModeData calls then add to the
     * caller's list.
     */
    public void setNotifyData(List<CommunityContentBean> CommentList){
        mCommentList=CommentList;

    }
    /**
     * Returns the same list object the adapter uses, so changes to it show up in the rows after
     * the next notify.
     */
    public List<CommunityContentBean> getmList(){
        return mCommentList;
    }

}
