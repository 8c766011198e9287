/*
 * Shows a list of comments in a RecyclerView and reports taps on each row's like, reply and delete
 * areas back to the owning screen through a Handler. The constructor reads the login state and the
 * current user id from preferences once. onBindViewHolder fills a row from the bean at its
 * position and uses that stored id to choose between the delete and reply controls. Messages carry
 * the action in what (0 like, 1 reply, 2 delete) and the adapter position in arg1, so the handler
 * must resolve the comment from the same list that getmList exposes. setModeData appends to the
 * list and setNotifyData swaps it, and neither calls a notify method itself.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.NewsDetailsMoreCommentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.MyTextView;
import com.alvetia.ah.utils.UIUtils;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.ScreenTools;
import com.tt.tools.Tools;

import java.util.List;

public class NewsDetailsMoreCommentAdapter extends RecyclerView.Adapter<NewsDetailsMoreCommentAdapter.ViewHolder>{

    private Context context=null;
    private LayoutInflater inflater=null;
    private List<NewsDetailsMoreCommentBean> mList=null;
    private Handler handler=null;

    /**
     * Read only in the constructor, so a login change after construction reaches the rows only
     * when a new adapter is built.
     */
    private boolean isLogin=false;
    private PreferenceService mService=null;
    private String my_user_id="";

    public NewsDetailsMoreCommentAdapter(Context context, List<NewsDetailsMoreCommentBean> list,Handler handler){
        this.context=context;
        this.inflater= LayoutInflater.from(context);
        this.mList=list;
        this.handler=handler;
        mService=new PreferenceService(context);
        mService.open("isLogin");//打开isLogin参数
        isLogin=mService.getBoolean("isLogin",false);
        // Kept as a string, built from the stored int plus "", so it can be compared with the
        // bean's string user id; with no stored id it becomes "0".
        my_user_id=mService.getInt(Constant.USER_ID,0)+"";

    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's root parameters apply.
        View convertView= inflater.inflate(R.layout.view_news_details_comment,parent,false);
        ViewHolder viewHolder=new ViewHolder(convertView);
        // Fills every @Bind field through the generated ViewBinder; tv_content was already set by
        // the holder constructor.
        ButterKnife.bind(viewHolder,convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        NewsDetailsMoreCommentBean bean=mList.get(position);
        String avatar=bean.getAvatar();
        final String nickname=bean.getNickname();
        String created=bean.getCreated();
        String content=bean.getContent();
        String laud=bean.getLaud();

        //隐藏局部展开的more
        holder.tv_more.setVisibility(View.GONE);

        // Shows img_default if the avatar fails to load.
        Glide.with(context).load(avatar).error(R.mipmap.img_default).into(holder.iv_photo);

        if(TextUtils.isEmpty(nickname)){
            holder.tv_name.setText("暂无昵称");
        }else{
            holder.tv_name.setText(nickname);
        }

        if(!TextUtils.isEmpty(created)){
            created= Tools.getStandardDate(created);
        }

        // The value is tested again after conversion, so an empty converted result also leaves the
        // time blank.
        if(!TextUtils.isEmpty(created)){

            holder.tv_time.setText(created);

        }else{
            holder.tv_time.setText("");
        }

        holder.tv_content.setCloseText(content);

        // Only the exact string "Y" shows the liked icon; any other value shows the plain praise
        // icon.
        if(laud.equals("Y")){
            holder.iv_laud.setBackgroundResource(R.mipmap.icon_alpraise);
        }else{
            holder.iv_laud.setBackgroundResource(R.mipmap.icon_praise);
        }

        // Each bind replaces all three listeners, so a recycled holder reports the position it was
        // last bound to.
        holder.rl_laud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg=new Message();
                msg.what=0;
                msg.arg1=position;
                handler.sendMessage(msg);
            }
        });
        holder.rl_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg=new Message();
                msg.what=1;
                msg.arg1=position;
                handler.sendMessage(msg);
            }
        });
        holder.rl_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg=new Message();
                msg.what=2;
                msg.arg1=position;
                handler.sendMessage(msg);
            }
        });

        // Only the first comment gets white, taken from the library_tt resources; every later row
        // uses cf3f5f8.
        if(position==0){
            holder.ll_view.setBackgroundResource(com.example.library_tt.R.color.white);
        }else{
            holder.ll_view.setBackgroundResource(R.color.cf3f5f8);
        }


        String c_user_id=mList.get(position).getUser_id();
        // isLogin never changes for this adapter, so when logged out only delete is hidden and
        // reply keeps the layout's own visibility. When logged in, the user's own comment shows
        // delete instead of reply, and other comments show reply only.
        if(!isLogin){
            holder.rl_del.setVisibility(View.GONE);
        }else{
            // Exact string match: a stored id of 57 gives "57", which matches a user_id of "57"
            // but not "057".
            if(c_user_id.equals(my_user_id)){
                holder.rl_del.setVisibility(View.VISIBLE);
                holder.rl_reply.setVisibility(View.GONE);
            }else{
                holder.rl_del.setVisibility(View.GONE);
                holder.rl_reply.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList==null? 0:mList.size();
    }

    /**
     * Inner, non-static class because its constructor reads the adapter's context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_photo)
        CircleImageView iv_photo;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.iv_laud)
        ImageView iv_laud;
        @Bind(R.id.rl_laud)
        RelativeLayout rl_laud;
        @Bind(R.id.rl_reply)
        RelativeLayout rl_reply;
        @Bind(R.id.tv_more)
        TextView tv_more;

        /**
         * Not bound by ButterKnife; it is looked up in the constructor so its width and line limit
         * are set once per holder.
         */
        MyTextView tv_content;

        @Bind(R.id.ll_big)
        LinearLayout ll_view;
        @Bind(R.id.rl_del)
        RelativeLayout rl_del;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_content=(MyTextView)itemView.findViewById(R.id.tv_content);
            // The width given to initWidth is the screen's pixel width less 76dp, converted to
            // pixels by dip2Px; the text is then capped at five lines.
            int txt_width=ScreenTools.getScreenWidthPix(context)- UIUtils.dip2Px(context,76);
            tv_content.initWidth(txt_width);
            tv_content.setMaxLines(5);
        }
    }


    public List<NewsDetailsMoreCommentBean> getmList() {
        return mList;
    }


    /**
     * Appends into the list object the adapter holds. That is the list passed to the constructor
     * unless setNotifyData replaced it, so the caller's list grows too.
     */
    public void setModeData(List<NewsDetailsMoreCommentBean> listBeen){
        //添加新的listBeen到mList
        mList.addAll(listBeen);
    }

    /**
     * Replaces only the reference; later appends go into listBeen.
     */
    public void setNotifyData(List<NewsDetailsMoreCommentBean> listBeen){
        //切换新的listBeen到mList
        mList=listBeen;
    }
}
