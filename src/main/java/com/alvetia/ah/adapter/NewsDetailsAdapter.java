/*
 * Drives a RecyclerView that shows one article: header, HTML body, statistics with an optional
 * closing note, recommendations, then the user comments. Positions 0 to 3 are fixed rows; from
 * position 4 on there is one row per comment, or a single empty-comments row when there are none.
 * The holders for the fixed rows fill themselves from the adapter's fields inside their
 * constructors, so the setters must be called before the list creates those rows. Comment rows are
 * bound in onBindViewHolder, and their taps reach the Activity as Message objects sent to the
 * Handler given by setHandler. The WebView's fullscreen video is laid over the window's decor
 * view; customView, fullscreenContainer and customViewCallback hold the state of that overlay.
 */
package com.alvetia.ah.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.alvetia.ah.bean.CommentListBean;
import com.alvetia.ah.bean.NewsDetailsRecommendBean;
import com.alvetia.ah.bean.NewsDetailsResult;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.MyTextView;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.UIUtils;
import com.alvetia.app.agricultural.R;
import com.tt.preferences.PreferenceService;
import com.tt.tools.ScreenTools;
import com.tt.tools.Tools;

import java.util.List;

public class NewsDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity, not a plain Context, because the fullscreen code reads its Window and
     * decor view.
     */
    private Activity context = null;
    private LayoutInflater inflater = null;
    private JSONObject topData = null;
    private NewsDetailsResult.ContentBean webviewData = null;
    private List<NewsDetailsRecommendBean> list_recommend = null;
    private List<CommentListBean> list_comment = null;
    private String nickName = "";
    private String avatar = "";
    /**
     * Non-null only while fullscreen video is showing; showCustomView and hideCustomView use it to
     * tell whether the overlay is up.
     */
    private View customView = null;//全屏显示时候，需要显示的视图
    private FrameLayout fullscreenContainer = null;//全屏显示时候的容器
    /**
     * -1 is MATCH_PARENT for both width and height, so the container and the video fill the whole
     * decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(-1, -1);//全屏显示的参数
    private WebChromeClient.CustomViewCallback customViewCallback;//全屏显示的回调
    /**
     * Only the exact value "Y" makes the header and bottom rows show their extra sections; any
     * other value, including the default "N", hides them.
     */
    private String xgc = "N";
    /**
     * Set only through setXgcData. When it is null, the header hides the author block even if xgc
     * is "Y".
     */
    private JSONObject author = null;
    private Handler handler = null;
    private PreferenceService mService = null;
    /**
     * Read once in the constructor and re-read from preferences in the like and reply click
     * handlers, so later binds use the latest value read.
     */
    private boolean isLogin = false;
    private String my_user_id = "";
    /**
     * Prepended to every body so that videos shrink to the WebView's width and keep their aspect
     * ratio.
     */
    private String CSS_STYLE = "<style>* video{max-width:100%;height:auto}</style>";
    private String html = "<!DOCTYPE html>\n" +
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




    public NewsDetailsAdapter(Activity context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);


        //获取用户信息
        mService = new PreferenceService(context);
        mService.open("isLogin");
        // An id that was never stored reads as 0 and becomes the string "0"; comment ownership is
        // checked against this string.
        my_user_id = "" + mService.getInt(Constant.USER_ID, 0);
        isLogin = mService.getBoolean("isLogin", false);

    }




    /**
     * 设置头部数据
     * @param jsonObject
     */
    public void setTopData(JSONObject jsonObject){
        this.topData = jsonObject;
    }



    /**
     * 设置webview数据
     */
    public void setWebviewData(NewsDetailsResult.ContentBean webviewData){
        this.webviewData = webviewData;
    }


    /**
     * 设置用户信息
     */
    public void setUserData(JSONObject userData){
        // With fastjson a missing key gives null. The header checks nickName with
        // TextUtils.isEmpty before using it.
        this.nickName = userData.getString("nickname");
        this.avatar = userData.getString("avatar");
    }






    /**
     * 设置推荐信息
     */
    public void setRecommendData(List<NewsDetailsRecommendBean> list){
        this.list_recommend = list;
    }


    /**
     * 设置评论信息
     */
    public void setCommentData(List<CommentListBean> list){
        this.list_comment = list;
    }



    /**
     * 追加评论信息
     */
    public void setCommentMoreData(List<CommentListBean> list){
        // Appends into the same list object that was passed to setCommentData or returned by
        // getCommentList. Rows already on screen change only when the caller notifies the adapter.
        this.list_comment.addAll(list);
    }



    /**
     * 设置当前类与当前类的Activity通信的Handler
     */
    public void setHandler(Handler handler){
        this.handler = handler;
    }








    /**
     * 设置"相关稿件"状态
     */
    public void setIsXgc(String xgc){
        this.xgc = xgc;
    }


    /**
     * 设置"相关稿件"作者数据
     */
    public void setXgcData(Object object){
        // Throws ClassCastException for any non-null value that is not a fastjson JSONObject.
        this.author = (JSONObject) object;
    }






    /**
     * 创建view
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        // View types are ITEM_TYPE ordinals, the same values getItemViewType returns. Reordering
        // the enum therefore changes both sides together.
        if (viewType == ITEM_TYPE.TYPE_TOP.ordinal()){
            view = inflater.inflate(R.layout.view_news_details_top, parent, false);
            holder = new ViewHolderTop(view);
        }
        else if(viewType == ITEM_TYPE.TYPE_WEBVIEW.ordinal()){
            view = inflater.inflate(R.layout.view_news_details_webview, parent, false);
            holder = new ViewHolderWebView(view);
        }
        else if(viewType == ITEM_TYPE.TYPE_BOTTOM.ordinal()){
            view = inflater.inflate(R.layout.view_news_details_bottom, parent, false);
            holder = new ViewHolderBottom(view);
        }
        else if(viewType == ITEM_TYPE.TYPE_RECOMMEND.ordinal()){
            view = inflater.inflate(R.layout.view_news_details_recommend, parent, false);
            holder = new ViewHolderRecommend(view);
        }
        else if(viewType == ITEM_TYPE.TYPE_RECOMMEND_EMPTY.ordinal()){
            view = inflater.inflate(R.layout.view_news_details_recommend_empty, parent, false);
            holder = new ViewHolderRecommendEmpty(view);
        }
        else if(viewType == ITEM_TYPE.TYPE_COMMENT_EMPTY.ordinal()){
            view = inflater.inflate(R.layout.view_news_details_comment_empty, parent, false);
            holder = new ViewHolderCommentEmpty(view);
        }
        else{
            // Reached only for TYPE_COMMENT, the one type without its own branch.
            view = inflater.inflate(R.layout.view_news_details_comment, parent, false);
            holder = new ViewHolderComment(view);
        }
        return holder;
    }










    /**
     * 绑定view
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //评论条目，第一条评论显示标题头部
        if (holder instanceof ViewHolderComment){

            // Position 4 is the first comment, so only that row shows the "用户评论" heading above it.
            if(position == 4){
                ((ViewHolderComment) holder).ll_top.setVisibility(View.VISIBLE);
            }
            else{
                ((ViewHolderComment) holder).ll_top.setVisibility(View.GONE);
            }

            // Rows 0 to 3 are fixed, so comment indices are offset by four. For example, position
            // 6 reads list_comment.get(2).
            int index = position - 4;
            CommentListBean commentListBean = list_comment.get(index);

            String avatar = commentListBean.getAvatar();
            String nickname = commentListBean.getNickname();
            String created = commentListBean.getCreated();
            String content = commentListBean.getContent();
            String reply_number = commentListBean.getReply_number();
            String laud = commentListBean.getLaud();
            String user_id = commentListBean.getUser_id();

            //加载图像
            Glide.with(context).load(avatar).error(R.mipmap.img_default).into((((ViewHolderComment)holder).iv_photo));
            //加载用户昵称
            if (TextUtils.isEmpty(nickname)){
                nickname = "暂无昵称";
            }
            ((ViewHolderComment)holder).tv_name.setText(nickname);
            //加载时间
            if (!TextUtils.isEmpty(created)){
                created = Tools.getStandardDate(created);
            }
            ((ViewHolderComment)holder).tv_time.setText(created);
            //加载内容
            ((ViewHolderComment)holder).tv_content.setCloseText(content);

            //加载回复信息
            if (!TextUtils.isEmpty(reply_number) && !reply_number.equals("0")){
                ((ViewHolderComment)holder).tv_more.setVisibility(View.VISIBLE);
                ((ViewHolderComment)holder).tv_more.setText("共"+reply_number+"条回复"+" >");
            }
            else{
                ((ViewHolderComment)holder).tv_more.setVisibility(View.GONE);
            }

            //加载点赞信息
            if (laud.equals("Y")){
                ((ViewHolderComment)holder).iv_laud.setBackgroundResource(R.mipmap.icon_alpraise);
            }
            else{
                ((ViewHolderComment)holder).iv_laud.setBackgroundResource(R.mipmap.icon_praise);
            }


            // Decides from the isLogin field as last read, either at construction or in a previous
            // like or reply tap.
            if (!isLogin){
                ((ViewHolderComment)holder).rl_del.setVisibility(View.GONE);
            }
            else{
                // Delete is shown only for the user's own comments; everyone else's comments offer
                // reply instead.
                if (user_id.equals(my_user_id)){//是我则显示删除
                    ((ViewHolderComment)holder).rl_del.setVisibility(View.VISIBLE);
                    ((ViewHolderComment)holder).rl_reply.setVisibility(View.GONE);
                }
                else{//不是我则显示回复
                    ((ViewHolderComment)holder).rl_del.setVisibility(View.GONE);
                    ((ViewHolderComment)holder).rl_reply.setVisibility(View.VISIBLE);
                }
            }


            //点赞监听
            ((ViewHolderComment)holder).rl_laud.setOnClickListener(new View.OnClickListener() {
                // The listener captures index from this bind. A rebind installs a new listener, so
                // a tap always reports the row's current comment index.
                @Override
                public void onClick(View v) {

                    //获取用户登录情况 isLogin
                    isLogin = mService.getBoolean("isLogin", false);
                    if (!isLogin) {
                        //提示登录
                        CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                        return;
                    }

                    //向外提供点赞接口
                    Message message = new Message();
                    // The Activity tells the actions apart by what: 0 is like, 1 is reply, 2 is
                    // show replies, 3 is delete. arg1 is always the index into list_comment.
                    message.what = 0;
                    message.arg1 = index;
                    handler.sendMessage(message);
                }
            });

            //回复监听
            ((ViewHolderComment)holder).rl_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //获取用户登录情况 isLogin
                    isLogin = mService.getBoolean("isLogin", false);
                    if (!isLogin) {
                        CustomDialogs.noLogion(context, "提示", "您还未登录，无法使用该功能");
                        return;
                    }

                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = index;
                    handler.sendMessage(message);
                }
            });

            //更多回复监听
            ((ViewHolderComment)holder).tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unlike like and reply, viewing replies and deleting send without a login
                    // check.
                    Message message = new Message();
                    message.what = 2;
                    message.arg1 = index;
                    handler.sendMessage(message);
                }
            });

            //删除消息
            ((ViewHolderComment)holder).rl_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.what = 3;
                    message.arg1 = index;
                    handler.sendMessage(message);
                }
            });
        }
    }




    /**
     * 获取条目数
     * @return
     */
    @Override
    public int getItemCount() {
        // With no comments there is still a fifth row at position 4, which getItemViewType turns
        // into the empty-comments placeholder.
        if (list_comment == null || list_comment.size() == 0){
            return 5;
        }
        else{
            // For example, 3 comments give 7 rows, and positions 4 to 6 map to comment indices 0
            // to 2.
            return list_comment.size() + 4;
        }
    }




    /**
     * 获取itemViewType
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // 0 is the header, 1 the WebView, 2 the bottom row. Position 3 is recommendations, or the
        // empty placeholder when the list is null or empty. Every later position is a comment row,
        // or the empty-comments row when there are no comments.
        return position == 0 ? ITEM_TYPE.TYPE_TOP.ordinal() : position == 1 ? ITEM_TYPE.TYPE_WEBVIEW.ordinal() : position == 2 ? ITEM_TYPE.TYPE_BOTTOM.ordinal() :
                position == 3 ? (list_recommend != null && list_recommend.size() != 0) ? ITEM_TYPE.TYPE_RECOMMEND.ordinal() : ITEM_TYPE.TYPE_RECOMMEND_EMPTY.ordinal() :
                        (list_comment != null && list_comment.size() != 0) ? ITEM_TYPE.TYPE_COMMENT.ordinal() : ITEM_TYPE.TYPE_COMMENT_EMPTY.ordinal();
    }


    /**
     * 获取评论
     * @return
     */
    public List<CommentListBean> getCommentList(){
        // Returns the adapter's own list, not a copy, so callers that edit it change what the
        // adapter shows.
        return this.list_comment;
    }












    /**
     * 显示视频全屏
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one video can be fullscreen at a time. A second request is dismissed right away
            // through its own callback, and the existing overlay stays.
            callback.onCustomViewHidden();
            return;
        }

        // The overlay goes on the window's decor view rather than inside the RecyclerView, so it
        // covers the whole screen, status bar area included.
        FrameLayout decor = (FrameLayout) context.getWindow().getDecorView();
        fullscreenContainer = new NewsDetailsAdapter.FullscreenHolder(context);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        // Stored last; hideCustomView calls it to tell the WebView the fullscreen view is gone.
        customViewCallback = callback;
    }




    /**
     * 隐藏视频全屏
     */
    private void hideCustomView(WebView webView) {
        // Guards against a hide request with no overlay, which would otherwise dereference the
        // null container and callback.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) context.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Called after the fields are cleared, so a new fullscreen request triggered from this
        // callback is not rejected as a duplicate.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }




    /**
     * 全屏容器界面
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            // Black fills any area the video does not cover when its aspect ratio differs from the
            // screen's.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so that nothing reaches the list or the page underneath while
            // video is fullscreen.
            return true;
        }
    }



    /**
     * 设置状态栏显示或隐藏
     *
     * @param visible
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // FLAG_FULLSCREEN is the mask, so passing 0 clears the flag and shows the status bar, and
        // passing the flag itself hides it.
        context.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }













    //头部
    public class ViewHolderTop extends RecyclerView.ViewHolder{

        TextView tv_title;//标题
        TextView tv_name;//名字
        TextView tv_time;//时间
        CircleImageView iv_photo;//头像
        LinearLayout ll_xgc;//相关稿件
        ImageView iv_avatar;//作者图像
        TextView tv_description;//作者描述
        TextView tv_dy;//导语
        LinearLayout ll_dy;//导语外部LinearLayout
        RelativeLayout rl_author;//作者布局
        TextView tv_author;//共几期  作者  编辑




        /**
         * Fills its views here rather than in onBindViewHolder. It reads topData, nickName,
         * avatar, xgc and author as they are when the row is created.
         */
        public ViewHolderTop(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            ll_xgc = itemView.findViewById(R.id.ll_xgc);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_dy = itemView.findViewById(R.id.tv_dy);
            ll_dy = itemView.findViewById(R.id.ll_dy);
            rl_author = itemView.findViewById(R.id.rl_author);
            tv_author = itemView.findViewById(R.id.tv_author);

            //加载数据
            String title = topData.getString("title");
            String time = topData.getString("created");
            if (!TextUtils.isEmpty(time)){
                // The raw created value is reformatted to a year-month-day string by
                // Tools.getStrTime.
                time = Tools.getStrTime(time, "yyyy-MM-dd");
            }
            if (!TextUtils.isEmpty(title)){
                tv_title.setText(title);
            }
            if (!TextUtils.isEmpty(nickName)){
                tv_name.setText(nickName);
            }
            if (!TextUtils.isEmpty(time)){
                tv_time.setText(time);
            }
            //加载图像
            Glide.with(context).load(avatar).error(R.mipmap.img_default).into(iv_photo);

            if (xgc.equals("Y")){
                ll_xgc.setVisibility(View.VISIBLE);
                String summary = "";
                if (topData != null){
                    summary = topData.getString("summary");

                    String issue_number = topData.getString("issue_number");
                    String authors = topData.getString("author");
                    String editor = topData.getString("editor");

                    // Built from three separate fields, e.g. issue 12 gives "12期  作者： …   编辑： …".
                    // A missing field prints as "null".
                    tv_author.setText( issue_number + "期  作者： " + authors + "   编辑： " + editor);
                }

                // An empty or missing summary hides the whole lead-in block, not just its text.
                if (TextUtils.isEmpty(summary)){
                    ll_dy.setVisibility(View.GONE);
                }
                else{
                    ll_dy.setVisibility(View.VISIBLE);
                    tv_dy.setText(summary);
                }

                //作者信息
                if (author == null){
                    rl_author.setVisibility(View.GONE);
                }
                else{
                    rl_author.setVisibility(View.VISIBLE);
                    String avatar = author.getString("avatar");
                    String description = author.getString("description");

                    tv_description.setText(description);
                    //加载图像
                    Glide.with(context).load(avatar).error(R.mipmap.ic_default).into((iv_avatar));
                }
            }
            else{
                ll_xgc.setVisibility(View.GONE);
            }
        }
    }





    //内容区域
    public class ViewHolderWebView extends RecyclerView.ViewHolder{

        WebView webView;

        public ViewHolderWebView(View itemView) {
            super(itemView);

            // Like the other fixed rows, this one configures and loads the page once, when the
            // holder is created.
            webView = (WebView) itemView.findViewById(R.id.webView);

            /**
             * 开启Javascript
             */
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            //页面中的脚本不能读取本地文件
            settings.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= 16){
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            //下面这个是适配5.0以上版本
            if (Build.VERSION.SDK_INT >= 21){
                // setMixedContentMode exists only from API 21. MIXED_CONTENT_ALWAYS_ALLOW lets http
                // resources load inside an https page.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            //下面这个设置是播放视频需要设置的
            settings.setPluginState(WebSettings.PluginState.ON);


            /**
             * 填充数据
             */
            if (webviewData != null){
                // The mobile content is preferred, and the generic content is used only when the
                // mobile list is null or empty.
                List<String> list = webviewData.getContent_mobile();
                if (list == null || list.size() == 0){
                    list = webviewData.getContent();
                }
                // With neither list available the WebView is hidden, and the row collapses to the
                // rest of its layout.
                if (list == null || list.size() == 0) {
                    webView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.VISIBLE);


                    // Only the first entry of the list is rendered; any further entries are
                    // ignored.
                    String html_data = list.get(0);
                    // Audio bodies get the full player page wrapped around them. That page
                    // supplies the controls and audio.js, and this branch closes its body and html
                    // tags.
                    if (html_data.contains("<audio")){

                        html_data = html +
                                CSS_STYLE +
                                html_data +
                                "\n" +
                                "</body>\n" +
                                "</html>";
                    }
                    else{
                        html_data = CSS_STYLE + html_data;
                    }

                    // The asset base URL lets the relative audio script, images and stylesheet in
                    // the template resolve inside the app's assets.
                    webView.loadDataWithBaseURL("file:///android_asset/", html_data, "text/html", "utf-8", null);
                }






                //设置全屏播放视频
                webView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public View getVideoLoadingProgressView() {
                        // An empty frame replaces the default loading indicator while the video
                        // buffers.
                        FrameLayout frameLayout = new FrameLayout(context);
                        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        return frameLayout;
                    }

                    @Override
                    public void onShowCustomView(View view, CustomViewCallback callback) {
                        showCustomView(view, callback);
                    }


                    @Override
                    public void onHideCustomView() {
                        // The WebView from this holder is passed in, so hideCustomView can make it
                        // visible again.
                        hideCustomView(webView);
                    }

                });

            }
        }
    }




    //底部
    public class ViewHolderBottom extends RecyclerView.ViewHolder{

        TextView tv_look;
        TextView tv_comment;
        LinearLayout ll_xgc;
        LinearLayout ll_xgc_dy;
        TextView tv_dy_title;
        TextView tv_dy;


        public ViewHolderBottom(View itemView) {
            super(itemView);

            tv_look = itemView.findViewById(R.id.tv_look);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            ll_xgc = itemView.findViewById(R.id.ll_xgc);
            ll_xgc_dy = itemView.findViewById(R.id.ll_xgc_dy);
            tv_dy_title = itemView.findViewById(R.id.tv_d);
            tv_dy = itemView.findViewById(R.id.tv_dy);



            // As in the header, data is read when the holder is constructed, so later changes to
            // topData are not shown.
            String view_number = topData.getString("view_number");
            String comment_number = topData.getString("comment_number");

            // An empty count leaves whatever default text the layout defines.
            if (!TextUtils.isEmpty(view_number)){
                tv_look.setText(view_number);
            }

            if (!TextUtils.isEmpty(comment_number)){
                tv_comment.setText(comment_number);
            }

            if (xgc.equals("Y")){
                ll_xgc.setVisibility(View.VISIBLE);

                String peroration = "";
                if (topData != null){
                    // The closing text shows only for "Y" articles that have a non-empty
                    // peroration. The title is set in code to "结束语".
                    peroration = topData.getString("peroration");
                }

                if (TextUtils.isEmpty(peroration)){
                    ll_xgc_dy.setVisibility(View.GONE);
                }
                else{
                    ll_xgc_dy.setVisibility(View.VISIBLE);
                    tv_dy.setText(peroration);
                    tv_dy_title.setText("结束语");
                }
            }
            else{
                // Both blocks are hidden so that none of the "Y" extras show for other articles.
                ll_xgc_dy.setVisibility(View.GONE);
                ll_xgc.setVisibility(View.GONE);
            }
        }
    }




    //推荐信息区域
    public class ViewHolderRecommend extends RecyclerView.ViewHolder{

        RecyclerView view_recycler;
        NewsDetailsRecommendAdapter adapter;
        public ViewHolderRecommend(View itemView) {
            super(itemView);

            view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);

            // The recommendations are a nested vertical list, created once with whatever
            // list_recommend holds at that moment.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            view_recycler.setLayoutManager(layoutManager);

            adapter = new NewsDetailsRecommendAdapter(context);
            // Receives the adapter's list object itself, so later edits to that list reach the
            // nested adapter only after it is notified.
            adapter.setList(list_recommend);
            view_recycler.setAdapter(adapter);

        }
    }



    //推荐信息为空的区域
    public class ViewHolderRecommendEmpty extends RecyclerView.ViewHolder{

        public ViewHolderRecommendEmpty(View itemView) {
            super(itemView);
        }
    }



    //评论区域
    public class ViewHolderComment extends RecyclerView.ViewHolder{


        LinearLayout ll_top;//回复上方TextView的顶部LinearLayout
        TextView tv_title;//回复上方TextView
        CircleImageView iv_photo;
        TextView tv_name;
        TextView tv_time;
        MyTextView tv_content;
        TextView tv_more;
        TextView tv_laud;
        ImageView iv_laud;
        RelativeLayout rl_laud;
        RelativeLayout rl_reply;
        RelativeLayout rl_del;


        public ViewHolderComment(View itemView) {
            super(itemView);

            ll_top = itemView.findViewById(R.id.ll_title_top);
            tv_title = itemView.findViewById(R.id.tv_title);
            // The heading text is set once here, but onBindViewHolder shows its container only on
            // the first comment row.
            tv_title.setText("用户评论");

            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (MyTextView) itemView.findViewById(R.id.tv_content);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            tv_laud = (TextView) itemView.findViewById(R.id.tv_laud);
            iv_laud = (ImageView) itemView.findViewById(R.id.iv_laud);
            rl_laud = (RelativeLayout) itemView.findViewById(R.id.rl_laud);
            rl_reply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            rl_del = (RelativeLayout) itemView.findViewById(R.id.rl_del);

            // The collapsed comment text is measured against the screen width minus
            // UIUtils.dip2Px(context, 76). That pixel value stands for the space taken beside the
            // text in the row.
            int dp2 = UIUtils.dip2Px(context, 76);
            int width = ScreenTools.getScreenWidthPix(context);
            width = width - dp2;
            tv_content.initWidth(width);
            // Long comments are capped at five lines; MyTextView handles expanding them.
            tv_content.setMaxLines(5);

        }
    }




    //评论区域为空
    public class ViewHolderCommentEmpty extends RecyclerView.ViewHolder{

        TextView tv_title;
        public ViewHolderCommentEmpty(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            // Uses the same heading text as the comment rows, so an empty list still shows the
            // section title.
            tv_title.setText("用户评论");
        }
    }





    //Item类型
    enum ITEM_TYPE{
        /**
         * The constants' ordinals are the view type ints; TYPE_COMMENT_EMPTY and
         * TYPE_RECOMMEND_EMPTY are used only at positions 4 and 3.
         */
        TYPE_TOP,
        TYPE_WEBVIEW,
        TYPE_BOTTOM,
        TYPE_RECOMMEND,
        TYPE_COMMENT,
        TYPE_COMMENT_EMPTY,
        TYPE_RECOMMEND_EMPTY
    }

}
