/*
 * Builds the detail screen of a community post as a RecyclerView with a fixed frame of rows. The
 * rows are a header with the author, a content row (web page, video, voice or picture list), and a
 * row of counters and action buttons. After those come a best answer and comments, or an
 * empty-state row when there are no comments. The caller must supply data through the setters
 * (setTopView, setType, setImages, setCircles, setCommentList, setInvitesList) before rows are
 * created, and must refresh the RecyclerView itself. Most taps put their data into the shared
 * mBundle and post a numbered Message to the caller's Handler, while avatar, circle, picture and
 * more-replies taps open activities directly. The content row is built once and cached, and its
 * WebView and voice player stay reachable through getWebView and the audio methods at the end.
 */
package com.alvetia.ah.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.activity.CommunityIndexAct;
import com.alvetia.ah.activity.CommunityMyCircleDetailsAct;
import com.alvetia.ah.activity.Community_MoreCommentAct;
import com.alvetia.ah.adapter.emotion_adapter.CommunityVertacalAdapter;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityTopicbean;
import com.alvetia.ah.bean.Communitycirclesbean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.LineBreakLayout;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.tools.AudioPlayTools;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.webview.other.MJavascriptInterface;
import com.alvetia.ah.webview.other.MyWebViewClient;
import com.alvetia.ah.webview.tool.StringUtils;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.Tools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * Rows are laid out by position rather than by data item: positions 0 to 2 are always the header,
 * content and action rows. So a comment's list index is its adapter position minus 3, or minus 4
 * when a best answer takes position 3.
 */
