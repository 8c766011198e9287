/*
 * Shows the replies under one comment and lets the user publish a comment or a reply, like a row,
 * or delete a row, then reports the outcome to the screen that opened it. onCreate reads the ids
 * and reply count from the launch intent, then requestData loads page 1; success parses the page,
 * and initData puts the parent comment first in the list. All requests share one RequestData, and
 * the int field flag records which request was started last, so success and failure know how to
 * treat the answer. mHandler is handed to the adapter and receives messages whose arg1 is a row
 * index. A delete waits for the confirm dialog's sure callback, and leaving through finishActivity
 * returns the updated reply count, isDel and the first row's laud value.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.ah.adapter.NewsDetailsMoreCommentAdapter;
import com.alvetia.ah.bean.NewsDetailsMoreCommentBean;
import com.alvetia.ah.bean.NewsDetailsMoreCommentResult;
import com.alvetia.ah.custom.powerfulrecyclerview.BGARefreshLayout;
import com.alvetia.ah.custom.powerfulrecyclerview.PowerfulRecyclerView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.KeyBoardTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class NewsDetailsMoreCommentAct extends BaseAct implements BGARefreshLayout.BGARefreshLayoutDelegate, RequestData.MyCallBack, CustomDialogs.MyDialog{

    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.rv_news)
    PowerfulRecyclerView mRvNews;
    @Bind(R.id.edit_comment)
    EditText edit_comment;
    @Bind(R.id.tv_publish)
    TextView tv_publish;
    @Bind(R.id.ll_comment)
    RelativeLayout ll_comment;
    @Bind(R.id.rl_fenxiang)
    RelativeLayout rl_share;
    @Bind(R.id.rl_shoucang)
    RelativeLayout rl_save;
    @Bind(R.id.rl_pinglun)
    RelativeLayout rl_comment;
    /**
     * Reply count as text from the intent. It builds the header and is lowered by one, along with
     * reply_number, when a non-top row is deleted.
     */
    private String num ="";
    /**
     * reply_id, origin and origin_id come from the intent and are sent with the list, comment and
     * reply requests.
     */
    private String reply_id ="";
    private String origin ="";
    private String origin_id ="";
    private String user_id ="";
    /**
     * True while a pull-up page is loading. In that state requestData skips the full-screen
     * loader, and success and failure end the load-more spinner instead.
     */
    private boolean isLoadMore = false;//是否加载更多
    private RequestData mRequest = null;//请求接口对象
    /**
     * Sent as p. It is raised before a load-more request and lowered again if that request fails.
     */
    private int page = 1;//页数
    /**
     * 0 is the list, 1 a like, 2 a comment or reply, 3 a delete. Each request method sets it
     * before posting, so an answer is read according to the request started last.
     */
    private int flag = 0;//区别请求接口
    private NewsDetailsMoreCommentResult mResult = null;//评论实体结果
    private List<NewsDetailsMoreCommentBean> mList = null;//评论集合
    private NewsDetailsMoreCommentAdapter mAdapter = null;
    /**
     * Row index from the last handler message. The like and delete answers update or remove this
     * row.
     */
    private int position = 0;//获取哪一个position
    private String comment_id ="";//评论id
    /**
     * Nickname of the row picked for a reply; an empty value leaves the reply text without a
     * prefix.
     */
    private String reply_name ="";//回复的人
    /**
     * Count returned to the caller in finishActivity. It rises on each successful comment or reply
     * and falls on each non-top delete.
     */
    private int reply_number = 0;//回复总数量
    private Intent mIntent = null;
    /**
     * Text of the input field at the last publish; postReplyData overwrites it with the prefixed
     * version.
     */
    private String content ="";
    /**
     * Picks postReplyData over postCommentData on publish. Handler case 1 sets it true; tapping
     * tv_comment sets it false.
     */
    private boolean isReply =false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_news_details_more_comment);
        // Order matters: views must be bound before initWidget touches them, and initWidget must
        // fill reply_id and the origin values before requestData sends them.
        ButterKnife.bind(this);
        initWidget();
        initRefreshView(mRefreshLayout,true,false);
        mRefreshLayout.setDelegate(this);
        requestData();
    }

    @Override
    public void initWidget() {
        // Integer.valueOf throws when int_num is missing or not numeric. The catch then skips the
        // remaining extras, so reply_id, origin_id, origin and user_id keep their empty defaults
        // and no header is set. Example: int_num "12" gives reply_number 12 and the header 12条回复.
        try {
            Intent intent = getIntent();
            num = intent.getStringExtra("int_num");
            reply_number = Integer.valueOf(num);
            reply_id = intent.getStringExtra("reply_id");
            origin_id = intent.getStringExtra("origin_id");
            origin = intent.getStringExtra("origin");
            user_id = intent.getStringExtra("user_id");
            initHeaderView(num+"条回复");
        }catch (Exception e){

        }
        // Only the comment bar stays in use; the share, save and comment blocks are hidden.
        setVisibileComment(ll_comment);
        rl_save.setVisibility(View.GONE);
        rl_share.setVisibility(View.GONE);
        rl_comment.setVisibility(View.GONE);
        edit_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Switches tv_publish between two colors: one for non-empty text, the other for
                // null or empty text. This shows whether publishing would send anything.
                if(charSequence==null){
                    tv_publish.setTextColor(getResources().getColor(R.color.ca7a7a7));
                }else{
                    if(charSequence.toString().length()>0){
                        tv_publish.setTextColor(getResources().getColor(R.color.c7fbe26));
                    }else{
                        tv_publish.setTextColor(getResources().getColor(R.color.ca7a7a7));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 请求回复列表数据
     */
    private void requestData(){
        // Resets flag to 0 so that success treats the answer as a page of replies.
        flag = 0;
        // Only the first load or a reload shows the full-screen loader; a load-more keeps the list
        // visible.
        if(!isLoadMore){
            showLoading();
        }
        // One RequestData is created lazily and shared by all requests, and its settings are
        // applied again here on each call.
        if(mRequest == null){
            mRequest = new RequestData(this);
        }
        Map<String, Object> map = new HashMap<>();
        mRequest.setBasicUrl("https://cm-api.example/");
        mRequest.setOrigin(82);
        mRequest.setCode(false);
        mRequest.setParameter(true);
        mRequest.setFlag(false, true);
        map.put("reply_id",reply_id);
        map.put("origin",origin);
        map.put("origin_id",origin_id);
        // The current page, starting at 1.
        map.put("p",page);
        mRequest.postData("zhiliao/view/paginator",map);
    }

    /**
     * 提交点赞
     */
    private void postLaudData(){
        showPostLoading(this);
        // flag 1 makes success read the switch field and set the laud value of the row at
        // position.
        flag =1;
        if(mRequest == null){
            mRequest = new RequestData(this);
        }
        mRequest.setBasicUrl("https://cm-api.example/");
        mRequest.setOrigin(82);
        mRequest.setCode(false);
        mRequest.setParameter(true);
        mRequest.setFlag(false, true);
        Map<String, Object> map = new HashMap<>();
        // comment_id was taken from the tapped row in handler case 0.
        map.put("comment_id",comment_id);
        mRequest.postData("zhiliao/comment/laud",map);
    }

    /**
     * 提交评论
     */
    private void postCommentData(){
        // Shares flag 2 with postReplyData, so success handles both the same way. onClick has
        // already shown the loading dialog.
        flag = 2;
        if(mRequest == null){
            mRequest = new RequestData(this);
        }
        mRequest.setBasicUrl("https://cm-api.example/");
        mRequest.setOrigin(82);
        mRequest.setCode(false);
        mRequest.setParameter(true);
        mRequest.setFlag(false, true);
        Map<String, Object> map = new HashMap<>();
        map.put("origin",origin);
        map.put("origin_id",origin_id);
        map.put("content",content);
        map.put("reply_id",reply_id);
        mRequest.postData("zhiliao/comment/create",map);
    }

    /**
     * 提交回复
     */
    private void postReplyData(){
        flag = 2;
        if(mRequest == null){
            mRequest = new RequestData(this);
        }
        mRequest.setBasicUrl("https://cm-api.example/");
        mRequest.setOrigin(82);
        mRequest.setCode(false);
        mRequest.setParameter(true);
        mRequest.setFlag(false, true);
        Map<String, Object> map = new HashMap<>();
        map.put("origin",origin);
        map.put("origin_id",origin_id);

        // Example: with reply_name X and the text hi, the request sends 回复X:hi, and content keeps
        // that prefixed value.
        if(!"".equals(reply_name)){
            content = "回复"+reply_name+":"+content;
        }
        map.put("content",content);
        map.put("reply_id",reply_id);
        mRequest.postData("zhiliao/comment/create",map);
    }


    /**
     * 提交删除
     */
    private void postDelData(){
        showPostLoading(this);
        flag = 3;
        if(mRequest == null){
            mRequest = new RequestData(this);
        }
        // No base URL or options are set here. The request goes out with the settings already on
        // the shared mRequest, which requestData configured when onCreate ran.
        Map<String, Object> map = new HashMap<>();
        // The delete endpoint takes the row id under the key id; handler case 2 filled comment_id.
        map.put("id",comment_id);
        mRequest.postData("zhiliao/comment/delete",map);
    }



    /**
     * 初始化集合
     */
    private void initData(){
        // mList is replaced by the comments of the newest response. When the response carries a
        // parent comment, it is rebuilt from that object's string fields and put at index 0, so
        // the delete handler treats row 0 as the top comment.
        JSONObject comment = (JSONObject)mResult.getComment();
        mList = mResult.getComments();
        if(comment!=null){
            String id = comment.getString("id");
            String nickname = comment.getString("nickname");
            String reply_number = comment.getString("reply_number");
            String user_id = comment.getString("user_id");
            String content = comment.getString("content");
            String created = comment.getString("created");
            String avatar = comment.getString("avatar");
            String laud = comment.getString("laud");
            String level = comment.getString("level");

            NewsDetailsMoreCommentBean bean = new NewsDetailsMoreCommentBean();
            bean.setAvatar(avatar);
            bean.setContent(content);
            bean.setCreated(created);
            bean.setId(id);
            bean.setLaud(laud);
            bean.setLevel(level);
            bean.setNickname(nickname);
            bean.setReply_number(reply_number);
            bean.setUser_id(user_id);
            // getComments may give null; a list is then created so the parent comment can still be
            // shown.
            if(mList==null){
                mList = new ArrayList<>();
            }
            mList.add(0,bean);
        }
        // The adapter is created once, with mHandler so rows can send messages back. Later
        // responses pass the new list through setModeData.
        if(mAdapter == null){
            mAdapter = new NewsDetailsMoreCommentAdapter(this,mList,mHandler);
            mRvNews.setAdapter(mAdapter);
        }else{
            mAdapter.setModeData(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @OnClick({R.id.tv_publish, R.id.tv_comment})
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.tv_publish:
                // Both buttons need a logged-in user. Otherwise a login prompt appears and nothing
                // else happens.
                if (!isLogin()) {
                    CustomDialogs.noLogion(this, "提示", "您还未登录，无法使用该功能");
                    return;
                }
                content = edit_comment.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces is still
                // sent.
                if("".equals(content)){
                   ShowMessage.showToast(this,"请输入你要发布的内容");
                }else{
                    // The loading dialog is shown here because postCommentData and postReplyData
                    // do not show it themselves.
                    showPostLoading(this);
                    if(!isReply)
                    {
                        postCommentData();
                    }
                    else
                    {
                        postReplyData();
                    }
                }
                break;
            case R.id.tv_comment://显示键盘，并且是评论
                if (!isLogin()) {
                    CustomDialogs.noLogion(this, "提示", "您还未登录，无法使用该功能");
                    return;
                }
                // Switches back to a plain comment, undoing any earlier reply choice from the
                // list.
                isReply = false;
                KeyBoardTools.showKeyboard(this,edit_comment);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLeftClick() {
        finishActivity();
    }
    /**
     * 关闭界面
     */
    private void finishActivity(){
        if(mIntent == null){
            mIntent = new Intent();
        }
        // The caller receives the current reply count and isDel false. When the list has rows, it
        // also receives the laud value of row 0, which is the parent comment when the response
        // carried one.
        mIntent.putExtra("reply_number",reply_number);
        mIntent.putExtra("isDel",false);
        if(mAdapter != null && mAdapter.getmList() != null && mAdapter.getmList().size() > 0){
            mIntent.putExtra("laud",mAdapter.getmList().get(0).getLaud());
        }
        setResult(RESULT_OK,mIntent);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the same result as the header's left button before the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty, so pulling down sends no request.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Fewer than five rows, counting the parent comment at row 0, means no further page is
        // requested: the spinner stops after 1000 ms and false is returned. Example: 4 rows end
        // the load; 5 or more raise page and request it.
        if(mList==null||mList.size()==0||mList.size()<5){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.endLoadingMore();
                }
            },1000);
            return false;
        }else{
            isLoadMore = true;
            page++;
            requestData();
            return true;
        }
    }

    /**
     * Handles row actions: what 0 is a like, 1 a reply, 2 a delete, and arg1 is read as an index
     * into the adapter's list. Each case checks login first.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0://点赞
                    //判断用户是否登录，如果未登录就弹窗提示用户登录
                    if (!isLogin()) {
                        CustomDialogs.noLogion(NewsDetailsMoreCommentAct.this, "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    // position and comment_id are kept in fields because the like answer in
                    // success updates this same row.
                    position = msg.arg1;
                    comment_id = mAdapter.getmList().get(position).getId();
                    postLaudData();
                    break;
                case 1://回复
                    //判断用户是否登录，如果未登录就弹窗提示用户登录
                    if (!isLogin()) {
                        CustomDialogs.noLogion(NewsDetailsMoreCommentAct.this, "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    // Only marks the reply target and opens the keyboard; the reply itself is sent
                    // later from tv_publish.
                    isReply = true;
                    position = msg.arg1;
                    reply_name = mAdapter.getmList().get(position).getNickname();
                    KeyBoardTools.showKeyboard(NewsDetailsMoreCommentAct.this,edit_comment);
                    break;
                case 2://删除评论
                    //判断用户是否登录，如果未登录就弹窗提示用户登录
                    if (!isLogin()) {
                        CustomDialogs.noLogion(NewsDetailsMoreCommentAct.this, "提示", "您还未登录，无法使用该功能");
                        return;
                    }
                    position = msg.arg1;
                    // Row 0 counts as the top comment. Deleting it closes the screen in success
                    // instead of removing one row.
                    if(position==0)
                    {
                        isTopDel = true;
                    }
                    else
                    {
                        isTopDel = false;
                    }
                    comment_id = mAdapter.getmList().get(position).getId();
                    // The delete is sent only from sure, once the user confirms; cancel does
                    // nothing.
                    CustomDialogs.showNoticeDialog("确定要删除该条评论吗？","删除","取消",NewsDetailsMoreCommentAct.this);
                    break;
            }
        }
    };
    /**
     * Read in the delete answer to choose between closing the screen (row 0) and removing the row
     * at position.
     */
    private boolean isTopDel = true;

    @Override
    public void success(String json) {
        if(flag ==0){
            if(!isLoadMore){
                successLoading();
            }else{
                mRefreshLayout.endLoadingMore();
            }
            // If parsing gives null, nothing more happens; a has_comment value other than Y shows
            // the empty view.
            mResult = FastJsonTools.getBean(json,NewsDetailsMoreCommentResult.class);
            if(mResult!=null){
                if(mResult.getHas_comment().equals("Y")){
                    initData();
                }else{
                    emptyLoading();
                }
            }
        }else if(flag ==1){
            dismissPostLoading();
            // This local flag shadows the field and holds the response's switch value. A JSON
            // error leaves it empty, which is treated as N.
            String flag = "";
            try {
                 flag = new org.json.JSONObject(json).getString("switch");
            } catch (JSONException e) {
            }
            if(flag.equals("Y")){
                mAdapter.getmList().get(position).setLaud("Y");
            }else{
                mAdapter.getmList().get(position).setLaud("N");
            }
            mAdapter.setNotifyData(mAdapter.getmList());
            mAdapter.notifyDataSetChanged();
        }else if(flag ==2){
            // The count rises even though the toast says the comment awaits review, and the list
            // is not reloaded.
            reply_number++;
            dismissPostLoading();
            ShowMessage.showToast(this,"评论成功，请等待审核...");
        }else if(flag==3){
            dismissPostLoading();
            // Removing the parent comment ends the screen with isDel true without going through
            // finishActivity, so no reply_number or laud extra is added.
            if(isTopDel)
            {
                if(mIntent == null){
                    mIntent = new Intent();
                }
                mIntent.putExtra("isDel",true);
                setResult(RESULT_OK,mIntent);
                finish();
            }
            else
            {
                reply_number--;
                // Example: num 12 becomes 11 and the header reads 11条回复; if the list is then
                // empty, the header falls back to 回复.
                if(!"".equals(num)){
                    num = ""+(Integer.valueOf(num)-1);
                }
                initHeaderView(num+"条回复");
                mAdapter.getmList().remove(position);
                mAdapter.setNotifyData(mAdapter.getmList());
                mAdapter.notifyDataSetChanged();
                if(mAdapter.getmList()==null||mAdapter.getmList().size()==0){
                    initHeaderView("回复");
                }
                ShowMessage.showToast(this,"删除成功");
            }

        }
    }

    @Override
    public void failure(String json) {
        // A failed first load or reload shows the error view with a reload that starts again at
        // page 1. A failed load-more undoes the page increment and stops the spinner.
        if(flag ==0){
            if(!isLoadMore){
                errorLoading();
                setOnReloadListener(new OnReloadListener() {
                    @Override
                    public void reload() {
                        isLoadMore = false;
                        page = 1;
                        requestData();
                    }
                });
            }else{
                page--;
                mRefreshLayout.endLoadingMore();
            }
        }else{
            // Failed like, comment, reply and delete requests only close the loading dialog; no
            // message is shown here.
            dismissPostLoading();
        }
    }

    @Override
    public void sure() {
        // Confirm button of the delete dialog opened by handler case 2, which already set
        // comment_id and isTopDel.
        postDelData();
    }

    @Override
    public void cancel() {

    }


}
