/*
 * Builds the list for one issue detail screen: a header row for the issue itself, a row of
 * replies, a row of lauds, then one row per comment. The constructor pulls the replies, laud users
 * and comments out of the HomeIssueContentBean once. getItemViewType and getItemCount map
 * positions onto the four holder types, so comment k sits at position k + 3. onBindViewHolder
 * fills each row and reuses nested adapters kept on the holders or their views. Taps are not acted
 * on here: each builds a Message with a what code from 0 to 3 and sends it to the Handler given at
 * construction, while color_string tints lauded icons and is passed to the nested adapters.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.bean.HomeConsulationLaudBean;
import com.alvetia.ah.bean.HomeIssueCommentBean;
import com.alvetia.ah.bean.HomeIssueContentBean;
import com.alvetia.ah.bean.HomeReplyBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CollapsibleTextView;
import com.alvetia.ah.custom.LineBreakLayout;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.CommonVoice;

import java.util.List;

import org.apache.http.ParseException;

/**
 * Adapter whose rows are three fixed header rows followed by comments, all read from the lists the
 * bean's getters returned at construction.
 */
public class HomeConsulationDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;

    /**
     * Number of laud entries per grid line; Item2ViewHolder divides the laud count by it, rounding
     * up, to get the grid's row count.
     */
    private int ONE_LINE_SHOW_NUMBER = 8;

    /**
     * Issue shown in the header rows; it must be non-null, since the constructor and the header
     * bindings call its getters directly.
     */
    private HomeIssueContentBean mBean = null;

    private List<HomeReplyBean> replies;

    private List<HomeConsulationLaudBean> laud_users;

    private List<HomeIssueCommentBean> comments;

    /**
     * Reassigned by every Item0ViewHolder and Item3ViewHolder constructor, so it points at the
     * manager of the most recently created holder; each RecyclerView keeps its own instance.
     */
    private LinearLayoutManager mManager = null;

    private boolean isShowAll = false;

    private LayoutInflater mLayoutInflater;

    private int click = 0;

    private Handler mHandler = null;

    /**
     * Shared Message slot for the tap listeners; each listener sends it and then resets it to
     * null, so the next tap allocates a new Message instead of resending one that may still be
     * queued.
     */
    private Message message = null;

    private CommonVoice mVoice = null;

    /**
     * Holds the most recent smiley-converted text and is overwritten on each bind of the issue row
     * or a comment row.
     */
    private Spannable span;

    /**
     * Color string for lauded icons and nested adapters; when it is empty, the drawables keep
     * their own colors.
     */
    private String color_string = "";

    /**
     * Ordinals 0 to 3 are the view type codes returned by getItemViewType and matched in
     * onCreateViewHolder.
     */
    public enum ITEM_TYPE{
        ITEM0,ITEM1,ITEM2,ITEM3
    }

    /**
     * Inflates one layout per view type; any value other than ITEM0 to ITEM2 falls through to the
     * comment row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE.ITEM0.ordinal()){
            return new Item0ViewHolder(mLayoutInflater.inflate(R.layout.adapter_home_issue_item, parent, false));
        }else if(viewType == ITEM_TYPE.ITEM1.ordinal()){
            return new Item1ViewHolder(mLayoutInflater.inflate(R.layout.adapter_home_issue_answer, parent, false));
        }else if(viewType == ITEM_TYPE.ITEM2.ordinal()){
            return new Item2ViewHolder(mLayoutInflater.inflate(R.layout.adapter_home_issue_zan, parent, false));
        }
        return new Item3ViewHolder(mLayoutInflater.inflate(R.layout.adapter_home_issue_comment, parent, false));
    }

    /**
     * Branches on the holder class rather than the viewType; the header branches read mBean and
     * the field lists, and the comment branch reads comments.get(position - 3).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        if(holder instanceof Item0ViewHolder){
            mBean.getId();
            mBean.getIssuer_id();
            String name = mBean.getName();
            String avatar = mBean.getAvatar();
            String created = mBean.getCreated();
            String issue = mBean.getIssue();
            String issue_voice = mBean.getIssue_voice();
            List<String> issue_photos = mBean.getIssue_photos();
            if(context != null){
                // The avatar is loaded only when a context exists, and Glide resizes it to 100 by
                // 100.
                Glide.with(context).load(avatar).override(100, 100).crossFade().into(((Item0ViewHolder) holder).cv_avatar);
            }
            ((Item0ViewHolder) holder).tv_name.setText(name);
            ((Item0ViewHolder) holder).tv_created.setText(created);
            if(issue != null && !issue.equals("")){
                // SmileUtils turns the issue text into a Spannable; when the text is null or
                // empty, the collapsible view is left as it was.
                span = SmileUtils.getSmiledText(context, issue);
                ((Item0ViewHolder) holder).cv_content.setDesc(span, TextView.BufferType.SPANNABLE);
            }
            if(issue_voice != null && !"".equals(issue_voice)){
                ((Item0ViewHolder) holder).rl_voice.setVisibility(View.VISIBLE);
            }else{
                ((Item0ViewHolder) holder).rl_voice.setVisibility(View.GONE);
            }
            ((Item0ViewHolder) holder).rl_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the voice area sends what = 3, with the voice string under the key
                    // "voice" and the voice ImageView as obj, leaving the handling to the Handler.
                    Bundle bundle = new Bundle();
                    bundle.putString("voice",issue_voice);
                    Message message = new Message();
                    message.what = 3;
                    message.obj = ((Item0ViewHolder) holder).iv_voice;
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            });
            if(issue_photos == null || issue_photos.size() == 0){
                ((Item0ViewHolder) holder).rv_pic.setVisibility(View.GONE);
            }else{
                // The photo adapter is built once per holder from the bean's photo list; later
                // binds only call notifyDataSetChanged on the existing adapter.
                if(((Item0ViewHolder) holder).rv_pic.getAdapter() == null){
                    MHDriverListActdetails_pingjia_hradapter adapter = new MHDriverListActdetails_pingjia_hradapter(context, issue_photos);
                    ((Item0ViewHolder) holder).rv_pic.setAdapter(adapter);
                }else{
                    ((Item0ViewHolder) holder).rv_pic.getAdapter().notifyDataSetChanged();
                }
            }
        } else if(holder instanceof Item1ViewHolder){
            // Same create-once pattern for the replies list, with color_string passed on to
            // HomeAnswerAdapter.
            if(((Item1ViewHolder) holder).rv_answer.getAdapter() == null){
                HomeAnswerAdapter adapter = new HomeAnswerAdapter(context, replies, color_string);
                ((Item1ViewHolder) holder).rv_answer.setAdapter(adapter);

            }else{
                ((Item1ViewHolder) holder).rv_answer.getAdapter().notifyDataSetChanged();
            }
        }else if(holder instanceof Item2ViewHolder){
            // In the laud row, the issue id goes to the grid adapter; the counter text wraps
            // laud_number in full-width parentheses, for example 12 lauds shows the prefix
            // followed by (12).
            final int issue_id = mBean.getId();
            if(((Item2ViewHolder) holder).gv_zan.getAdapter() == null){
                ((Item2ViewHolder) holder).gv_zan.setAdapter(new HomeIssueZanAdapter(context, laud_users, issue_id, false, color_string));
            }else{
                ((Item2ViewHolder) holder).gv_zan.getAdapter().notifyDataSetChanged();
            }
            final int lauded = mBean.getLauded();
            int laud_number = mBean.getLaud_number();
            ((Item2ViewHolder) holder).tv_zan.setText("赞（" + laud_number + "）");
            // A lauded value of 0 shows the plain icon with the news_content text color, and 1
            // shows the filled icon tinted with color_string; any other value leaves the views as
            // they were last bound.
            switch (lauded){
                case 0:
                    ((Item2ViewHolder) holder).iv_zan.setImageResource(R.drawable.jgzy_zan_big_a);
                    ((Item2ViewHolder) holder).tv_zan.setTextColor(context.getResources().getColor(R.color.news_content));
                    break;
                case 1:
                    ((Item2ViewHolder) holder).iv_zan.setImageResource(R.drawable.jgzy_zan_big);
                    // Color.parseColor throws on a malformed string, and the catch-all swallows
                    // it, leaving the untinted icon and the previous text color.
                    try{
                        if(color_string != null && !"".equals(color_string)){
                            int colorValue = Color.parseColor(color_string);
                            ((Item2ViewHolder) holder).tv_zan.setTextColor(colorValue);
                            ((Item2ViewHolder) holder).iv_zan.setColorFilter(colorValue);
                        }
                    }catch (ParseException e){

                    }catch(Exception e){

                    }
                    break;
            }
            ((Item2ViewHolder) holder).rl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends what = 2 with the lauded value captured at bind time in arg1, so it
                    // reflects the state the row was last bound with.
                    if(message == null){
                        message = new Message();
                        message.what = 2;
                        message.arg1 = lauded;
                        mHandler.sendMessage(message);
                        message = null;
                    }
                }
            });

        }else if(holder instanceof  Item3ViewHolder){
            // Comment rows follow the three header rows, hence position - 3
            String name = comments.get(position - 3).getUser_name();
            String comment = comments.get(position - 3).getComment();
            String avatar = comments.get(position - 3).getUser_avatar();
            int comment_number = comments.get(position - 3).getComment_number();
            comments.get(position - 3).getUser_id();
            int laud_number = comments.get(position - 3).getLaud_number();
            int lauded = comments.get(position - 3).getLauded();
            String commented = comments.get(position - 3).getCommented();
            ((Item3ViewHolder) holder).tv_name.setText(name);
            ((Item3ViewHolder) holder).tv_created.setText(commented);
            ((Item3ViewHolder) holder).tv_comment_number.setText(""+comment_number);
            ((Item3ViewHolder) holder).tv_zan_number.setText(""+laud_number);
            // An empty comment clears the text explicitly, because the holder may be recycled from
            // another comment.
            if(comment != null && !"".equals(comment)){
                span = SmileUtils.getSmiledText(context, comment);
                ((Item3ViewHolder) holder).tv_content.setText(span, TextView.BufferType.SPANNABLE);
            }else{
                ((Item3ViewHolder) holder).tv_content.setText("");
            }
            // Same lauded mapping as the laud row, but case 0 clears any color filter left by an
            // earlier lauded comment bound to this recycled holder.
            switch (lauded){
                case 0:
                    ((Item3ViewHolder) holder).iv_zan.setImageResource(R.drawable.zx_main_zan);
                    ((Item3ViewHolder) holder).iv_zan.clearColorFilter();
                    break;
                case 1:
                    ((Item3ViewHolder) holder).iv_zan.setImageResource(R.drawable.jgzy_zan_small);
                    try{
                        if(color_string != null && !"".equals(color_string)){
                            int colorValue = Color.parseColor(color_string);
                            ((Item3ViewHolder) holder).iv_zan.setColorFilter(colorValue);
                        }
                    }catch (ParseException e){
                        
                    }catch (Exception e){

                    }
                    break;
            }

            if(context != null){
                // Falls back to a bundled drawable when the comment has no avatar URL, so a
                // recycled holder does not keep another user's picture.
                if(avatar != null && !avatar.equals("")){
                    Glide.with(context).load(avatar).override(100, 100).crossFade().into(((Item3ViewHolder) holder).cv_avatar);
                }else{
                    Glide.with(context).load(R.drawable.pc_bjzl_tx).override(100, 100).crossFade().into(((Item3ViewHolder) holder).cv_avatar);
                }
            }
            // This local laud_users shadows the field: here it is the comment's own laud list, not
            // the issue's.
            List<HomeConsulationLaudBean> laud_users = comments.get(position - 3).getLaud_users();
            if(laud_users == null || laud_users.size() == 0){
                ((Item3ViewHolder) holder).ll_zan_layout.setVisibility(View.GONE);
            }else{
                ((Item3ViewHolder) holder).ll_zan_layout.setVisibility(View.VISIBLE);
                ((Item3ViewHolder) holder).lbl_zan.removeAllViews();
                // After removeAllViews the child count is zero, so the names are rebuilt on every
                // bind, one blue TextView per user with the user id as its view id. With three or
                // more users, an extra black TextView with id 0 is appended, so 3 users give 4
                // children.
                if(((Item3ViewHolder) holder).lbl_zan.getChildCount() == 0){
                    for(int i = 0; i < laud_users.size(); i++){
                        TextView textView = new TextView(context);
                        textView.setText(laud_users.get(i).getUser_name());
                        textView.setId(laud_users.get(i).getUser_id());
                        textView.setTextColor(context.getResources().getColor(R.color.blue));
                        ((Item3ViewHolder) holder).lbl_zan.addView(textView);
                    }
                    if(laud_users.size() >= 3){
                        TextView textView = new TextView(context);
                        textView.setText("等等");
                        textView.setId(0);
                        textView.setTextColor(context.getResources().getColor(com.example.library_tt.R.color.black));
                        ((Item3ViewHolder) holder).lbl_zan.addView(textView);
                    }
                }
            }
            // The nested replies area is shown whenever the reply list is non-null, even if it is
            // empty; the expand toggle appears only above five replies, so 6 replies show it and 5
            // do not.
            if(comments.get(position - 3).getComments() != null){
                ((Item3ViewHolder) holder).rl_comment.setVisibility(View.VISIBLE);
                if(comments.get(position - 3).getComments().size() > 5){
                    ((Item3ViewHolder) holder).tv_showall.setVisibility(View.VISIBLE);
                }else{
                    ((Item3ViewHolder) holder).tv_showall.setVisibility(View.GONE);
                }
            }else{
                ((Item3ViewHolder) holder).tv_showall.setVisibility(View.GONE);
                ((Item3ViewHolder) holder).rl_comment.setVisibility(View.GONE);
                if(comments.get(position - 3).getComments() != null){
                    ((Item3ViewHolder) holder).rl_comment.setVisibility(View.VISIBLE);
                }else{
                    ((Item3ViewHolder) holder).rl_comment.setVisibility(View.GONE);
                }
            }
            // The toggle label follows the comment bean's isShowAll flag, which is where the
            // expanded state is kept across rebinds and recycling.
            if(comments.get(position - 3).isShowAll()){
                ((Item3ViewHolder) holder).tv_showall.setText("收起");
            }else{
                ((Item3ViewHolder) holder).tv_showall.setText("查看全部");
            }

            // Each holder keeps one HomeIssueReplyAdapter; a recycled holder hands the new
            // comment's replies to it through setData, and setShowAll is applied before notifying
            // so the nested list renders in the matching mode.
            if(((Item3ViewHolder) holder).adapter == null){
                ((Item3ViewHolder) holder).adapter = new HomeIssueReplyAdapter(context, comments.get(position - 3).getComments());
                ((Item3ViewHolder) holder).adapter.setShowAll(comments.get(position - 3).isShowAll());
                ((Item3ViewHolder) holder).nrv_relpy.setAdapter(((Item3ViewHolder) holder).adapter);
            }else{
                ((Item3ViewHolder) holder).adapter.setData(comments.get(position - 3).getComments());
                ((Item3ViewHolder) holder).adapter.setShowAll(comments.get(position - 3).isShowAll());
                ((Item3ViewHolder) holder).adapter.notifyDataSetChanged();
            }

            ((Item3ViewHolder) holder).tv_showall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the expanded state on the holder's adapter and label, then stores it
                    // on the bean; notifyDataSetChanged only schedules a rebind, which runs after
                    // the bean flag is set, so the label and the flag agree.
                    boolean isShow = comments.get(position - 3).isShowAll();
                    if(isShow){
                        ((Item3ViewHolder) holder).tv_showall.setText("查看全部");
                        ((Item3ViewHolder) holder).adapter.setShowAll(false);
                        notifyDataSetChanged();
                        comments.get(position - 3).setShowAll(false);
                    }else{
                        ((Item3ViewHolder) holder).tv_showall.setText("收起");
                        ((Item3ViewHolder) holder).adapter.setShowAll(true);
                        notifyDataSetChanged();
                        comments.get(position - 3).setShowAll(true);
                    }
                }
            });
            ((Item3ViewHolder) holder).ll_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Comment laud tap: what = 1, arg1 = comment id, arg2 = the lauded value from
                    // bind time; because message is nulled after every send, a fresh Message is
                    // created here.
                    int comment_id = comments.get(position - 3).getComment_id();
                    if(message == null){
                        message = new Message();
                    }
                    message.arg1 = comment_id;
                    message.what = 1;
                    message.arg2 = lauded;
                    mHandler.sendMessage(message);
                    message = null;
                }
            });
            ((Item3ViewHolder) holder).ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Comment tap: what = 0 with the comment id in arg1 and no laud state.
                    int comment_id = comments.get(position - 3).getComment_id();
                    if(message == null){
                        message = new Message();
                    }
                    message.arg1 = comment_id;
                    message.what = 0;
                    mHandler.sendMessage(message);
                    message = null;
                }
            });
        }
    }

    /**
     * Positions 0, 1 and 2 are the issue, replies and laud rows; every later position is a comment
     * row.
     */
    @Override
    public int getItemViewType(int position){
        if(position == 0){
            return ITEM_TYPE.ITEM0.ordinal();
        }else if(position == 1){
            return ITEM_TYPE.ITEM1.ordinal();
        }else if(position == 2){
            return ITEM_TYPE.ITEM2.ordinal();
        }else{
            return ITEM_TYPE.ITEM3.ordinal();
        }
    }

    /**
     * The header rows exist even with no comments, so null or empty gives 3; 4 comments give 7
     * rows, with the comments at positions 3 to 6.
     */
    @Override
    public int getItemCount(){
        return comments == null || comments.size() == 0 ? 3 : comments.size() + 3;
    }

    /**
     * Reads the bean's lists once, so the bean must be non-null; comments and laud_users may be
     * null, and getItemCount and Item2ViewHolder check for that.
     */
    public HomeConsulationDetailsAdapter(Context mContext, HomeIssueContentBean bean, Handler handler, String color_string){
        mBean = bean;
        context = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        replies = bean.getReplies();
        laud_users = bean.getLaud_users();
        comments = bean.getComments();
        mHandler = handler;
        this.color_string = color_string;
        mVoice = new CommonVoice(mContext);
    }

    /**
     * Holder for the issue row; its constructor sets up the photo strip once with a horizontal,
     * auto-measuring LinearLayoutManager and a dp_5 spacing decoration, so rebinding does not
     * stack decorations.
     */
    public class Item0ViewHolder extends RecyclerView.ViewHolder{
        public Item0ViewHolder(View itemView) {
            super(itemView);
            cv_avatar = (CircleImageView) itemView.findViewById(me.weyye.library.R.id.image);
            tv_name = (TextView) itemView.findViewById(R.id.nameText);
            tv_created = (TextView) itemView.findViewById(R.id.createdTimeText);
            cv_content = (CollapsibleTextView) itemView.findViewById(R.id.contentText);
            iv_voice = (ImageView) itemView.findViewById(R.id.voiceImage);
            rv_pic = (RecyclerView) itemView.findViewById(R.id.picRecycleView);
            rl_voice = (RelativeLayout) itemView.findViewById(R.id.voiceLayout);
            int spacingInPixels = context.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_5);
            rv_pic.setVisibility(View.VISIBLE);
            rv_pic.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            mManager = new LinearLayoutManager(context);
            mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mManager.setAutoMeasureEnabled(true);
            rv_pic.setLayoutManager(mManager);
        }
        public TextView tv_name,tv_created;
        public CollapsibleTextView cv_content;
        public ImageView iv_voice;
        public RecyclerView rv_pic;
        public RelativeLayout rl_voice;
        public CircleImageView cv_avatar;
    }

    /**
     * Holder for the replies row; it hides rmCommentText and gives the replies RecyclerView a
     * vertical, auto-measuring layout.
     */
    public class Item1ViewHolder extends RecyclerView.ViewHolder{
        public Item1ViewHolder(View itemView) {
            super(itemView);
            tv_rm_comment = (TextView) itemView.findViewById(R.id.rmCommentText);
            tv_rm_comment.setVisibility(View.GONE);
            rv_answer = (RecyclerView) itemView.findViewById(R.id.answerView);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            manager.setAutoMeasureEnabled(true);
            rv_answer.setLayoutManager(manager);
        }
        public TextView tv_rm_comment;
        public RecyclerView rv_answer;
    }

    /**
     * Holder for the laud row; its grid scrolls horizontally, with as many rows as the laud count
     * divided by ONE_LINE_SHOW_NUMBER, rounded up.
     */
    public class Item2ViewHolder extends RecyclerView.ViewHolder{
        public Item2ViewHolder(View itemView) {
            super(itemView);
            iv_zan = (ImageView) itemView.findViewById(R.id.zanImage);
            gv_zan = (RecyclerView) itemView.findViewById(R.id.zanGridView);
            tv_zan = (TextView) itemView.findViewById(R.id.zanText);
            rl_zan = (RelativeLayout) itemView.findViewById(R.id.zanLayout);
            int lineNumber;
            // Ceiling division: 10 users give 10 / 8 + 1 = 2 rows and 16 give exactly 2, while a
            // null or empty list gets 1, so GridLayoutManager always receives a positive span
            // count.
            if(laud_users != null && laud_users.size() != 0){
                if(laud_users.size() % ONE_LINE_SHOW_NUMBER == 0){
                    lineNumber = laud_users.size() / ONE_LINE_SHOW_NUMBER;
                }else{
                    lineNumber = laud_users.size() / ONE_LINE_SHOW_NUMBER + 1;
                }
            }else{
                lineNumber = 1;
            }
            GridLayoutManager manager = new GridLayoutManager(context, lineNumber, GridLayoutManager.HORIZONTAL, false);
            gv_zan.setLayoutManager(manager);
            ViewGroup.LayoutParams layoutParams = gv_zan.getLayoutParams();
            gv_zan.setLayoutParams(layoutParams);
        }
        public ImageView iv_zan;
        public TextView tv_zan;
        public RecyclerView gv_zan;
        public RelativeLayout rl_zan;
    }

    /**
     * Holder for a comment row; it carries the nested reply adapter so that a recycled holder can
     * reuse it for another comment.
     */
    public class Item3ViewHolder extends RecyclerView.ViewHolder{
        public Item3ViewHolder(View itemView) {
            super(itemView);
            nrv_relpy = (RecyclerView) itemView.findViewById(R.id.recyclerReply);
            lbl_zan = (LineBreakLayout) itemView.findViewById(R.id.zan_layout);
            tv_comment_number = (TextView) itemView.findViewById(R.id.commentText);
            tv_zan_number = (TextView) itemView.findViewById(R.id.zanText);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.commentLinear);
            ll_zan = (LinearLayout) itemView.findViewById(R.id.zanLinear);
            tv_content = (TextView) itemView.findViewById(R.id.contentText);
            tv_created = (TextView) itemView.findViewById(R.id.createdTimeText);
            tv_name = (TextView) itemView.findViewById(R.id.nameText);
            cv_avatar = (CircleImageView) itemView.findViewById(me.weyye.library.R.id.image);
            tv_showall = (TextView) itemView.findViewById(R.id.showAllText);
            // Here zanLayout is cast to a LinearLayout wrapping the laud name list, whereas
            // Item2ViewHolder casts the same id to a RelativeLayout in its own layout.
            ll_zan_layout = (LinearLayout) itemView.findViewById(R.id.zanLayout);
            iv_zan = (ImageView) itemView.findViewById(R.id.zanImage);
            mManager = new LinearLayoutManager(context);
            mManager.setOrientation(LinearLayoutManager.VERTICAL);
            rl_comment = (RelativeLayout) itemView.findViewById(R.id.comment_layout);
            mManager.setAutoMeasureEnabled(true);
            nrv_relpy.setLayoutManager(mManager);
        }
        public TextView tv_name,tv_created,tv_content,tv_showall;
        public CircleImageView cv_avatar;
        public ImageView iv_zan;
        public RecyclerView nrv_relpy;
        public LineBreakLayout lbl_zan;
        public TextView tv_comment_number,tv_zan_number;
        public LinearLayout ll_comment,ll_zan,ll_zan_layout;
        public RelativeLayout rl_comment;
        public HomeIssueReplyAdapter adapter;
    }
}
