/*
 * Expert-certification screen. It loads the user's community statistics and the required
 * thresholds, lets the user pick specialty fields and write a short profile, then submits the
 * application. Both network calls go through one shared RequestData with the activity as its
 * callback. The isSubmitData flag tells success() whether the answer belongs to the initial load
 * or to the submit. The field picker runs as a separate activity started for a result, and
 * onActivityResult turns the returned selection into the display text and the id string that
 * submit later validates and sends.
 */
package com.alvetia.ah.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvetia.ah.bean.CommunityExpertApplyBean;
import com.alvetia.ah.bean.CommunityExpertApplyResult;
import com.alvetia.ah.bean.CommunityFieldsBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  认证
 */
public class Community_RenZ_Act extends BaseAct implements RequestData.MyCallBack{

    @Bind(R.id.ll_error)
    LinearLayout ll_error = null;

    @Bind(R.id.ll_article)
    LinearLayout ll_article = null;

    @Bind(R.id.ll_question)
    LinearLayout ll_question = null;

    @Bind(R.id.ll_fans)
    LinearLayout ll_fans = null;

    @Bind(R.id.ll_circle)
    LinearLayout ll_circle = null;

    @Bind(R.id.et_ticps)
    EditText et_ticps = null;

    @Bind(R.id.tv_number)
    TextView tv_number = null;

    @Bind(R.id.rl_fields)
    RelativeLayout rl_fields = null;

    @Bind(R.id.iv_result)
    ImageView iv_result = null;

    @Bind(R.id.tv_result)
    TextView tv_result = null;
    
    @Bind(R.id.tv_fields)
    TextView tv_fields = null;

    /**
     * Starts true and is set false by any unmet threshold in initData. The result banner is chosen
     * from it only after all four rows are checked.
     */
    private boolean isAllFinish = true;
    /**
     * Each of the four criterion rows holds its own tv_content, tv_notice, iv_result, iv_photo and
     * tv_title. These fields are filled from the rows in initWidget.
     */
    private TextView tv_article_number = null;
    private TextView tv_question_number = null;
    private TextView tv_fans_number = null;
    private TextView tv_circle_number = null;

    private TextView tv_article_notice = null;
    private TextView tv_question_notice = null;
    private TextView tv_fans_notice = null;
    private TextView tv_circle_notice = null;

    /**
     * These check images come from the iv_result inside each row, not from the activity-level
     * iv_result bound above.
     */
    private ImageView iv_article = null;
    private ImageView iv_question = null;
    private ImageView iv_fans = null;
    private ImageView iv_circle = null;
    
    private RequestData mRequestData = null;
    private String user_key = "";
    private CommunityExpertApplyResult mResult = null;

    /**
     * Holds the specialty fields from the apply response. It is passed to the picker and then
     * replaced by the list the picker returns, so earlier choices are shown again when the picker
     * is reopened.
     */
    private List<CommunityFieldsBean> mList = null;
    
    private Intent mIntent = null;
    
    /**
     * Must match the request code checked in onActivityResult, or a returned selection is ignored.
     */
    private final int REQUEST_FIELDS_CODE = 0x0000;
    
    /**
     * Comma-joined ids of the chosen fields. Submitting is refused while it is empty.
     */
    private String field_ids = "";
    private String description= "";
    /**
     * Set false before the load request and true before the submit, so success() can tell which
     * response it is handling.
     */
    private boolean isSubmitData = false;

