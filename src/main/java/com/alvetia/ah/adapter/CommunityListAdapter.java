/*
 * Renders a mixed community feed in a RecyclerView with eight row layouts, chosen per item from
 * its ext code, the adapter's flag and data_type, and which thumbnails or image lists it carries.
 * getItemViewType returns an ITEM_TYPE ordinal, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills it. Binding first copies the item's common values into
 * adapter-level fields that initCommonData then reads, so those assignments must run before it.
 * Follow, praise, more and circle-join taps become Handler messages with a what code from 0 to 3
 * and the position in arg1. Reply, avatar and picture taps start activities directly, and one
 * shared AudioPlayTools serves every audio row.
 */
package com.alvetia.ah.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.activity.CommunityBox_DetailsAct;
import com.alvetia.ah.activity.CommunityDetailsAct;
import com.alvetia.ah.activity.CommunityIndexAct;
import com.alvetia.ah.activity.SingleBigPicAct;
import com.alvetia.ah.bean.CommunityBestbean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityPicContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.DataImageView;
import com.alvetia.ah.custom.ExpandTextView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.tools.AudioPlayTools;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.BitmapTools;
import com.tt.tools.ScreenTools;
import com.tt.tools.Tools;
import com.tt.tools.UnitConverterTools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 农技社区适配器
 */
