/*
 * Binds a feed of community posts into a RecyclerView and can splice one horizontally scrolling
 * expert-recommendation row in at adapter position 3. getItemCount and getItemViewType apply the
 * same condition to decide whether that extra row exists: at least three experts and more than
 * three posts. onBindViewHolder then shifts post indexes by one past that row, so each post row
 * reads the right element of mList. Post rows fill their views from a CommunityContentBean. Taps
 * either open other screens directly or go as Message objects to the Handler passed in, whose what
 * codes 0, 1 and 2 carry the more-menu, like and follow actions with the data index in arg1.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.alvetia.ah.activity.CommunityAllExpertAct;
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
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves two row layouts: ordinary posts held by ViewHolder and the single expert strip held by
 * ViewHolder1. The enum below only supplies their viewType ints through ordinal().
 */
public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * ITEM_TYPE0 (ordinal 0) marks a post row and ITEM_TYPE1 (ordinal 1) the expert strip. Both
     * onCreateViewHolder and getItemViewType use ordinal(), so the ints stay consistent if the
     * constants are reordered.
     */
    enum ITEM_TYPE {
        ITEM_TYPE0,
        ITEM_TYPE1


    }

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Post data. The adapter keeps the caller's list reference, so setModeData appends into the
     * very list object the caller passed in.
     */
    private List<CommunityContentBean> mList = null;
    /**
     * Non-null after construction and after setNotifyExpertData, because both replace null with an
     * empty list; getItemCount and getItemViewType rely on this when calling size().
     */
    private List<CommunityContentBean> mExpertList = null;
    /**
     * Receives the action Messages from row clicks and is called without a null check, so it must
     * be non-null before any more, like or follow tap.
     */
    private Handler mHandler = null;
    /**
     * One Bundle is shared by every circle-tag and avatar click. Each click writes only its own
     * keys, so keys put by an earlier click (id, flag, uk) stay in it.
     */
    private Bundle mBundle = null;
    /**
     * One Intent is reused for every reply tap, with id and flag overwritten before each
     * startActivity.
     */
    private Intent mIntent = null;
    private MyItemClickListener clickListener;

    /**
     * Read once in the constructor and compared with each post's author key to hide the menu
     * button on the user's own posts.
     */
    private String user_key = "";
    /**
     * Re-read from preferences on each reply tap, so a login that happens after the adapter was
     * built is seen.
     */
    private boolean isLogin = false;
    private PreferenceService service = null;

    /**
     * expertList may be null and is replaced by an empty list. list gets no such check and must be
     * non-null, because onBindViewHolder, getItemCount and getItemViewType call its methods.
     */
    public CommunityAdapter(Context context, List<CommunityContentBean> list, List<CommunityContentBean> expertList, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mList = list;
        this.mExpertList = expertList;
        this.mHandler = handler;
        if (mExpertList == null) {
            mExpertList = new ArrayList<CommunityContentBean>();
        }
        service = new PreferenceService(context);
        // Opens the preference store named "isLogin", which supplies both the user key read below
        // and the isLogin flag read later in the reply click handler.
        service.open("isLogin");
        user_key = service.getString(Constant.USERKEY, "");

    }

    /**
     * Post rows get a whole-item click handler only if a listener is set here before they are
     * bound, because the null check runs at bind time.
     */
    public void setOnItemClick(MyItemClickListener click) {
        this.clickListener = click;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than ITEM_TYPE0's ordinal inflates the expert strip layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE0.ordinal()) {
            View view = inflater.inflate(R.layout.item_community, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_recyclerview, parent, false);
            holder = new ViewHolder1(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Post rows are ViewHolder instances; the final else branch handles the expert strip.
        if (holder instanceof ViewHolder) {
            //第3项是专家推荐，其后的条目对应数据源下标减一
            int positions = position;
            // Example with the strip present: positions 0 to 2 read mList[0..2], position 3 is the
            // strip, position 4 reads mList[3], and the last position (equal to mList.size())
            // reads the last element. Without the strip no shift happens. This condition must
            // match getItemCount and getItemViewType exactly, or rows would read the wrong
            // element.
            if (mExpertList.size() >= 3 && mList.size() > 3 && position >= 4) {
                positions = position - 1;//数据源 position - 1
            }
            // type, summary, user key, reply, follow and laud are dereferenced with equals, so the
            // bean must return non-null strings for them.
            String type = mList.get(positions).getType();
            // For type "10" the whole question block is hidden. Every other type shows the title
            // and then splits into the "15" category-tag layout or the solved/unsolved layout.
            if (type.equals("10")) //视频没有问题
            {

                ((ViewHolder) holder).ll_question.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).ll_question.setVisibility(View.VISIBLE);
                String title = mList.get(positions).getTitle();
                ((ViewHolder) holder).tv_question.setText(title);
                if (type.equals("15"))
                {
                    String kind_name = mList.get(positions).getKind_name();
                    // An empty category name clears the tag text, so a recycled holder does not
                    // keep the previous post's value.
                    if (!"".equals(kind_name)) {
                        ((ViewHolder) holder).tv_article.setText("【" + kind_name + "】");
                    } else {
                        ((ViewHolder) holder).tv_article.setText("");
                    }
                    ((ViewHolder) holder).tv_article.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_question_title.setVisibility(View.GONE);
                    ((ViewHolder) holder).tv_result.setVisibility(View.GONE);


                } else
                {
                    ((ViewHolder) holder).tv_article.setVisibility(View.GONE);
                    ((ViewHolder) holder).tv_question_title.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_result.setVisibility(View.VISIBLE);
                    int best_id = mList.get(positions).getBest_id();
                    // Any positive best_id counts as solved; zero or a negative value shows
                    // unsolved in red.
                    if (best_id > 0)
                    {
                        ((ViewHolder) holder).tv_result.setText("『已解决』");
                        ((ViewHolder) holder).tv_result.setTextColor(context.getResources().getColor(R.color.c11c561));
                    } else {
                        ((ViewHolder) holder).tv_result.setText("『未解决』");
                        ((ViewHolder) holder).tv_result.setTextColor(context.getResources().getColor(R.color.cff1a1a));
                    }
                }


            }
            String content = mList.get(positions).getSummary();//显示的内容
            String uk = mList.get(positions).getUser_key();//发帖人的Userkey
            //自己发的帖子不显示右上角菜单
            if (uk.equals(user_key)) {
                ((ViewHolder) holder).iv_more.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).iv_more.setVisibility(View.VISIBLE);
            }
            // An empty summary hides the collapsible text entirely.
            if ("".equals(content)) {
                ((ViewHolder) holder).tv_title.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tv_title.setVisibility(View.VISIBLE);
                // Tabs and line breaks are stripped first; SmileUtils then builds the Spannable
                // from the cleaned string, so its spans line up with the text actually shown.
                String contents = content.replaceAll("[\\t\\n\\r]", "");//去除所有换行和制表符
                Spannable span = SmileUtils.getSmiledText(context, contents);
                ((ViewHolder) holder).tv_title.setDesc(
                        span, TextView.BufferType.SPANNABLE);

            }

            String nickname = mList.get(positions).getNickname();//昵称
            // A missing nickname is replaced by a fixed placeholder label.
            if ("".equals(nickname)) {
                nickname = "暂无昵称";
            }
            ((ViewHolder) holder).tv_name.setText(nickname);
            String avatar = mList.get(positions).getAvatar();//用户头像

            // A non-empty avatar URL loads through Glide with the default avatar drawable as the
            // error fallback. An empty one loads that drawable directly, so a recycled holder
            // never keeps another user's picture.
            if (!"".equals(avatar)) {
                Glide.with(context).load(avatar).error(R.drawable.pc_bjzl_tx).into(((ViewHolder) holder).iv_photo);
            } else {
                Glide.with(context).load(R.drawable.pc_bjzl_tx).into(((ViewHolder) holder).iv_photo);
            }
            String created = mList.get(positions).getCreated();//创建时间
            // A null or empty date is passed to setText unchanged; only non-empty values are
            // reformatted by Tools.getStandardDate.
            if (created != null && !"".equals(created)) {

                created = Tools.getStandardDate(created);
            }
            ((ViewHolder) holder).tv_time.setText(created);
            //图片：

            List<TopPictureContentBean> picList = null;
            // Builds the picture list for the nested grid. A video post with both a 400x240
            // thumbnail and a video URL becomes one synthetic TopPictureContentBean carrying the
            // video and three thumbnail sizes. Otherwise the bean's own images list is used.
            if (type.equals("10")) //视频
            {
                String thumb = mList.get(positions).getThumb_400x240();
                String video = mList.get(positions).getVideo();
                if (!"".equals(thumb) && !"".equals(video)) {
                    picList = new ArrayList<>();
                    TopPictureContentBean bean = new TopPictureContentBean();
                    bean.setVideo(video);
                    bean.setThumb(mList.get(positions).getThumb());

                    CommunityPicContentBean b = new CommunityPicContentBean();
                    b.set_400x240(thumb);
                    b.set_800x600(mList.get(positions).getThumb_800x600());
                    b.set_480x380(mList.get(positions).getThumb_480x380());
                    bean.setThumbs(b);
                    picList.add(bean);


                } else {
                    picList = mList.get(positions).getImages();

                }

            } else {
                // A non-video post with a 400x240 thumbnail also gets a single synthetic picture,
                // without a video URL. A post without one leaves picList null, and the grid is
                // hidden below.
                String thumb = mList.get(positions).getThumb_400x240();
                if (!"".equals(thumb)) {
                    picList = new ArrayList<>();
                    TopPictureContentBean bean = new TopPictureContentBean();
                    bean.setThumb(mList.get(positions).getThumb());
                    CommunityPicContentBean b = new CommunityPicContentBean();
                    b.set_400x240(thumb);
                    b.set_800x600(mList.get(positions).getThumb_800x600());
                    b.set_480x380(mList.get(positions).getThumb_480x380());
                    bean.setThumbs(b);


                    picList.add(bean);

                }
            }

            // Column count follows the picture count: up to four pictures use two columns (four
            // become a 2x2 grid), and five or more use three (six become two rows of three). The
            // layout manager is recreated on every bind because the count varies between posts.
            if (picList != null && picList.size() != 0) {
                ((ViewHolder) holder).view_recycler.setVisibility(View.VISIBLE);
                int size = picList.size();
                GridLayoutManager manager;
                if (size <= 4) {
                    manager = new GridLayoutManager(context, 2);
                } else {
                    manager = new GridLayoutManager(context, 3);
                }
                ((ViewHolder) holder).view_recycler.setLayoutManager(manager);
                ((ViewHolder) holder).adapter.setList(picList);
                ((ViewHolder) holder).view_recycler.setAdapter(((ViewHolder) holder).adapter);
            } else {
                ((ViewHolder) holder).view_recycler.setVisibility(View.GONE);
            }

            //圈子：
            final List<CommunityContentBean> circle = mList.get(positions).getCircles();//圈子->标签
            // A null or empty circles list makes the tag row INVISIBLE, so it still keeps its
            // space in the layout.
            if (circle != null && circle.size() != 0) {
                // Height and margins are raw pixels. These params size each tag.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60);
                layoutParams.leftMargin = 25;
                layoutParams.rightMargin = 25;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;

                ((ViewHolder) holder).ll_circle.removeAllViews();
                ((ViewHolder) holder).ll_circle.setVisibility(View.VISIBLE);

                // Tags are rebuilt on every bind; clearing the row first keeps tags from a
                // recycled post from piling up.
                for (int i = 0; i < circle.size(); i++) {

                    final TextView textView = new TextView(context);
                    textView.setTextColor(context.getResources().getColor(R.color.c4982b6));
                    textView.setTextSize(13.0f);
                    textView.setText("#" + circle.get(i).getTitle());
                    textView.setPadding(8, 0, 8, 0);
                    // The loop index is stored as the view id so the click handler can find its
                    // circle. These ids 0..n-1 are only looked up through this TextView.
                    textView.setId(i);
                   textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setFocusable(false);

                    textView.setLayoutParams(layoutParams);
                    ((ViewHolder) holder).ll_circle.addView(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int p = textView.getId();
                            String id = circle.get(p).getId();
                            // The circle id and flag 1 go into the shared bundle before the circle
                            // details screen is opened.
                            if (mBundle == null) {
                                mBundle = new Bundle();
                            }
                            mBundle.putString("id", id);
                            mBundle.putInt("flag", 1);
                            IntentTools.getInstance().openActivity(CommunityMyCircleDetailsAct.class, mBundle, context);

                        }
                    });
                }

            } else {
                ((ViewHolder) holder).ll_circle.setVisibility(View.INVISIBLE);
            }
            //评论数量：
            String reply = mList.get(positions).getReply();
            // A reply value of "-10" shows a generic label; any other value shows reply_number as
            // given.
            if (reply.equals("-10"))
            {
                ((ViewHolder) holder).tv_reply_number.setText("评论");
            } else {
                String reply_number = mList.get(positions).getReply_number();
                ((ViewHolder) holder).tv_reply_number.setText(reply_number);
            }
            // Captures the data index, not the adapter position, for all listeners below. With the
            // strip present, the row at adapter position 4 reports index 3. The value is fixed
            // when the row is bound.
            final int positions1 = positions;
            ((ViewHolder) holder).iv_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // what 0 asks for the more menu: obj is the anchor ImageView and arg1 the data
                    // index.
                    Message message = new Message();
                    message.what = 0;
                    message.obj = ((ViewHolder) holder).iv_more;
                    message.arg1 = positions1;
                    mHandler.sendMessage(message);
                }
            });
            //关注
            ((ViewHolder) holder).ll_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // what 2 asks for a follow toggle: obj carries the author's user id, arg1 the
                    // data index, and arg2 is always 0.
                    String id = mList.get(positions1).getUser_id();
                    Message message = new Message();
                    message.what = 2;
                    message.obj = id;
                    message.arg1 = positions1;
                    message.arg2 = 0;
                    mHandler.sendMessage(message);
                }
            });

            //条目点击事件
            if (clickListener != null) {
                ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The listener receives the data index captured at bind time rather than
                        // an adapter position.
                        clickListener.onItemClick(v, positions1);
                    }
                });
            }
            //用户等级的展示
            String class_name = mList.get(positions).getClass1();//专家和生手
            String level = mList.get(positions).getLevel();
            // A class other than null, empty or "0" shows an icon: "10" and "15" pick two specific
            // icons and any other value the third. Otherwise a non-empty level shows as text such
            // as "LV3"; with neither, both views are hidden.
            if (class_name != null && !"".equals(class_name) && !"0".equals(class_name)) {
                ((ViewHolder) holder).iv_level.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_level.setVisibility(View.GONE);
                if (class_name.equals("10"))//新手
                {
                    ((ViewHolder) holder).iv_level.setBackgroundResource(R.mipmap.icon_primary);
                } else if (class_name.equals("15"))//生手
                {
                    ((ViewHolder) holder).iv_level.setBackgroundResource(R.mipmap.icon_intermediat);
                } else {
                    ((ViewHolder) holder).iv_level.setBackgroundResource(R.mipmap.icon_senior);//专家
                }
            } else if (level != null && !"".equals(level)) {
                ((ViewHolder) holder).iv_level.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_level.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_level.setText("LV" + level);
            } else {
                ((ViewHolder) holder).iv_level.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_level.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).rl_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When not logged in, a dialog is shown; when logged in, the post details open
                    // with the post id and flag 1 via the shared Intent.
                    isLogin = service.getBoolean("isLogin", false);
                    if (!isLogin) {

                        CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                    } else {
                        String id = mList.get(positions1).getId();
                        if (mIntent == null) {
                            mIntent = new Intent();
                        }
                        mIntent.putExtra("id", id);
                        mIntent.putExtra("flag", 1);
                        mIntent.setClass(context, CommunityDetailsAct.class);
                        context.startActivity(mIntent);
                    }


                }
            });
            String follow = mList.get(positions).getFollow();//是否关注
            // Only the exact value "N" shows the unfollowed state; any other value is shown as
            // followed.
            if (follow.equals("N"))//没有关注
            {
                ((ViewHolder) holder).tv_add.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_notice.setTextColor(context.getResources().getColor(R.color.cf08300));
                ((ViewHolder) holder).tv_notice.setText("关注");
                ((ViewHolder) holder).rl_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_gas_station_normal);
            } else {
                ((ViewHolder) holder).tv_add.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_notice.setTextColor(context.getResources().getColor(R.color.gray));
                ((ViewHolder) holder).tv_notice.setText("已关注");
                ((ViewHolder) holder).rl_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_normal);
            }

            int laud_number = mList.get(positions).getLaud_number();//赞的数量
            String laud = mList.get(positions).getLaud();
            // Only the exact value "Y" shows the liked icon.
            if (laud.equals("Y"))//已经点赞
            {
                ((ViewHolder) holder).iv_laund.setBackgroundResource(R.mipmap.icon_alpraise);

            } else {
                ((ViewHolder) holder).iv_laund.setBackgroundResource(R.mipmap.icon_praise);
            }
            // A count of zero shows the word label instead of "0".
            if (laud_number != 0) {
                ((ViewHolder) holder).tv_laund_number.setText(laud_number + "");
            } else {

                ((ViewHolder) holder).tv_laund_number.setText("赞");
            }
            ((ViewHolder) holder).rl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击赞
                    Message message1 = new Message();
                    // what 1 asks for a like toggle and carries only the data index in arg1, so
                    // the handler must look the post up itself.
                    message1.what = 1;
                    message1.arg1 = positions1;
                    mHandler.sendMessage(message1);
                }
            });

            ((ViewHolder) holder).iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local shadows the field of the same name. The avatar opens that
                    // author's page only when the author key is non-empty.
                    String user_key = mList.get(positions1).getUser_key();
                    if(user_key != null && !"".equals(user_key))
                    {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("uk",user_key);
                        IntentTools.getInstance().openActivity(CommunityIndexAct.class,mBundle,context);
                    }

                }
            });

        } else {
            // A new expert adapter is built over the current expert list each time the strip is
            // bound, so it always reflects the latest setNotifyExpertData list.
            CommunityExpertsAdapter adapter = new CommunityExpertsAdapter(context, mExpertList, mHandler);

            ((ViewHolder1) holder).view_recycler.setAdapter(adapter);
        }


    }

    @Override
    public int getItemCount() {
        int count = 0;
        // The strip adds one row only when there are at least three experts and more than three
        // posts. For example, 3 experts and 10 posts give 11 rows, 2 experts and 10 posts give 10,
        // and 5 experts and 3 posts give 3.
        if (mExpertList.size() >= 3 && mList.size() > 3) {
            count = mList != null ? mList.size() + 1 : 0;

        } else {
            count = mList != null ? mList.size() : 0;
        }


        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 3 can be the strip, and only under the same condition that getItemCount
        // uses.
        return position == 3 && (mExpertList.size() >= 3 && mList.size() > 3) ? ITEM_TYPE.ITEM_TYPE1.ordinal() : ITEM_TYPE.ITEM_TYPE0.ordinal();
    }

    /**
     * Appends into the existing list. This method makes no notify call on the RecyclerView.
     */
    public void setModeData(List<CommunityContentBean> list) {
        this.mList.addAll(list);
    }

    /**
     * Replaces the list reference; the new list must be non-null because counting and binding call
     * size() and get() on it. This method makes no notify call.
     */
    public void setNotifyData(List<CommunityContentBean> list) {
        this.mList =list;
    }