    public Community_RenZ_Act() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheq_renzheng);
        // Binding must come before initWidget, because initWidget dereferences the bound row
        // layouts and the input field.
        ButterKnife.bind(this);

        initHeaderView("专家认证");

        initWidget();
        // Runs after initWidget because the request sends user_key, which initWidget reads.
        requestData();
    }

    @Override
    public void initWidget() {
        user_key = getUserKey();
        et_ticps.addTextChangedListener(textWatcher);

        setImage(ll_article,R.mipmap.icon_reportartcle);
        setImage(ll_question,R.mipmap.icon_answering);
        setImage(ll_fans,R.mipmap.icon_fancount);
        setImage(ll_circle,R.mipmap.iconjoincircle);

        tv_article_number = findTextViewById(ll_article,R.id.tv_content);
        tv_question_number = findTextViewById(ll_question,R.id.tv_content);
        tv_fans_number = findTextViewById(ll_fans,R.id.tv_content);
        tv_circle_number = findTextViewById(ll_circle,R.id.tv_content);

        tv_article_notice = findTextViewById(ll_article,R.id.tv_notice);
        tv_question_notice = findTextViewById(ll_question,R.id.tv_notice);
        tv_fans_notice = findTextViewById(ll_fans,R.id.tv_notice);
        tv_circle_notice = findTextViewById(ll_circle,R.id.tv_notice);

        iv_article = findImageById(ll_article);
        iv_question = findImageById(ll_question);
        iv_fans = findImageById(ll_fans);
        iv_circle = findImageById(ll_circle);
    }

    /**
     * Loads the thresholds, the user's current counts and the field list. The answer arrives in
     * success() and is handed on to initData.
     */
    private void requestData() {
        isSubmitData = false;
        if(mRequestData == null) {
            mRequestData = new RequestData(this);
        }

        mRequestData.setBasicUrl("http://api.example/");
        mRequestData.setCode(false);
        mRequestData.setParameter(true);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        
        mRequestData.postData("shequ/expert/apply",map);
    }
    
    
    /**
     * Expects mResult, its user and its target to be non-null, because all three are dereferenced
     * without checks. The target thresholds and row titles are set even when the user's community
     * data is absent, but the counts and the verdict are filled only when it is present.
     */
    private void initData() {
        mList = mResult.getFields();
        CommunityExpertApplyBean bean = mResult.getUser().getShequ();
        CommunityExpertApplyBean applyBean = mResult.getTarget();

        target_article_number = applyBean.getArticle_number();
        target_reply_qa_topic_number = applyBean.getReply_qa_topic();
        target_fan_number = applyBean.getFan_number();
        target_circle_number = applyBean.getCircle_number();
        
        setTextView(ll_article,"发表文章≥"+target_article_number);
        setTextView(ll_question,"回答问题≥"+target_reply_qa_topic_number);
        setTextView(ll_fans,"粉丝数≥"+target_fan_number);
        setTextView(ll_circle,"加入圈子≥"+target_circle_number);
        
        if(bean != null) {
            int article = bean.getArticle_number();
            int fans = bean.getFan_number();
            int question = bean.getReply_qa_topic();
            int circle = bean.getCircle_number();

            tv_article_number.setText("已发表文章  "+article);
            tv_question_number.setText("已回答问题  "+question);
            tv_fans_number.setText("当前粉丝数  "+fans);
            tv_circle_number.setText("已加入圈子  "+circle);

            // Each row compares the current count with its threshold. For example, with a target
            // of 10 articles and 7 published, the notice shows the shortfall of 3 and the check
            // image is hidden. At 10 or more, the check image shows instead.
            if(article >= target_article_number){
                tv_article_notice.setVisibility(View.GONE);
                iv_article.setVisibility(View.VISIBLE);
            } else {
                isAllFinish = false;
                tv_article_notice.setVisibility(View.VISIBLE);
                iv_article.setVisibility(View.GONE);
                tv_article_notice.setText("还差" + (target_article_number-article) + "篇");
            }

            if(fans >= target_fan_number){
                tv_fans_notice.setVisibility(View.GONE);
                iv_fans.setVisibility(View.VISIBLE);
            } else {
                isAllFinish = false;
                tv_fans_notice.setVisibility(View.VISIBLE);
                iv_fans.setVisibility(View.GONE);
                tv_fans_notice.setText("还差"+(target_fan_number-fans)+"个");
            }

            if(question >= target_reply_qa_topic_number){
                tv_question_notice.setVisibility(View.GONE);
                iv_question.setVisibility(View.VISIBLE);
            } else {
                isAllFinish = false;
                tv_question_notice.setVisibility(View.VISIBLE);
                iv_question.setVisibility(View.GONE);
                tv_question_notice.setText("还差"+(target_reply_qa_topic_number-question)+"个");
            }

            if(circle >= target_circle_number){
                tv_circle_notice.setVisibility(View.GONE);
                iv_circle.setVisibility(View.VISIBLE);
            } else {
                isAllFinish = false;
                tv_circle_notice.setVisibility(View.VISIBLE);
                iv_circle.setVisibility(View.GONE);
                tv_circle_notice.setText("还差"+(target_circle_number-circle)+"个");
            }

            // The verdict image and text are chosen from isAllFinish after all four rows have been
            // checked.
            if(isAllFinish){
                iv_result.setBackgroundResource(R.mipmap.icon_adopt);
                tv_result.setText("恭喜您拥有申请为专家的资格");
                ll_error.setVisibility(View.VISIBLE);
            }else{
                iv_result.setBackgroundResource(R.mipmap.icon_notcompleted);
                tv_result.setText("对不起，您还没有申请为专家的资格！");
                ll_error.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a live count against an 80-character limit and trims any overflow after each edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int etStart = 0, etEndtext = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            // An empty field shows 0/80. Otherwise the counter is the current length, for example
            // 23/80.
            if("".equals(temp) || temp.length() == 0) {
                tv_number.setText("0/" + 80);
            } else {
                int number = temp.toString().length();
                tv_number.setText(number + "/" + 80);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            etStart = et_ticps.getSelectionStart();
            etEndtext = et_ticps.getSelectionEnd();
            // Past 80 characters, the characters over the limit are removed from just before the
            // cursor, or from the end when fewer stand before it, and the cursor is put where they
            // were.
            if (temp.length() > 80) {
                ShowMessage.showToast(Community_RenZ_Act.this,"超过字数限制");
                int excess = temp.length() - 80;
                // For example, at 83 characters with the cursor at 50, excess is 3 and characters
                // 47 to 49 are removed, leaving the cursor at 47. With the cursor at 2, fewer than
                // 3 characters precede it, so characters 80 to 82 are removed instead.
                int tempSelection = etStart >= excess ? etStart - excess : 80;
                s.delete(tempSelection, tempSelection + excess);
                // setText fires this watcher again. On that pass the text is 80 characters at
                // most, so the counter updates to the new length and no further trimming happens.
                et_ticps.setText(s);
                et_ticps.setSelection(tempSelection);
            }
        }
    };

    /**
     * Reached from the debounced listeners set up by the binder, for the submit button and the
     * fields row.
     */
    @Override
    @OnClick({R.id.submitBtn, R.id.rl_fields})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.submitBtn:
                description = et_ticps.getText().toString();
                // The fields check comes first, and each break stops at the first missing input,
                // so only one prompt is shown per tap.
                if(field_ids.equals("")){
                    ShowMessage.showToast(this, "请选择擅长领域");
                    break;
                }
               
                if("".equals(description)){
                    ShowMessage.showToast(this, "请输入个人简介");
                    break;
                }
               
                submitData();
                break;
            case R.id.rl_fields:
                // Before the apply response has arrived, or when it lists no fields, tapping the
                // row does nothing.
                if(mList == null || mList.size() == 0){
                    return;
                }
                if(mIntent == null){
                    mIntent = new Intent();
                }
                // The list is passed as a Serializable extra, so its runtime type and its
                // CommunityFieldsBean elements must be serializable.
                mIntent.putExtra("list", (Serializable)mList);
                mIntent.setClass(this, CommunityFieldsAct.class);
                this.startActivityForResult(mIntent, REQUEST_FIELDS_CODE);
                break;
        }
    }

    /**
     * Thresholds taken from the apply response's target. They stay 0 until initData runs.
     */
    private int target_article_number = 0;
    private int target_reply_qa_topic_number = 0;
    private int target_fan_number = 0;
    private int target_circle_number = 0;
    
    /**
     * Sends the chosen field ids and the profile text. A successful response closes the screen
     * with RESULT_OK.
     */
    public void submitData() {
        isSubmitData = true;
        if(mRequestData == null) {
            mRequestData = new RequestData(this);
        }

        mRequestData.setBasicUrl("http://api.example/");
        mRequestData.setCode(false);
        mRequestData.setParameter(true);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_key", user_key);
        map.put("field_ids", field_ids);
        map.put("description", description);
        
        mRequestData.postData("shequ/expert/create",map);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only a confirmed result for the field-picker request is handled. A cancelled picker
        // leaves the previous selection unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FIELDS_CODE) {
            if (data != null) {
                mList = (List<CommunityFieldsBean>) data.getSerializableExtra("list");
                // field_ids is rebuilt from scratch only when a non-empty list comes back. An
                // empty or missing list keeps the old ids and label.
                if(mList != null && mList.size() != 0){
                    String fields = "";
                    field_ids = "";
                    for(int i = 0; i < mList.size();i++){
                        boolean isChoice = mList.get(i).isChoice();
                        if(isChoice){
                            fields += mList.get(i).getTitle() + "、";
                            field_ids += mList.get(i).getId() + ",";
                        }
                    }
                    // The trailing separator of each string is removed. For example, choosing ids
                    // 3 and 7 titled A and B gives the label A、B and the ids 3,7. When nothing is
                    // chosen, both strings stay empty and submit is refused.
                    if(!"".equals(fields)){
                        fields = fields.substring(0,fields.length()-1);
                        field_ids = field_ids.substring(0,field_ids.length()-1);
                    }
                    tv_fields.setText(fields);
                }
            }
        }
    }

    
    /**
     * Returns the check image inside the given row. It looks inside that row's subtree, not the
     * activity-level result image.
     */
    public ImageView findImageById (LinearLayout ll) {
        ImageView imageView = (ImageView)ll.findViewById(R.id.iv_result);
        return imageView;
    }

    public void setImage(LinearLayout ll,int image){
        ImageView imageView = (ImageView)ll.findViewById(R.id.iv_photo);
        imageView.setBackgroundResource(image);
    }

    public TextView findTextViewById (LinearLayout ll,int id) {
        TextView textView = (TextView)ll.findViewById(id);
        return textView;
    }

    /**
     * Writes into the row's tv_title, which initData uses for the threshold line.
     */
    public void setTextView(LinearLayout ll,String message){
        TextView textView = (TextView)ll.findViewById(R.id.tv_title);
        textView.setText(message);
    }
    
    @Override
    public void success(String json) {
        
        // The flag set by the last request picks the branch. The submit branch does not read the
        // response body at all.
        if(isSubmitData) {
            setResult(RESULT_OK);
            finish();
        } else {
            // If the JSON does not parse into a result, the screen keeps its default row state.
            mResult = FastJsonTools.getBean(json, CommunityExpertApplyResult.class);
            if(mResult != null) {
                initData();
            }
        }
        
    }

    @Override
    public void failure(String json) {
        
    }
}