public class CommunityListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, Glide loads and starting activities; the one-picture branch casts it to
     * Activity for runOnUiThread, so that path needs an Activity context.
     */
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Stored as passed in, not copied, so setModeData appends into the caller's own list and
     * getmList hands back that same object.
     */
    private List<CommunityContentBean> mList = null;
    /**
     * Display mode: it picks the title source, the row type, whether follow controls show and
     * where a reply opens; per the code's own comments 3 is 说说 and 4 is 问答.
     */
    private int flag = 0;
    /**
     * Receives the click messages: what 0 is more, 1 praise, 2 follow (user id in obj), 3 join
     * circle; arg1 always carries the adapter position.
     */
    private Handler handler = null;
    private MyItemClickListener clickListener = null;
    /**
     * Only compared with "circle" (when flag is 0) and "user" (when flag is 1) to select the
     * recommended-circle row layout.
     */
    private String data_type = "";
    /**
     * Created lazily and reused by the reply listener, intentEvent and intentEventSingle; each
     * caller sets its extras and target class just before startActivity.
     */
    private Intent mIntent = null;
    /**
     * Created on the first audio bind and shared by every audio row; setSource re-points it at the
     * tapped row's views before each start or pause.
     */
    private AudioPlayTools mAudioTools = null;
    /**
     * Preferences opened in the constructor; read for the login flag and the logged-in user's id
     * on each bind and each reply tap.
     */
    private PreferenceService service = null;
    /**
     * Cached copy of the login flag, re-read from preferences every time it is checked rather than
     * trusted from an earlier read.
     */
    private boolean isLogin = false;
    /**
     * Lazily created and reused for every CommunityIndexAct launch, with the "uk" key overwritten
     * on each tap.
     */
    private Bundle mBundle = null;
    /**
     * Logged-in user's id from preferences; 0 means none is stored, and the follow button is then
     * shown.
     */
    private int my_user_id = 0;
    /**
     * When 1, the follow controls stay hidden and avatar taps are ignored, independent of flag.
     */
    private int tag = 0;
    //公共变量控件
    String title = "";
    /**
     * Scratch values for the row being bound, written at the top of onBindViewHolder and read by
     * initCommonData; they hold only the most recent bind.
     */
    String avatar = "";
    String name = "";
    String created = "";
    String level = "";
    String follow = "";
    String thumb = "";
    String laud = "";
    String user_id = "";


    /**
     * The login preference store is opened here, once, before any bind needs to read from it.
     */
    public CommunityListAdapter(Context context, List<CommunityContentBean> list,
                                int flag, Handler handler, String data_type, int tag) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mList = list;
        this.flag = flag;
        this.handler = handler;
        this.data_type = data_type;
        service = new PreferenceService(context);
        service.open("isLogin");
        this.tag = tag;
    }

    /**
     * Ordinals double as the int view types, so getItemViewType and onCreateViewHolder must both
     * keep using ordinal(); ITEM_TEXT (0) is also the default type and the fallback layout.
     */
    enum ITEM_TYPE {
        ITEM_TEXT, //文字list
        ITEM_ONE_PIC, //带图片list
        ITEM_RECYCLERVIEW, //recyclerview多图
        ITEM_AUDIO, //音频
        ITEM_VIDEO, //视频
        ITEM_QUESTITON, //问答
        ITEM_THREE_PIC, //三图
        ITEM_CIRCLE, //推荐圈子
    }

    //声明listview的item点击事件
    public void setOnItemClick(MyItemClickListener click) {
        // Only rows bound after this call get the whole-row click, because onBindViewHolder
        // attaches it only when the listener is non-null at that moment.
        this.clickListener = click;
    }

    /**
     * 初始化各个ViewHolder
     */
    public class ViewHolderText extends RecyclerView.ViewHolder {
        /**
         * Plain text row; it holds the header, title and action-bar views that most row types
         * share, looked up through the findViewById helpers at the bottom of the class.
         */
        TextView tv_name;
        ExpandTextView tv_title;
        TextView tv_follow;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_follow;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        ImageView iv_reply;
        ImageView iv_more;
        TextView tv_add;
        RelativeLayout rl_praise, rl_reply, rl_more;

        public ViewHolderText(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            tv_follow = findViewByIdFollow(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_follow = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            iv_reply = findViewByIdReply(itemView);
            iv_more = findViewByIdMore(itemView);
            tv_add = findViewByIdAdd(itemView);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            rl_more = (RelativeLayout) itemView.findViewById(R.id.rl_more);
        }
    }

    /**
     * Single-picture row with three image slots: horizontal and vertical for the size-probed
     * normal feed, and a large horizontal one for flag 3.
     */
    public class ViewHolderOnePic extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        TextView tv_follow;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_follow;
        TextView tv_add;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        ImageView iv_reply;
        ImageView iv_more;
        RelativeLayout rl_praise, rl_reply, rl_more;
        ImageView iv_horizontal, iv_vertical, iv_horizontal_big;

        public ViewHolderOnePic(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            tv_follow = findViewByIdFollow(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_follow = findViewByIdFollowLayout(itemView);
            tv_add = findViewByIdAdd(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            iv_reply = findViewByIdReply(itemView);
            iv_more = findViewByIdMore(itemView);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            rl_more = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            iv_horizontal = (ImageView) itemView.findViewById(R.id.iv_horizontal);
            iv_vertical = (ImageView) itemView.findViewById(R.id.iv_vertical);
            iv_horizontal_big = (ImageView) itemView.findViewById(R.id.iv_horizontal_big);
        }
    }

    /**
     * Multi-picture row whose nested RecyclerView shows the item's image list in a grid.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        TextView tv_follow;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_follow;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        ImageView iv_reply;
        ImageView iv_more;
        TextView tv_add;
        RelativeLayout rl_praise, rl_reply, rl_more;
        RecyclerView view_recycler;
        CommunityPicAdapter adapter;

        public ViewHolderRecycler(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            tv_follow = findViewByIdFollow(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_follow = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            iv_reply = findViewByIdReply(itemView);
            iv_more = findViewByIdMore(itemView);
            tv_add = findViewByIdAdd(itemView);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            rl_more = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);
            // Spacing and the nested adapter are set up once per holder here, so rebinding a
            // recycled holder swaps data without stacking another item decoration.
            int space = context.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_6);
            //给recyclerview设置间距
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space, true, true);
            view_recycler.addItemDecoration(itemDecoration);
            // The nested adapter lives as long as the holder; onBindViewHolder feeds it the
            // current item's images through setList.
            adapter = new CommunityPicAdapter(context);
        }
    }

    /**
     * Audio row: the shared header views plus play and pause buttons, a seek bar and start/end
     * time labels that AudioPlayTools drives once setSource points it here.
     */
    public class ViewHolderAudio extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        TextView tv_follow;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_follow;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        ImageView iv_reply;
        ImageView iv_more;
        TextView tv_add;
        RelativeLayout rl_praise, rl_reply, rl_more;
        //音频播放控件
        DataImageView iv_play;
        ImageView iv_pause;
        SeekBar sk_bar;
        TextView tv_time_start;
        TextView tv_time_end;

        public ViewHolderAudio(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            tv_follow = findViewByIdFollow(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_follow = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            iv_reply = findViewByIdReply(itemView);
            iv_more = findViewByIdMore(itemView);
            tv_add = findViewByIdAdd(itemView);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            rl_more = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            //获取音频控件：开始、暂停、seekbar、开始时间、结束时间
            iv_play = (DataImageView) itemView.findViewById(R.id.edit_imageView);
            iv_pause = (ImageView) itemView.findViewById(R.id.iv_end);
            sk_bar = (SeekBar) itemView.findViewById(R.id.horizontalProgress01);
            tv_time_start = (TextView) itemView.findViewById(R.id.tv_time_start);
            tv_time_end = (TextView) itemView.findViewById(R.id.tv_time_end);
        }
    }

    /**
     * Video row; view_player is released and set up again on every bind.
     */
    public class ViewHolderVideo extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        TextView tv_follow;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_follow;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        ImageView iv_reply;
        ImageView iv_more;
        TextView tv_add;
        JCVideoPlayerStandard view_player;
        RelativeLayout rl_praise, rl_reply, rl_more;

        public ViewHolderVideo(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            tv_follow = findViewByIdFollow(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_follow = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            iv_reply = findViewByIdReply(itemView);
            iv_more = findViewByIdMore(itemView);
            tv_add = findViewByIdAdd(itemView);
            view_player = (JCVideoPlayerStandard) itemView.findViewById(R.id.view_play);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            rl_more = (RelativeLayout) itemView.findViewById(R.id.rl_more);
        }
    }

    /**
     * Question row with solved and unsolved blocks, a reward label, the best-answer text and an
     * optional question image.
     */
    public class ViewHolderQuestion extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        TextView tv_follow;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_follow;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        ImageView iv_reply;
        ImageView iv_more;
        TextView tv_add;
        RelativeLayout rl_praise, rl_reply, rl_more, rl_solved, rl_unsolve;
        LinearLayout ll_integral;
        TextView tv_integral;
        TextView tv_best;
        ImageView iv_image;

        public ViewHolderQuestion(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            tv_follow = findViewByIdFollow(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_follow = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            iv_reply = findViewByIdReply(itemView);
            iv_more = findViewByIdMore(itemView);
            tv_add = findViewByIdAdd(itemView);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            rl_more = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            // The question title is made visible once at creation, because this layout always
            // shows it.
            tv_question_title.setVisibility(View.VISIBLE);
            rl_solved = (RelativeLayout) itemView.findViewById(R.id.rl_solve);
            rl_unsolve = (RelativeLayout) itemView.findViewById(R.id.rl_unsolve);
            ll_integral = (LinearLayout) itemView.findViewById(R.id.ll_integral);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
            tv_best = (TextView) itemView.findViewById(R.id.tv_best);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Three-thumbnail row used when flag is 3 and all three thumbs are non-empty.
     */
    public class ViewHolderThreePic extends RecyclerView.ViewHolder {
        TextView tv_name;
        ExpandTextView tv_title;
        TextView tv_follow;
        CircleImageView iv_photo;
        TextView tv_level;
        RelativeLayout rl_follow;
        TextView tv_question_title;
        TextView tv_time;
        ImageView iv_praise;
        ImageView iv_reply;
        ImageView iv_more;
        TextView tv_add;
        RelativeLayout rl_praise, rl_reply, rl_more;
        ImageView iv_pic1, iv_pic2, iv_pic3;

        public ViewHolderThreePic(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_title = findViewByIdTitle(itemView);
            tv_follow = findViewByIdFollow(itemView);
            iv_photo = findViewByIdPic(itemView);
            tv_level = findViewByIdLevel(itemView);
            rl_follow = findViewByIdFollowLayout(itemView);
            tv_question_title = findViewByIdQuestionTitle(itemView);
            tv_time = findViewByIdTime(itemView);
            iv_praise = findViewByIdPraise(itemView);
            iv_reply = findViewByIdReply(itemView);
            iv_more = findViewByIdMore(itemView);
            tv_add = findViewByIdAdd(itemView);
            rl_praise = (RelativeLayout) itemView.findViewById(R.id.rl_praise);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            rl_more = (RelativeLayout) itemView.findViewById(R.id.rl_more);
            iv_pic1 = (ImageView) itemView.findViewById(R.id.iv_img1);
            iv_pic2 = (ImageView) itemView.findViewById(R.id.iv_img2);
            iv_pic3 = (ImageView) itemView.findViewById(R.id.iv_img3);
        }
    }

    /**
     * 推荐圈子
     */
    public class ViewHolderCircle extends RecyclerView.ViewHolder {
        /**
         * Recommended circle or user row; it has no title, time, level or action bar, so it is
         * filled directly in onBindViewHolder rather than through initCommonData and initListener.
         */
        TextView tv_name;
        TextView tv_follow;
        CircleImageView iv_photo;
        RelativeLayout rl_follow;
        TextView tv_add;

        public ViewHolderCircle(View itemView) {
            super(itemView);
            tv_name = findViewByIdName(itemView);
            tv_follow = findViewByIdFollow(itemView);
            iv_photo = findViewByIdPic(itemView);
            rl_follow = findViewByIdFollowLayout(itemView);
            // Same lookup as findViewByIdAdd.
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * 模块初始化
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType not matched below, including ITEM_TEXT, falls through to the plain text
        // layout.
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == ITEM_TYPE.ITEM_ONE_PIC.ordinal()) {
            view = inflater.inflate(R.layout.item_community_one_pic_news, parent, false);
            holder = new ViewHolderOnePic(view);
        } else if (viewType == ITEM_TYPE.ITEM_RECYCLERVIEW.ordinal()) {
            view = inflater.inflate(R.layout.item_community_recycler_news, parent, false);
            holder = new ViewHolderRecycler(view);
        } else if (viewType == ITEM_TYPE.ITEM_AUDIO.ordinal()) {
            view = inflater.inflate(R.layout.item_community_audio_news, parent, false);
            holder = new ViewHolderAudio(view);
        } else if (viewType == ITEM_TYPE.ITEM_VIDEO.ordinal()) {
            // Video rows use the center-picture layout, which holds the JCVideoPlayerStandard with
            // id view_play.
            view = inflater.inflate(R.layout.item_community_center_pic_news, parent, false);
            holder = new ViewHolderVideo(view);
        } else if (viewType == ITEM_TYPE.ITEM_QUESTITON.ordinal()) {
            view = inflater.inflate(R.layout.item_community_question_news, parent, false);
            holder = new ViewHolderQuestion(view);
        } else if (viewType == ITEM_TYPE.ITEM_CIRCLE.ordinal()) {
            view = inflater.inflate(R.layout.item_community_recommend_circle_news, parent, false);
            holder = new ViewHolderCircle(view);
        } else if (viewType == ITEM_TYPE.ITEM_THREE_PIC.ordinal()) {
            view = inflater.inflate(R.layout.item_community_three_pic_news, parent, false);
            holder = new ViewHolderThreePic(view);
        } else {
            view = inflater.inflate(R.layout.item_community_text_news, parent, false);
            holder = new ViewHolderText(view);
        }
        return holder;
    }

    /**
     * item展示
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Flags 3 and 4 show the item's title; every other flag shows its summary, e.g. flag 2
        // uses getSummary and flag 4 uses getTitle.
        if (flag != 3 && flag != 4) {
            title = mList.get(position).getSummary();
        } else {
            title = mList.get(position).getTitle();
        }
        //获取作者头像
        avatar = mList.get(position).getAvatar();
        //获取作者名称
        name = mList.get(position).getNickname();
        //获取更新时间
        created = mList.get(position).getCreated();
        //获取是否关注
        follow = mList.get(position).getFollow();
        //获取level
        level = mList.get(position).getLevel();
        //获取是否点赞
        laud = mList.get(position).getLaud();
        //获取user_id
        user_id = mList.get(position).getUser_id();


        // From here on the adapter fields hold this item's values; each branch's initCommonData
        // call reads them, so they must not be reassigned between the copy above and that call.
        if (holder instanceof ViewHolderOnePic) {//带图片的资讯模块
            // Every branch except the circle one runs initCommonData for the shared header and
            // then initListener for the action bar, followed by its type-specific views.
            initCommonData(((ViewHolderOnePic) holder).rl_follow, ((ViewHolderOnePic) holder).iv_praise, ((ViewHolderOnePic) holder).iv_photo, ((ViewHolderOnePic) holder).tv_name,
                    ((ViewHolderOnePic) holder).tv_title, ((ViewHolderOnePic) holder).tv_time, ((ViewHolderOnePic) holder).tv_level, ((ViewHolderOnePic) holder).tv_follow,
                    ((ViewHolderOnePic) holder).tv_add);
            initListener(((ViewHolderOnePic) holder).iv_photo, ((ViewHolderOnePic) holder).rl_follow, ((ViewHolderOnePic) holder).rl_praise,
                    ((ViewHolderOnePic) holder).rl_reply, ((ViewHolderOnePic) holder).rl_more, position);
            // A fresh token tags the row's view on every bind; the background size probe compares
            // against it and drops its result if the holder has since been rebound to another
            // item.
            final Object bindToken = new Object();
            ((ViewHolderOnePic) holder).itemView.setTag(bindToken);

            // Flag 3 uses the large horizontal view and the 450x300 thumb directly, with no size
            // probe, and opens the single-image viewer when tapped.
            if (flag == 3) {//说说一图
                thumb = mList.get(position).getThumb_450x300();
                ((ViewHolderOnePic) holder).iv_horizontal.setVisibility(View.GONE);
                ((ViewHolderOnePic) holder).iv_vertical.setVisibility(View.GONE);
                ((ViewHolderOnePic) holder).iv_horizontal_big.setVisibility(View.VISIBLE);
                //图片加载
                Glide.with(context).load(thumb).error(R.mipmap.ic_default).into(((ViewHolderOnePic) holder).iv_horizontal_big);
            } else {//判断是否有多图数据，若没有：用单图补成图片集合，然后取图片集合的第一张
                // Items without an image list but with an 800x600 thumb get a one-element list
                // built from the 800x600 and 400x240 thumbs and stored back on the item, so later
                // taps and type checks see it as a one-image item.
                List<TopPictureContentBean> picList = mList.get(position).getImages();
                if (picList == null || picList.size() == 0) {//只有一张图片
                    //获取图片信息
                    thumb = mList.get(position).getThumb_800x600();
                    // With an empty 800x600 thumb, nothing is added and thumb stays "", so the
                    // probe below is skipped for this row.
                    if (!("").equals(thumb)) {
                        if (picList == null) {
                            picList = new ArrayList<TopPictureContentBean>();
                        }
                        CommunityPicContentBean bean = new CommunityPicContentBean();
                        bean.set_800x600(thumb);
                        bean.set_400x240(mList.get(position).getThumb_400x240());
                        TopPictureContentBean bea1 = new TopPictureContentBean();
                        bea1.setThumbs(bean);
                        picList.add(bea1);
                        mList.get(position).setImages(picList);
                    }
                }
                // Only the 400x240 size of the first image is shown, even when the list holds
                // more.
                if (picList != null && picList.size() != 0) {
                    thumb = mList.get(position).getImages().get(0).getThumbs().get_400x240();
                }
                // The horizontal and vertical views get their visibility only when the probe
                // result arrives, and nothing is loaded when thumb is empty.
                if (!("").equals(thumb)) {
                    //固定本条item的图片地址，避免其他item绑定时改写
                    final String imageUrl = thumb;
                    //创建线程处理图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //获取宽高
                            final int[] wh = BitmapTools.getImageWH(imageUrl);
                            final int width = wh[0];
                            final int height = wh[1];
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A rebound holder carries a newer token, so a stale probe
                                    // result returns here without touching the recycled views.
                                    if (((ViewHolderOnePic) holder).itemView.getTag() != bindToken) {
                                        return;
                                    }
                                    // Square images count as horizontal: 400x400 goes to
                                    // iv_horizontal, while 300x500 goes to iv_vertical.
                                    if (width >= height) {
                                        ((ViewHolderOnePic) holder).iv_horizontal.setVisibility(View.VISIBLE);
                                        ((ViewHolderOnePic) holder).iv_vertical.setVisibility(View.GONE);
                                        Glide.with(context).load(imageUrl).error(R.mipmap.ic_default).
                                                placeholder(R.mipmap.ic_default).into(((ViewHolderOnePic) holder).iv_horizontal);
                                    } else {
                                        ((ViewHolderOnePic) holder).iv_horizontal.setVisibility(View.GONE);
                                        ((ViewHolderOnePic) holder).iv_vertical.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(imageUrl).error(R.mipmap.ic_default).
                                                placeholder(R.mipmap.ic_default).into(((ViewHolderOnePic) holder).iv_vertical);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
            ((ViewHolderOnePic) holder).iv_vertical.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer opens at the first picture of the item's image list.
                    List<TopPictureContentBean> list = mList.get(position).getImages();
                    intentEvent(0, list);
                }
            });
            ((ViewHolderOnePic) holder).iv_horizontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the image list at click time from the bound position, so it sees the
                    // one-element list built during binding.
                    List<TopPictureContentBean> list = mList.get(position).getImages();
                    intentEvent(0, list);
                }
            });
            ((ViewHolderOnePic) holder).iv_horizontal_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The large view opens the single-image viewer with the 450x300 thumb fetched
                    // at click time, not the shared thumb field, which later binds overwrite.
                    String thumb = mList.get(position).getThumb_450x300();
                    intentEventSingle(thumb);
                }
            });

        } else if (holder instanceof ViewHolderRecycler) {//多图资讯
            initCommonData(((ViewHolderRecycler) holder).rl_follow, ((ViewHolderRecycler) holder).iv_praise, ((ViewHolderRecycler) holder).iv_photo,
                    ((ViewHolderRecycler) holder).tv_name,
                    ((ViewHolderRecycler) holder).tv_title, ((ViewHolderRecycler) holder).tv_time, ((ViewHolderRecycler) holder).tv_level, ((ViewHolderRecycler) holder).tv_follow,
                    ((ViewHolderRecycler) holder).tv_add);
            initListener(((ViewHolderRecycler) holder).iv_photo, ((ViewHolderRecycler) holder).rl_follow, ((ViewHolderRecycler) holder).rl_praise,
                    ((ViewHolderRecycler) holder).rl_reply, ((ViewHolderRecycler) holder).rl_more, position);
            //获取图片数据
            List<TopPictureContentBean> picList = mList.get(position).getImages();
            //判断图片数量
            int size = picList.size();
            GridLayoutManager manager;
            // Four images form a 2x2 grid; any other count uses three columns, e.g. 5 images fill
            // a row of 3 and a row of 2.
            if (size == 4) {//如果图片数量为4，一行显示两个
                manager = new GridLayoutManager(context, 2);
            } else {//其余的一行显示三个
                manager = new GridLayoutManager(context, 3);
            }
            ((ViewHolderRecycler) holder).view_recycler.setLayoutManager(manager);
            ((ViewHolderRecycler) holder).adapter.setList(picList);
            ((ViewHolderRecycler) holder).view_recycler.setAdapter(((ViewHolderRecycler) holder).adapter);
        } else if (holder instanceof ViewHolderThreePic) {//三图资讯
            initCommonData(((ViewHolderThreePic) holder).rl_follow, ((ViewHolderThreePic) holder).iv_praise, ((ViewHolderThreePic) holder).iv_photo,
                    ((ViewHolderThreePic) holder).tv_name,
                    ((ViewHolderThreePic) holder).tv_title, ((ViewHolderThreePic) holder).tv_time, ((ViewHolderThreePic) holder).tv_level, ((ViewHolderThreePic) holder).tv_follow,
                    ((ViewHolderThreePic) holder).tv_add);
            initListener(((ViewHolderThreePic) holder).iv_photo, ((ViewHolderThreePic) holder).rl_follow, ((ViewHolderThreePic) holder).rl_praise,
                    ((ViewHolderThreePic) holder).rl_reply, ((ViewHolderThreePic) holder).rl_more, position);
            //图片加载
            String thumb = mList.get(position).getThumb_180x120();
            String thumb2 = mList.get(position).getThumb2_180x120();
            String thumb3 = mList.get(position).getThumb3_180x120();
            Glide.with(context).load(thumb).error(R.mipmap.ic_default).into(((ViewHolderThreePic) holder).iv_pic1);
            Glide.with(context).load(thumb2).error(R.mipmap.ic_default).into(((ViewHolderThreePic) holder).iv_pic2);
            Glide.with(context).load(thumb3).error(R.mipmap.ic_default).into(((ViewHolderThreePic) holder).iv_pic3);
        } else if (holder instanceof ViewHolderVideo) {//视频资讯
            //释放资源
            ((ViewHolderVideo) holder).view_player.release();
            // The player was released just above, before any new setUp, so a recycled row drops
            // the previous item's player state.
            initCommonData(((ViewHolderVideo) holder).rl_follow, ((ViewHolderVideo) holder).iv_praise, ((ViewHolderVideo) holder).iv_photo,
                    ((ViewHolderVideo) holder).tv_name,
                    ((ViewHolderVideo) holder).tv_title, ((ViewHolderVideo) holder).tv_time, ((ViewHolderVideo) holder).tv_level, ((ViewHolderVideo) holder).tv_follow,
                    ((ViewHolderVideo) holder).tv_add);
            initListener(((ViewHolderVideo) holder).iv_photo, ((ViewHolderVideo) holder).rl_follow, ((ViewHolderVideo) holder).rl_praise,
                    ((ViewHolderVideo) holder).rl_reply, ((ViewHolderVideo) holder).rl_more, position);
            //获取图片地址
            thumb = mList.get(position).getThumb_400x240();
            //获取视频地址
            String video = mList.get(position).getVideo();
            // setUp runs only when a video address exists; the thumbnail is still loaded either
            // way.
            if (!"".equals(video)) {
                ((ViewHolderVideo) holder).view_player.setUp(
                        video
                        , 0
                        , "");
            }
            // The cover goes into the player's own thumbImageView, center-cropped, with the
            // default image on error.
            Glide.with(context)
                    .load(thumb)
                    .error(R.mipmap.ic_default)
                    .centerCrop()
                    .into(((ViewHolderVideo) holder).view_player.thumbImageView);

        } else if (holder instanceof ViewHolderAudio) {
            initCommonData(((ViewHolderAudio) holder).rl_follow, ((ViewHolderAudio) holder).iv_praise, ((ViewHolderAudio) holder).iv_photo,
                    ((ViewHolderAudio) holder).tv_name,
                    ((ViewHolderAudio) holder).tv_title, ((ViewHolderAudio) holder).tv_time, ((ViewHolderAudio) holder).tv_level, ((ViewHolderAudio) holder).tv_follow,
                    ((ViewHolderAudio) holder).tv_add);
            initListener(((ViewHolderAudio) holder).iv_photo, ((ViewHolderAudio) holder).rl_follow, ((ViewHolderAudio) holder).rl_praise,
                    ((ViewHolderAudio) holder).rl_reply, ((ViewHolderAudio) holder).rl_more, position);
            //获取时长
            String duration = mList.get(position).getDuration();
            // "" and "0" leave the end-time label untouched; otherwise the value is multiplied by
            // 1000 before Tools.getTime, e.g. "95" becomes 95000.
            if (!"".equals(duration) && !"0".equals(duration)) {
                duration = Tools.getTime(Integer.valueOf(duration) * 1000);
                ((ViewHolderAudio) holder).tv_time_end.setText(duration);
            }
            // One player serves all audio rows; it is created the first time any audio row binds.
            if (mAudioTools == null) {
                mAudioTools = new AudioPlayTools(context);
            }
            ((ViewHolderAudio) holder).iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The audio address is stored in the item's video field.
                    String audio = mList.get(position).getVideo();
                    ((ViewHolderAudio) holder).iv_play.setTag(position);
                    // setSource must come before start so the progress, time and button state are
                    // written to the tapped row rather than the last one played.
                    mAudioTools.setSource(((ViewHolderAudio) holder).tv_time_start, ((ViewHolderAudio) holder).sk_bar,
                            ((ViewHolderAudio) holder).iv_play, ((ViewHolderAudio) holder).iv_pause, audio);
                    mAudioTools.start();
                }
            });

            ((ViewHolderAudio) holder).iv_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String audio = mList.get(position).getVideo();
                    // Pause also re-points the shared player at this row before pausing it.
                    mAudioTools.setSource(((ViewHolderAudio) holder).tv_time_start, ((ViewHolderAudio) holder).sk_bar,
                            ((ViewHolderAudio) holder).iv_play, ((ViewHolderAudio) holder).iv_pause, audio);
                    mAudioTools.pause();
                }
            });
        } else if (holder instanceof ViewHolderQuestion) {//问答资讯
            initCommonData(((ViewHolderQuestion) holder).rl_follow, ((ViewHolderQuestion) holder).iv_praise, ((ViewHolderQuestion) holder).iv_photo,
                    ((ViewHolderQuestion) holder).tv_name,
                    ((ViewHolderQuestion) holder).tv_title, ((ViewHolderQuestion) holder).tv_time, ((ViewHolderQuestion) holder).tv_level, ((ViewHolderQuestion) holder).tv_follow,
                    ((ViewHolderQuestion) holder).tv_add);
            initListener(((ViewHolderQuestion) holder).iv_photo, ((ViewHolderQuestion) holder).rl_follow, ((ViewHolderQuestion) holder).rl_praise,
                    ((ViewHolderQuestion) holder).rl_reply, ((ViewHolderQuestion) holder).rl_more, position);
            //是否有最佳答案
            String finish = mList.get(position).getFinish();
            // "Y" shows the solved block with the first best answer's content; an empty or null
            // bests list leaves tv_best as it was. Any other value shows the unsolved block.
            if (finish.equals("Y")) {//显示最佳答案
                ((ViewHolderQuestion) holder).rl_solved.setVisibility(View.VISIBLE);
                ((ViewHolderQuestion) holder).rl_unsolve.setVisibility(View.GONE);
                List<CommunityBestbean> bests = mList.get(position).getBests();
                if (bests != null && bests.size() != 0) {
                    String content = bests.get(0).getContent();
                    ((ViewHolderQuestion) holder).tv_best.setText(content);
                }
            } else {
                ((ViewHolderQuestion) holder).rl_solved.setVisibility(View.GONE);
                ((ViewHolderQuestion) holder).rl_unsolve.setVisibility(View.VISIBLE);
            }
            //获取悬赏积分
            String integral = mList.get(position).getGive();
            // Without a reward value, tv_integral is cleared.
            if (!"".equals(integral)) {
                ((ViewHolderQuestion) holder).tv_integral.setText("悬赏" + integral + "积分");
            } else {
                ((ViewHolderQuestion) holder).tv_integral.setText("");
            }
            //获取问题图片
            thumb = mList.get(position).getThumb_480x380();
            // An empty 480x380 thumb hides the question image; otherwise it loads with no
            // placeholder or error image set.
            if ("".equals(thumb)) {
                ((ViewHolderQuestion) holder).iv_image.setVisibility(View.GONE);
            } else {
                ((ViewHolderQuestion) holder).iv_image.setVisibility(View.VISIBLE);
                Glide.with(context).load(thumb).into(((ViewHolderQuestion) holder).iv_image);
            }
        } else if (holder instanceof ViewHolderText) {
            // Text rows need only the shared header and the action-bar listeners.
            initCommonData(((ViewHolderText) holder).rl_follow, ((ViewHolderText) holder).iv_praise, ((ViewHolderText) holder).iv_photo,
                    ((ViewHolderText) holder).tv_name,
                    ((ViewHolderText) holder).tv_title, ((ViewHolderText) holder).tv_time, ((ViewHolderText) holder).tv_level, ((ViewHolderText) holder).tv_follow,
                    ((ViewHolderText) holder).tv_add);
            initListener(((ViewHolderText) holder).iv_photo, ((ViewHolderText) holder).rl_follow, ((ViewHolderText) holder).rl_praise,
                    ((ViewHolderText) holder).rl_reply, ((ViewHolderText) holder).rl_more, position);
        } else if (holder instanceof ViewHolderCircle) {//推荐圈子
            // The local name shadows the adapter field, so this branch leaves the shared fields
            // untouched except thumb.
            String name = "";
            // Flag 0 rows are circles (title, icon, joined state); the other case is a recommended
            // user (nickname, avatar, follow state), reached when flag is 1.
            if (flag == 0) {//为0：推荐圈子
                name = mList.get(position).getTitle();//获取圈子名称
                LogTools.e("=====>推荐的圈子： " + name);
                thumb = mList.get(position).getThumb();//获取圈子icon
                //判断是否已加入
                String user_join = mList.get(position).getUser_join();
                // "Y" hides the plus sign and shows 已加入; anything else shows the plus sign and 加入.
                if (user_join.equals("Y")) {//已加入
                    ((ViewHolderCircle) holder).tv_add.setVisibility(View.GONE);
                    ((ViewHolderCircle) holder).tv_follow.setText("已加入");
                } else {//未加入
                    ((ViewHolderCircle) holder).tv_add.setVisibility(View.VISIBLE);
                    ((ViewHolderCircle) holder).tv_follow.setText("加入");
                }
            } else {
                name = mList.get(position).getNickname();//获取用户昵称
                thumb = mList.get(position).getAvatar();//获取用户头像
                //判断是否已关注
                String follow = mList.get(position).getFollow();
                // The follow state is read straight from the item here, not from the shared follow
                // field.
                if (follow.equals("Y")) {//已关注
                    ((ViewHolderCircle) holder).tv_add.setVisibility(View.GONE);
                    ((ViewHolderCircle) holder).tv_follow.setText("已关注");
                } else {//未关注
                    ((ViewHolderCircle) holder).tv_add.setVisibility(View.VISIBLE);
                    ((ViewHolderCircle) holder).tv_follow.setText("关注");
                }
            }
            ((ViewHolderCircle) holder).tv_name.setText(name);//设置圈子或用户名称
            // Both circle icons and user avatars fall back to the profile placeholder on error.
            Glide.with(context).load(thumb).error(R.drawable.pc_bjzl_tx).into(((ViewHolderCircle) holder).iv_photo);
            //绑定点击事件
            ((ViewHolderCircle) holder).rl_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joining a circle sends what 3 with only the position; following a user sends
                    // what 2 with the user id in obj, matching OnFollowClick.
                    if (flag == 0) {//当非用户状态时，点击事件：加入圈子
                        //获取点击位置
                        Message message = new Message();
                        message.what = 3;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    } else {//关注请求
                        //获取点击位置
                        String user_id = mList.get(position).getUser_id();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = user_id;
                        message.arg1 = position;
                        handler.sendMessage(message);
                    }
                }
            });
            //点击进入主页
            ((ViewHolderCircle) holder).iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing or empty user key makes the tap do nothing; only "uk" is put here,
                    // while OnAvatarClick also puts flag 2.
                    String user_key = mList.get(position).getUser_key();
                    if (user_key != null && !"".equals(user_key)) {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("uk", user_key);
                        IntentTools.getInstance().openActivity(CommunityIndexAct.class, mBundle, context);
                    }
                }
            });
        }
        //绑定点击事件
        if (clickListener != null) {
            // The whole-row listener is attached after the type-specific ones, and only when a
            // listener was registered before this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * 初始化item基类
     */
    private void initCommonData(RelativeLayout rl_follow, ImageView iv_laud, CircleImageView imageView, TextView tv_name, ExpandTextView tv_title,
                                TextView tv_time, TextView tv_level, TextView tv_follow, TextView tv_add) {
        //获取屏幕宽度
        int whidth = ScreenTools.getScreenWidthPix(context) - UnitConverterTools.dip2px(context, 30);
        //初始化伸缩布局宽度
        tv_title.initWidth(whidth);
        //设置伸缩TextView默认展示行数
        tv_title.setMaxLines(3);
        //设置头像
        Glide.with(context).load(avatar).error(R.drawable.pc_bjzl_tx).into(imageView);
        //设置name名字
        if ("".equals(name)) {
            // An empty nickname becomes 暂无昵称 before display. Earlier in this method the title view
            // was given the screen width minus 30 dp and a three-line limit, before any text is
            // set.
            name = "暂无昵称";
        }
        tv_name.setText(name);
        //标题设置
        if (title.equals("")) {//无标题
            // An empty title hides the expandable view; otherwise setCloseText shows it in its
            // collapsed form.
            tv_title.setVisibility(View.GONE);
        } else {//有标题
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setCloseText(title);
        }
        //时间设置
        if (created != null && !"".equals(created)) {
            // Conversion runs only for a non-empty time, and writes back into the shared field,
            // which the next bind reloads anyway.
            created = Tools.getStandardDate(created);
        }
        // The level line that follows prefixes the raw value, e.g. level "3" shows as LV3.
        tv_time.setText(created);
        //获取等级
        tv_level.setText("LV" + level);
        //判断是否关注
        if (flag == 1 || tag == 1) {//不显示关注
            // When flag is 1 or tag is 1 the follow block is hidden and its text and plus sign are
            // left as they were.
            rl_follow.setVisibility(View.GONE);
        } else {
            //判断是否用户已登录，并且不是自己
            isLogin = service.getBoolean("isLogin", false);
            // Logged-out users never see the follow button; the login flag is read fresh on each
            // bind.
            if (!isLogin) {//未登录情况下，不显示关注按钮
                rl_follow.setVisibility(View.GONE);
            } else {//已登录
                my_user_id = service.getInt(Constant.USER_ID, 0);
                // The ids are compared as strings: with stored id 42, a post by "42" hides the
                // button while "57" shows it, and a stored 0 always shows it.
                if (my_user_id == 0 || !("" + my_user_id).equals(user_id)) {//当前登录用户和帖子用户不同，不是自己,显示
                    rl_follow.setVisibility(View.VISIBLE);
                } else {//相同，不显示
                    rl_follow.setVisibility(View.GONE);
                }
            }
            //设置关注
            if (follow.equals("Y")) {
                // "Y" hides the plus sign and shows 已关注; any other value shows the plus sign and
                // 关注.
                tv_add.setVisibility(View.GONE);
                tv_follow.setText("已关注");
            } else {
                tv_add.setVisibility(View.VISIBLE);
                tv_follow.setText("关注");
            }
        }
        //是否点赞
        if (laud.equals("Y")) {
            // Praise state is shown by swapping the background resource of the praise icon.
            iv_laud.setBackgroundResource(R.mipmap.icon_alpraise);
        } else {
            iv_laud.setBackgroundResource(R.mipmap.icon_praise);
        }
    }

    /**
     * 绑定关注、点赞、回复、更多、头像点击事件
     */
    private void initListener(CircleImageView iv_avatar, RelativeLayout rl_follow, RelativeLayout rl_praise, RelativeLayout rl_reply,
                              RelativeLayout rl_more, int position) {
        // Each bind installs fresh listener objects carrying the bound position; the handlers read
        // mList at click time.
        rl_follow.setOnClickListener(new OnFollowClick(position));
        rl_praise.setOnClickListener(new OnPraiseClick(position));
        rl_reply.setOnClickListener(new OnReplyClick(position));
        rl_more.setOnClickListener(new OnMoreClick(position));
        iv_avatar.setOnClickListener(new OnAvatarClick(position));
    }

    /**
     * 关注点击事件
     */
    public class OnFollowClick implements View.OnClickListener {
        /**
         * Position captured when the row was bound; it indexes mList when clicked.
         */
        private int position = 0;

        public OnFollowClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //获取用户Id
            String user_id = mList.get(position).getUser_id();
            // what 2 with the author's user id in obj and the position in arg1; the Handler owner
            // performs the follow.
            Message message = new Message();
            message.what = 2;
            message.obj = user_id;
            message.arg1 = position;
            handler.sendMessage(message);
        }
    }

    /**
     * 点赞点击事件
     */
    public class OnPraiseClick implements View.OnClickListener {
        /**
         * Position of the row whose praise was tapped.
         */
        private int position = 0;

        public OnPraiseClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // what 1 carries only the position; the Handler owner looks up the item and sends the
            // praise.
            Message message = new Message();
            message.what = 1;
            message.arg1 = position;
            handler.sendMessage(message);
        }
    }

    /**
     * 回复点击事件
     */
    public class OnReplyClick implements View.OnClickListener {
        /**
         * Position of the row whose reply area was tapped.
         */
        private int position = 0;

        public OnReplyClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Logged-out users get the login prompt dialog and no navigation.
            isLogin = service.getBoolean("isLogin", false);
            if (!isLogin) {
                CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
            } else {
                //获取id
                String id = mList.get(position).getId();
                if (mIntent == null) {
                    mIntent = new Intent();
                }
                mIntent.putExtra("id", id);
                // Flag 3 opens the box details screen with type "15" and a String flag "comment";
                // the other branches pass an int flag 1, so readers must use the matching type.
                if (3 == flag) {//盒子详情
                    mIntent.putExtra("flag", "comment");
                    mIntent.putExtra("type", "15");
                    mIntent.setClass(context, CommunityBox_DetailsAct.class);
                } else if (2 != flag && 1 != flag && 0 != flag) {//普通列表进入详情
                    mIntent.putExtra("type", "20");
                    mIntent.putExtra("flag", 1);
                    mIntent.setClass(context, CommunityDetailsAct.class);
                } else {//flag为0、1、2时进入详情
                    // Flags 0, 1 and 2 open the same details screen with type "10".
                    mIntent.putExtra("type", "10");
                    mIntent.putExtra("flag", 1);
                    mIntent.setClass(context, CommunityDetailsAct.class);
                }
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * 更多点击事件
     */
    public class OnMoreClick implements View.OnClickListener {
        /**
         * Position of the row whose more button was tapped.
         */
        private int position = 0;

        public OnMoreClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // what 0 with the position; the Handler owner decides what the more menu shows.
            Message message = new Message();
            message.what = 0;
            message.arg1 = position;
            handler.sendMessage(message);
        }
    }

    /**
     * 头像点击事件
     */
    public class OnAvatarClick implements View.OnClickListener {
        /**
         * Position of the row whose avatar was tapped.
         */
        private int position = 0;

        public OnAvatarClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With tag 1, avatar taps are ignored; a missing or empty user key also leads nowhere.
            if (tag != 1) {//tag为1时不处理
                String user_key = mList.get(position).getUser_key();
                if (user_key != null && !"".equals(user_key)) {
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    mBundle.putString("uk", user_key);
                    // flag 2 is passed alongside the user key to the index screen.
                    mBundle.putInt("flag", 2);
                    IntentTools.getInstance().openActivity(CommunityIndexAct.class, mBundle, context);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind or type lookup runs.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 按不同的模式取不同类型的item
     */
    @Override
    public int getItemViewType(int position) {
        // Starts as ITEM_TEXT (ordinal 0), which is returned when no branch below assigns a type.
        int type = 0;
        String ext = mList.get(position).getExt();
        // ext "10" (video) and "20" (audio) win regardless of flag; every other value falls
        // through to the flag rules.
        if (ext.equals("10")) {//视频
            type = ITEM_TYPE.ITEM_VIDEO.ordinal();
        } else if (ext.equals("20")) {//音频
            type = ITEM_TYPE.ITEM_AUDIO.ordinal();
        } else {
            // Three pictures need all three thumbs non-empty; otherwise a non-empty first thumb
            // gives one picture, e.g. "a", "", "c" yields ITEM_ONE_PIC, and an empty first thumb
            // yields text.
            if (flag == 3) {//说说
                String thumb1 = mList.get(position).getThumb();
                String thumb2 = mList.get(position).getThumb2();
                String thumb3 = mList.get(position).getThumb3();
                if (!("").equals(thumb1) && !("").equals(thumb2) && !("").equals(thumb3)) {//三图
                    type = ITEM_TYPE.ITEM_THREE_PIC.ordinal();
                } else if (!("").equals(thumb1)) {
                    type = ITEM_TYPE.ITEM_ONE_PIC.ordinal();
                } else {
                    type = ITEM_TYPE.ITEM_TEXT.ordinal();
                }
            } else if (flag == 4) {//问答
                type = ITEM_TYPE.ITEM_QUESTITON.ordinal();
            } else if (flag == 0 && data_type.equals("circle")) {//推荐圈子
                type = ITEM_TYPE.ITEM_CIRCLE.ordinal();
            } else if (flag == 1 && data_type.equals("user")) {//用户推荐（关注）
                type = ITEM_TYPE.ITEM_CIRCLE.ordinal();
            } else {//普通
                //判断有无图片信息
                List<TopPictureContentBean> imageList = mList.get(position).getImages();
                // Without an image list, the 400x240 thumb decides: empty gives a text row,
                // anything else one picture. This also writes the shared thumb field.
                if (imageList == null || imageList.size() == 0) {
                    thumb = mList.get(position).getThumb_400x240();
                    if ("".equals(thumb)) {
                        type = ITEM_TYPE.ITEM_TEXT.ordinal();
                    } else {
                        type = ITEM_TYPE.ITEM_ONE_PIC.ordinal();
                    }
                } else {
                    // One image gives the single-picture row; two or more give the grid row, e.g.
                    // 4 images show as 2x2.
                    if (imageList.size() == 1) {//图片显示为一张
                        type = ITEM_TYPE.ITEM_ONE_PIC.ordinal();
                    } else {
                        type = ITEM_TYPE.ITEM_RECYCLERVIEW.ordinal();
                    }
                }

            }
        }
        return type;
    }

    /**
     * 公共控件的取值方法
     */
    private CircleImageView findViewByIdPic(View view) {
        // Returns the view under the shared id in the given row, or null when that layout has no
        // such view, as findViewById does.
        CircleImageView iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
        return iv_photo;
    }

    private TextView findViewByIdName(View view) {
        // Name label present in every row layout, circle rows included.
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        return tv_name;
    }

    private ExpandTextView findViewByIdTitle(View view) {
        // Expandable title view; initCommonData sizes it and limits it to three lines before
        // setting text.
        ExpandTextView tv_title = (ExpandTextView) view.findViewById(R.id.tv_title);
        return tv_title;
    }

    private TextView findViewByIdQuestionTitle(View view) {
        // Question title; only the question holder makes it visible.
        TextView tv_question_title = (TextView) view.findViewById(R.id.tv_question_title);
        return tv_question_title;
    }

    private TextView findViewByIdLevel(View view) {
        // Level label, filled with the LV prefix.
        TextView tv_level = (TextView) view.findViewById(R.id.tv_level);
        return tv_level;
    }

    private TextView findViewByIdFollow(View view) {
        // Follow label text, switched between followed and unfollowed wording.
        TextView tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        return tv_follow;
    }

    private TextView findViewByIdAdd(View view) {
        // Plus sign beside the follow label, hidden once followed or joined.
        TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
        return tv_add;
    }

    private RelativeLayout findViewByIdFollowLayout(View view) {
        // Clickable follow block whose visibility depends on login, flag and tag.
        RelativeLayout rl_follow = (RelativeLayout) view.findViewById(R.id.rl_follow);
        return rl_follow;
    }

    private TextView findViewByIdTime(View view) {
        // Time label, filled with the converted creation time.
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        return tv_time;
    }

    private ImageView findViewByIdPraise(View view) {
        // Praise icon whose background reflects the laud state.
        ImageView iv_praise = (ImageView) view.findViewById(R.id.iv_praise);
        return iv_praise;
    }

    private ImageView findViewByIdReply(View view) {
        // Reply icon; the reply tap is handled on its surrounding layout.
        ImageView iv_reply = (ImageView) view.findViewById(R.id.iv_reply);
        return iv_reply;
    }

    private ImageView findViewByIdMore(View view) {
        // More icon; the more tap is handled on its surrounding layout.
        ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);
        return iv_more;
    }

    public List<CommunityContentBean> getmList() {
        // Returns the live list the adapter binds from, so changes through it show up on the next
        // bind.
        return mList;
    }

    public void setModeData(List<CommunityContentBean> list) {
        // Appends the page into the current list without notifying; the caller must call a notify
        // method afterwards.
        mList.addAll(list);
    }

    public void setNotifyData(List<CommunityContentBean> list) {
        // Swaps in a new list reference without notifying; later appends through setModeData go
        // into this list.
        this.mList = list;
    }

    /**
     * 跳转大图
     * @param position
     * @param list
     */
    public void intentEvent(int position, List<TopPictureContentBean> list) {
        // The list travels as a Serializable extra, so its runtime type must be serializable, as
        // ArrayList is; position picks the first picture shown and canEdit is passed as 1.
        if (mIntent == null) {
            mIntent = new Intent();
        }
        mIntent.putExtra("list", (Serializable) list);
        mIntent.putExtra("position", position);
        mIntent.putExtra("canEdit", 1);
        mIntent.setClass(context, BigPhotoAct.class);
        context.startActivity(mIntent);
    }

    /**
     * 单张图片跳转大图
     * @param thumb
     */
    public void intentEventSingle(String thumb) {
        // Only the image address is passed as "path" to the single-picture viewer.
        if (mIntent == null) {
            mIntent = new Intent();
        }
        mIntent.putExtra("path", thumb);
        mIntent.setClass(context, SingleBigPicAct.class);
        context.startActivity(mIntent);
    }

    /**
     * 音频播完的方法
     */
    public void audioCompletion() {
        // Runs the player's completion handling and then stops it; does nothing if no audio row
        // was ever bound.
        if (mAudioTools != null) {
            mAudioTools.completion();
            mAudioTools.stop();
        }
    }

    public void audioDestroy() {
        if (mAudioTools != null) {
            // Frees the shared player when the owner tears down; no effect if it was never
            // created.
            mAudioTools.destoryPlayer();
        }
    }

    public void audioPause() {
        if (mAudioTools != null) {
            // Pauses whatever the shared player is playing, for use when the owning screen goes to
            // the background.
            mAudioTools.pause();
        }
    }

}
