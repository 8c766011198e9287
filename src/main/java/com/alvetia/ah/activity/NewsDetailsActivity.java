/*
 * Shows one news article with its comments, and handles likes, replies, comment deletion and
 * sharing. onCreate binds the views, reads the article id from the intent and posts the detail
 * request. Every request goes through one shared RequestData, and the success and failure
 * callbacks decide what a reply means from the tag field set just before posting. A reply is
 * therefore read as belonging to the latest request. A detail reply builds the adapter and then
 * asks for comment page one, and each comment reply then asks for statistics. Taps inside comment
 * rows arrive as Handler messages carrying the row position, which the later like, delete or
 * sub-comment result uses to update that same row.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.alvetia.ah.adapter.NewsDetailsAdapter;
import com.alvetia.ah.bean.CommentListBean;
import com.alvetia.ah.bean.NewsDetailsCommentListResult;
import com.alvetia.ah.bean.NewsDetailsRecommendBean;
import com.alvetia.ah.bean.NewsDetailsResult;
import com.alvetia.ah.bean.ResultBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.custom.powerfulrecyclerview.TipView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.ah.utils.utils.BaseUrl;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.alvetia.ui.base.CommonShare;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.KeyBoardTools;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 资讯详情
 */
public class NewsDetailsActivity extends BaseAct implements RequestData.MyCallBack, BaseAct.OnReloadListener, BGARefreshLayout.BGARefreshLayoutDelegate, CustomDialogs.MyDialog {

    @Bind(R.id.refresh_layout)
    BGARefreshLayout refreshLayout; // 刷新布局控件
    @Bind(R.id.tip_view)
    TipView tipView; // 提示控件
    /**
     * Article id from the intent's "id" extra; it stays empty when the intent has no extras. It
     * keys the detail, statistics, article-like and share-link requests.
     */
    private String id = "";
    /**
     * Created by whichever request method runs first and reused by all later ones.
     */
    private RequestData mRequestData = null; // 数据请求对象
    /**
     * True only while a pull-up load is running. It decides whether a comment page is appended or
     * replaces the list, and whether a failed load rolls page back.
     */
    private  boolean isMore = false; // 是否上拉加载更多
    @Bind(R.id.rv_news)
    PowerfulRecyclerView view_recycler; // RecyclerView
    private NewsDetailsAdapter mAdapter = null; // 适配器
    private NewsDetailsResult mResult = null; // 详情数据实体类
    /**
     * Filled from the detail reply's data object in initData. It and origin key the comment list,
     * publish and reply requests, so they stay empty until the detail has loaded.
     */
    private String origin_id = ""; // 文章源id
    private String origin = ""; // 文章源类型

    @Bind(R.id.rl_center)
    RelativeLayout rl_center; // 标题
    @Bind(R.id.iv_photo)
    CircleImageView iv_photo; // 头像
    @Bind(R.id.tv_main_title_textview)
    TextView tv_top; // 头部标题
    /**
     * Starts at 1, is reset to 1 by pull-down, is raised by pull-up and is lowered again when a
     * pull-up load fails.
     */
    private int page = 1; // 第几页
    /**
     * Routes replies in success and failure: 0 detail, 1 comment page, 2 new comment, 3 reply, 4
     * comment like, 5 article like, 6 delete, 33 statistics.
     */
    private int tag = 0; // 标记
    /**
     * Last comment page parsed from the server; its size decides whether pull-up asks for more.
     */
    private List<CommentListBean> list_comment = null; // 评论列表
    @Bind(R.id.ll_comment)
    RelativeLayout ll_comment;
    @Bind(R.id.edit_comment)
    EditText edit_comment;  // 评论
    @Bind(R.id.tv_publish)
    TextView tv_publish;    // 发布
    /**
     * Set true by the reply message from a row and false by the comment button; at publish time it
     * picks a reply or a top-level comment.
     */
    private boolean isReply = false;    // 是否回复
    private String content = "";    // 回复内容
    private String reply_id = ""; // 回复id

