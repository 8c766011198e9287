/*
 * Binds a list of consultation entries to RecyclerView rows, each showing the asker, the question
 * with smiley spans, the reply, the users who lauded it, up to two comments, an optional voice
 * clip and a horizontal photo strip. The constructor keeps the caller's list, a Handler and a
 * colour string; setModeData and getmList work on that same list object, and the colour string
 * tints the lauded icon and the answer label. onBindViewHolder reads each value from the item at
 * the bound position and sets the content or visibility of most views, because holders are
 * recycled between items. A voice tap is handed to the Handler as a Message, a photo tap opens
 * BigPhotoAct with that item's photos, and a row tap goes to the listener from setOnItemClick,
 * which must be set before rows bind to take effect.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.bean.HomeConsulationContentBean;
import com.alvetia.ah.bean.HomeConsulationLaudBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CollapsibleTextView;
import com.alvetia.ah.custom.LineBreakLayout;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.CommonVoice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.ParseException;

public class HomeConsulationAdapter extends RecyclerView.Adapter<HomeConsulationAdapter.ViewHolder> {
    private Context mContext;
    private List<HomeConsulationContentBean> mList = null;
    private MyItemClickListener mItemClick = null;
    private Handler mHandler = null;
    private CommonVoice mVoice = null;
    /**
     * Scratch field overwritten by every smiley conversion during a bind; it carries nothing from
     * one row to the next.
     */
    private Spannable span;
    /**
     * Passed to Color.parseColor; null or empty skips tinting, and a string parseColor rejects
     * throws, which the catch blocks swallow so the views keep their current colours.
     */
    private String color_string = "";
    /**
     * Rebuilt in onBindViewHolder only for items that have photos, so it holds the photos of the
     * most recently bound item with photos; the photo click handler therefore keeps its own
     * reference.
     */
    private List<TopPictureContentBean> picList = null;
    /**
     * Created on the first photo tap and reused afterwards; each tap puts all three extras again,
     * so values from an earlier tap are replaced.
     */
    private Intent mIntent = null;

    /**
     * Looks up each child view once per inflated row so binding does not search the tree again;
     * adapter holds the nested photo adapter from the latest bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, tv_reply, tv_reply_name, tv_reply_time, tv_zan_number, tv_comment_number, tv_clickall, tv_created_time, tv_onecomment_name,
                tv_onecomment_text, tv_twocomment_name, tv_twocomment_text, tv_answer_t;
        public CollapsibleTextView tv_content;
        public CircleImageView cv_avatar, cv_reply_avatar;
        public LineBreakLayout lbl_zan;
        public LinearLayout ll_zan, ll_comment, ll_comment_one, ll_comment_two, ll_zan_layout;
        public RecyclerView rv_pic;
        public AttachmentGridAdapter adapter;
        public RelativeLayout rl_comment_all, rl_voice;
        public ImageView iv_zan, iv_voice;

        public ViewHolder(View itemView) {
            super(itemView);
            // This id comes from another library's R class, so the row layout must contain a view
            // with that id.
            cv_avatar = (CircleImageView) itemView.findViewById(me.weyye.library.R.id.image);
            iv_voice = (ImageView) itemView.findViewById(R.id.voiceImage);
            tv_name = (TextView) itemView.findViewById(R.id.nameText);
            tv_content = (CollapsibleTextView) itemView.findViewById(R.id.contentText);
            rv_pic = (RecyclerView) itemView.findViewById(R.id.picRecycleView);
            tv_reply = (TextView) itemView.findViewById(R.id.answerText);
            cv_reply_avatar = (CircleImageView) itemView.findViewById(R.id.replyImage);
            tv_reply_name = (TextView) itemView.findViewById(R.id.replyNameText);
            tv_reply_time = (TextView) itemView.findViewById(R.id.timeText);
            ll_zan = (LinearLayout) itemView.findViewById(R.id.zanLinear);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.commentLinear);
            tv_zan_number = (TextView) itemView.findViewById(R.id.zanText);
            tv_comment_number = (TextView) itemView.findViewById(R.id.commentText);
            lbl_zan = (LineBreakLayout) itemView.findViewById(R.id.zan_layout);
            ll_comment_one = (LinearLayout) itemView.findViewById(R.id.oneCommentLayout);
            ll_comment_two = (LinearLayout) itemView.findViewById(R.id.twoCommentLayout);
            tv_clickall = (TextView) itemView.findViewById(R.id.clickAllText);
            tv_created_time = (TextView) itemView.findViewById(R.id.createdTimeText);
            rl_comment_all = (RelativeLayout) itemView.findViewById(R.id.comment_layout_all);
            tv_onecomment_name = (TextView) itemView.findViewById(R.id.comment_one_name);
            tv_onecomment_text = (TextView) itemView.findViewById(R.id.comment_one_text);
            tv_twocomment_name = (TextView) itemView.findViewById(R.id.comment_two_name);
            tv_twocomment_text = (TextView) itemView.findViewById(R.id.comment_two_text);
            ll_zan_layout = (LinearLayout) itemView.findViewById(R.id.zanLayout);
            iv_zan = (ImageView) itemView.findViewById(R.id.zanImage);
            rl_voice = (RelativeLayout) itemView.findViewById(R.id.voiceLayout);
            tv_answer_t = (TextView) itemView.findViewById(R.id.answerTT);
        }
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it are what getItemCount
     * and onBindViewHolder see.
     */
    public HomeConsulationAdapter(Context context, List<HomeConsulationContentBean> list, Handler handler, String color_string) {
        mContext = context;
        mList = list;
        mHandler = handler;
        mVoice = new CommonVoice(context);
        this.color_string = color_string;
    }

    /**
     * Appends into the same list object; no notify call is made here, so the caller must notify
     * the adapter for the new rows to appear.
     */
    public void setModeData(List<HomeConsulationContentBean> list) {
        mList.addAll(list);
    }


    /**
     * Returns the live backing list, not a copy.
     */
    public List<HomeConsulationContentBean> getmList() {
        return mList;
    }

    /**
     * The listener is attached to rows only inside onBindViewHolder when non-null, so rows bound
     * before this call get no row click until they are bound again.
     */
    public void setOnItemClick(MyItemClickListener click) {
        mItemClick = click;
    }

    @Override
    public HomeConsulationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's own size parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_home_consulation_item, parent,
                false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String avatar = mList.get(position).getAvatar();
        String name = mList.get(position).getName();
        String created = mList.get(position).getCreated();
        final String issue = mList.get(position).getIssue();
        final String issue_voice = mList.get(position).getIssue_voice();
        final List<String> issue_photos = mList.get(position).getIssue_photos();
        // Wraps each photo URL as the thumb of a TopPictureContentBean in the same order, for
        // example three URLs give three beans at indices 0 to 2.
        if (issue_photos != null && issue_photos.size() != 0) {
            picList = new ArrayList<TopPictureContentBean>();
            for (int i = 0; i < issue_photos.size(); i++) {
                TopPictureContentBean bean = new TopPictureContentBean();
                bean.setThumb(issue_photos.get(i));
                picList.add(bean);
            }
        }
        final String reply = mList.get(position).getReply();
        String reply_name = mList.get(position).getReply_name();
        final String reply_avatar = mList.get(position).getReply_avatar();
        String replied = mList.get(position).getReplied();
        int laud_number = mList.get(position).getLaud_number();
        int comment_number = mList.get(position).getComment_number();
        final List<HomeConsulationLaudBean> laud_users = mList.get(position).getLaud_users();
        final List<HomeConsulationLaudBean> comments = mList.get(position).getComments();
        holder.tv_name.setText(name);
        holder.tv_created_time.setText(created);
        // An empty issue still sets an empty smiley text so a recycled row does not keep the
        // previous question.
        if (issue != null && !"".equals(issue)) {
            span = SmileUtils.getSmiledText(mContext, issue);
            holder.tv_content.setDesc(span, TextView.BufferType.SPANNABLE);
        } else {
            holder.tv_content.setDesc(SmileUtils.getSmiledText(mContext, ""), TextView.BufferType.SPANNABLE);
        }
        if (reply != null && !"".equals(reply)) {
            span = SmileUtils.getSmiledText(mContext, reply);
            holder.tv_reply.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            // Cleared explicitly for the same recycling reason.
            holder.tv_reply.setText("");
        }
        holder.tv_reply_name.setText(reply_name);
        holder.tv_reply_time.setText(replied);
        // Appending "" turns the count into a String; setText with a bare int would look it up as
        // a string resource id.
        holder.tv_zan_number.setText(laud_number + "");
        holder.tv_comment_number.setText(comment_number + "");
        int reply_total = mList.get(position).getTotal_reply();
        // The show-all link appears only with more than one reply: a total of 1 hides it, 2 shows
        // it.
        if (reply_total > 1) {
            holder.tv_clickall.setVisibility(View.VISIBLE);
        } else {
            holder.tv_clickall.setVisibility(View.GONE);
        }
        int lauded = mList.get(position).getLauded();
        // Value 0 shows the plain icon and clears any tint left from an earlier lauded binding;
        // value 1 shows the other icon tinted with color_string.
        switch (lauded) {
            case 0:
                holder.iv_zan.setImageResource(R.drawable.zx_main_zan);
                holder.iv_zan.clearColorFilter();
                break;
            case 1:
                holder.iv_zan.setImageResource(R.drawable.jgzy_zan_small);
                try {
                    if (color_string != null && !"".equals(color_string)) {
                        int color = Color.parseColor(color_string);
                        holder.iv_zan.setColorFilter(color);
                    }
                } catch (ParseException e) {

                } catch (Exception e) {

                }
                break;
        }
        // The answer label background uses the same colour, parsed again with the same silent
        // fallback.
        try {
            if (color_string != null && !"".equals(color_string)) {
                int co = Color.parseColor(color_string);
                holder.tv_answer_t.setBackgroundColor(co);
            }
        } catch (ParseException e) {

        } catch (Exception e) {

        }
        // Each liker becomes a blue TextView in the line-breaking layout with the user id as its
        // view id; the trailing marker gets view id 0.
        if (laud_users != null && laud_users.size() != 0) {
            holder.ll_zan_layout.setVisibility(View.VISIBLE);
            // Old names are cleared first, so binding the same holder again does not append a
            // second copy of each liker.
            holder.lbl_zan.removeAllViews();
            if (holder.lbl_zan.getChildCount() == 0) {
                for (int i = 0; i < laud_users.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(laud_users.get(i).getUser_name());
                    textView.setId(laud_users.get(i).getUser_id());
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue));
                    holder.lbl_zan.addView(textView);
                }
                if (laud_users.size() >= 3) {//三个及以上再加一个"等等"
                    TextView textView = new TextView(mContext);
                    textView.setText("等等");
                    textView.setId(0);
                    textView.setTextColor(mContext.getResources().getColor(com.example.library_tt.R.color.black));
                    holder.lbl_zan.addView(textView);
                }
            }
        } else {
            holder.ll_zan_layout.setVisibility(View.GONE);
        }
        // At most the first two comments are shown, for example five comments show entries 0 and
        // 1, while the total count comes separately from comment_number.
        if (comments != null && comments.size() != 0) {
            holder.rl_comment_all.setVisibility(View.VISIBLE);
            // With a single comment the second comment line is hidden.
            if (comments.size() == 1) {
                holder.ll_comment_two.setVisibility(View.GONE);
                holder.tv_onecomment_name.setText(comments.get(0).getUser_name() + ":");
                String comment = comments.get(0).getComment();
                if (comment != null && !"".equals(comment)) {
                    span = SmileUtils.getSmiledText(mContext, comment);
                    holder.tv_onecomment_text.setText(span, TextView.BufferType.SPANNABLE);
                }
            } else {
                holder.ll_comment_two.setVisibility(View.VISIBLE);
                holder.tv_onecomment_name.setText(comments.get(0).getUser_name() + ":");
                String comment_one = comments.get(0).getComment();
                if (comment_one != null && !"".equals(comment_one)) {
                    span = SmileUtils.getSmiledText(mContext, comment_one);
                    holder.tv_onecomment_text.setText(span, TextView.BufferType.SPANNABLE);
                }
                comment_one = comments.get(1).getComment();
                if (comment_one != null && !"".equals(comment_one)) {
                    span = SmileUtils.getSmiledText(mContext, comment_one);
                    holder.tv_twocomment_text.setText(span, TextView.BufferType.SPANNABLE);
                }
                holder.tv_twocomment_name.setText(comments.get(1).getUser_name() + ":");
            }
        } else {
            holder.rl_comment_all.setVisibility(View.GONE);
        }
        // The voice area is shown only when the item has a voice string; otherwise it is hidden.
        if (issue_voice != null && !"".equals(issue_voice)) {
            holder.rl_voice.setVisibility(View.VISIBLE);
            holder.rl_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Handler receives what 0, the voice icon view in obj and the voice string
                    // under the key "voice"; nothing is played in this class.
                    Bundle bundle = new Bundle();
                    bundle.putString("voice", issue_voice);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = holder.iv_voice;
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            });
        } else {
            holder.rl_voice.setVisibility(View.GONE);
        }
        if (issue_photos != null && issue_photos.size() != 0) {
            int spacingInPixels = mContext.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_5);
            holder.rv_pic.setVisibility(View.VISIBLE);
            // The tag marks a holder that already has spacing, so SpaceItemDecoration is added
            // once per holder; adding it on every rebind would stack the gaps.
            if (holder.rv_pic.getTag(R.id.picRecycleView) == null) {
                holder.rv_pic.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
                holder.rv_pic.setTag(R.id.picRecycleView, Boolean.TRUE);
            }
            // A horizontal layout manager and a fresh photo adapter are made for each bind, since
            // the strip must show this item's photos.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv_pic.setLayoutManager(manager);
            holder.adapter = new AttachmentGridAdapter(mContext, picList, 1);
            holder.rv_pic.setAdapter(holder.adapter);
            // keep this item's photos; picList is overwritten when other items bind
            final List<TopPictureContentBean> itemPicList = picList;
            holder.adapter.setOnItemClick(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    if (mIntent == null)
                        mIntent = new Intent();
                    // The list must be Serializable to fit in the Intent; position is the index of
                    // the tapped photo within this item's list.
                    mIntent.putExtra("list", (Serializable) itemPicList);
                    mIntent.putExtra("position", postion);
                    mIntent.putExtra("canEdit", 1);
                    mIntent.setClass(mContext, BigPhotoAct.class);
                    mContext.startActivity(mIntent);
                }
            });
        } else {
            holder.rv_pic.setVisibility(View.GONE);
        }

        if (mContext != null) {
            // Both avatars load through Glide at a 100 by 100 size with a crossfade, only when a
            // context is present.
            Glide.with(mContext).load(avatar).override(100, 100).crossFade().into(holder.cv_avatar);
            Glide.with(mContext).load(reply_avatar).override(100, 100).crossFade().into(holder.cv_reply_avatar);
        }
        if (mItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, so it is the index this row had
                    // when last bound.
                    mItemClick.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

}