public class CommunityDetailsAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the single content-row holder. onCreateViewHolder returns this same instance each time
     * that view type is requested, so its constructor, which does all of that row's binding, runs
     * once per adapter.
     */
    private ViewHolderWebView webViewHolder = null;
    /**
     * The hosting Activity serves as the Context for inflating views and loading images. It also
     * supplies the Window whose decor view and flags the full-screen video code changes.
     */
    private Activity mcontext;
    /**
     * One Intent is reused for the picture viewer and for the more-replies screen. setClass and
     * putExtra overwrite the target and the named extras on each use, but extras written by the
     * other path remain in it.
     */
    private Intent mIntent = null;
    /**
     * Post header data from setTopView. The header, content, action and comment rows all read it,
     * and two of them do so in their constructors, so it must be set before any row is created.
     */
    private CommunityTopicbean mtipobjict = null;
    /**
     * Post kind as a string code that drives most layout choices below. For example, "20" enables
     * the best-answer row and the points row, and "10" renders media natively instead of in the
     * WebView.
     */
    private String mtype = "";
    /**
     * Media kind of the post itself, copied from the header bean when the content row is built.
     * "10" sets up the video player, "20" the voice player, and anything else the picture list.
     */
    private String mext = "";
    /**
     * "Y" when a best answer should be shown. It is consulted only when mtype is "20", where it
     * inserts one extra row at position 3 and shifts every comment down by one.
     */
    private String has_best = "";
    /**
     * Comment total shown in brackets on each comment row. It is written into a holder's text only
     * once, when that holder is created.
     */
    private String comment_number = "";
    /**
     * Logged-in user's id as a string, read from preferences in the constructor. It becomes "0"
     * when no id is stored, because getInt falls back to 0.
     */
    private String my_user_id = "";
    /**
     * Poster's user id. setType sets it, and each ViewHolderList constructor overwrites it with
     * the header bean's user id. A value of "0" hides the like, reward and report buttons in the
     * action row.
     */
    private String user_id = "";
    /**
     * Copies of the post pictures that carry only each picture's 800x600 URL as their thumb. This
     * list is what the full-size picture viewer receives.
     */
    private List<TopPictureContentBean> mimagelists = null;
    /**
     * Pictures passed to setImages; these original beans are what the content row's inline list
     * shows.
     */
    private List<TopPictureContentBean> mimagelist = null;
    /**
     * Circles the post belongs to. Each becomes a clickable "#title" tag in the action row, and a
     * tap looks the circle up again in this list by index.
     */
    private List<Communitycirclesbean> mcircles;
    /**
     * Comments. The list reference given by the caller is kept, so setModeData appends into that
     * same list object.
     */
    private List<CommunityContentBean> mList = null;
    /**
     * One Bundle shared by every click handler. Each handler puts only its own keys, so keys
     * written by earlier taps stay inside and travel with later messages.
     */
    private Bundle mBundle = null;
    /**
     * Receives actions as Messages whose what code marks the control tapped: 0 reply, 1 like a
     * comment, 2 best-answer button, 3 like the post, 4 follow, 5 reply from the empty row, 7
     * reward, 8 report the post, 10 play a voice comment, 11 report a comment.
     */
    private Handler mHandler = null;
    private PreferenceService mService = null;
    /**
     * Best answer from setInvitesList. The ViewHolderBest constructor reads it, so it must be set
     * before position 3 is created with has_best "Y".
     */
    private CommunityContentBean bestBean;
    /**
     * Written by whichever comment or best-answer holder was created most recently, by comparing
     * the poster id with the logged-in id. It decides whether that holder's best-answer button is
     * shown.
     */
    private boolean isMyPost = false;
    /**
     * Callback WebView passed with a full-screen request. hideCustomView calls it after removing
     * the overlay.
     */
    private android.webkit.WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * The view currently shown full screen. A non-null value means full-screen video is on and
     * further show requests are refused.
     */
    private View customView = null;
    /**
     * Voice player, created only by the content row of a voice post. Otherwise it stays null,
     * which makes audioCompletion, audioDestroy and audioPause do nothing.
     */
    private AudioPlayTools mAudioTools = null;
    /**
     * Black overlay added to the window's decor view while a web video is full screen.
     */
    private FrameLayout fullscreenContainer = null;
    /**
     * Match-parent params used both for the video view inside the overlay and for the overlay
     * inside the decor view.
     */
    private FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * The content row's WebView, returned by getWebView. It stays null until that row has been
     * created.
     */
    private WebView mwebView = null;
    /**
     * 视图加载器
     */
    private LayoutInflater inflater = null;
    /**
     * Login flag read once in the constructor, so a login that happens later is not seen by this
     * adapter.
     */
    private boolean isLogin = false;

    /**
     * Reads the login state and the user id from the preference store opened under "isLogin". This
     * happens only here, so both values stay fixed for the adapter's life.
     */
    public CommunityDetailsAdapter(Activity context, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.mcontext = context;
        this.mHandler = handler;
        mService = new PreferenceService(context);
        mService.open("isLogin");
        isLogin = mService.getBoolean("isLogin", false);
        my_user_id = "" + mService.getInt(Constant.USER_ID, 0);
    }

    /**
     * 设置列表数据
     *
     * @param mList（存放加载的数据）
     */
    public void setCommentList(List<CommunityContentBean> mList,
                               String comment_number) {
        // Keeps the caller's list and comment total without notifying the RecyclerView, so the
        // caller must trigger a refresh after changing data.
        this.mList = mList;
        this.comment_number = comment_number;
    }

    public void setInvitesList(CommunityContentBean bean, String has_best) {
        // The bean shown at position 3. has_best "Y" makes that row appear only when mtype is
        // "20".
        bestBean = bean;
        this.has_best = has_best;
    }

    public void setCircles(List<Communitycirclesbean> mcircles) {
        // The list is read when the action row binds and again when a circle tag is tapped.
        this.mcircles = mcircles;
    }

    /*
          * 播放网络视频全屏调用的方法
          */
    private void showCustomView(View view,
                                android.webkit.WebChromeClient.CustomViewCallback callback) {
        // A second show request while a view is already full screen is turned down by telling
        // WebView at once that the new view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mcontext.getWindow().getDecorView();
        // The decor view is cast to FrameLayout so the overlay can sit above all of the window's
        // content.
        FrameLayout decor = (FrameLayout) mcontext.getWindow().getDecorView();
        // The overlay is created first and the video view is placed inside it filling it. The view
        // is recorded so hideCustomView can remove it.
        fullscreenContainer = new FullscreenHolder(mcontext);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // The status bar is hidden, then the callback is saved for hideCustomView to call when
        // leaving full screen.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /*
         * 视频播放全屏
         */
    static class FullscreenHolder extends FrameLayout {

        /**
         * Black background so page content does not show around a letterboxed video.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch that reaches the overlay, so taps cannot pass through to the rows
         * underneath while the video is full screen.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /*
     * 退出视频全屏
     */
    private void hideCustomView(WebView webView) {
        // Nothing to undo unless showCustomView installed a view.
        if (customView == null) {
            return;
        }
        // Restores the status bar, removes the overlay and clears both fields so that a new
        // full-screen request will be accepted. It then tells WebView the custom view is gone and
        // shows the WebView again.
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) mcontext.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags takes a value and a mask. With FLAG_FULLSCREEN as the mask, a value of 0 clears
        // the flag and shows the status bar, while FLAG_FULLSCREEN sets the flag and hides it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mcontext.getWindow().setFlags(flag,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置图片的大小
     *
     * @param htmltext string
     * @return string
     */
    private String getNewContent(String htmltext) {
        // Jsoup wraps the fragment in a whole HTML document, so the returned text includes html,
        // head and body tags around the content.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        Elements elements2 = doc.getElementsByTag("video");
        // Each img and each video tag gets width 100% and height auto, so media is sized to the
        // WebView's width rather than to its own pixel width.
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        for (Element element : elements2) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * 过滤帖子内容中的脚本与事件属性，保留排版、图片与视频
     *
     * @param html string
     * @return string
     */
    private String cleanPostHtml(String html) {
        // A null body is returned as null. The caller concatenates the result after CSS_STYLE, and
        // Java turns null into the text "null" there.
        if (html == null) {
            return null;
        }
        // Starts from Jsoup's relaxed set of formatting, list, table, link and image tags. It adds
        // video and source with their media attributes and limits their URLs to http and https. It
        // also allows a style attribute on every tag. Anything not listed, such as script tags and
        // on-event attributes, is removed.
        Whitelist whitelist = Whitelist.relaxed()
                .addTags("video", "source")
                .addAttributes("video", "src", "poster", "controls", "width", "height")
                .addAttributes("source", "src", "type")
                .addProtocols("video", "src", "http", "https")
                .addProtocols("video", "poster", "http", "https")
                .addProtocols("source", "src", "http", "https")
                .addAttributes(":all", "style");
        // With an empty base URI, attributes that have a protocol rule keep a value only when it
        // is an absolute URL with an allowed protocol. Relative addresses there are dropped.
        return Jsoup.clean(html, "", whitelist);
    }

    /**
     * View types are the ordinals of these constants: ITEM_TOP 0, ITEM_WEBVIEW 1, ITEM_ZAN 2, and
     * so on. getItemViewType and onCreateViewHolder both use ordinal(), so they stay in step if
     * the order changes.
     */
    enum ITEM_TYPE {
        ITEM_TOP,
        ITEM_WEBVIEW,
        ITEM_ZAN,
        ITEM_LIST,
        ITEM_BEST,
        ITEM_INVITES,
        ITEM_NO_DATA//无数据状态
    }

    /**
     * Inflates a fresh layout for each type except the content row, which is built once and
     * reused. Any unmatched type, including ITEM_LIST, falls through to the comment layout. The
     * best answer and ordinary comments share one layout but get different holders.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE.ITEM_TOP.ordinal()) {
            View view = inflater.inflate(
                    R.layout.item_community_details_top,
                    parent, false);
            holder = new ViewHolderTop(view);
        } else if (viewType == ITEM_TYPE.ITEM_WEBVIEW.ordinal()) {
            // Returning the cached holder keeps one WebView and one set of players for the page.
            // Later requests for this type get the content as it was built the first time.
            if (webViewHolder == null) {
                webViewHolder = new ViewHolderWebView(inflater.inflate(
                        R.layout.item_community_details_webview, parent, false));
            }
            holder = webViewHolder;
        } else if (viewType == ITEM_TYPE.ITEM_ZAN.ordinal()) {
            View view = inflater.inflate(
                    R.layout.item_community_details_middle,
                    parent, false);
            holder = new ViewHolderZan(view);
        } else if (viewType == ITEM_TYPE.ITEM_BEST.ordinal()) {
            View view = inflater.inflate(
                    R.layout.item_community_details_comment,
                    parent, false);
            holder = new ViewHolderBest(view);
        } else if (viewType == ITEM_TYPE.ITEM_NO_DATA.ordinal()) {
            View view = inflater.inflate(
                    R.layout.view_community_details_nodata,
                    parent, false);
            holder = new ViewHolderNoData(view);
        } else {
            View view = inflater.inflate(
                    R.layout.item_community_details_comment,
                    parent, false);
            holder = new ViewHolderList(view);
        }
        return holder;
    }

    /**
     * Binds by holder class, not by view type. ViewHolderWebView, ViewHolderBest and
     * ViewHolderNoData have no branch here: they are filled in their constructors and keep what
     * they showed at creation.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderTop) {
            // For mtype "10" the header shows the body text and hides the title and the solved
            // line. For any other kind it shows the title and the solved line and hides the body.
            // The category label is hidden in both cases and shown again below only when kind_name
            // is set.
            if ("10".equals(mtype)) {
                ((ViewHolderTop) holder).top_tv_content.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).top_ll_title.setVisibility(View.GONE);
                ((ViewHolderTop) holder).top_tv_result.setVisibility(View.GONE);
                ((ViewHolderTop) holder).top_tv_title.setVisibility(View.GONE);
                ((ViewHolderTop) holder).top_tv_shancahng.setVisibility(View.GONE);
            } else {
                ((ViewHolderTop) holder).top_tv_content.setVisibility(View.GONE);
                ((ViewHolderTop) holder).top_ll_title.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).top_tv_result.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).top_tv_title.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).top_tv_shancahng.setVisibility(View.GONE);
            }
            // The random UUID signature gives Glide a new cache key on every bind, and disk
            // caching is off. So the avatar is fetched again each time instead of coming from a
            // cache, with a default drawable on error.
            String avatar = mtipobjict.getAvatar();
            Glide.with(mcontext).load(avatar)//获取头像
                    .crossFade()
                    .signature(new StringSignature(UUID.randomUUID()
                            .toString()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.pc_bjzl_tx)
                    .into(((ViewHolderTop) holder).top_iv_mode1);
            //设置名字
            String nickname = mtipobjict.getNickname();
            // Only an empty string falls back to the "暂无昵称" text; any other value is shown as it
            // is.
            if (!"".equals(nickname)) {
                ((ViewHolderTop) holder).top_rl_error.setText(nickname);//设置名字
            } else {
                ((ViewHolderTop) holder).top_rl_error.setText("暂无昵称");
            }
            //设置时间
            String created = mtipobjict.getCreated();

            // Null or empty times are shown unchanged; otherwise Tools.getStandardDate reformats
            // the stored time before it is displayed.
            if (created != null && !"".equals(created)) {
                created = Tools.getStandardDate(created);
            }
            ((ViewHolderTop) holder).top_tv_context1.setText(created);//设置时间

            // Author badge: class "10", "15" and "20" each pick a badge image and hide the level
            // text. Any other class with a non-empty level shows text such as "LV3" for level "3".
            // With neither, both views keep the visibility they already had.
            String class_name = mtipobjict.getClass1();
            String level = mtipobjict.getLevel();
            String follow = mtipobjict.getFollow();
            // follow "N" shows the plus sign, "关注" in the accent colour and the first background.
            // Any other value shows "已关注" in grey with the second background. equals is called on
            // the value, so getFollow must not return null.
            if (follow.equals("N")) {
                ((ViewHolderTop) holder).top_tv_add.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).top_tv_notice.setTextColor(mcontext.getResources().getColor(R.color.cf08300));
                ((ViewHolderTop) holder).top_tv_notice.setText("关注");
                ((ViewHolderTop) holder).top_rl_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_gas_station_normal);
            } else {
                ((ViewHolderTop) holder).top_tv_add.setVisibility(View.GONE);
                ((ViewHolderTop) holder).top_tv_notice.setTextColor(mcontext.getResources().getColor(R.color.gray));
                ((ViewHolderTop) holder).top_tv_notice.setText("已关注");
                ((ViewHolderTop) holder).top_rl_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_normal);
            }
            //类级别
            if (class_name.equals("10")) {

                ((ViewHolderTop) holder).iv_level.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).tv_level.setVisibility(View.GONE);
                ((ViewHolderTop) holder).iv_level.setBackgroundResource(R.mipmap.icon_primary);
            } else if (class_name.equals("15")) {
                ((ViewHolderTop) holder).iv_level.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).tv_level.setVisibility(View.GONE);
                ((ViewHolderTop) holder).iv_level.setBackgroundResource(R.mipmap.icon_intermediat);
            } else if (class_name.equals("20")) {
                ((ViewHolderTop) holder).iv_level.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).tv_level.setVisibility(View.GONE);
                ((ViewHolderTop) holder).iv_level.setBackgroundResource(R.mipmap.icon_senior);
            } else if (!level.equals("")) {
                ((ViewHolderTop) holder).tv_level.setText("LV" + level);
                ((ViewHolderTop) holder).iv_level.setVisibility(View.GONE);
                ((ViewHolderTop) holder).tv_level.setVisibility(View.VISIBLE);
            }
            // Runs after the kind-specific visibility above, so a non-empty kind_name shows the
            // category label for every post kind.
            String kind_name = mtipobjict.getKind_name();
            if (kind_name != null && !"".equals(kind_name)) {
                ((ViewHolderTop) holder).top_tv_shancahng.setVisibility(View.VISIBLE);
                ((ViewHolderTop) holder).top_tv_shancahng.setText(kind_name);
            } else {
                ((ViewHolderTop) holder).top_tv_shancahng.setVisibility(View.GONE);
            }
            //标题规格
            String title_str = mtipobjict.getTitle();
            // Title and body are skipped when empty or equal to the literal text "null". An empty
            // body also hides its view, while an empty title leaves the view's previous text in
            // place.
            String context_str = mtipobjict.getContent();
            if (!"".equals(title_str) && !"null".equals(title_str)) {
                ((ViewHolderTop) holder).top_tv_title.setText(title_str);
            }

            if ("".equals(context_str) || "null".equals(context_str)) {
                ((ViewHolderTop) holder).top_tv_content.setVisibility(View.GONE);
            } else {
                ((ViewHolderTop) holder).top_tv_content.setText(context_str);
            }
            // Any best_id above 0 marks the post solved with a green "『已解决』"; 0 or below shows a
            // red "『未解决』".
            int best_id = mtipobjict.getBest_id();
            if (best_id > 0) {
                ((ViewHolderTop) holder).top_tv_result.setText("『已解决』");
                ((ViewHolderTop) holder).top_tv_result.setTextColor(mcontext.getResources().getColor(R.color.c11c561));
            } else {
                ((ViewHolderTop) holder).top_tv_result.setText("『未解决』");
                ((ViewHolderTop) holder).top_tv_result.setTextColor(mcontext.getResources().getColor(R.color.cff1a1a));
            }
            ((ViewHolderTop) holder).top_ll_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The poster id is read from the header bean at tap time and sent as msg.obj
                    // with what 4.
                    String user_id = mtipobjict.getUser_id();
                    Message msg = new Message();
                    msg.obj = user_id;
                    msg.what = 4;
                    mHandler.sendMessage(msg);
                }
            });
            ((ViewHolderTop) holder).top_iv_mode1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the author's page only when the header carries a user key. Flag 2 goes
                    // with the key in the shared bundle.
                    String uk = mtipobjict.getUser_key();
                    if (uk != null && !"".equals(uk)) {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("uk", uk);
                        mBundle.putInt("flag", 2);
                        IntentTools.getInstance().openActivity(CommunityIndexAct.class, mBundle, mcontext);

                    }
                }
            });
        }
        // Action row: view and comment counters, circle tags, and the like, reward and report
        // buttons. Which buttons appear depends on mtype and on whether the post has a poster
        // other than the current user.
        if (holder instanceof ViewHolderZan) {
            // report stays empty unless the like and report branch below runs. With an empty
            // value, the report tap compares it against "N" and sends nothing.
            String report = "";
            String land;
            String reward_number = mtipobjict.getReward_number();
            land = mtipobjict.getLaud();
            String created = mtipobjict.getCreated();
            String view_number = mtipobjict.getView_number();
            // This local holds the header's reply count and hides the comment_number field for the
            // rest of this branch.
            String comment_number = mtipobjict.getReply_number();
            // For mtype "10" the reward button shows and the points row hides. The time text is
            // set only for other kinds.
            if ("10".equals(mtype)) {
                ((ViewHolderZan) holder).rl_playmoney.setVisibility(View.VISIBLE);
                ((ViewHolderZan) holder).rl_playmoney_num.setVisibility(View.GONE);
            } else {
                // mtype "20" shows the points row in place of the reward button.
                if ("20".equals(mtype)) {
                    ((ViewHolderZan) holder).rl_playmoney_num.setVisibility(View.VISIBLE);
                    ((ViewHolderZan) holder).rl_playmoney.setVisibility(View.GONE);
                }
                // Builds the points text from give, e.g. "5" gives "悬赏5积分". An empty value leaves
                // the text unchanged.
                String integral = mtipobjict.getGive();
                if (!"".equals(integral)) {
                    ((ViewHolderZan) holder).tv_integral.setText("悬赏" + integral + "积分");
                }

                if ("10".equals(mtype)) {
                    ((ViewHolderZan) holder).rl_playmoney.setVisibility(View.VISIBLE);
                    ((ViewHolderZan) holder).rl_playmoney_num.setVisibility(View.GONE);
                }

                if (created != null && !"".equals(created)) {
                    created = Tools.getStandardDate(created);
                }
                ((ViewHolderZan) holder).tv_times.setText(created);
            }
            /**
             * 浏览量
             */
            if (!"".equals(view_number)) {
                ((ViewHolderZan) holder).tv_look.setText("" + view_number);
            }
            /**
             * 评论量
             */
            if (!"".equals(comment_number)) {
                ((ViewHolderZan) holder).tv_pinglun.setText("" + comment_number);
            }
            //遍历循环，创建TextView
            if (mcircles == null
                    || mcircles.size() == 0) {
                ((ViewHolderZan) holder).ll_circle.setVisibility(View.INVISIBLE);
            } else {
                // Sizes are pixels: 60 high and 25 on each side. The params are applied to
                // each tag.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60);
                layoutParams.leftMargin = 25;
                layoutParams.rightMargin = 25;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                ((ViewHolderZan) holder).ll_circle.removeAllViews();
                ((ViewHolderZan) holder).ll_circle.setVisibility(View.VISIBLE);
                // Tags are created anew on each bind after removeAllViews, so a rebind does not
                // add a second copy of every circle.
                for (int i = 0; i < mcircles.size(); i++) {
                    final TextView textView = new TextView(mcontext);
                    textView.setTextColor(mcontext.getResources().getColor(R.color.c4982b6));
                    textView.setTextSize(13);
                    textView.setText("#" + mcircles.get(i).getTitle());
                    textView.setPadding(8, 0, 8, 0);
                    // The view id is the loop index, so the click handler reads it back with getId
                    // to learn which circle was tapped. For example, the third tag has id 2 and
                    // opens mcircles.get(2).
                    textView.setId(i);
                    textView.setFocusable(false);
                    textView.setLayoutParams(layoutParams);
                    ((ViewHolderZan) holder).ll_circle.addView(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int circleIndex = textView.getId();
                            // mcircles is read at tap time, so if setCircles has replaced the list
                            // since binding, the index refers to the new list.
                            String id = mcircles.get(circleIndex).getId();
                            if (mBundle == null) {
                                mBundle = new Bundle();
                            }
                            mBundle.putString("id", id);
                            mBundle.putInt("flag", 1);
                            IntentTools.getInstance().openActivity(CommunityMyCircleDetailsAct.class, mBundle, mcontext);
                        }
                    });
                }
            }
            // user_id "0" hides the whole like area and the reward button. Otherwise the reward
            // button shows for every kind except mtype "20".
            if ("0".equals(user_id)) {
                ((ViewHolderZan) holder).rl_zanle.setVisibility(View.GONE);
                ((ViewHolderZan) holder).rl_playmoney.setVisibility(View.GONE);
            } else {
                ((ViewHolderZan) holder).rl_zanle.setVisibility(View.VISIBLE);
                ((ViewHolderZan) holder).rl_playmoney.setVisibility("20".equals(mtype) ? View.GONE : View.VISIBLE);
            }
            // Like and report are made INVISIBLE, keeping their space in the row, when there is no
            // poster or when the viewer is the poster.
            if ("0".equals(user_id) || my_user_id.equals(user_id)) {
                ((ViewHolderZan) holder).zan_rl_zan.setVisibility(View.INVISIBLE);
                ((ViewHolderZan) holder).rl_report.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolderZan) holder).zan_rl_zan.setVisibility(View.VISIBLE);
                ((ViewHolderZan) holder).rl_report.setVisibility(View.VISIBLE);
                // laud "Y" shows the filled like icon and "已点赞"; anything else shows the empty
                // icon and "点赞".
                if ("Y".equals(land)) {
                    ((ViewHolderZan) holder).zan_iv_zan.setBackgroundResource(R.mipmap.xiangqing_zan_b);
                    ((ViewHolderZan) holder).zan_tv_zan.setText("已点赞");
                } else {
                    ((ViewHolderZan) holder).zan_iv_zan.setBackgroundResource(R.mipmap.xiangqing_zan_a);
                    ((ViewHolderZan) holder).zan_tv_zan.setText("点赞");
                }
                // report "N" shows the plain report icon and "举报"; any other value shows "已举报".
                report = mtipobjict.getReport();
                if ("N".equals(report)) {
                    ((ViewHolderZan) holder).iv_report.setBackgroundResource(R.mipmap.xinagqing_jiubao);
                    ((ViewHolderZan) holder).tv_report.setText("举报");
                } else {
                    ((ViewHolderZan) holder).iv_report.setBackgroundResource(R.mipmap.xinagqing_jiubao_b);
                    ((ViewHolderZan) holder).tv_report.setText("已举报");
                }
                // Like and report states are copied at bind time. The taps below use these copies,
                // so they keep the same value until the row is bound again.
                final String finalLand = land;
                ((ViewHolderZan) holder).zan_rl_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When not logged in, a login prompt dialog is shown and no message is
                        // sent.
                        if (!isLogin) {
                            CustomDialogs.noLogion(
                                    mcontext,
                                    "提示",
                                    "您还未登录，无法使用该功能");
                        } else {
                            // A post already liked only shows a toast. Otherwise what 3 is sent
                            // with an origin code chosen only by whether mtype is "10".
                            if ("Y".equals(finalLand)) {
                                ShowMessage.showToast(mcontext,
                                        "您已经点过赞了");
                            } else {
                                if (mBundle == null) {
                                    mBundle = new Bundle();
                                }
                                if (!"10".equals(mtype)) {
                                    mBundle.putString("origin",
                                            "10303");
                                } else {
                                    mBundle.putString("origin",
                                            "10301");
                                }
                                Message msg = new Message();
                                msg.setData(mBundle);
                                msg.what = 3;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }
                });
            }
            // An empty or "0" reward count shows the plain reward label; any other count shows,
            // for example, "3人打赏" for "3".
            if ("".equals(reward_number) || "0".equals(reward_number)) {
                ((ViewHolderZan) holder).iv_playmoney.setBackgroundResource(R.mipmap.xiangiqng_dashang);
                ((ViewHolderZan) holder).tv_playmoney.setText("打赏");
            } else if (!"".equals(reward_number) && !"0".equals(reward_number)) {
                ((ViewHolderZan) holder).iv_playmoney.setBackgroundResource(R.mipmap.xiangiqng_dashang_b);
                ((ViewHolderZan) holder).tv_playmoney.setText(reward_number + "人打赏");
            }
            ((ViewHolderZan) holder).rl_playmoney.setOnClickListener(new View.OnClickListener() {
                // This listener is attached even when the reward button was hidden above. It sends
                // what 7 with the same origin choice as the post like.
                @Override
                public void onClick(View view) {
                    if (!isLogin) {
                        CustomDialogs.noLogion(
                                mcontext,
                                "提示",
                                "您还未登录，无法使用该功能");
                    } else {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        if ("10".equals(mtype)) {
                            mBundle.putString("origin",
                                    "10301");
                        } else if (!"10".equals(mtype)) {
                            mBundle.putString("origin",
                                    "10303");
                        }
                        Message msg = new Message();
                        msg.setData(mBundle);
                        msg.what = 7;
                        mHandler.sendMessage(msg);
                    }

                }
            });
            final String finalReport = report;
            ((ViewHolderZan) holder).rl_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isLogin) {
                        CustomDialogs.noLogion(
                                mcontext,
                                "提示",
                                "您还未登录，无法使用该功能");
                    } else {
                        // Only a post whose report state is "N" sends what 8. The nickname and
                        // type are prefixed with "", so null values arrive as the text "null".
                        if ("N".equals(finalReport)) {
                            if (mBundle == null) {
                                mBundle = new Bundle();
                            }
                            String nickname = mtipobjict.getNickname();
                            String type = mtipobjict.getType();
                            mBundle.putString("nickname", "" + nickname);
                            mBundle.putString("type", "" + type);
                            Message msg = new Message();
                            msg.setData(mBundle);
                            msg.what = 8;
                            mHandler.sendMessage(msg);
                        }
                    }

                }
            });
        }