    private PreferenceService mService = null;  // sp对象
    /**
     * Row index taken from the last Handler message. It is read again when the like (tag 4) or
     * delete (tag 6) reply arrives and in onActivityResult, so it must still point at the same row
     * then.
     */
    private int position = 0;
    private String comment_id = "";
    private String laud = "";
    private String news_id = "";
    @Bind(R.id.iv_laud)
    ImageView iv_dz;
    @Bind(R.id.tv_laud)
    TextView tv_dz;
    private CommonShare mShare = null;
    private String share_param = "";
    private Intent mIntent = null;
    /**
     * Request code for the sub-comment screen; onActivityResult matches it to handle that screen's
     * result.
     */
    public final int REQUEST_MORE_CODE = 0;
    private String user_id = ""; // 用户id
    /**
     * Comment id held between the delete message and the confirmation dialog's sure callback.
     */
    private String del_id = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_news_details);
        ButterKnife.bind(this);
        // The views must be bound before initRefreshView and initWidget use them, and requestData
        // comes last because it posts the id that initWidget reads.
        initRefreshView(refreshLayout,true,false);
        initWidget();
        requestData();
    }

    @Override
    public void initWidget() {
        try {
            // getExtras returns null when the intent carries no extras; the resulting
            // NullPointerException is caught and id stays empty.
            id = getIntent().getExtras().getString("id");
        } catch (NullPointerException e) {
        }
        refreshLayout.setDelegate(this);
        mShare = new CommonShare(this);
        mShare.initShareView();
        mService = new PreferenceService(this);
        setVisibileComment(ll_comment);
        edit_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Only recolours the publish button: grey for empty text and green otherwise. Empty
            // text is rejected later in onClick, not here.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence == null) {
                    tv_publish.setTextColor(getResources().getColor(R.color.ca7a7a7));
                } else {
                    if (charSequence.toString().length() <= 0) {
                        tv_publish.setTextColor(getResources().getColor(R.color.ca7a7a7));
                    } else {
                        tv_publish.setTextColor(getResources().getColor(R.color.c7fbe26));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 获取详情数据
     */
    private void requestData() {
        // Tag 0 is set before posting so the reply reaches the detail branch; showLoading is ended
        // there by successLoading or errorLoading.
        tag = 0;
        showLoading();
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.example/");
        mRequestData.setCode(false);
        mRequestData.setFlag(false,true);
        mRequestData.setOrigin(82);
        mRequestData.setParameter(true);
        Map<String,Object> objectMap = new HashMap<>();
        objectMap.put("id",id);
        mRequestData.postData("zhiliao/view/index",objectMap);
    }

    /**
     * 获取评论数据
     */
    private void requestCommentData() {
       // Posts origin, origin_id and the page number as "p"; after one pull-up, for example, p is
       // 2.
       tag = 1;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.example/");
        mRequestData.setCode(false);
        mRequestData.setFlag(false,true);
        mRequestData.setOrigin(82);
        mRequestData.setParameter(true);
        Map<String,Object> objectMap = new HashMap<>();
        objectMap.put("origin",origin);
        objectMap.put("origin_id",origin_id);
        objectMap.put("p",page);
        mRequestData.postData("zhiliao/view/paginator",objectMap);
    }

    /**
     * 发布评论数据
     */
    private void postCommentData() {
        // Posts the field content stored by the publish click. It uses the same endpoint as
        // postReplyData, and the only differences are the tag and the absence of reply_id.
        tag = 2;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.example/");
        mRequestData.setCode(false);
        mRequestData.setFlag(false,true);
        mRequestData.setOrigin(82);
        mRequestData.setParameter(true);
        Map<String,Object> map = new HashMap<>();
        map.put("origin",origin);
        map.put("origin_id",origin_id);
        map.put("content",content);
        mRequestData.postData("zhiliao/comment/create",map);
    }

    /**
     * 发布回复数据
     */
    private void postReplyData() {
        // reply_id comes from the row chosen through Handler message 1.
        tag = 3;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.example/");
        mRequestData.setCode(false);
        mRequestData.setFlag(false,true);
        mRequestData.setOrigin(82);
        mRequestData.setParameter(true);
        Map<String,Object> map = new HashMap<>();
        map.put("origin",origin);
        map.put("origin_id",origin_id);
        map.put("content",content);
        map.put("reply_id",reply_id);
        mRequestData.postData("zhiliao/comment/create",map);
    }

    /**
     * 发布点赞数据
     */
    private void postLaudData() {
        // The loading dialog shown here is dismissed when the reply reaches success or failure.
        showPostLoading(this);
        tag = 4;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.example/");
        mRequestData.setCode(false);
        mRequestData.setFlag(false,true);
        mRequestData.setOrigin(82);
        mRequestData.setParameter(true);
        Map<String,Object> map = new HashMap<>();
        map.put("comment_id",comment_id);
        mRequestData.postData("zhiliao/comment/laud",map);
    }

    /**
     * 创建点赞数据
     */
    private void postMainLaudData() {
        showPostLoading(this);
        // news_id is copied from id by the like click just before this call.
        tag = 5;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.example/");
        mRequestData.setCode(false);
        mRequestData.setFlag(false,true);
        mRequestData.setOrigin(82);
        mRequestData.setParameter(true);
        Map<String,Object> map = new HashMap<>();
        map.put("news_id",news_id);
        mRequestData.postData("zhiliao/view/laud",map);
    }

    /**
     * 请求统计数据
     */
    private void requestNumberData() {
        // Sent after every comment page. success has no branch for tag 33 and failure ignores it,
        // so its result never changes the screen.
        tag = 33;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setParameter(true);
        Map<String,Object> map = new HashMap<>();
        map.put("type","news");
        map.put("article_id",id);
        mRequestData.postData("zhiliao/stat",map);
    }

    /**
     * 删除评论
     */
    private void postDelData() {
        // Deletes the comment whose id was stored by Handler message 3; only the dialog's sure
        // callback starts it.
        showPostLoading(this);
        tag = 6;
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        Map<String,Object> map = new HashMap<>();
        map.put("id",del_id);
        mRequestData.postData("zhiliao/comment/delete",map);
    }

    // 数据实例化
    JSONObject data = null;
    JSONObject news = null;
    /**
     * Builds a new adapter from the parsed detail each time the detail loads, so a pull-down
     * refresh rebuilds the whole list. Related articles are always set. Header, body, author block
     * and user data are set only when has_data is "Y", and that branch also fills origin,
     * origin_id, laud and user_id for later requests. It then asks for comments and adds the
     * scroll listener for the compact title bar.
     */
    private void initData() {
        NewsDetailsResult.ContentBean contentBean = mResult.getContent();
        final String has_data =  mResult.getHas_data();
        share_param = mResult.getShare_param();
        List<NewsDetailsRecommendBean> list_recommend = mResult.getRelations();

        mAdapter = new NewsDetailsAdapter(this);
        mAdapter.setRecommendData(list_recommend);

        if (has_data.equals("Y")) {
            // news and data are kept in fields because the share click and the scroll listener
            // read them later.
            news = (com.alibaba.fastjson.JSONObject) mResult.getNews();

            String xgc = news.getString("xgc");
            mAdapter.setIsXgc(xgc);
            // The author object is handed over only when xgc is "Y"; the flag itself is always
            // passed.
            if (xgc.equals("Y")) {
                Object object = mResult.getAuthor();
                mAdapter.setXgcData(object);
            }

            mAdapter.setTopData(news);

            mAdapter.setWebviewData(contentBean);
            data = (com.alibaba.fastjson.JSONObject) mResult.getData();
            mAdapter.setUserData(data);

            origin = data.getString("origin");
            origin_id = data.getString("origin_id");
            laud = data.getString("laud");
            user_id = data.getString("user_id");

            // A laud of "Y" shows the liked icon, orange text and the liked label, otherwise the
            // plain state. success shows the same two states after an article-like reply.
            if (laud.equals("Y")) {
                iv_dz.setBackgroundResource(R.mipmap.icon_alpraise);
                tv_dz.setTextColor(getResources().getColor(R.color.orange));
                tv_dz.setText("已点赞");
            } else {
                iv_dz.setBackgroundResource(R.mipmap.icon_praise);
                tv_dz.setTextColor(getResources().getColor(com.example.library_tt.R.color.c666666));
                tv_dz.setText("点赞");
            }

        }
        view_recycler.setAdapter(mAdapter);

        // Comments are requested only after the adapter exists, so the comment branch of success
        // finds mAdapter set.
        requestCommentData();

        /**
          * 控制顶部标题显示隐藏
         */
        view_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = ((LinearLayoutManager) layoutManager);
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    int numm = 0;
                    // 当RecyclerView 滚动到第二个item的时候
                    if (firstItemPosition > numm) {
                        if (has_data.equals("Y")) {
                            rl_center.setVisibility(View.VISIBLE);
                            String nickname = data.getString("nickname"); // 用户昵称
                            String avatar = data.getString("avatar"); // 用户头像
                            // An empty nickname is replaced by fixed placeholder text so the title
                            // is never blank.
                            if (TextUtils.isEmpty(nickname)) {
                                nickname = "暂无昵称";
                            }
                            tv_top.setText(nickname);
                            // Glide.with throws IllegalArgumentException for an activity that is
                            // already destroyed; the catch stops a late scroll callback from
                            // crashing.
                            try {
                                Glide.with(NewsDetailsActivity.this).load(avatar).error(R.mipmap.ic_default).into(iv_photo);
                            } catch (IllegalArgumentException e) {
                            }
                        } else {
                            rl_center.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        rl_center.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @OnClick({R.id.ll_left_layout, R.id.btn_comment,R.id.ll_laud,R.id.tv_publish,R.id.ll_share})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left_layout:
                finish();
                break;
            case R.id.ll_share:
                // Share fields start empty and are filled from news and data when present. An
                // empty title or summary falls back to fixed text, and an empty thumbnail falls
                // back to the avatar.
                String title = "";
                String content = "";
                String thumb = "";
                String avatar = "";
                if (news != null) {
                    title = news.getString("title");
                    content = news.getString("summary");
                    thumb = news.getString("thumb");
                }
                if (data != null) {
                    avatar = data.getString("avatar");
                }
                if (content.equals("")) {
                    content = "来自于：示例社区";
                }
                if (title.equals("")) {
                    title = "来自于：示例社区";
                }
                if ("".equals(thumb)) {
                    thumb = avatar;
                }
                // The link is jifenLoadUrl + "view/" + id + the referer query. A non-empty
                // share_param is added after "&"; for example, id 12 with "a=1" ends in
                // "view/12?_referer=zhiliaomessage&a=1".
                String share = "";
                if (TextUtils.isEmpty(share_param)) {
                    share = BaseUrl.jifenLoadUrl+"view/"+id+"?_referer=zhiliaomessage";
                } else {
                    share = BaseUrl.jifenLoadUrl+"view/"+id+"?_referer=zhiliaomessage&"+share_param;
                }
                mShare.setShareResource(title,content,thumb,share,"sq");
                mShare.showSharePopup();
                break;
            case R.id.ll_laud: // 资讯点赞

                // Not logged in: shows the login dialog and returns before any request.
                if (!isLogin()) {
                    CustomDialogs.noLogion(this,"提示","您还未登录，无法使用该功能");
                    return;
                }

                news_id = id;
                postMainLaudData();
                break;
            case R.id.btn_comment:

                if (!isLogin()) {
                    CustomDialogs.noLogion(this,"提示","您还未登录，无法使用该功能");
                    return;
                }

                // Clears reply mode so the next publish creates a top-level comment instead of
                // replying to the last chosen row.
                isReply = false;
                KeyBoardTools.showKeyboard(this,edit_comment);
                break;
            case R.id.tv_publish:
                // Stored in the field, not the share case's local content, because postCommentData
                // and postReplyData read the field.
                this.content = edit_comment.getText().toString();
                if ("".equals(this.content)) {
                    ShowMessage.showToast(this,"请输入你要发布的内容");
                    return;
                }
                // Shown here and dismissed in success or failure for tag 2 or 3.
                showPostLoading(this);
                if (isReply) { // 回复
                    postReplyData();
                } else {
                    postCommentData();
                }
                break;
        }
    }

    @Override
    public void success(String json) {
        if (tag == 0) {
            successLoading();
            mResult = FastJsonTools.getBean(json,NewsDetailsResult.class);
            // initData runs only when the JSON parses into the result; otherwise the loading state
            // has ended and the list stays empty.
            if (mResult != null) {
                initData();
            }
        } else if (tag == 1) { // 评论列表
            // Statistics are requested first, so tag becomes 33 before this branch finishes
            // handling the comment page.
            requestNumberData();
            if (isMore) {
                refreshLayout.endLoadingMore();
            }
            NewsDetailsCommentListResult result = FastJsonTools.getBean(json,NewsDetailsCommentListResult.class);
            // If parsing fails, list_comment keeps its previous value, and that value is handed to
            // the adapter again.
            if (result != null) {
                list_comment = result.getComments();
            }
            if (mAdapter != null) {
                if (isMore) {
                    mAdapter.setCommentMoreData(list_comment);
                } else {
                    mAdapter.setCommentData(list_comment);
                }
                // The Handler is given to the adapter so that taps in comment rows come back as
                // messages.
                mAdapter.setHandler(mHandler);
                mAdapter.notifyDataSetChanged();
            }
        } else if (tag == 2) { // 发布
            dismissPostLoading();
            // Neither the input text nor the comment list is changed; the toast only says the
            // comment awaits review.
            ShowMessage.showToast(this,"评论成功，请等待审核...");
        } else if (tag == 3) { // 回复
            dismissPostLoading();
            ShowMessage.showToast(this,"评论成功，请等待审核...");
        } else if (tag == 4) { // 评论点赞
            dismissPostLoading();
            try {
                // The reply's "switch" field gives the new like state, "Y" or "N", for the row at
                // position chosen by Handler message 0.
                org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                String laud = jsonObject.getString("switch");
                if (laud.equals("Y")) {
                    mAdapter.getCommentList().get(position).setLaud("Y");
                } else {
                    mAdapter.getCommentList().get(position).setLaud("N");
                }
                mAdapter.setCommentData(mAdapter.getCommentList());
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        } else if (tag == 5) { // 资讯点赞
            dismissPostLoading();
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                String laud = jsonObject.getString("switch");
                if (laud.equals("Y")) {
                    iv_dz.setBackgroundResource(R.mipmap.icon_alpraise);
                    tv_dz.setTextColor(getResources().getColor(R.color.orange));
                    tv_dz.setText("已点赞");
                } else {
                    iv_dz.setBackgroundResource(R.mipmap.icon_praise);
                    tv_dz.setTextColor(getResources().getColor(com.example.library_tt.R.color.c666666));
                    tv_dz.setText("点赞");
                }
            } catch (JSONException e) {
            }
        } else if (tag == 6) { // 删除评论
            dismissPostLoading();
            // Removes the row at position chosen by Handler message 3 from the adapter's own list,
            // then sets that list back and redraws.
            list_comment = mAdapter.getCommentList();
            list_comment.remove(position);
            mAdapter.setCommentData(list_comment);
            mAdapter.notifyDataSetChanged();

            ShowMessage.showToast(this,"删除成功");
        }
    }

    @Override
    public void failure(String json) {
        // Detail failure shows the error state and registers reload, so retrying posts the detail
        // request again.
        if (tag == 0) {
            errorLoading();
            setOnReloadListener(this);
        } else if (tag == 1 || tag == 33) {
            // Undoes the page increment of a failed pull-up: page 3 failing goes back to 2, so the
            // next pull-up asks for 3 again.
            if (tag == 1 && isMore) {
                refreshLayout.endLoadingMore();
                page--;
            }

        } else {
            // For the remaining tags, the server's message is shown when the reply parses into
            // ResultBean, and the loading dialog is always dismissed.
            ResultBean bean = FastJsonTools.getBean(json,ResultBean.class);
            if (bean != null) {
                String msg = bean.getMessage(); // 错误信息
                ShowMessage.showToast(this,msg);
            }
            dismissPostLoading();
        }
    }

    @Override
    public void reload() {
        requestData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets paging and reloads the whole detail, which rebuilds the adapter and asks for
        // comment page 1.
        isMore = false;
        page = 1;
        requestData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // A last page with fewer than five comments is taken to mean there are no more. For
        // example, 4 comments ends the loading after one second and returns false, while 5 raises
        // page and requests the next one.
        if (list_comment == null || list_comment.size() == 0 || list_comment.size() < 5) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.endLoadingMore();
                }
            },1000);
            return false;
        }
        isMore = true;
        page++;
        requestCommentData();
        return true;
    }

    /**
     * msg.what comes from the adapter's rows and arg1 is the row position: 0 likes the comment, 1
     * starts a reply, 2 opens the sub-comment screen, 3 asks to confirm deletion.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 评论点赞
                    position = msg.arg1;
                    comment_id = mAdapter.getCommentList().get(position).getId();
                    postLaudData();
                    break;
                case 1: // 回复
                    position = msg.arg1;
                    reply_id = mAdapter.getCommentList().get(position).getId();
                    isReply = true;
                    KeyBoardTools.showKeyboard(NewsDetailsActivity.this,edit_comment);
                    break;
                case 2: // 评论更多回复
                    position = msg.arg1;
                    String reply_num = mAdapter.getCommentList().get(position).getReply_number();
                    String reply_id = mAdapter.getCommentList().get(position).getId();
                    // The same Intent is reused on each open, and its extras are overwritten each
                    // time.
                    if (mIntent == null) {
                        mIntent = new Intent();
                    }
                    mIntent.putExtra("int_num",reply_num);
                    mIntent.putExtra("origin",origin);
                    mIntent.putExtra("origin_id",origin_id);
                    mIntent.putExtra("reply_id",reply_id);
                    mIntent.putExtra("user_id",user_id);
                    mIntent.setClass(NewsDetailsActivity.this,NewsDetailsMoreCommentAct.class);
                    startActivityForResult(mIntent,REQUEST_MORE_CODE);
                    break;
                case 3: // 删除评论
                    position = msg.arg1; // 位置
                    del_id = mAdapter.getCommentList().get(position).getId();
                    // Deletion is posted only when the dialog calls sure on this activity.
                    CustomDialogs.showNoticeDialog("确定删除？","确定","取消",NewsDetailsActivity.this);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to UMShareAPI first so share callbacks are delivered whatever the
        // request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MORE_CODE:
                    if (data != null) {
                        boolean isDel = data.getBooleanExtra("isDel",false);
                        // A deletion on the sub-comment screen removes the row at position;
                        // otherwise that row takes the "laud" value returned by the screen.
                        if (isDel) {
                            mAdapter.getCommentList().remove(position);
                            mAdapter.setCommentData(mAdapter.getCommentList());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            String laud = data.getStringExtra("laud");
                            mAdapter.getCommentList().get(position).setLaud(laud);
                            mAdapter.setCommentData(mAdapter.getCommentList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void sure() {
        // Confirm in the delete dialog posts the deletion of del_id.
        postDelData();
    }

    /**
     * Cancel sends nothing; del_id is left set until the next delete message overwrites it.
     */
    @Override
    public void cancel() {

    }
}