/**
 * Returns the live list, so changes made through it affect what the adapter binds.
 */
public List<CommunityContentBean>getmList()
{
    return mList;
}
    /**
     * Null becomes an empty list, which keeps mExpertList non-null. No notify call is made here,
     * even though the strip condition depends on this list.
     */
    public void setNotifyExpertData(List<CommunityContentBean> mExpertList) {

        this.mExpertList = mExpertList;
        if (this.mExpertList == null) {
            this.mExpertList = new ArrayList<>();
        }


    }

    /**
     * Holds the expert strip: a horizontal RecyclerView with fixed spacing and a link that opens
     * the full expert list.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public RecyclerView view_recycler;
        public LinearLayout ll_more_expert;

        public ViewHolder1(View itemView) {
            super(itemView);
            //专家推荐
            view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);
            ll_more_expert = (LinearLayout) itemView.findViewById(R.id.ll_more_expert);
            // The layout manager and spacing decoration are set once per holder, so binding only
            // has to attach an adapter.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            view_recycler.setLayoutManager(manager);
            int space = context.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_9);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space);
            view_recycler.addItemDecoration(itemDecoration);//间距
            ll_more_expert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //所有专家
                    IntentTools.getInstance().startAimActivity(context, CommunityAllExpertAct.class);
                }
            });

        }
    }


    /**
     * Holds every view of a post row plus its own picture adapter, all reused across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView iv_photo;
        public TextView tv_name;
        public TextView tv_question;
        public CollapsibleTextView tv_title;
        public TextView tv_time;
        public RecyclerView view_recycler;
        public LinearLayout ll_circle, ll_follow;
        public TextView tv_reply_number;
        public RelativeLayout ll_question, rl_reply, rl_add, rl_zan;
        public ImageView iv_more, iv_laund, iv_level;
        public TextView tv_article;
        public TextView tv_level;

        public TextView tv_question_title;//问题 解决方式
        public TextView tv_result;//解决与否
        public TextView tv_add, tv_laund_number, tv_notice;
        public CommunityPicAdapter adapter;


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
            // The reply-count TextView is looked up by the id iv_reply_number, and the like count
            // and icon by tv_zan_number and iv_zan.
            tv_reply_number = (TextView) itemView.findViewById(R.id.iv_reply_number);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            tv_question_title = (TextView) itemView.findViewById(R.id.tv_question_title);

            tv_result = (TextView) itemView.findViewById(R.id.tv_result);
            tv_article = (TextView) itemView.findViewById(R.id.tv_article);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);

            tv_notice = (TextView) itemView.findViewById(R.id.tv_notice);

            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            rl_add = (RelativeLayout) itemView.findViewById(R.id.rl_add);
            tv_laund_number = (TextView) itemView.findViewById(R.id.tv_zan_number);
            iv_laund = (ImageView) itemView.findViewById(R.id.iv_zan);
            rl_zan = (RelativeLayout) itemView.findViewById(R.id.rl_zan);
            ll_follow = (LinearLayout) itemView.findViewById(R.id.ll_follow);
            // The decoration is added once per holder here; adding it at bind time would stack
            // more spacing on each rebind.
            int space = context.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_6);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space, true, true);
            view_recycler.addItemDecoration(itemDecoration);//间距
            // Created once per holder; binding only replaces its list and reattaches it to the
            // grid.
            adapter = new CommunityPicAdapter(context);


        }
    }
}
