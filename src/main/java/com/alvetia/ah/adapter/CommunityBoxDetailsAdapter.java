/*
 * Fills a RecyclerView with one community post's detail page. Four fixed rows come first: author
 * header, post body, like/reward/report bar and recommendations. After them comes one row per
 * comment, or a single placeholder row when there are no comments. The hosting activity pushes
 * state in through getData and the get… methods, and the holders read those shared fields when
 * bound. Most taps do not act here: they check login and post a Message with a numeric what code
 * to the constructor's Handler. Profile and post links instead open activities directly. Post HTML
 * loads into WebViews against the assets base URL, and WebView video goes full screen as an
 * overlay on the activity's decor view.
 */
package com.alvetia.ah.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.activity.AdAct;
import com.alvetia.ah.activity.CommunityBox_DetailsAct;
import com.alvetia.ah.activity.CommunityIndexAct;
import com.alvetia.ah.bean.AdsBean;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.DeticalNewes;
import com.alvetia.ah.bean.Deticalrelations;
import com.alvetia.ah.bean.Deticalvideo;
import com.alvetia.ah.bean.IndexDetacalBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.MyTextView;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.ah.custom.recyclerview.SpaceItemDecoration;
import com.alvetia.ah.tools.AudioPlayTools;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.ah.tools.LogTools;
import com.alvetia.ah.utils.BitmapTools;
import com.alvetia.ah.utils.IntentUtils;
import com.alvetia.ah.utils.RegTools;
import com.alvetia.ah.utils.UIUtils;
import com.alvetia.ah.webview.tool.StringUtils;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.ScreenTools;
import com.tt.tools.Tools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * One adapter mixes six holder classes, so binding dispatches on the holder's class while creation
 * dispatches on the ITEM_TYPE ordinal.
 */