//        list
        if (holder instanceof ViewHolderList) {
            // Comment rows. The list index is the position minus the rows above it: 3 normally, or
            // 4 when mtype is "20" with has_best "Y". Example: with a best answer and two
            // comments, positions 4 and 5 map to indexes 0 and 1.
            int index;
            // Nothing is bound when the list is null or empty.
            if (mList != null && mList.size() != 0) {
                if (mtype.equals("20")) {
                    if (has_best.equals("Y")) {
                        // Under a best answer only the first comment row, position 4, shows the
                        // section header, retitled "其他回答". The divider above the header is hidden
                        // on every row in this case.
                        if (position == 4) {
                            ((ViewHolderList) holder).ll_comment_number.setVisibility(View.VISIBLE);
                            ((ViewHolderList) holder).tv_notice.setText("其他回答");
                            ((ViewHolderList) holder).view_top_driver.setVisibility(View.GONE);
                        } else {
                            ((ViewHolderList) holder).view_top_driver.setVisibility(View.GONE);
                            ((ViewHolderList) holder).ll_comment_number.setVisibility(View.GONE);
                        }
                        index = position - 4;
                    } else {
                        // Without a best answer, the first comment row at position 3 carries the
                        // section header and the others hide it.
                        if (position == 3) {
                            ((ViewHolderList) holder).ll_comment_number.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolderList) holder).ll_comment_number.setVisibility(View.GONE);
                        }
                        index = position - 3;
                    }

                } else {
                    if (position == 3) {
                        ((ViewHolderList) holder).ll_comment_number.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolderList) holder).ll_comment_number.setVisibility(View.GONE);
                    }
                    index = position - 3;
                }
                final int final_index = index;
                // The bean is captured for some click handlers, while others read
                // mList.get(final_index) again at tap time.
                final CommunityContentBean bean = mList.get(final_index);

                String avatar = bean.getAvatar();
                String created = bean.getCreated();
                String level = bean.getLevel();
                String content = bean.getContent();
                final String class1 = bean.getClass1();
                String nickname = bean.getNickname();
                String laud = bean.getLaud();
                String reply_number = bean.getReply_number();
                final String ext = bean.getExt();
                ((ViewHolderList) holder).view_player.setVisibility(View.GONE);
                ((ViewHolderList) holder).rl_audio.setVisibility(View.GONE);
                ((ViewHolderList) holder).view_recycler.setVisibility(View.GONE);
                // All three media views are hidden first because holders are reused between
                // comments. Then ext picks one: "-10" pictures, "20" voice, "10" video. Any other
                // ext leaves all three hidden.
                if (ext.equals("-10")) {
                    // A missing or empty picture list shows no media.
                    List<TopPictureContentBean> picList = bean.getImages();
                    if (picList == null || picList.size() == 0) {
                        ((ViewHolderList) holder).view_player.setVisibility(View.GONE);
                        ((ViewHolderList) holder).rl_audio.setVisibility(View.GONE);
                        ((ViewHolderList) holder).view_recycler.setVisibility(View.GONE);
                    } else {
                        int size = picList.size();
                        ((ViewHolderList) holder).rl_audio.setVisibility(View.GONE);
                        ((ViewHolderList) holder).view_recycler.setVisibility(View.VISIBLE);
                        ((ViewHolderList) holder).view_player.setVisibility(View.GONE);
                        GridLayoutManager manager;
                        // Column count follows the picture count. One picture gets one column and
                        // four get a 2x2 grid. Any other count, e.g. 2, 5 or 9, gets three
                        // columns.
                        if (size == 1) {
                            manager = new GridLayoutManager(mcontext, 1);
                        } else if (size == 4) {
                            manager = new GridLayoutManager(mcontext, 2);
                        } else {
                            manager = new GridLayoutManager(mcontext, 3);
                        }
                        ((ViewHolderList) holder).view_recycler.setLayoutManager(manager);
                        ((ViewHolderList) holder).adapter.setList(picList);
                        ((ViewHolderList) holder).view_recycler.setAdapter(((ViewHolderList) holder).adapter);
                    }
                }
                if (ext.equals("20")) {
                    ((ViewHolderList) holder).view_recycler.setVisibility(View.GONE);
                    ((ViewHolderList) holder).rl_audio.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).view_player.setVisibility(View.GONE);
                    String duration;
                    duration = mList.get(final_index).getDuration();
                    // A duration other than "" or "0" is parsed as a whole number and shown with a
                    // ″ mark, e.g. "15" becomes "15″". Integer.valueOf throws on text that is not
                    // a number.
                    if (!"".equals(duration) && !"0".equals(duration)) {
                        duration = Integer.valueOf(duration) + "″";
                        ((ViewHolderList) holder).tv_voice_time.setText(duration);
                    }
                    ((ViewHolderList) holder).rl_audio.setOnClickListener(new View.OnClickListener() {
                        // The voice icon is tagged with the comment's list index and sent as
                        // msg.obj with what 10. The bundle carries the voice URL, which the bean
                        // stores in its video field.
                        @Override
                        public void onClick(View view) {
                            ((ViewHolderList) holder).iv_voice.setTag(final_index);
                            String video = mList.get(final_index).getVideo();
                            Bundle bundle = new Bundle();
                            bundle.putString("voice", video);
                            Message msg = new Message();
                            msg.what = 10;
                            msg.obj = ((ViewHolderList) holder).iv_voice;
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    });
                }
                // Video comment: release runs on the reused player before setUp, and setUp is
                // skipped when the URL is empty.
                if (ext.equals("10")) {
                    ((ViewHolderList) holder).view_player.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).rl_audio.setVisibility(View.GONE);
                    ((ViewHolderList) holder).view_recycler.setVisibility(View.GONE);

                    ((ViewHolderList) holder).view_player.release();
                    String thumb = mList.get(final_index).getThumb();
                    String video = mList.get(final_index).getVideo();
                    if (!"".equals(video)) {
                        ((ViewHolderList) holder).view_player.setUp(video,
                                0, "");
                    }
                    // Glide sets the thumbnail on each bind, center-cropped into the player's
                    // thumb view, with a default image if loading fails.
                    Glide.with(mcontext)
                            .load(thumb)
                            .error(R.mipmap.ic_default)
                            .centerCrop()
                            .into(((ViewHolderList) holder).view_player.thumbImageView);
                }
                // A like count of 0 shows the word "赞" instead of a number.
                int laud_number = bean.getLaud_number();
                if (laud_number == 0) {
                    ((ViewHolderList) holder).tv_laud_number.setText("赞");
                } else {
                    ((ViewHolderList) holder).tv_laud_number.setText(laud_number + "");
                }
                // positions holds the list index, not the adapter position, and it is what the
                // more-replies screen receives as "position".
                final int positions = final_index;
                ((ViewHolderList) holder).tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String reply_number = bean.getReply_number();
                        String id = bean.getId();
                        String topic_id;
                        // The thread id is the comment's topic id for mtype "10" and its qa id for
                        // other kinds. The reply handler below uses the same rule.
                        if ("10".equals(mtype)) {
                            topic_id = bean.getTopic_id();
                        } else {
                            topic_id = bean.getQa_id();
                        }
                        // The shared Intent is created once. setClass still runs on each tap
                        // because the picture viewer path reuses the same object with a different
                        // target.
                        if (mIntent == null) {
                            mIntent = new Intent(mcontext, Community_MoreCommentAct.class);
                        }
                        mIntent.setClass(mcontext, Community_MoreCommentAct.class);
                        mIntent.putExtra("int_num", reply_number);
                        mIntent.putExtra("type", mtype);
                        mIntent.putExtra("id", id);
                        mIntent.putExtra("topic_id", topic_id);
                        mIntent.putExtra("position", positions);
                        mcontext.startActivity(mIntent);
                    }
                });
                // The replies link is hidden for a reply count of "" or "0"; otherwise "5", for
                // example, shows "共5条回复 >".
                if (reply_number.equals("") || reply_number.equals("0")) {
                    ((ViewHolderList) holder).tv_more.setVisibility(View.GONE);
                } else {
                    ((ViewHolderList) holder).tv_more.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).tv_more.setText("共" + mList.get(final_index).getReply_number() + "条回复" + " >");
                }
                // An empty avatar URL loads the default drawable into the view, replacing whatever
                // image the reused row showed before.
                if (!"".equals(avatar)) {
                    Glide.with(mcontext).load(avatar).into(((ViewHolderList) holder).iv_photo);
                } else {
                    Glide.with(mcontext).load(R.drawable.pc_bjzl_tx).into(((ViewHolderList) holder).iv_photo);
                }
                if ("".equals(nickname)) {
                    nickname = "暂无昵称";
                }
                ((ViewHolderList) holder).tv_name.setText(nickname);
                ((ViewHolderList) holder).tv_content.setText(content);
                // Only "Y" shows the filled like icon. equals is called on laud, so it must not be
                // null here.
                if (laud.equals("Y")) {
                    ((ViewHolderList) holder).iv_laud.setBackgroundResource(R.mipmap.icon_alpraise);
                } else {
                    ((ViewHolderList) holder).iv_laud.setBackgroundResource(R.mipmap.icon_praise);
                }
                // The time is written only when present; a null or empty value leaves the view's
                // text as it was.
                if (created != null && !"".equals(created)) {
                    created = Tools.getStandardDate(created);
                    ((ViewHolderList) holder).tv_time.setText(created);
                }
                // Same badge rules as the header, plus a last branch that hides both views when
                // there is neither a known class nor a level.
                if (class1.equals("10")) {
                    ((ViewHolderList) holder).iv_level.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).tv_level.setVisibility(View.GONE);
                    ((ViewHolderList) holder).iv_level.setBackgroundResource(R.mipmap.icon_primary);
                } else if (class1.equals("15")) {
                    ((ViewHolderList) holder).iv_level.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).tv_level.setVisibility(View.GONE);
                    ((ViewHolderList) holder).iv_level.setBackgroundResource(R.mipmap.icon_intermediat);
                } else if (class1.equals("20")) {
                    ((ViewHolderList) holder).iv_level.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).tv_level.setVisibility(View.GONE);
                    ((ViewHolderList) holder).iv_level.setBackgroundResource(R.mipmap.icon_senior);
                } else if (!level.equals("")) {
                    ((ViewHolderList) holder).tv_level.setText("LV" + level);
                    ((ViewHolderList) holder).iv_level.setVisibility(View.GONE);
                    ((ViewHolderList) holder).tv_level.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolderList) holder).iv_level.setVisibility(View.GONE);
                    ((ViewHolderList) holder).tv_level.setVisibility(View.GONE);
                }
                ((ViewHolderList) holder).rl_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply message carries the comment id as parent_id, the thread id,
                        // the nickname and the list index, and is sent with what 0.
                        String parent_id = mList.get(final_index).getId();
                        String nickname = mList.get(final_index).getNickname();
                        String topic_id;
                        if ("10".equals(mtype)) {
                            topic_id = bean.getTopic_id();
                        } else {
                            topic_id = bean.getQa_id();
                        }
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("parent_id", parent_id);
                        mBundle.putString("topic_id", topic_id);
                        mBundle.putString("nickname", nickname);
                        mBundle.putInt("index", final_index);
                        Message msg = new Message();
                        msg.setData(mBundle);
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }
                });

                ((ViewHolderList) holder).rl_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A comment like sends what 1 with the comment id under "topic_id", its
                        // current like count, the index, flag "list" and the post kind. It also
                        // sends an origin code chosen by whether mtype is "10".
                        String origin_id = mList.get(final_index).getId();
                        int laud_number = mList.get(final_index).getLaud_number();
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("topic_id", origin_id);
                        mBundle.putInt("laud_number", laud_number);
                        mBundle.putInt("index", final_index);
                        if (!"10".equals(mtype)) {
                            mBundle.putString("origin",
                                    "10304");
                        } else {
                            mBundle.putString("origin",
                                    "10302");
                        }
                        mBundle.putString("flag", "list");
                        mBundle.putString("type", mtype);
                        Message msg = new Message();
                        msg.setData(mBundle);
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                });

                ((ViewHolderList) holder).btn_best.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the comment id as msg.obj with what 2. The button shows only when
                        // mtype was "20" and isMyPost was true when the holder was created.
                        Message msg = new Message();
                        String origin_id = bean.getId();
                        msg.obj = origin_id;
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                });
                ((ViewHolderList) holder).rl_jb.setOnClickListener(new View.OnClickListener() {
                    // Reporting a comment sends what 11 with its nickname and id, each prefixed
                    // with "".
                    @Override
                    public void onClick(View view) {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        String name = mList.get(final_index).getNickname();
                        String id = mList.get(final_index).getId();
                        mBundle.putString("nickname", "" + name);
                        mBundle.putString("id", "" + id);
                        Message msg = new Message();
                        msg.setData(mBundle);
                        msg.what = 11;
                        mHandler.sendMessage(msg);
                    }
                });
                ((ViewHolderList) holder).iv_photo.setOnClickListener(new View.OnClickListener() {
                    // Avatar tap opens the commenter's page with flag 2 when the comment has a
                    // user key.
                    @Override
                    public void onClick(View view) {
                        String user_key = mList.get(final_index).getUser_key();
                        if (user_key != null && !"".equals(user_key)) {
                            if (mBundle == null) {
                                mBundle = new Bundle();
                            }
                            mBundle.putString("uk", user_key);
                            mBundle.putInt("flag", 2);
                            IntentTools.getInstance().openActivity(CommunityIndexAct.class, mBundle, mcontext);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // Examples: with no comments the count is 4, the three fixed rows plus the empty row. With
        // mtype "20", has_best "Y" and 5 comments it is 9; otherwise 5 comments give 8.
        int count = 3;
        if (mList == null || mList.size() == 0) {
            count = 4;
        } else {
            if (mtype.equals("20")) {
                // has_best starts as an empty string, so no best-answer row is counted until
                // setInvitesList passes "Y".
                if (has_best.equals("Y")) {
                    if (mList != null) {
                        count = mList.size() + 4;
                    }

                } else {
                    if (mList != null) {
                        count = mList.size() + 3;
                    }
                }
            } else {
                if (mList != null) {
                    count = mList.size() + 3;
                }
            }
        }
        return count;
    }

    /**
     * 设置顶部数据
     *
     * @param mTopview
     */
    public void setTopView(CommunityTopicbean mTopview) {
        // The header, content and comment rows read this bean, and the content and comment holders
        // do so in their constructors.
        this.mtipobjict = mTopview;
    }

    /**
     * 设置主页imageview
     *
     * @param imagelist
     */
    public void setImages(List<TopPictureContentBean> imagelist) {
        // Pictures for the content row of an mtype "10" post whose ext is neither "10" nor "20".
        // They are read only when that row is first created.
        this.mimagelist = imagelist;
    }

    /**
     * 设置类型与发帖用户id
     *
     * @param musre_id
     */
    public void setType(String type, String musre_id) {
        // Sets the post kind and poster id. The poster id may later be replaced by a comment
        // holder's constructor.
        this.mtype = type;
        this.user_id = musre_id;
    }

    /**
     * Header holder; it only looks up its views, and all of its data is set in onBindViewHolder.
     */
    public class ViewHolderTop extends RecyclerView.ViewHolder {
        CircleImageView top_iv_mode1;
        TextView top_rl_error, top_tv_context1;
        ImageView iv_level;
        TextView tv_level, top_tv_title, top_tv_shancahng, top_tv_content;
        LinearLayout top_ll_title;
        TextView top_tv_result, top_tv_notice, top_tv_add;

        RelativeLayout top_rl_add;
        LinearLayout top_ll_follow;

        public ViewHolderTop(View itemView) {
            super(itemView);
            top_iv_mode1 = (CircleImageView) itemView
                    .findViewById(R.id.iv_photo);//头像
            top_rl_error = (TextView) itemView
                    .findViewById(R.id.tv_name);//名字
            top_tv_context1 = (TextView) itemView
                    .findViewById(R.id.tv_time);//时间
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);//图片类型
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);//级别
            top_tv_title = (TextView) itemView
                    .findViewById(R.id.tv_title);//标题

            top_tv_shancahng = (TextView) itemView
                    .findViewById(R.id.tv_shancahng);//种类
            top_tv_content = (TextView) itemView
                    .findViewById(R.id.tv_content);//标题下面的内容

            top_ll_title = (LinearLayout) itemView
                    .findViewById(R.id.ll_nodo);//未解决与已解决
            top_tv_result = (TextView) itemView
                    .findViewById(R.id.tv_result);//未解决与已解决内容
            top_tv_notice = (TextView) itemView
                    .findViewById(R.id.tv_notice);//关注内容
            top_tv_add = (TextView) itemView
                    .findViewById(R.id.tv_add);//+号
            top_rl_add = (RelativeLayout) itemView
                    .findViewById(R.id.rl_add);//根据部件关注的不同显示不同图片
            top_ll_follow = (LinearLayout) itemView.findViewById(R.id.ll_follow);//关注按钮
        }
    }

    /**
     * Content row. It loads everything in its constructor from mtipobjict, mtype and mimagelist,
     * so setTopView, setType and setImages must be called before position 1 is first created.
     */
    public class ViewHolderWebView extends RecyclerView.ViewHolder {
        WebView webView;
        JCVideoPlayerStandard videoPlayer;
        FrameLayout fl_video;
        RecyclerView gridView;
        FrameLayout video_fullView;//视频全屏
        RelativeLayout rl_notice;
        SeekBar sk_bar;
        TextView tv_start, tv_end;
        ImageView iv_goleft, iv_off, iv_open, iv_goright;
        CommunityVertacalAdapter mAdapter_mingpai = null;
        /**
         * Prepended to the post HTML: 18px text with 30px line height, grey paragraphs, blue links
         * and boxed pre blocks in a smaller monospace font.
         */
        String CSS_STYLE = "<style>* {font-size:18px;line-height:30px;} p {color:#666666;} a {color:#3E62A6;} pre {font-size:9pt;line-height:12pt;font-family:Courier New,Arial;border:1px solid #ddd;border-left:5px solid #6CE26C;background:#f6f6f6;padding:5px;}</style>";

        public ViewHolderWebView(View itemView) {
            super(itemView);
            video_fullView = (FrameLayout) itemView.findViewById(R.id.video_fullView);
            webView = (WebView) itemView.findViewById(R.id.web_view);
            // Makes this WebView available through the adapter field that getWebView returns.
            mwebView = webView;
            fl_video = (FrameLayout) itemView.findViewById(R.id.fl_video);
            videoPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoPlayer);
            gridView = (RecyclerView) itemView.findViewById(R.id.mingpai_gridView);
            rl_notice = (RelativeLayout) itemView.findViewById(R.id.rl_notice);
            sk_bar = (SeekBar) itemView.findViewById(R.id.horizontalProgress01);
            tv_start = (TextView) itemView.findViewById(R.id.tv_start);
            tv_end = (TextView) itemView.findViewById(R.id.tv_end);
            iv_goleft = (ImageView) itemView.findViewById(R.id.iv_goleft);
            iv_off = (ImageView) itemView.findViewById(R.id.iv_off);
            iv_open = (ImageView) itemView.findViewById(R.id.iv_open);
            iv_goright = (ImageView) itemView.findViewById(R.id.iv_goright);
            // The body is HTML text rendered in the WebView. video, video_vod, thumb and duration
            // are used only by the media branches below.
            String weburl = mtipobjict.getContent();
            String video = mtipobjict.getVideo();
            mext = mtipobjict.getExt();
            String video_vod = mtipobjict.getVideo_vod();
            String thumb = mtipobjict.getThumb();
            /*
            音频时间
             */
            String duration = mtipobjict.getDuration();
            // mtype "10" posts show media natively: ext "10" video, "20" voice, and anything else
            // the picture list. Any other kind renders the body in the WebView.
            if ("10".equals(mtype)) {
                //视频
                if ("10".equals(mext)) {
                    rl_notice.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    // The video frame is made visible and the player set up only when a thumbnail
                    // URL exists.
                    if (!"".equals(thumb)) {
                        fl_video.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        boolean setUp;
                        // The video_vod address takes priority; the plain video URL is used only
                        // when video_vod is empty.
                        if ("".equals(video_vod)) {
                            setUp = videoPlayer.setUp(video, 0, "");
                        } else {
                            setUp = videoPlayer.setUp(video_vod, 0, "");
                        }

                        // The thumbnail is loaded and startPlayLocic is called only when setUp
                        // reports success.
                        if (setUp) {
                            Glide.with(mcontext)
                                    .load(thumb)
                                    .error(R.mipmap.ic_default)
                                    .centerCrop()
                                    .into(videoPlayer.thumbImageView);

                            videoPlayer.startPlayLocic();
                        }
                    }

                } else if ("20".equals(mext)) {
                    //语音
                    fl_video.setVisibility(View.GONE);
                    rl_notice.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    // The voice player first gets the two arrow views, then the start label, seek
                    // bar, iv_off, iv_open and the voice URL, which comes from the video field.
                    // initListener is called after setSource.
                    mAudioTools = new AudioPlayTools(mcontext);
                    mAudioTools.setSourcetwo(iv_goright, iv_goleft);
                    // A non-empty, non-zero duration is multiplied by 1000 before Tools.getTime
                    // formats it for the end label, e.g. "90" becomes 90000. "" or "0" leaves the
                    // label unchanged.
                    if (!"".equals(duration) && !"0".equals(duration)) {
                        duration = Tools.getTime((Integer.valueOf(duration)) * 1000);
                        tv_end.setText(duration);
                    }
                    mAudioTools.setSource(tv_start, sk_bar, iv_off, iv_open, video);
                    mAudioTools.initListener();
                } else {
                    fl_video.setVisibility(View.GONE);
                    rl_notice.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    // Only a non-empty picture list makes the vertical picture list visible and
                    // fills it.
                    if (mimagelist != null
                            && mimagelist.size() != 0) {
                        gridView.setVisibility(View.VISIBLE);
                        // The viewer copy keeps only each picture's 800x600 URL, stored as thumb,
                        // while the inline list receives the original beans.
                        mimagelists = new ArrayList<>();
                        for (int i = 0; i < mimagelist.size(); i++) {
                            TopPictureContentBean bean = new TopPictureContentBean();
                            bean.setThumb(mimagelist.get(i).get_800x600());
                            mimagelists.add(bean);
                        }
                        mAdapter_mingpai = new CommunityVertacalAdapter(mcontext,
                                mimagelist, 0);
                        LinearLayoutManager linearManager = new LinearLayoutManager(mcontext);
                        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
                        gridView.setLayoutManager(linearManager);
                        gridView.setAdapter(mAdapter_mingpai);
                        if (mAdapter_mingpai != null) {
                            mAdapter_mingpai.setOnItemClick(new MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int itemPosition) {
                                    // The tap passes the viewer copy as a Serializable list, the
                                    // tapped index and canEdit 1. No viewer opens when the copy is
                                    // empty.
                                    if (mIntent == null) {
                                        mIntent = new Intent();
                                    }
                                    if (mimagelists != null
                                            && mimagelists.size() != 0) {
                                        mIntent.putExtra("list",
                                                (Serializable) mimagelists);
                                        mIntent.putExtra("position", itemPosition);
                                        mIntent.putExtra("canEdit",
                                                1);
                                        mIntent.setClass(mcontext,
                                                BigPhotoAct.class);
                                        mcontext.startActivity(mIntent);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                // Any kind other than "10" renders the body as HTML in the WebView. JavaScript is
                // on so the page can call the "imagelistener" object registered below.
                fl_video.setVisibility(View.GONE);
                rl_notice.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // Mixed content mode exists from API 21 onward; ALWAYS_ALLOW lets the page load
                // http resources without blocking them. Older versions skip the call.
                if (Build.VERSION.SDK_INT >= 21) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }

                webSettings.setPluginState(WebSettings.PluginState.ON);
                // Image URLs are taken from the original body, before cleaning, and handed to the
                // JavaScript interface.
                final String[] imageUrls = StringUtils
                        .returnImageUrlsFromHtml(weburl);

                webView.setWebViewClient(new MyWebViewClient());
                webView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public View getVideoLoadingProgressView() {

                        // A blank full-size frame is returned as the view to show while a video
                        // loads.
                        FrameLayout frameLayout = new FrameLayout(mcontext);
                        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        return frameLayout;

                    }

                    @Override
                    public void onShowCustomView(View view, CustomViewCallback callback) {
                        // Full-screen requests from the page go to showCustomView and
                        // hideCustomView, which draw over the whole window.
                        showCustomView(view, callback);
                    }

                    @Override
                    public void onHideCustomView() {
                        hideCustomView(webView);
                    }

                });
                // The style block is prepended after cleaning, because a style tag is not in the
                // cleaning whitelist and would be removed. getNewContent then sizes the media in
                // the combined text. With a null base URL, relative links in the body have nothing
                // to resolve against.
                webView.loadDataWithBaseURL(null, getNewContent(CSS_STYLE + cleanPostHtml(weburl)),
                        "text/html", "UTF-8", null);
                // The interface is registered under the name "imagelistener" together with the
                // image URLs found above.
                webView.addJavascriptInterface(new MJavascriptInterface(mcontext, imageUrls), "imagelistener");
            }
        }
    }

    /**
     * 点赞，举报等布局
     */
    public class ViewHolderZan extends RecyclerView.ViewHolder {
        /**
         * Action-row holder; it only looks up its views, and onBindViewHolder fills them.
         */
        RelativeLayout rl_zanle, zan_rl_zan, rl_playmoney, rl_report, rl_playmoney_num;
        LineBreakLayout ll_circle;
        ImageView zan_iv_zan;
        ImageView iv_playmoney, iv_report;
        TextView zan_tv_zan, tv_playmoney, tv_report, tv_times, tv_look, tv_pinglun, tv_integral;

        public ViewHolderZan(View itemView) {
            super(itemView);
            rl_zanle = (RelativeLayout) itemView.findViewById(R.id.rl_zanle);
            ll_circle = (LineBreakLayout) itemView.findViewById(R.id.ll_circle);
            zan_rl_zan = (RelativeLayout) itemView.findViewById(R.id.rl_zan);//点赞
            zan_tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
            zan_iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);

            rl_playmoney = (RelativeLayout) itemView.findViewById(R.id.rl_playmoney);//打赏
            iv_playmoney = (ImageView) itemView.findViewById(R.id.iv_playmoney);
            tv_playmoney = (TextView) itemView.findViewById(R.id.tv_playmoney);

            rl_report = (RelativeLayout) itemView.findViewById(R.id.rl_report);//被举报
            iv_report = (ImageView) itemView.findViewById(
                    R.id.iv_report);
            tv_report = (TextView)itemView
                    .findViewById(R.id.tv_report);

            tv_times = (TextView) itemView.findViewById(R.id.tv_timees);//时间
            tv_look = (TextView) itemView.findViewById(R.id.tv_look);//观看数
            tv_pinglun = (TextView) itemView.findViewById(R.id.tv_pinglun);//评论数
            rl_playmoney_num = (RelativeLayout) itemView.findViewById(R.id.rl_playmoney_num);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);//悬赏积分
        }
    }

    /**
     * Empty-state row shown at position 3 when there are no comments. Its button prompts for login
     * when isLogin is false, and otherwise sends what 5.
     */
    public class ViewHolderNoData extends RecyclerView.ViewHolder {
        Button btn_reply;

        public ViewHolderNoData(View itemView) {
            super(itemView);
            btn_reply = (Button) itemView
                    .findViewById(R.id.btn_reply);
            btn_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isLogin) {
                        CustomDialogs.noLogion(
                                mcontext,
                                "提示",
                                "您还未登录，无法使用该功能");
                    } else {
                        Message msg = new Message();
                        msg.what = 5;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * 评论列表
     */
    public class ViewHolderList extends RecyclerView.ViewHolder {
        RecyclerView view_recycler;
        RelativeLayout rl_audio;
        LinearLayout ll_comment_number;
        TextView tv_more;
        CircleImageView iv_photo;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
        LinearLayout ll_comment;
        RelativeLayout rl_reply, rl_zan;
        ImageView iv_laud, iv_level;
        TextView tv_level, tv_notice, tv_number;
        View view_top_driver;
        TextView tv_laud_number;
        Button btn_best;
        CommunityPicAdapter adapter;
        JCVideoPlayerStandard view_player;
        ImageView iv_voice;
        TextView tv_voice_time;
        RelativeLayout rl_jb;

        public ViewHolderList(View itemView) {
            super(itemView);
            view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);
            rl_audio = (RelativeLayout) itemView.findViewById(R.id.rl_audio);
            ll_comment_number = (LinearLayout) itemView.findViewById(R.id.ll_notice);
            tv_more = (TextView) itemView
                    .findViewById(R.id.tv_more);
            iv_photo = (CircleImageView) itemView
                    .findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView
                    .findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_comment = (LinearLayout) itemView
                    .findViewById(R.id.ll_comment);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rr_left);
            rl_zan = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            iv_laud = (ImageView) itemView.findViewById(R.id.dianzan);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            tv_notice = (TextView) itemView.findViewById(R.id.tv_notice);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            // Writes the current comment total; a later setCommentNumber does not reach holders
            // that already exist.
            tv_number.setText("(" + comment_number + ")");
            view_top_driver = itemView.findViewById(R.id.top_driver);
            tv_laud_number = (TextView) itemView.findViewById(R.id.dianzan_context);
            btn_best = (Button) itemView.findViewById(R.id.btn_best);
            // Overwrites the adapter's user_id with the header's poster id, which the action row
            // then uses. mtipobjict must be set before any comment row is created.
            user_id = mtipobjict.getUser_id();
            if (!"".equals(my_user_id)
                    && user_id.equals(my_user_id)) {
                isMyPost = true;
            } else {
                isMyPost = false;
            }
            Log.e("ViewHolderList", user_id + "-----=-" + my_user_id);
            // The best-answer button shows only when mtype is "20" and the viewer's id matches the
            // poster's.
            if (mtype.equals("20") && isMyPost) {
                btn_best.setVisibility(View.VISIBLE);
            } else {
                btn_best.setVisibility(View.GONE);
            }
            // Spacing of dp_6 between picture cells. The decoration is added once per holder here,
            // not on each bind, so the spacing does not pile up.
            int space = mcontext.getResources().getDimensionPixelSize(
                    com.example.library_tt.R.dimen.dp_6);
            SpaceItemDecoration itemDecoration = new
                    SpaceItemDecoration(space, true, true);
            view_recycler.addItemDecoration(itemDecoration);
            // Each holder owns one picture adapter, which onBindViewHolder refills with setList.
            adapter = new CommunityPicAdapter(mcontext);
            view_player = (JCVideoPlayerStandard) itemView.findViewById(R.id.view_play);
            iv_voice = (ImageView) itemView.findViewById(R.id.voiceImage);
            tv_voice_time = (TextView) itemView.findViewById(R.id.tv_time_voice);
            rl_jb = (RelativeLayout) itemView.findViewById(R.id.rl_jb);
        }
    }

    /**
     * 最佳答案布局
     */
    public class ViewHolderBest extends RecyclerView.ViewHolder {
        LinearLayout ll_comment_number;
        TextView tv_more;
        CircleImageView iv_photo;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;
        LinearLayout ll_comment;
        RelativeLayout rl_reply, rl_zan;
        ImageView iv_laud, iv_level;
        TextView tv_level, tv_notice;
        View driver_line, driver_view;
        TextView tv_laud_number;
        Button btn_best;
        RecyclerView view_recycler;
        RelativeLayout rl_audio;
        ImageView iv_voice;
        TextView tv_time_voice;
        RelativeLayout rl_jb;
        CommunityPicAdapter adapter;
        JCVideoPlayerStandard view_player;

        public ViewHolderBest(View itemView) {
            super(itemView);
            ll_comment_number = (LinearLayout) itemView.findViewById(R.id.ll_notice);
            // The section header is made visible here and titled "最佳答案" below, and the reply
            // button is hidden.
            ll_comment_number.setVisibility(View.VISIBLE);
            tv_more = (TextView) itemView
                    .findViewById(R.id.tv_more);
            iv_photo = (CircleImageView) itemView
                    .findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView
                    .findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_comment = (LinearLayout) itemView
                    .findViewById(R.id.ll_comment);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rr_left);
            rl_reply.setVisibility(View.GONE);
            rl_zan = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            iv_laud = (ImageView) itemView.findViewById(R.id.dianzan);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            tv_notice = (TextView) itemView.findViewById(R.id.tv_notice);
            driver_line = itemView.findViewById(R.id.line_driver);
            driver_view = itemView.findViewById(R.id.view_driver);
            tv_laud_number = (TextView) itemView.findViewById(R.id.dianzan_context);
            btn_best = (Button) itemView.findViewById(R.id.btn_best);
            view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);
            rl_audio = (RelativeLayout) itemView.findViewById(R.id.rl_audio);
            iv_voice = (ImageView) itemView.findViewById(R.id.voiceImage);
            tv_time_voice = (TextView) itemView.findViewById(R.id.tv_time_voice);
            rl_jb = (RelativeLayout) itemView.findViewById(R.id.rl_jb);
            int space = mcontext.getResources().getDimensionPixelSize(
                    com.example.library_tt.R.dimen.dp_6);
            SpaceItemDecoration itemDecoration = new
                    SpaceItemDecoration(space, true, true);
            view_recycler.addItemDecoration(itemDecoration);
            adapter = new CommunityPicAdapter(mcontext);
            view_player = (JCVideoPlayerStandard) itemView.findViewById(R.id.view_play);
            // In this row the button reads "取消答案"; like the comment rows, it sends what 2 with the
            // answer's id.
            btn_best.setText("取消答案");

            // Uses the user_id field as it stands at this moment, which an earlier comment holder
            // may already have replaced with the header's poster id.
            if (!"".equals(my_user_id)
                    && user_id.equals(my_user_id)) {
                isMyPost = true;
            } else {
                isMyPost = false;
            }
            if (mtype.equals("20") && isMyPost) {
                btn_best.setVisibility(View.VISIBLE);
            } else {
                btn_best.setVisibility(View.GONE);
            }
            driver_line.setVisibility(View.GONE);
            driver_view.setVisibility(View.VISIBLE);
            tv_notice.setText("最佳答案");
            String avatar = bestBean.getAvatar();
            String created = bestBean.getCreated();
            String level = bestBean.getLevel();
            String content = bestBean.getContent();
            String laud = bestBean.getLaud();
            String nickname = bestBean.getNickname();
            // The int like count becomes a string, so a count of 0 shows the word "赞".
            String laud_number = "" + bestBean.getLaud_number();
            bestBean.getReply_number();
            if (laud_number.equals("") || laud_number.equals("0")) {
                tv_laud_number.setText("赞");
            } else {
                tv_laud_number.setText(laud_number);
            }
            if (!"".equals(avatar)) {
                Glide.with(mcontext).load(avatar).into(iv_photo);
            } else {
                Glide.with(mcontext).load(R.drawable.pc_bjzl_tx).into(iv_photo);
            }
            if ("".equals(nickname)) {
                nickname = "暂无昵称";
            }
            tv_name.setText(nickname);
            tv_content.setText(content);
            if (laud.equals("Y")) {
                iv_laud.setBackgroundResource(R.mipmap.icon_alpraise);
            } else {
                iv_laud.setBackgroundResource(R.mipmap.icon_praise);
            }
            if (created != null && !"".equals(created)) {
                created = Tools.getStandardDate(created);
                tv_time.setText(created);
            }
            // Only a non-empty level is shown, as "LV" plus the level. The class badges used by
            // the other rows are not applied here.
            if (!level.equals("")) {
                tv_level.setText("LV" + level);
                iv_level.setVisibility(View.GONE);
                tv_level.setVisibility(View.VISIBLE);
            }
            rl_jb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    String name = bestBean.getNickname();
                    String id = bestBean.getId();
                    mBundle.putString("nickname", "" + name);
                    mBundle.putString("id", "" + id);
                    Message msg = new Message();
                    msg.setData(mBundle);
                    msg.what = 11;
                    mHandler.sendMessage(msg);
                }
            });
            // Liking the best answer sends index 0 and flag "best" with what 1. No laud_number is
            // put, so the shared bundle may still hold one from an earlier comment like.
            rl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isLogin) {
                        CustomDialogs.noLogion(
                                mcontext,
                                "提示",
                                "您还未登录，无法使用该功能");
                    } else {
                        String origin_id = bestBean.getId();
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("topic_id", origin_id);
                        mBundle.putInt("index", 0);
                        mBundle.putString("flag", "best");
                        if (!"10".equals(mtype)) {
                            mBundle.putString("origin",
                                    "10304");
                        } else {
                            mBundle.putString("origin",
                                    "10302");
                        }
                        Message msg = new Message();
                        msg.setData(mBundle);
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                }
            });
            btn_best.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isLogin) {
                        CustomDialogs.noLogion(
                                mcontext,
                                "提示",
                                "您还未登录，无法使用该功能");
                    } else {
                        String id = bestBean.getId();
                        Message msg = new Message();
                        msg.obj = id;
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                }
            });

            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String user_key = bestBean.getUser_key();
                    if (user_key != null && !"".equals(user_key)) {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("uk", user_key);
                        mBundle.putInt("flag", 2);
                        IntentTools.getInstance().openActivity(CommunityIndexAct.class, mBundle, mcontext);
                    }
                }
            });
            // Media selection matches the comment rows: "-10" pictures, "20" voice, "10" video,
            // with the same column rule for pictures.
            String ext = bestBean.getExt();

            view_player.setVisibility(View.GONE);
            rl_audio.setVisibility(View.GONE);
            view_recycler.setVisibility(View.GONE);
            if (ext.equals("-10")) {
                List<TopPictureContentBean> picList = bestBean.getImages();
                if (picList == null || picList.size() == 0) {
                    view_player.setVisibility(View.GONE);
                    rl_audio.setVisibility(View.GONE);
                    view_recycler.setVisibility(View.GONE);
                } else {
                    int size = picList.size();
                    rl_audio.setVisibility(View.GONE);
                    view_recycler.setVisibility(View.VISIBLE);
                    view_player.setVisibility(View.GONE);
                    GridLayoutManager manager;
                    if (size == 1) {
                        manager = new GridLayoutManager(mcontext, 1);
                    } else if (size == 4) {
                        manager = new GridLayoutManager(mcontext, 2);
                    } else {
                        manager = new GridLayoutManager(mcontext, 3);
                    }
                    view_recycler.setLayoutManager(manager);
                    adapter.setList(picList);
                    view_recycler.setAdapter(adapter);
                }
            }
            if (ext.equals("20")) {
                view_recycler.setVisibility(View.GONE);
                rl_audio.setVisibility(View.VISIBLE);
                view_player.setVisibility(View.GONE);
                String duration = bestBean.getDuration();
                if (!"".equals(duration) && !"0".equals(duration)) {
                    duration = Integer.valueOf(duration) + "″";
                    tv_time_voice.setText(duration);
                }
                rl_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The voice icon is tagged 0 before what 10 is sent with the answer's
                        // voice URL.
                        iv_voice.setTag(0);
                        String video = bestBean.getVideo();
                        Bundle bundle = new Bundle();
                        bundle.putString("voice", video);
                        Message msg = new Message();
                        msg.what = 10;
                        msg.obj = iv_voice;
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                });
            }
            if (ext.equals("10")) {
                view_player.setVisibility(View.VISIBLE);
                rl_audio.setVisibility(View.GONE);
                view_recycler.setVisibility(View.GONE);

                // Same order as in the comment rows: release first, then setUp only for a
                // non-empty URL.
                view_player.release();
                String thumb = bestBean.getThumb();
                String video = bestBean.getVideo();
                if (!"".equals(video)) {
                    view_player.setUp(video,
                            0, "");
                }
                Glide.with(mcontext)
                        .load(thumb)
                        .error(R.mipmap.ic_default)
                        .centerCrop()
                        .into(view_player.thumbImageView);

            }
        }
    }

    /**
     * Appends a page of comments to the current list. mList must already be set, and the caller
     * must notify the RecyclerView afterwards.
     */
    public void setModeData(List<CommunityContentBean> mList) {
        this.mList.addAll(mList);
    }

    /**
     * 设置评论数据
     *
     * @param mList
     */
    public void setNotifyData(List<CommunityContentBean> mList) {
        // Replaces the comment list reference; counts and positions follow the new list on the
        // next refresh.
        this.mList = mList;
    }

    /**
     * 设置回复数量
     *
     * @param comment_number
     */
    public void setCommentNumber(String comment_number) {
        // Affects only comment holders created afterwards, because the total is written into their
        // text in the constructor.
        this.comment_number = comment_number;
    }

    /**
     * 获取列表
     *
     * @return
     */
    public List<CommunityContentBean> getmList() {
        // Returns the live list, so changes the caller makes to it show up on the next bind.
        return mList;
    }

    /**
     * 获取上面数据
     *
     * @return
     */
    public CommunityTopicbean getmtipobjict() {
        // Returns the bean given to setTopView.
        return mtipobjict;
    }

    /**
     * Position to type: 0 header, 1 content, 2 actions, then the empty-state row when there are no
     * comments. Otherwise position 3 is the best answer only for mtype "20" with has_best "Y", and
     * every other position is a comment.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ?
                ITEM_TYPE.ITEM_TOP.ordinal()
                :
                position == 1 ?
                        ITEM_TYPE.ITEM_WEBVIEW.ordinal()
                        : position == 2 ?
                        ITEM_TYPE.ITEM_ZAN.ordinal()
                        : mList == null || mList.size() == 0 ? ITEM_TYPE.ITEM_NO_DATA.ordinal() :
                        mtype.equals("20") ? position == 3 ?
                                has_best.equals("Y") ? ITEM_TYPE.ITEM_BEST.ordinal() : // best answer
                                        ITEM_TYPE.ITEM_LIST.ordinal()

                                : ITEM_TYPE.ITEM_LIST.ordinal()
                                : ITEM_TYPE.ITEM_LIST.ordinal();
    }

    /*WebView*/
    public WebView getWebView() {
        // Returns null until the content row has been created; after that it is the same WebView,
        // because that row is built once.
        return mwebView;
    }

    /*
     * 音频播放完毕后
     */
    public void audioCompletion() {
        // Called when voice playback finishes: it calls completion and then stop on the player.
        // Nothing happens when there is no voice player.
        if (mAudioTools != null) {
            mAudioTools.completion();
            mAudioTools.stop();
        }
    }

    /**
     * 销毁音频播放
     */
    public void audioDestroy() {
        // Releases the voice player through destoryPlayer when one was created.
        if (mAudioTools != null) {
            mAudioTools.destoryPlayer();
        }
    }

    /**
     * Pauses voice playback when a voice player exists.
     */
    public void audioPause() {
        if (mAudioTools != null) {
            mAudioTools.pause();
        }
    }
}
