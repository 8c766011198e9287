/*
 * Binds a list of community posts into RecyclerView rows. Which header, badge and action views are
 * shown depends on the adapter-wide type string and on the tag given at construction. Each bind
 * fills text, avatar, a nested picture grid and clickable circle tags from one
 * CommunityContentBean, then wires the clicks. Like, more and delete/follow clicks are not handled
 * here; they are sent as Message objects to the caller's Handler with what 1, 0 and 2, and the row
 * position in arg1. Reply details, circle pages and user pages are opened directly from the
 * adapter.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.alvetia.ah.activity.CommunityBox_DetailsAct;
import com.alvetia.ah.activity.CommunityDetailsAct;
import com.alvetia.ah.activity.CommunityIndexAct;
import com.alvetia.ah.activity.CommunityMyCircleDetailsAct;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityPicContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.CollapsibleTextView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class CommunityPublishAdapter extends RecyclerView.Adapter<CommunityPublishAdapter.ViewHolder> {

    private List<CommunityContentBean> mList = null;
    private LayoutInflater inflater = null;
    private Handler mHandler = null;
    private Bundle mBundle = null;
    /**
     * Expected to be 0 or 1. onBindViewHolder treats 0 as a list of the current user's own posts
     * with a delete action, and 1 as other users' posts with a follow action. Any other value
     * leaves those views as inflated or as they were last bound.
     */
    private int tag = 0;
    /**
     * This Intent and mBundle are created on the first click that needs them and then reused for
     * every later click, so extras put for one row stay in the object until overwritten.
     */
    private Intent mIntent = null;
    private MyItemClickListener clickListener;
    private Context context;
    /**
     * Key of the logged-in user, read once in the constructor. When tag is 1 it is compared with
     * each post's user_key to hide the follow controls on the user's own posts.
     */
    private String user_key = "";
    private PreferenceService mService = null;
    /**
     * Empty until setType is called. onBindViewHolder calls equals on it, so it must not be set to
     * null. Values "10" and "15" select their own layouts, and any other value takes the third
     * branch.
     */
    private String type = "";

    public CommunityPublishAdapter(Context context, List<CommunityContentBean> list, Handler mHandler, int tag) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mList = list;
        this.mHandler = mHandler;
        this.tag = tag;
        mService = new PreferenceService(context);
        // open("isLogin") must come before getString so the key is read from that preference
        // store. A login change after construction is not seen by this adapter.
        mService.open("isLogin");
        user_key = mService.getString(Constant.USERKEY, "");
    }

    public void setOnItemClick(MyItemClickListener click) {
        this.clickListener = click;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; all per-type differences come from toggling visibility
        // in onBindViewHolder.
        View view = inflater.inflate(R.layout.item_community, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LogTools.e("=====> type = " + type);
        // With type "10" the question header is hidden. Otherwise the title is shown: type "15"
        // adds a bracketed kind name, and any other type shows a solved/unsolved marker.
        if (type.equals("10")) { //资讯
            holder.ll_question.setVisibility(View.GONE);
        } else {
            holder.ll_question.setVisibility(View.VISIBLE);
            String title = mList.get(position).getTitle();
            holder.tv_question.setText(title);

            if (type.equals("15")) { //藏宝箱
                String kind_name = mList.get(position).getKind_name();
                // An empty kind_name clears the text, so no empty brackets or text left over from
                // a recycled row are shown.
                if (!"".equals(kind_name)) {
                    holder.tv_article.setText("【" + kind_name + "】");
                } else {
                    holder.tv_article.setText("");
                }

                holder.tv_article.setVisibility(View.VISIBLE);
                holder.tv_question_title.setVisibility(View.GONE);
                holder.tv_result.setVisibility(View.GONE);
            } else {  //问答
                holder.tv_article.setVisibility(View.GONE);
                holder.tv_question_title.setVisibility(View.VISIBLE);
                holder.tv_result.setVisibility(View.VISIBLE);

                int best_id = mList.get(position).getBest_id();
                // A best_id above zero marks the question solved, in green; zero or negative marks
                // it unsolved, in red.
                if (best_id > 0) {
                    holder.tv_result.setText("『已解决』");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.c11c561));
                } else {
                    holder.tv_result.setText("『未解决』");
                    holder.tv_result.setTextColor(context.getResources().getColor(R.color.cff1a1a));
                }
            }
        }

        String content = mList.get(position).getSummary();
        // Visibility is decided before tabs and line breaks are stripped, so a summary made only
        // of such characters still shows an empty text view.
        if ("".equals(content)) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
        }
        //去除回车换行
        content = content.replaceAll("[\\t\\n\\r]","");
        // SmileUtils turns emoticon codes into image spans; BufferType.SPANNABLE keeps those spans
        // when the text is set on the collapsible view.
        Spannable span = SmileUtils.getSmiledText(context, content);
        holder.tv_title.setDesc(span, TextView.BufferType.SPANNABLE);

        String nickname = mList.get(position).getNickname();
        if ("".equals(nickname)) {
            nickname = "暂无昵称";
        }
        holder.tv_name.setText(nickname);

        String avatar = mList.get(position).getAvatar();
        if (!"".equals(avatar)) {
            Glide.with(context).load(avatar).into(holder.iv_photo);
        } else {
            Glide.with(context).load(R.drawable.pc_bjzl_tx).into(holder.iv_photo);
        }

        String created = mList.get(position).getCreated();
        // Only non-empty dates are reformatted by Tools.getStandardDate; null or empty values are
        // set as they are.
        if (created != null && !"".equals(created)) {
            created = Tools.getStandardDate(created);
        }
        holder.tv_time.setText(created);

        // Stays null when a post has no picture to show, which hides the grid further down.
        List<TopPictureContentBean> picList = null;
        if (type.equals("10")) { //资讯
            String thumb = mList.get(position).getThumb_400x240();
            String video = mList.get(position).getVideo();
            // For type "10", a post with both a 400x240 thumbnail and a video becomes one
            // synthetic picture entry carrying the video and three thumbnail sizes. Otherwise the
            // post's own image list is used.
            if (!"".equals(thumb) && !"".equals(video)) {
                picList = new ArrayList<TopPictureContentBean>();
                TopPictureContentBean bean = new TopPictureContentBean();
                bean.setVideo(video);
                bean.setThumb(mList.get(position).getThumb());
                CommunityPicContentBean b = new CommunityPicContentBean();
                b.set_400x240(thumb);
                b.set_800x600(mList.get(position).getThumb_800x600());
                b.set_480x380(mList.get(position).getThumb_480x380());

                bean.setThumbs(b);
                picList.add(bean);
            } else {
                picList = mList.get(position).getImages();
            }
        } else {
            // For other types only a single thumbnail can be shown, built the same way but without
            // a video; the post's image list is not read.
            String thumb = mList.get(position).getThumb_400x240();
            if (!"".equals(thumb)) {
                picList = new ArrayList<TopPictureContentBean>();
                TopPictureContentBean bean = new TopPictureContentBean();
                bean.setThumb(mList.get(position).getThumb());
                CommunityPicContentBean b = new CommunityPicContentBean();
                b.set_400x240(thumb);
                b.set_800x600(mList.get(position).getThumb_800x600());
                b.set_480x380(mList.get(position).getThumb_480x380());

                bean.setThumbs(b);
                picList.add(bean);
            }
        }

        if (picList != null && picList.size() != 0) {
            holder.view_recycler.setVisibility(View.VISIBLE);
            GridLayoutManager manager = null;
            int size = picList.size();
            // Column count follows the picture count: 1 to 4 pictures use 2 columns, so 4 fill a
            // 2x2 block; 5 or more use 3 columns, so 9 fill a 3x3 block.
            if (size <= 4) {
                manager = new GridLayoutManager(context, 2);
            } else {
                manager = new GridLayoutManager(context, 3);
            }
            // A new GridLayoutManager is made on each bind because the column count can differ
            // between rows. The holder's own picture adapter is reused and only its list is
            // replaced.
            holder.view_recycler.setLayoutManager(manager);
            holder.adapter.setList(picList);
            holder.view_recycler.setAdapter(holder.adapter);
        } else {
            holder.view_recycler.setVisibility(View.GONE);
        }


        // Final so the tag click listeners below can look up the tapped circle's id.
        final List<CommunityContentBean> circle = mList.get(position).getCircles();
        if (circle != null && circle.size() != 0) {
            // Height and margins are raw pixels, not dp. The same params object is applied to
            // each tag.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60);
            layoutParams.leftMargin = 25;
            layoutParams.rightMargin = 25;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            // Tags from an earlier bind of this recycled row are removed first; without this, tags
            // would pile up on each rebind.
            holder.ll_circle.removeAllViews();
            holder.ll_circle.setVisibility(View.VISIBLE);
            for (int i = 0; i < circle.size(); i++) {
                final TextView textView = new TextView(context);
                textView.setTextColor(context.getResources().getColor(R.color.c4982b6));
                textView.setTextSize(13);
                textView.setText("#" + circle.get(i).getTitle());
                textView.setPadding(8, 0, 8, 0);
                // The view id is set to the loop index so the listener can read it back and find
                // the matching circle. In each row the ids therefore run from 0 to size-1.
                textView.setId(i);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setFocusable(false);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setLayoutParams(layoutParams);
                holder.ll_circle.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int p = textView.getId();
                        String id = circle.get(p).getId();
                        if (mBundle == null)
                            mBundle = new Bundle();
                        // Opens the circle details page with the circle id and flag 1, passed
                        // through the shared mBundle.
                        mBundle.putString("id", id);
                        mBundle.putInt("flag", 1);
                        IntentTools.getInstance().openActivity(CommunityMyCircleDetailsAct.class,
                                mBundle, context);
                    }
                });
            }
        } else {
            // INVISIBLE rather than GONE, so the tag strip keeps its space when a post has no
            // circles.
            holder.ll_circle.setVisibility(View.INVISIBLE);
        }

        final String reply = mList.get(position).getReply();
        // A reply value of "-10" shows the label text instead of a count; any other value shows
        // reply_number. reply must not be null.
        if (reply.equals("-10")) {
            holder.tv_reply_number.setText("评论");
        } else {
            String reply_number = mList.get(position).getReply_number();
            holder.tv_reply_number.setText(reply_number);
        }

        // The row listener reports the position captured at this bind, not the holder's current
        // adapter position.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, position);
                }
            });
        }

        final String class_name = mList.get(position).getClass1();
        final String level = mList.get(position).getLevel();
        // When class_name is null, empty or "0", a text badge "LV"+level is shown, but only if
        // level is non-empty. Otherwise an icon badge is shown: "10" and "15" pick their own icons
        // and every other value gets the third icon. For example, class_name "0" with level "3"
        // shows "LV3".
        if (class_name == null || "".equals(class_name) || "0".equals(class_name)) { //level
            if (level == null || "".equals(level)) {
                holder.iv_level.setVisibility(View.GONE);
                holder.tv_level.setVisibility(View.GONE);
            } else {
                holder.iv_level.setVisibility(View.GONE);
                holder.tv_level.setVisibility(View.VISIBLE);
                holder.tv_level.setText("LV" + level);
            }
        } else {
            holder.iv_level.setVisibility(View.VISIBLE);
            holder.tv_level.setVisibility(View.GONE);
            if (class_name.equals("10")) {
                holder.iv_level.setBackgroundResource(R.mipmap.icon_primary);
            } else if (class_name.equals("15")) {
                holder.iv_level.setBackgroundResource(R.mipmap.icon_intermediat);
            } else {
                holder.iv_level.setBackgroundResource(R.mipmap.icon_senior);
            }
        }

        holder.rl_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this post's detail page with its id and flag 1. Type "15" goes to
                // CommunityBox_DetailsAct; every other type goes to CommunityDetailsAct with type
                // added as an extra.
                String id = mList.get(position).getId();
                if (mIntent == null) {
                    mIntent = new Intent();
                }
                mIntent.putExtra("id", id);
                mIntent.putExtra("flag", 1);
                LogTools.e("======> id = " + id + " type = " + type);

                if (type.equals("15")) { //藏宝详情
                    mIntent.setClass(context, CommunityBox_DetailsAct.class);
                } else { //圈子、热点、答疑详情
                    mIntent.putExtra("type", type);
                    mIntent.setClass(context, CommunityDetailsAct.class);
                }
                context.startActivity(mIntent);
            }
        });

        int laud_number = mList.get(position).getLaud_number();
        String laud = mList.get(position).getLaud();
        // laud "Y" selects the liked icon and any other value the unliked one. A laud_number of 0
        // shows the word label instead of "0".
        if (laud.equals("Y")) {
            holder.iv_laund.setBackgroundResource(R.mipmap.icon_alpraise);
        } else {
            holder.iv_laund.setBackgroundResource(R.mipmap.icon_praise);
        }
        if (laud_number != 0) {
            holder.tv_laund_number.setText(laud_number + "");
        } else {
            holder.tv_laund_number.setText("赞");
        }
        holder.rl_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like is not changed here. Message what=1, with the position in arg1, hands
                // the action to the caller's Handler.
                Message message = new Message();
                message.what = 1;
                message.arg1 = position;
                mHandler.sendMessage(message);
            }
        });

        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the post author's key, hiding the field of the same name that holds the
                // logged-in user's key. An empty or null key makes the tap do nothing.
                String user_key = mList.get(position).getUser_key();
                if (user_key == null || "".equals(user_key)) {
                    return;
                }
                if (mBundle == null)
                    mBundle = new Bundle();
                mBundle.putString("uk", user_key);
                IntentTools.getInstance().openActivity(CommunityIndexAct.class, mBundle, context);
            }
        });

        // Holds the post author's key in the tag 1 branch.
        String uk = "";
        //tag：0表示自己的帖子；1表示除自己以外的用户
        switch (tag) {
            // Own-posts mode: the right-hand button becomes a delete button and the more icon is
            // hidden.
            case 0:
                holder.rl_del.setVisibility(View.VISIBLE);
                holder.iv_more.setVisibility(View.GONE);
                holder.tv_notice.setText("删除");
                holder.tv_add.setVisibility(View.GONE);
                break;
            case 1:
                uk = mList.get(position).getUser_key();
                // When the post belongs to the logged-in user, the follow button and the more icon
                // are both hidden and the rest of this case is skipped.
                if (uk.equals(user_key)) {
                    holder.iv_more.setVisibility(View.GONE);
                    holder.rl_del.setVisibility(View.GONE);
                    break;
                }

                holder.rl_del.setVisibility(View.VISIBLE);
                holder.iv_more.setVisibility(View.VISIBLE);
                holder.tv_notice.setText("关注");
                holder.tv_add.setVisibility(View.VISIBLE);

                // Set only for other users' posts. Message what=0 carries the more icon view in
                // obj and the position in arg1.
                holder.iv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = holder.iv_more;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                });
                break;
            default:
                break;
        }

        holder.rl_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same what=2 message serves both modes. For tag 0, obj is the post id to
                // delete, taken from origin_id when type is "15". For tag 1, obj is the author's
                // user_id. arg2 is always 0.
                String tag_id = "";
                if (tag == 0) {
                    if (type.equals("15")) {
                        tag_id = mList.get(position).getOrigin_id();
                    } else {
                        tag_id = mList.get(position).getId();
                    }
                } else if (tag == 1) {
                    tag_id = mList.get(position).getUser_id();
                }

                Message message = new Message();
                message.what = 2;
                message.obj = tag_id;
                message.arg1 = position;
                message.arg2 = 0;
                mHandler.sendMessage(message);
            }
        });

        // Runs after the switch and replaces the text set there with the post's follow state. "N"
        // shows the add sign in orange; any other value shows the followed text in gray without
        // the add sign. For the user's own posts rl_del is already GONE.
        if (tag == 1) {
            String follow = mList.get(position).getFollow();
            if (follow.equals("N")) {
                holder.tv_add.setVisibility(View.VISIBLE);
                holder.tv_notice.setTextColor(context.getResources().getColor(R.color.cf08300));
                holder.tv_notice.setText("关注");
                holder.rl_del.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_gas_station_normal);
            } else {
                holder.tv_add.setVisibility(View.GONE);
                holder.tv_notice.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tv_notice.setText("已关注");
                holder.rl_del.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_normal);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * An inner, non-static class, so it can use the adapter's context for the spacing dimension
     * and the picture adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView iv_photo; //头像
        public TextView tv_name; //名称
        public TextView tv_time; //时间
        public CollapsibleTextView tv_title; //内容
        public RecyclerView view_recycler; //显示九宫格
        public LinearLayout ll_circle; //标签(圈子名称)
        public TextView tv_reply_number; //回复数
        public RelativeLayout rl_reply; //回复
        public RelativeLayout rl_del; //删除
        public TextView tv_notice; //删除、关注
        public TextView tv_add; //+
        public ImageView iv_laund; //点赞
        public TextView tv_laund_number; //点赞数
        public RelativeLayout rl_zan; //赞
        public ImageView iv_more;
        public ImageView iv_level; //资质认证级别
        public TextView tv_level; //等级
        public CommunityPicAdapter adapter;
        public TextView tv_question;
        public TextView tv_question_title;
        public TextView tv_result;
        public RelativeLayout ll_question;
        public TextView tv_article;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_question = (RelativeLayout) itemView.findViewById(R.id.ll_question);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            tv_title = (CollapsibleTextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);
            ll_circle = (LinearLayout) itemView.findViewById(R.id.ll_circle);
            // The field name differs from the layout id: tv_reply_number is bound to
            // iv_reply_number, and rl_del below is bound to rl_add.
            tv_reply_number = (TextView) itemView.findViewById(R.id.iv_reply_number);
            tv_question_title = (TextView) itemView.findViewById(R.id.tv_question_title);
            tv_result = (TextView) itemView.findViewById(R.id.tv_result);
            tv_article = (TextView) itemView.findViewById(R.id.tv_article);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            tv_notice = (TextView) itemView.findViewById(R.id.tv_notice);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            rl_del = (RelativeLayout) itemView.findViewById(R.id.rl_add);
            tv_laund_number = (TextView) itemView.findViewById(R.id.tv_zan_number);
            iv_laund = (ImageView) itemView.findViewById(R.id.iv_zan);
            rl_zan = (RelativeLayout) itemView.findViewById(R.id.rl_zan);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);

            // The decoration and picture adapter are set up once per holder, so repeated binds do
            // not stack more decorations on the inner grid.
            int space = context.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_6);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space, true, true);
            view_recycler.addItemDecoration(itemDecoration);
            adapter = new CommunityPicAdapter(context);
        }

    }

    /**
     * Appends to the current list, which must not be null. No notify call is made, so the caller
     * must notify the adapter.
     */
    public void setModeData(List<CommunityContentBean> list) {
        mList.addAll(list);
    }

    /**
     * Replaces the list reference rather than copying it; the caller must call a notify method
     * afterwards.
     */
    public void setNotifyData(List<CommunityContentBean> list) {
        mList = list;
    }

    /**
     * Returns the live list, so changes made by the caller change what the adapter shows.
     */
    public List<CommunityContentBean> getmList() {
        return mList;
    }
}