public class CommunityBoxDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives every Message built by the click listeners. The what code tells which view was
     * tapped: 0 rl_report, 1 rl_right, 2 rr_left, 3 rl_zan, 4 rl_del, 5 top_rl_add, 7 tv_more, 9
     * rl_playmoney, 11 rl_jb, 12 rl_audio.
     */
    private Handler mhandler = null;
    /**
     * Held as an Activity rather than a plain Context because the full-screen code needs
     * getWindow() and its decor view.
     */
    private Activity context = null;
    /**
     * Non-null exactly while a WebView video is shown full screen; showCustomView refuses a second
     * view while it is set, and hideCustomView does nothing while it is null.
     */
    private View customView = null;
    private FrameLayout fullscreenContainer = null;
    /**
     * Kept from onShowCustomView so hideCustomView can tell the WebView that its full-screen view
     * was taken down.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Match-parent params shared by the video view inside the overlay and by the overlay inside
     * the decor view, so both cover the whole window.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private LayoutInflater inflater = null;
    private MyItemClickListener clickListener = null;
    private List<Deticalrelations> list_Best = null;
    /**
     * Post fields filled by getData from the detail JSON. The "" defaults only hold until getData
     * runs; after that, a key missing from the JSON leaves the field null, which is why some
     * checks below also test for null.
     */
    private String lauds = "", laud_number = "", id = "", video = "", avatar = "", nickname = "", created = "", title = "";
    private DeticalNewes myNewes = null;
    /**
     * Of each ad list only entry 0 is ever shown, and an entry whose thumb is "" hides its ad
     * area.
     */
    private List<AdsBean.Advs.Bottom> top_list;//上方广告
    private List<AdsBean.Advs.Bottom> bottom_list;//下方广告
    private List<AdsBean.Advs.Bottom> comment_list;//评论上方广告
    /**
     * Source of the post body: getContent_mobile and getContent return lists of HTML fragments
     * that binding joins in order. It must be set through getContent before the body rows bind,
     * because binding calls it directly.
     */
    private IndexDetacalBean.Contents myContent = null;
    /**
     * Media of the post, set together with mext by getHolderVideo; only read when flag is "30".
     */
    private Deticalvideo myVideo = null;
    /**
     * Created lazily the first time the body row binds with flag "30", and handed out through
     * getMediaPlayer.
     */
    private MediaPlayer player = null;
    /**
     * The caller's own list object: getCommentlist stores it and getmList returns the same
     * reference. Adapter positions from 4 upward map onto its indexes.
     */
    private List<CommunityContentBean> myCommentlist = null;
    /**
     * flag picks the page layout ("10" article with top ad, "30" media post). mext picks the media
     * kind ("10" video, "20" audio). my_user_id is the viewer's id kept as a string so it can be
     * compared with the post's user_id string.
     */
    private String user_id = "", origin_id = "", origion = "", report = "", follow = "", my_user_id = "", mext = "", flag = "", uk = "", type = "";
    private PreferenceService mService = null;
    /**
     * Login snapshot taken in the constructor. Every click handler re-reads it from preferences
     * and writes it back here, so comment rows bound after a click see the newer value.
     */
    private boolean isLogin = false;
    /**
     * One Bundle reused by several click handlers. Keys written by an earlier click, such as
     * nickname, type or uk, are still present when a later handler sends or opens with it.
     */
    private Bundle mBundle = null;
    /**
     * Reused by intentDetails for ad links, so extras put on earlier calls remain on the Intent.
     */
    private Intent mIntent = null;
    private String reward_number = "";
    private String view_number = "";
    private String comment_number = "";
    /**
     * The single ViewHolderWebView instance. onCreateViewHolder returns this same object each time
     * instead of inflating a new one, so its WebViews and video player keep what they loaded.
     */
    private ViewHolderWebView webViewHolder;

    /**
     * Dispatches on holder class rather than position because onCreateViewHolder swaps which class
     * fills positions 0 and 1 depending on flag and mext. The blocks are separate ifs, and a
     * holder matches only one of them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Author header. The follow button is hidden for user "0" and when the viewer wrote the
        // post.
        if (holder instanceof ViewHolderTop) {
            //用户头像信息(头像/昵称)
            if ("0".equals(user_id) || my_user_id.equals(user_id)) {
                ((ViewHolderTop) holder).top_rl_add.setVisibility(View.GONE);
            } else {
                ((ViewHolderTop) holder).top_rl_add.setVisibility(View.VISIBLE);
                // Only "N" counts as not yet followed; any other value, null included, shows the
                // gray "已关注" state.
                if ("N".equals(follow)) {
                    ((ViewHolderTop) holder).top_tv_notice.setTextColor(context.getResources().getColor(R.color.cf08300));
                    ((ViewHolderTop) holder).top_rl_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_gas_station_normal);
                    ((ViewHolderTop) holder).top_tv_notice.setText("关注");
                } else {
                    ((ViewHolderTop) holder).top_tv_notice.setTextColor(context.getResources().getColor(R.color.gray));
                    ((ViewHolderTop) holder).top_rl_add.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_parking_normal);
                    ((ViewHolderTop) holder).top_tv_notice.setText("已关注");
                }
            }
            // When avatar is "" nothing is loaded, so a reused view keeps the image it showed
            // before.
            if (!"".equals(avatar)) {
                Glide.with(context).load(avatar).error(R.mipmap.ic_default).into(((ViewHolderTop) holder).iv_photo);
            }
            ((ViewHolderTop) holder).iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's community page only when a user key is known, passing
                    // flag 2 as an int. uk is the same field the comment-avatar listener
                    // overwrites, so after such a tap this opens that commenter's page.
                    if (uk != null && !"".equals(uk)) {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("uk", uk);
                        mBundle.putInt("flag", 2);
                        IntentTools.getInstance().openActivity(CommunityIndexAct.class, mBundle, context);
                    }
                }
            });
            // An empty nickname shows the placeholder "暂无昵称" instead of blank text.
            if (!"".equals(nickname)) {
                ((ViewHolderTop) holder).tv_name.setText(nickname);
            } else {
                ((ViewHolderTop) holder).tv_name.setText("暂无昵称");
            }
            // The created timestamp is turned into display text by Tools.getStandardDate. When it
            // is null or "", the view keeps its layout text.
            if (created != null && !"".equals(created)) {
                String createdes = Tools.getStandardDate(created);
                ((ViewHolderTop) holder).tv_time.setText(createdes);
            }
            ((ViewHolderTop) holder).tv_title.setText(title);
            // Media post: the top ad is hidden and the body HTML goes into this header's WebView.
            // With audio (mext "20") that WebView is hidden, but the HTML below is still loaded
            // into it.
            if ("30".equals(flag)) {//视频 音频
                ((ViewHolderTop) holder).rl_guanggao.setVisibility(View.GONE);
                if (mext.equals("20")) {//音频
                    ((ViewHolderTop) holder).tv_contexts.setVisibility(View.GONE);
                }
                if (mext.equals("10")) {
                    ((ViewHolderTop) holder).tv_contexts.setVisibility(View.VISIBLE);
                    // Recorded so getWebView returns the WebView that holds the body.
                    mwebView=((ViewHolderTop) holder).tv_contexts;
                }
                // The fragments are joined in list order, e.g. ["<p>a</p>", "<p>b</p>"] becomes
                // "<p>a</p><p>b</p>"; a null or empty list joins to "".
                List<String> list_Content_mobile = myContent.getContent_mobile();
                List<String> list_Content = myContent.getContent();
                String content_mobile="";
                String content="";
                if (list_Content_mobile != null && list_Content_mobile.size() != 0) {
                    for (int i = 0; i < list_Content_mobile.size(); i++) {
                        content_mobile += list_Content_mobile.get(i);
                    }
                    LogTools.e("======> content_mobile=== " + content_mobile);
                }
                if (list_Content != null && list_Content.size() != 0) {
                    for (int i = 0; i < list_Content.size(); i++) {
                        content += list_Content.get(i);
                    }
                    LogTools.e("======> content=== " + content);
                }
                // The mobile HTML wins whenever it joined to something. Otherwise the desktop HTML
                // is used, even when that is "" as well.
                if(!"".equals(content_mobile)){
                    // HTML containing an <audio> tag is wrapped in the htmls page so the player
                    // markup, stylesheet and script are present. The closing body and html tags
                    // are appended here because htmls ends inside the body. Other HTML only gets
                    // CSS_STYLE in front.
                    if(content_mobile.contains("<audio")){
                        content_mobile = htmls + CSS_STYLE + content_mobile + "\n" +
                                "</body>\n" +
                                "</html>";
                    }else{
                        content_mobile = CSS_STYLE + content_mobile;
                    }

                    ((ViewHolderTop) holder).tv_contexts.loadDataWithBaseURL("file:///android_asset/", content_mobile, "text/html", "utf-8", null);
                }else{
                    // Same wrapping rule as the mobile branch, applied to the desktop HTML.
                    if(content.contains("<audio")){
                        content = htmls + CSS_STYLE + content + "\n" +
                                "</body>\n" +
                                "</html>";
                    }else{
                        content = CSS_STYLE + content;
                    }

                    ((ViewHolderTop) holder).tv_contexts.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
                }
            } else if ("10".equals(flag)) {
                ((ViewHolderTop) holder).tv_contexts.setVisibility(View.GONE);
                // Article post: only the first top ad is used. An empty or null list, or a ""
                // thumb, hides the ad area.
                if (top_list != null && top_list.size() != 0) {
                    String thumb = top_list.get(0).getThumb();
                    if ("".equals(thumb)) {
                        ((ViewHolderTop) holder).rl_guanggao.setVisibility(View.GONE);
                    } else {
                        ((ViewHolderTop) holder).rl_guanggao.setVisibility(View.VISIBLE);
                        Glide.with(context).load(thumb).error(R.mipmap.ic_default).into(((ViewHolderTop) holder).iv_top_view);
                        ((ViewHolderTop) holder).iv_top_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // id and url are read from top_list when tapped, not when bound,
                                // and a "" url makes the tap do nothing.
                                String id = top_list.get(0).getId();
                                String url = top_list.get(0).getUrl();
                                if (!"".equals(url)) {
                                    intentDetails(url, id);
                                }
                            }
                        });
                    }

                } else {
                    ((ViewHolderTop) holder).rl_guanggao.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolderTop) holder).tv_contexts.setVisibility(View.GONE);
            }
            ((ViewHolderTop) holder).top_rl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads login at tap time. Logged out shows the login dialog; logged in
                    // sends what 5 with the post author's user_id as obj.
                    isLogin = mService.getBoolean("isLogin", false);
                    if (!isLogin) {
                        CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                    } else {
                        Message message = new Message();
                        message.what = 5;
                        message.obj = user_id;
                        mhandler.sendMessage(message);
                    }
                }
            });
        }
        // Body holder. Its three views (webView, tv_contexts, fl_video) are alternatives, and each
        // branch shows one and hides the rest.
        if (holder instanceof ViewHolderWebView) {//WEBVIEW
            // Article post: the HTML goes into the full WebView. JavaScript must be on for the
            // onclick handlers in htmls to work; mixed content is allowed only from API 21, where
            // setMixedContentMode exists; plugins are switched on.
            if ("10".equals(flag)) {
                ((ViewHolderWebView) holder).fl_video.setVisibility(View.GONE);
                ((ViewHolderWebView) holder).tv_contexts.setVisibility(View.GONE);
                ((ViewHolderWebView) holder).webView.setVisibility(View.VISIBLE);
                // getWebView now returns this article WebView.
                mwebView=((ViewHolderWebView) holder).webView;
                WebSettings webSettings = ((ViewHolderWebView) holder).webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                webSettings.setPluginState(WebSettings.PluginState.ON);
                position--;

                // Same joining and wrapping as the header block. The chosen HTML is also passed to
                // StringUtils.returnImageUrlsFromHtml before it is wrapped.
                List<String> list_Content_mobile = myContent.getContent_mobile();
                List<String> list_Content = myContent.getContent();
                String content_mobile="";
                String content="";
                if (list_Content_mobile != null && list_Content_mobile.size() != 0) {
                    for (int i = 0; i < list_Content_mobile.size(); i++) {
                        content_mobile += list_Content_mobile.get(i);
                    }
                }
                if (list_Content != null && list_Content.size() != 0) {
                    for (int i = 0; i < list_Content.size(); i++) {
                        content += list_Content.get(i);
                    }
                }

                if(!"".equals(content_mobile)){
                    StringUtils.returnImageUrlsFromHtml(content_mobile);
                    if(content_mobile.contains("<audio")){
                        content_mobile = htmls + CSS_STYLE + content_mobile + "\n" +
                                "</body>\n" +
                                "</html>";
                    }else{
                        content_mobile = CSS_STYLE + content_mobile;
                    }

                    ((ViewHolderWebView) holder).webView.loadDataWithBaseURL("file:///android_asset/", content_mobile, "text/html", "utf-8", null);
                }else{
                    StringUtils.returnImageUrlsFromHtml(content);
                    if(content.contains("<audio")){
                        content = htmls + CSS_STYLE + content + "\n" +
                                "</body>\n" +
                                "</html>";
                    }else{
                        content = CSS_STYLE + content;
                    }
                    Log.e("=========> content = ",content);
                    ((ViewHolderWebView) holder).webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
                }

                ((ViewHolderWebView) holder).webView.setWebChromeClient(new WebChromeClient() {

                    // The loading view shown while a video starts is an empty full-size
                    // FrameLayout.
                    @Override
                    public View getVideoLoadingProgressView() {
                        FrameLayout frameLayout = new FrameLayout(context);
                        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        return frameLayout;
                    }

                    // HTML5 full-screen requests go to showCustomView, which lays the video over
                    // the whole window.
                    @Override
                    public void onShowCustomView(View view, CustomViewCallback callback)
                    {
                        showCustomView(view,callback);
                    }

                    // This holder's webView is passed so hideCustomView can make it visible again
                    // after the overlay is removed.
                    @Override
                    public void onHideCustomView()
                    {
                        hideCustomView(((ViewHolderWebView) holder).webView);
                    }
                });
            } else if ("30".equals(flag)) {
                // Created once and reused on later binds; getMediaPlayer hands it out.
                if (player == null) {
                    player = new MediaPlayer();
                }
                // video_mobile is the preferred source, and the video branch below falls back to
                // video when it is "".
                String video_mobile = myVideo.getVideo_mobile();
                String video = myVideo.getVideo();
                int i = myVideo.getDuration() * 1000;
                // Audio post: its text goes into tv_contexts, and the other two views are hidden
                // further down.
                if (mext.equals("20")) {//音频
                    if ("".equals(video_mobile)) {

                    }
                    ((ViewHolderWebView) holder).tv_contexts.setVisibility(View.VISIBLE);
                    // getWebView now returns the audio text WebView.
                    mwebView=((ViewHolderWebView) holder).tv_contexts;
                    List<String> list_Content_mobile = myContent.getContent_mobile();
                    List<String> list_Content = myContent.getContent();
                    String content_mobile="";
                    String content="";
                    if (list_Content_mobile != null && list_Content_mobile.size() != 0) {
                        for (int i2 = 0; i2 < list_Content_mobile.size(); i2++) {
                            content_mobile += list_Content_mobile.get(i2);
                        }
                    }
                    if (list_Content != null && list_Content.size() != 0) {
                        for (int i2 = 0; i2 < list_Content.size(); i2++) {
                            content += list_Content.get(i2);
                        }
                    }
                    ((ViewHolderWebView) holder).fl_video.setVisibility(View.GONE);
                    ((ViewHolderWebView) holder).webView.setVisibility(View.GONE);
                    // Unlike the other blocks, CSS_STYLE plus the HTML goes through
                    // BitmapTools.getNewContent before wrapping. The htmls prefix and the closing
                    // tags therefore lie outside what that call receives.
                    if(!"".equals(content_mobile)){
                        if(content_mobile.contains("<audio")){
                            content_mobile = htmls + BitmapTools.getNewContent(CSS_STYLE + content_mobile) + "\n" +
                                    "</body>\n" +
                                    "</html>";
                        }else{
                            content_mobile = BitmapTools.getNewContent(CSS_STYLE + content_mobile);
                        }
                        ((ViewHolderWebView) holder).tv_contexts.loadDataWithBaseURL("file:///android_asset/", content_mobile, "text/html", "utf-8", null);
                    }else{
                        // Desktop HTML fallback with the same getNewContent step.
                        if(content.contains("<audio")){
                            content = htmls + BitmapTools.getNewContent(CSS_STYLE + content) + "\n" +
                                    "</body>\n" +
                                    "</html>";
                        }else{
                            content = BitmapTools.getNewContent(CSS_STYLE + content);
                        }

                        ((ViewHolderWebView) holder).tv_contexts.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
                    }

                } else if (mext.equals("10")) {//视频
                    ((ViewHolderWebView) holder).fl_video.setVisibility(View.VISIBLE);
                    ((ViewHolderWebView) holder).tv_contexts.setVisibility(View.GONE);
                    ((ViewHolderWebView) holder).webView.setVisibility(View.GONE);
                    // Video post: only fl_video is shown, and its player gets the video address.
                    String thumb = myVideo.getThumb();
                    // Fallback example: video_mobile "" and video "clip.mp4" makes the player use
                    // "clip.mp4".
                    if ("".equals(video_mobile)) {
                        video_mobile = video;
                    }
                    // The thumbnail and startPlayLocic run only when setUp returns true.
                    if (((ViewHolderWebView) holder).videoPlayer.setUp(video_mobile, 0, "")) {
                        Glide.with(context).load(thumb).error(R.mipmap.ic_default).centerCrop().into(((ViewHolderWebView) holder).videoPlayer.thumbImageView);
                        ((ViewHolderWebView) holder).videoPlayer.startPlayLocic();
                    }
                }
            }
        }
        // Like/reward/report bar plus the bottom ad.
        if (holder instanceof ViewHolderZan) {
            if (created != null && !"".equals(created)) {
                String createdes = "" + Tools.getStandardDate(created);
                ((ViewHolderZan) holder).tv_times.setText(createdes);
            }
            // View and comment counts keep the layout's text when "".
            if (!"".equals(view_number)) {
                ((ViewHolderZan) holder).tv_look.setText("" + view_number);
            }
            if (!"".equals(comment_number)) {
                ((ViewHolderZan) holder).tv_pinglun.setText("" + comment_number);
            }
            // Post user "0" removes the like-state row and the reward button entirely (GONE).
            if ("0".equals(user_id)) {
                ((ViewHolderZan) holder).rl_zanle.setVisibility(View.GONE);
                ((ViewHolderZan) holder).rl_playmoney.setVisibility(View.GONE);
            } else {
                ((ViewHolderZan) holder).rl_zanle.setVisibility(View.VISIBLE);
                ((ViewHolderZan) holder).rl_playmoney.setVisibility(View.VISIBLE);
                // A count other than "" or "0" shows the highlighted icon and, e.g. for "3", the
                // text "3人打赏". "" or "0" shows the plain "打赏".
                if (!"".equals(reward_number) && !"0".equals(reward_number)) {
                    ((ViewHolderZan) holder).iv_playmoney.setBackgroundResource(R.mipmap.xiangiqng_dashang_b);
                    ((ViewHolderZan) holder).tv_playmoney.setText(reward_number + "人打赏");
                } else if ("".equals(reward_number) || "0".equals(reward_number)) {
                    ((ViewHolderZan) holder).iv_playmoney.setBackgroundResource(R.mipmap.xiangiqng_dashang);
                    ((ViewHolderZan) holder).tv_playmoney.setText("打赏");
                }
            }
            // INVISIBLE rather than GONE keeps the like and report buttons' space in the row when
            // the viewer wrote the post or the user is "0".
            if ("0".equals(user_id) || my_user_id.equals(user_id)) {
                ((ViewHolderZan) holder).rl_zan.setVisibility(View.INVISIBLE);
                ((ViewHolderZan) holder).rl_report.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolderZan) holder).rl_zan.setVisibility(View.VISIBLE);
                ((ViewHolderZan) holder).rl_report.setVisibility(View.VISIBLE);
                // Only "Y" counts as liked.
                if ("Y".equals(lauds)) {
                    ((ViewHolderZan) holder).iv_zan.setBackgroundResource(R.mipmap.xiangqing_zan_b);
                    ((ViewHolderZan) holder).tv_zan.setText("已点赞");
                } else {
                    ((ViewHolderZan) holder).iv_zan.setBackgroundResource(R.mipmap.xiangqing_zan_a);
                    ((ViewHolderZan) holder).tv_zan.setText("点赞");
                }
                // Only "N" counts as not reported; any other value shows "已举报".
                if ("N".equals(report)) {
                    ((ViewHolderZan) holder).iv_jubao.setBackgroundResource(R.mipmap.xinagqing_jiubao);
                    ((ViewHolderZan) holder).tv_jubao.setText("举报");
                } else {
                    ((ViewHolderZan) holder).iv_jubao.setBackgroundResource(R.mipmap.xinagqing_jiubao_b);
                    ((ViewHolderZan) holder).tv_jubao.setText("已举报");
                }
                ((ViewHolderZan) holder).rl_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isLogin = mService.getBoolean("isLogin", false);
                        if (!isLogin) {
                            CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                        } else {
                            // Liking is sent only when lauds is exactly "N", as what 3 with the
                            // post id. Any other value shows the "already liked" toast. lauds must
                            // not be null here.
                            if (lauds.equals("N")) {
                                Message message = new Message();
                                message.what = 3;
                                message.obj = id;
                                mhandler.sendMessage(message);
                            } else {
                                ShowMessage.showToast(context, "您已经点过赞了");
                            }
                        }
                    }
                });
                ((ViewHolderZan) holder).rl_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isLogin = mService.getBoolean("isLogin", false);
                        if (!isLogin) {
                            CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                        } else {
                            // A report is sent only while report is "N": what 0 with nickname and
                            // type in the shared Bundle. When already reported, the tap does
                            // nothing.
                            if ("N".equals(report)) {
                                if (mBundle == null) {
                                    mBundle = new Bundle();
                                }
                                mBundle.putString("nickname", "" + nickname);
                                mBundle.putString("type", "" + type);
                                Message message = new Message();
                                message.setData(mBundle);
                                message.what = 0;
                                mhandler.sendMessage(message);
                            }
                        }
                    }
                });
            }
            // Bottom ad from the first bottom_list entry. Its subtitle is the nickname, four
            // spaces, then the formatted begin time; a null or "" begin time is appended as it
            // stands.
            if (bottom_list != null && bottom_list.size() != 0) {
                String thumb = bottom_list.get(0).getThumb();
                if ("".equals(thumb)) {
                    ((ViewHolderZan) holder).il_guanggao.setVisibility(View.GONE);
                    ((ViewHolderZan) holder).iv_guanggao_view.setVisibility(View.GONE);
                } else {
                    ((ViewHolderZan) holder).il_guanggao.setVisibility(View.VISIBLE);
                    ((ViewHolderZan) holder).iv_guanggao_view.setVisibility(View.VISIBLE);
                    Glide.with(context).load(thumb).error(R.mipmap.ic_default).into(((ViewHolderZan) holder).iv_guanggao_view);
                    ((ViewHolderZan) holder).tv_title.setText("" + bottom_list.get(0).getTitle());
                    String Begin_time = bottom_list.get(0).getBegin_time();
                    if (Begin_time != null && !"".equals(Begin_time)) {
                        Begin_time = Tools.getStandardDate(Begin_time);
                    }
                    ((ViewHolderZan) holder).tv_context.setText(bottom_list.get(0).getNickname() + "    " + Begin_time);
                    ((ViewHolderZan) holder).iv_guanggao_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read from bottom_list at tap time, and a "" url makes the tap do
                            // nothing.
                            String id = bottom_list.get(0).getId();
                            String url = bottom_list.get(0).getUrl();
                            if (!"".equals(url)) {
                                intentDetails(url, id);
                            }
                        }
                    });
                }
            }
            ((ViewHolderZan) holder).rl_playmoney.setOnClickListener(new View.OnClickListener() {
                // This listener's own mBundle field shadows the adapter's. The reward message
                // therefore carries a Bundle private to this listener, made on the first tap and
                // holding origin "35".
                public Bundle mBundle;

                @Override
                public void onClick(View v) {
                    // Login checked at tap time; logged in sends what 9 with that Bundle.
                    isLogin = mService.getBoolean("isLogin", false);
                    if (!isLogin) {
                        CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                    } else {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("origin", "35");
                        Message message = new Message();
                        message.setData(mBundle);
                        message.what = 9;
                        mhandler.sendMessage(message);
                    }
                }
            });
        }
        // Recommendations: a new vertical LinearLayoutManager and Details_Tuijian_adapter are
        // built from list_Best on every bind.
        if (holder instanceof ViewHolderBest) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            ((ViewHolderBest) holder).RecyclerView.setLayoutManager(manager);
            Details_Tuijian_adapter mAdapter = new Details_Tuijian_adapter(context, list_Best);
            ((ViewHolderBest) holder).RecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClick(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    // The tapped entry is read from list_Best by index. An origin other than "20"
                    // opens CommunityBox_DetailsAct with its id and flag "list" through the shared
                    // Bundle. origin must not be null.
                    String id = list_Best.get(postion).getId();
                    if (list_Best.get(postion).getOrigin().equals("20")) {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("id", id);
                    } else {//推荐列表
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("id", id);
                        mBundle.putString("flag", "list");
                        IntentUtils.getInstance().openActivity(context, CommunityBox_DetailsAct.class, mBundle);
                    }
                }
            });
        }
        // Comment rows, shown only when myCommentlist is non-empty.
        if (holder instanceof ViewHolderInvites) {//用户评论
            // The "用户评论" header appears only on the first comment row, at adapter position 4.
            if (position == 4) {
                ((ViewHolderInvites) holder).ll_title_top.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderInvites) holder).ll_title_top.setVisibility(View.GONE);
            }
            // Converts to a comment index, e.g. adapter position 6 becomes myCommentlist index 2.
            // Every later read and every arg1 sent to the handler uses this index.
            position -= 4;
            // The comment ad shows only on comment index 1 (adapter position 5), using the first
            // comment_list entry.
            if (1 == position) {
                ((ViewHolderInvites) holder).iv_guanggao_view.setVisibility(View.VISIBLE);
                if (comment_list != null && comment_list.size() != 0) {
                    String thumb = comment_list.get(0).getThumb();
                    if ("".equals(thumb)) {
                        ((ViewHolderInvites) holder).il_guanggao.setVisibility(View.GONE);
                        ((ViewHolderInvites) holder).iv_guanggao_view.setVisibility(View.GONE);
                    } else {
                        ((ViewHolderInvites) holder).il_guanggao.setVisibility(View.VISIBLE);
                        ((ViewHolderInvites) holder).iv_guanggao_view.setVisibility(View.VISIBLE);
                        Glide.with(context).load(thumb).error(R.mipmap.ic_default).into(((ViewHolderInvites) holder).iv_guanggao_view);
                        ((ViewHolderInvites) holder).tv_title.setText(comment_list.get(0).getTitle());
                        String Begin_time = comment_list.get(0).getBegin_time();
                        if (Begin_time != null && !"".equals(Begin_time)) {
                            Begin_time = Tools.getStandardDate(Begin_time);
                        }
                        ((ViewHolderInvites) holder).tv_context.setText(comment_list.get(0).getNickname() + "    " + Begin_time);
                        ((ViewHolderInvites) holder).iv_guanggao_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String id = comment_list.get(0).getId();
                                String url = comment_list.get(0).getUrl();
                                if (!"".equals(url)) {
                                    intentDetails(url, id);
                                }
                            }
                        });
                    }
                }
            } else {
                ((ViewHolderInvites) holder).il_guanggao.setVisibility(View.GONE);
            }
            // This uses the stored isLogin field. Logged out hides the author tag and delete
            // button. Logged in always hides delete and shows reply. The author tag shows on every
            // row when the viewer wrote the post, because user_id is the post author's id, not the
            // commenter's.
            if (!isLogin) {
                ((ViewHolderInvites) holder).tv_author.setVisibility(View.GONE);
                ((ViewHolderInvites) holder).rl_del.setVisibility(View.GONE);
            } else {
                if (my_user_id.equals(user_id)) {
                    ((ViewHolderInvites) holder).rl_del.setVisibility(View.GONE);
                    ((ViewHolderInvites) holder).rl_right.setVisibility(View.VISIBLE);
                    ((ViewHolderInvites) holder).tv_author.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolderInvites) holder).rl_del.setVisibility(View.GONE);
                    ((ViewHolderInvites) holder).rl_right.setVisibility(View.VISIBLE);
                    ((ViewHolderInvites) holder).tv_author.setVisibility(View.GONE);
                }
            }
            // A "" avatar loads nothing, leaving the reused view's image.
            String photo = myCommentlist.get(position).getAvatar();
            if (!"".equals(photo)) {
                Glide.with(context).load(photo).error(R.mipmap.ic_default).into(((ViewHolderInvites) holder).iv_photo);
            }
            final int finalPosition1 = position;
            ((ViewHolderInvites) holder).iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the adapter-wide uk that the header avatar listener also reads, then
                    // opens the commenter's page when a key is known.
                    uk = myCommentlist.get(finalPosition1).getUser_key();
                    if (uk != null && !"".equals(uk)) {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("uk", uk);
                        mBundle.putInt("flag", 2);
                        IntentTools.getInstance().openActivity(CommunityIndexAct.class, mBundle, context);
                    }
                }
            });


            // ext selects the comment's media: "-10" images, "20" voice, "10" video. All three
            // views are hidden first so a reused row starts blank, and any other ext shows none.
            // ext must not be null.
            String ext = myCommentlist.get(position).getExt();
            ((ViewHolderInvites) holder).view_player.setVisibility(View.GONE);
            ((ViewHolderInvites) holder).rl_audio.setVisibility(View.GONE);
            ((ViewHolderInvites) holder).view_recycler.setVisibility(View.GONE);

            if (ext.equals("-10")) {//图片
                List<TopPictureContentBean> picList = myCommentlist.get(position).getImages();
                if (picList != null && picList.size() != 0) {
                    int size = picList.size();
                    GridLayoutManager manager;
                    ((ViewHolderInvites) holder).rl_audio.setVisibility(View.GONE);
                    ((ViewHolderInvites) holder).view_recycler.setVisibility(View.VISIBLE);
                    ((ViewHolderInvites) holder).view_player.setVisibility(View.GONE);
                    // Columns: 1 image gives 1 column and 4 images give 2 (a 2×2 grid). Any other
                    // count gives 3, so 5 images fill rows of 3 and 2.
                    if (size == 1) {
                        manager = new GridLayoutManager(context, 1);
                    } else if (size == 4) {
                        manager = new GridLayoutManager(context, 2);
                    } else {
                        manager = new GridLayoutManager(context, 3);
                    }
                    ((ViewHolderInvites) holder).view_recycler.setLayoutManager(manager);
                    (((ViewHolderInvites) holder).adapter).setList(picList);
                    ((ViewHolderInvites) holder).view_recycler.setAdapter(((ViewHolderInvites) holder).adapter);

                } else {
                    ((ViewHolderInvites) holder).view_player.setVisibility(View.GONE);
                    ((ViewHolderInvites) holder).rl_audio.setVisibility(View.GONE);
                    ((ViewHolderInvites) holder).view_recycler.setVisibility(View.GONE);
                }
            }
            if (ext.equals("20")) {//音频
                ((ViewHolderInvites) holder).view_recycler.setVisibility(View.GONE);
                ((ViewHolderInvites) holder).rl_audio.setVisibility(View.VISIBLE);
                ((ViewHolderInvites) holder).view_player.setVisibility(View.GONE);
                // Duration arrives as seconds in a string, e.g. "65" becomes 65000 ms for
                // Tools.getTime. "" and "0" leave the label as it was, and text that is not a
                // whole number makes Integer.valueOf throw NumberFormatException.
                String duration = myCommentlist.get(position).getDuration();
                if (!"".equals(duration) && !"0".equals(duration)) {
                    duration = Tools.getTime(Integer.valueOf(Integer.valueOf(duration) * 1000));
                    ((ViewHolderInvites) holder).tv_time_voice.setText(duration);
                }
                final int index = position;
                ((ViewHolderInvites) holder).rl_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At tap time sends what 12 with the comment's video field as "voice" and
                        // this row's iv_voice view as obj.
                        String video = myCommentlist.get(index).getVideo();
                        Bundle bundle = new Bundle();
                        bundle.putString("voice", video);

                        Message message = new Message();
                        message.what = 12;
                        message.obj = ((ViewHolderInvites) holder).iv_voice;
                        message.setData(bundle);
                        mhandler.sendMessage(message);
                    }
                });
            }
            // release() clears any playback left from the comment this reused row showed before.
            // setUp is skipped for a "" video, but the thumbnail is always loaded.
            if (ext.equals("10")) {//视频
                ((ViewHolderInvites) holder).view_player.setVisibility(View.VISIBLE);
                ((ViewHolderInvites) holder).rl_audio.setVisibility(View.GONE);
                ((ViewHolderInvites) holder).view_recycler.setVisibility(View.GONE);
                ((ViewHolderInvites) holder).view_player.release();
                String thumb = myCommentlist.get(position).getThumb();
                String video = myCommentlist.get(position).getVideo();
                if (!"".equals(video)) {
                    ((ViewHolderInvites) holder).view_player.setUp(video, 0, "");
                }
                Glide.with(context).load(thumb).error(R.mipmap.ic_default).centerCrop().into(((ViewHolderInvites) holder).view_player.thumbImageView);
            }
            // This local nickname shadows the post-level field for this row only.
            String nickname = myCommentlist.get(position).getNickname();
            if ("".equals(nickname)) {
                nickname = "暂无昵称";
            }
            ((ViewHolderInvites) holder).tv_name.setText(nickname);
            String created = myCommentlist.get(position).getCreated();
            // The comment text goes to MyTextView with a width of screen width minus 76dp (e.g.
            // 1080 px minus 228 px gives 852 px when 76dp is 228 px) and a limit of 5 lines.
            String contexts=myCommentlist.get(position).getContent();
            ((ViewHolderInvites) holder).tv_content.initWidth(ScreenTools.getScreenWidthPix(context)- UIUtils.dip2Px(context,76));
            ((ViewHolderInvites) holder).tv_content.setMaxLines(5);
             ((ViewHolderInvites) holder).tv_content.setCloseText(contexts);

            // Any exception from the date formatting is swallowed, leaving tv_time with whatever
            // it showed before.
            if (created != null) {
                try {
                    if (!"".equals(created)) {
                        created = Tools.
                                getStandardDate(created);
                        ((ViewHolderInvites) holder).tv_time.setText(created);
                    }
                } catch (Exception e) {
                }
            }
            // E.g. "12" shows "共12条回复 >". "" and "0" hide the link. reply_number must not be null.
            String reply_number = myCommentlist.get(position).getReply_number();
            if (!reply_number.equals("") && !reply_number.equals("0")) {
                ((ViewHolderInvites) holder).tv_more.setVisibility(View.VISIBLE);
                ((ViewHolderInvites) holder).tv_more.setText("共" + reply_number + "条回复 >");
            } else {
                ((ViewHolderInvites) holder).tv_more.setVisibility(View.GONE);
            }
            // Only "Y" shows the liked icon; laud must not be null.
            String laud = myCommentlist.get(position).getLaud();
            if (laud.equals("Y")) {
                ((ViewHolderInvites) holder).dianzan.setBackgroundResource(R.mipmap.icon_alpraise);
            } else {
                ((ViewHolderInvites) holder).dianzan.setBackgroundResource(R.mipmap.icon_praise);
            }
            // The messages below carry the comment index in arg1: 7 from tv_more, 2 from rr_left,
            // 1 from rl_right and 4 from rl_del. rl_jb instead sends 11 with nickname and comment
            // id in the shared Bundle. All but tv_more check login first.
            final int finalPosition = position;
            ((ViewHolderInvites) holder).tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 7;
                    message.arg1 = finalPosition;
                    mhandler.sendMessage(message);
                }
            });
            final String finalNickname = nickname;
            final int finalPosition2 = position;
            ((ViewHolderInvites) holder).rl_jb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLogin = mService.getBoolean("isLogin", false);
                    if (!isLogin) {
                        CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                    } else {
                        if (mBundle == null) {
                            mBundle = new Bundle();
                        }
                        mBundle.putString("nickname", "" + finalNickname);
                        mBundle.putString("id", "" + myCommentlist.get(finalPosition2).getId());
                        Message message = new Message();
                        message.setData(mBundle);
                        message.what = 11;
                        mhandler.sendMessage(message);
                    }
                }
            });
            ((ViewHolderInvites) holder).rr_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLogin = mService.getBoolean("isLogin", false);
                    if (!isLogin) {
                        CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = finalPosition;
                        mhandler.sendMessage(message);
                    }
                }
            });
            ((ViewHolderInvites) holder).rl_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLogin = mService.getBoolean("isLogin", false);
                    if (!isLogin) {
                        CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = finalPosition;
                        mhandler.sendMessage(message);
                    }
                }
            });
            ((ViewHolderInvites) holder).rl_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isLogin = mService.getBoolean("isLogin", false);
                    if (!isLogin) {
                        CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                    } else {
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = finalPosition;
                        mhandler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Four fixed rows plus one per comment, e.g. 3 comments give 7 rows. A null or empty list
     * gives 5: the four fixed rows plus the no-data row.
     */
    @Override
    public int getItemCount() {
        return (myCommentlist != null && myCommentlist.size() != 0) ? (myCommentlist == null ? 4 : myCommentlist.size() + 4) : 5;
    }

    /**
     * Positions 0 to 3 are the fixed rows. Every later position is a comment row when comments
     * exist, otherwise the no-data row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE.ITEM_TOP.ordinal() :
                (position == 1 ? ITEM_TYPE.ITEM_WEBVIEW.ordinal() :
                        (position == 2 ? ITEM_TYPE.ITEM_ZAN.ordinal() :
                                (position == 3 ? ITEM_TYPE.ITEM_BEST.ordinal() : ((myCommentlist != null && myCommentlist.size() != 0) ? ITEM_TYPE.ITEM_INVITES.ordinal() : ITEM_TYPE.ITEM_NO_DATA.ordinal()))));
    }

    /**
     * The ordinals are the view-type ints compared in onCreateViewHolder, so reordering the
     * constants changes the numbers but not the mapping.
     */
    enum ITEM_TYPE {
        ITEM_TOP, ITEM_WEBVIEW, ITEM_ZAN, ITEM_BEST, ITEM_INVITES, ITEM_NO_DATA
    }

    /**
     * Reads login and USER_ID from preferences. A missing id gives 0, so my_user_id becomes "0",
     * the same string as a post's user_id "0".
     */
    public CommunityBoxDetailsAdapter(Activity context, Handler mhandler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mhandler = mhandler;
        mService = new PreferenceService(context);
        mService.open("isLogin");
        isLogin = mService.getBoolean("isLogin", false);
        my_user_id = "" + mService.getInt(Constant.USER_ID, 0);
    }

    public void setOnItemClick(MyItemClickListener click) {
        this.clickListener = click;
    }

    /**
     * Stores the value into flag. Call it before the first layout, because onCreateViewHolder
     * reads flag when choosing holders.
     */
    public void getOrigin(String origion) {
        this.flag = origion;
    }

    /**
     * Positions 0 and 1 swap holders by page kind. Article (flag "10") or audio (mext "20") puts
     * the header at 0 and the shared body holder at 1. Otherwise, e.g. a video post, the body
     * holder with its player comes first and the header second.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // This local shares its name with the field but holds whichever holder is returned.
        RecyclerView.ViewHolder webViewHolder;
        if (viewType == ITEM_TYPE.ITEM_TOP.ordinal()) {
            if ("10".equals(flag) || "20".equals(mext)) {
                view = inflater.inflate(R.layout.item_jifen_details_top, parent, false);
                webViewHolder = new ViewHolderTop(view);
            }else{
                // The shared holder is inflated only on first need; every later request returns
                // the same object.
                if(this.webViewHolder==null){
                    this.webViewHolder = new ViewHolderWebView(inflater.inflate(R.layout.item_details_webview, parent, false));
                }
                webViewHolder=this.webViewHolder;
            }
        } else if (viewType == ITEM_TYPE.ITEM_WEBVIEW.ordinal()) {
            if ("10".equals(flag) || "20".equals(mext)) {
                if(this.webViewHolder==null){
                    this.webViewHolder = new ViewHolderWebView(inflater.inflate(R.layout.item_details_webview, parent, false));
                }
                webViewHolder=this.webViewHolder;
            }else{
                view = inflater.inflate(R.layout.item_jifen_details_top, parent, false);
                webViewHolder = new ViewHolderTop(view);
            }
        } else if (viewType == ITEM_TYPE.ITEM_ZAN.ordinal()) {
            view = inflater.inflate(R.layout.item_details_zan, parent, false);
            webViewHolder = new ViewHolderZan(view);
        } else if (viewType == ITEM_TYPE.ITEM_BEST.ordinal()) {
            view = inflater.inflate(R.layout.recycle_layout, parent, false);
            webViewHolder = new ViewHolderBest(view);
        } else if (viewType == ITEM_TYPE.ITEM_INVITES.ordinal()) {
            view = inflater.inflate(R.layout.item_comment, parent, false);
            webViewHolder = new ViewHolderInvites(view);
        } else if (viewType == ITEM_TYPE.ITEM_NO_DATA.ordinal()) {
            view = inflater.inflate(R.layout.view_community_details_nodata2, parent, false);
            webViewHolder = new ViewHolderNoData(view);
        } else {
            view = inflater.inflate(R.layout.item_comment, parent, false);
            webViewHolder = new ViewHolderInvites(view);
        }
        return webViewHolder;
    }

    //视频全屏参数
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * A second full-screen request while one is shown is turned down at once through its own
     * callback. Otherwise the view is wrapped in the overlay, added on top of the decor view, and
     * the status bar is hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The decor view is used as a FrameLayout so the overlay can be added above all window
        // content with COVER_SCREEN_PARAMS.
        FrameLayout decor = (FrameLayout) context.getWindow().getDecorView();

        fullscreenContainer = new FullscreenHolder(context);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Undoes showCustomView in order: status bar back, overlay removed, fields cleared, saved
     * callback told, then the page WebView shown.
     */
    private void hideCustomView(WebView webView) {
        //如果自定义视图不存在，就不做处理
        if (customView == null)
            return;
        //显示状态栏
        setStatusBarVisibility(true);
        //移除自定义视图，也就是移除全屏容器中的View，移除之后fullscreenContainer不可见
        FrameLayout decor = (FrameLayout) context.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        //显示原本的webview_content
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏切换
     *
     * @param enable
     */
    private void setStatusBarVisibility(boolean enable) {
        // FLAG_FULLSCREEN is the mask, so enable true passes 0 and clears full screen (status bar
        // shown), while false sets it. This local flag shadows the field.
        int flag = enable ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        context.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Like the other get… methods here, this stores the reference it receives; the caller triggers
     * any refresh.
     */
    public void getHolderBest(List<Deticalrelations> list) {
        list_Best = list;
    }

    public void getHolderNews(DeticalNewes list) {
        myNewes = list;
    }

    /**
     * Sets mext as well, which onCreateViewHolder reads, so call it before the first layout.
     */
    public void getHolderVideo(Deticalvideo list, String ext) {
        myVideo = list;
        mext = ext;
    }

    public void getContent(IndexDetacalBean.Contents list) {
        myContent = list;
    }

    public void getCommentlist(List<CommunityContentBean> list) {
        myCommentlist = list;
    }

    /**
     * Appends into the list stored by getCommentlist. That call must come first with a list that
     * supports addAll, and no notify call is made here.
     */
    public void getCommentlistadd(List<CommunityContentBean> list) {

        myCommentlist.addAll(list);
    }

    public List<CommunityContentBean> getmList() {
        return myCommentlist;
    }

    public void gettoplist(List<AdsBean.Advs.Bottom> list) {
        top_list = list;
    }

    public void getbottom(List<AdsBean.Advs.Bottom> list) {
        bottom_list = list;

    }

    public void getcomment(List<AdsBean.Advs.Bottom> list) {
        comment_list = list;
    }

    /**
     * Null until a body row has bound with flag "30".
     */
    public MediaPlayer getMediaPlayer() {
        return player;
    }

    /**
     * Ad views are looked up inside il_guanggao so their ids resolve within the ad block rather
     * than elsewhere in the row.
     */
    public class ViewHolderZan extends RecyclerView.ViewHolder {

        LinearLayout il_guanggao;
        TextView tv_title;
        ImageView iv_guanggao_view;
        TextView tv_context;
        RelativeLayout rl_zanle, rl_zan, rl_playmoney, rl_report;
        ImageView iv_zan, iv_playmoney, iv_jubao;
        TextView tv_zan, tv_playmoney, tv_jubao, tv_times, tv_look, tv_pinglun;

        public ViewHolderZan(View itemView) {
            super(itemView);
            il_guanggao = (LinearLayout) itemView.findViewById(R.id.il_guanggao);
            tv_title = (TextView) il_guanggao.findViewById(R.id.tv_title);
            iv_guanggao_view = (ImageView) il_guanggao.findViewById(R.id.iv_guanggao_view);
            tv_context = (TextView) il_guanggao.findViewById(R.id.tv_context);
            rl_zanle = (RelativeLayout) itemView.findViewById(R.id.rl_zanle);
            rl_zan = (RelativeLayout) itemView.findViewById(R.id.rl_zan);
            iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
            rl_playmoney = (RelativeLayout) itemView.findViewById(R.id.rl_playmoney);
            iv_playmoney = (ImageView) itemView.findViewById(R.id.iv_playmoney);
            tv_playmoney = (TextView) itemView.findViewById(R.id.tv_playmoney);
            rl_report = (RelativeLayout) itemView.findViewById(R.id.rl_report);
            iv_jubao = (ImageView) itemView.findViewById(R.id.iv_report);
            tv_jubao = (TextView) itemView.findViewById(R.id.tv_report);
            tv_times = (TextView) itemView.findViewById(R.id.tv_timees);
            tv_look = (TextView) itemView.findViewById(R.id.tv_look);
            tv_pinglun = (TextView) itemView.findViewById(R.id.tv_pinglun);
        }
    }

    /**
     * Holds the nested list that the recommendations adapter is attached to on each bind.
     */
    public class ViewHolderBest extends RecyclerView.ViewHolder {
        RecyclerView RecyclerView;

        public ViewHolderBest(View itemView) {
            super(itemView);
            RecyclerView = (RecyclerView) itemView.findViewById(R.id.RecyclerView);
        }
    }

    /**
     * Comment row. tv_title exists twice in this layout (ad title and header), so each lookup is
     * scoped to its own sub-layout.
     */
    public class ViewHolderInvites extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_guanggao_view;
        TextView tv_context;
        TextView tv_author;
        LinearLayout il_guanggao;
        LinearLayout ll_title_top;
        TextView tv_more;
        ImageView iv_photo;
        TextView tv_name;
        TextView tv_time;
        MyTextView tv_content;
        RelativeLayout rl_del;
        TextView del_context;
        RelativeLayout rl_right;
        ImageView huifu;
        TextView huifu_context;
        RelativeLayout rr_left;
        ImageView dianzan;
        TextView dianzan_context;
        RecyclerView view_recycler;
        CommunityPicAdapter adapter;
        ImageView iv_voice;
        TextView tv_time_voice;
        JCVideoPlayerStandard view_player;
        RelativeLayout rl_audio, rl_jb;

        public ViewHolderInvites(View itemView) {
            super(itemView);
            il_guanggao = (LinearLayout) itemView.findViewById(R.id.il_guanggao);
            tv_title = (TextView) il_guanggao.findViewById(R.id.tv_title);
            iv_guanggao_view = (ImageView) il_guanggao.findViewById(R.id.iv_guanggao_view);
            tv_context = (TextView) il_guanggao.findViewById(R.id.tv_context);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
            ll_title_top = (LinearLayout) itemView.findViewById(R.id.ll_title_top);
            TextView tv_header = (TextView) ll_title_top.findViewById(R.id.tv_title);
            tv_header.setText("用户评论");
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (MyTextView) itemView.findViewById(R.id.tv_content);
            rl_del = (RelativeLayout) itemView.findViewById(R.id.rl_del);
            del_context = (TextView) itemView.findViewById(R.id.del_context);
            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            huifu = (ImageView) itemView.findViewById(R.id.iv_reply);
            huifu_context = (TextView) itemView.findViewById(R.id.tv_reply);
            rr_left = (RelativeLayout) itemView.findViewById(R.id.rl_laud);
            dianzan = (ImageView) itemView.findViewById(R.id.iv_laud);
            dianzan_context = (TextView) itemView.findViewById(R.id.tv_laud);
            view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);
            // The 6dp spacing decoration and the picture adapter are created once per holder, so
            // rebinding does not add more decorations.
            int space = context.getResources().getDimensionPixelSize(com.example.library_tt.R.dimen.dp_6);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space, true, true);
            view_recycler.addItemDecoration(itemDecoration);
            adapter = new CommunityPicAdapter(context);
            iv_voice = (ImageView) itemView.findViewById(R.id.iv_voice);
            tv_time_voice = (TextView) itemView.findViewById(R.id.tv_time_voice);
            view_player = (JCVideoPlayerStandard) itemView.findViewById(R.id.view_play);
            rl_audio = (RelativeLayout) itemView.findViewById(R.id.rl_audio);
            rl_jb = (RelativeLayout) itemView.findViewById(R.id.rl_jb);
        }
    }

    /**
     * Author header row; tv_contexts is a WebView that receives body HTML for media posts.
     */
    public class ViewHolderTop extends RecyclerView.ViewHolder {
        CircleImageView iv_photo = null;
        TextView tv_title;
        TextView tv_name, tv_time;
        RelativeLayout top_rl_add;
        TextView top_tv_notice;
        WebView tv_contexts;
        RelativeLayout rl_guanggao;
        ImageView iv_top_view;

        public ViewHolderTop(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            top_rl_add = (RelativeLayout) itemView.findViewById(R.id.rl_add);
            top_tv_notice = (TextView) itemView.findViewById(R.id.tv_notice);
            tv_contexts = (WebView) itemView.findViewById(R.id.tv_contexts);
            rl_guanggao = (RelativeLayout) itemView.findViewById(R.id.rl_guanggao);
            iv_top_view = (ImageView) itemView.findViewById(R.id.iv_top_view);
        }
    }

    /**
     * The WebView that most recently received post content; getWebView returns it, and it stays
     * null until a body has bound.
     */
    private WebView mwebView=null;
    /**
     * Shared body holder: webView for article HTML, tv_contexts for audio-post HTML, and fl_video
     * around the video player.
     */
    public class ViewHolderWebView extends RecyclerView.ViewHolder {
        WebView webView;
        WebView tv_contexts;
        FrameLayout fl_video;
        public JCVideoPlayerStandard videoPlayer;

        public ViewHolderWebView(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.web_view);
            tv_contexts = (WebView) itemView.findViewById(R.id.tv_contexts);
            fl_video = (FrameLayout) itemView.findViewById(R.id.fl_video);
            videoPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoPlayer);
        }
    }

    /**
     * Placeholder row shown when there are no comments. Its title is fixed here, and
     * onBindViewHolder has no branch for it.
     */
    public class ViewHolderNoData extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ViewHolderNoData(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_title.setText("用户评论");
        }
    }

    /**
     * data must be a fastjson JSONObject, or the cast throws ClassCastException. getString yields
     * null for a missing key, replacing the "" default.
     */
    public void getData(Object data) {
        JSONObject bean = (JSONObject) data;
        avatar = bean.getString("avatar");
        lauds = bean.getString("laud");
        laud_number = bean.getString("laud_number");
        id = bean.getString("id");
        video = bean.getString("video");
        nickname = bean.getString("nickname");
        created = bean.getString("created");
        title = bean.getString("title");
        user_id = bean.getString("user_id");
        follow = bean.getString("follow");
        origin_id = bean.getString("origin_id");
        origion = bean.getString("origin");

        uk = bean.getString("user_key");
        reward_number = bean.getString("reward_number");
        view_number = bean.getString("view_number");
        comment_number = bean.getString("comment_number");
        type = bean.getString("type");
        report = bean.getString("report");
    }

    /**
     * Null until some bind has stored a content WebView.
     */
    public WebView getWebView(){
        return mwebView;
    }

    /**
     * A real URL opens AdAct with the ad id as "flag". Anything else is read as "kind.id" and
     * opens the matching post.
     */
    public void intentDetails(String url, String ids) {
        if (RegTools.isUrl(url)) {
            if (mIntent == null) {
                mIntent = new Intent();
            }
            mIntent.putExtra("jumbFrom", "list");
            mIntent.putExtra("flag", ids);
            IntentUtils.getInstance().openActivityIntent(context, AdAct.class, mIntent);

        } else {
            // Split at the first dot: "news.123" gives flag "news" and id "123", and "video.4.5"
            // gives "video" and "4.5". Only news, video and audio open CommunityBox_DetailsAct;
            // other prefixes and text without a dot do nothing.
            if (url.contains(".")) {
                String flag = url.substring(0, url.indexOf("."));
                String id = url.substring(url.indexOf(".") + 1, url.length());
                LogTools.e("======> flag = " + flag + " id = " + id);
                if (flag.equals("news") || flag.equals("video") || flag.equals("audio")) {
                    if (mBundle == null) {
                        mBundle = new Bundle();
                    }
                    mBundle.putString("id", id);
                    mBundle.putString("flag", "list");
                    IntentUtils.getInstance().openActivity(context, CommunityBox_DetailsAct.class, mBundle);
                }
            }

        }
    }

    /**
     * The three audio methods below do nothing while this is null.
     */
    private AudioPlayTools mAudioTools=null;
    //音频播放结束
    public void audioCompletion() {
        // Runs completion before stop on the audio tool.
        if(mAudioTools!=null){
            mAudioTools.completion();
            mAudioTools.stop();
        }

    }
    //音频销毁
    public void audioDestroy() {
        // Destroys the audio tool's player.
        if(mAudioTools!=null){
            mAudioTools. destoryPlayer();
        }

    }
    //音频暂停
    public void audioPause() {
        // Pauses the audio tool.
        if(mAudioTools!=null){
            mAudioTools.pause();
        }
    }

    //音频
    String CSS_STYLE = "<style>* video{max-width:100%;height:auto}</style>";
    private String htmls="<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
            "    <link href=\"file:///android_asset/audio/audioStyle.css\" type=\"text/css\" rel=\"stylesheet\" />\n" +
            "    <script src=\"./audio/audio.js\" type=\"text/javascript\"></script>\n" +
            "    <title>音频</title>\n" +
            "</head>\n" +
            "<body>\n" +
            "\n" +
            "    <div id=\"musicAudio\">\n" +
            "<p id=\"musicAudioTime\"><span id=\"currentTime\">00:00</span></p>\n" +
            "<div id=\"musicAudioProgressPar\">\n" +
            "    <div id=\"musicAudioProgress\"><img id=\"progressImg\" src=\"./audio/btn_yinpin_jindu.png\" alt=\"\"></div>\n" +
            "</div>\n" +
            "<p id=\"musicAudioAllTime\"><span id=\"totalTime\">0:00</span></p>\n" +
            "<img id=\"musicAudioPlayAndBack\" onclick='skip(-10);' src=\"./audio/btn_yinpin_daotui.png\"/>\n" +
            "<img id=\"musicAudioPlayAndPause\"  onclick=\"playOrPaused(this);\" src=\"./audio/btn_yinpin.png\"/>\n" +
            "<img id=\"musicAudioPlayAndForward\" onclick='skip(10);' src=\"./audio/btn_yinpin_kuaijin.png\"/>\n" +
            "</div>\n";
}
