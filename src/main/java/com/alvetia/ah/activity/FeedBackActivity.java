/*
 * Lets a user type feedback and post it with their stored user key, then reports the server's
 * answer in a dialog. initControl reads the user key from the isLogin preferences and wires the
 * submit button. onClick rejects empty text before submitEvent posts user_key and content to
 * feedback/create. RequestData delivers the reply to success, which maps the result code to a
 * message.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.RegisterContentBean;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.tools.CustomDialogs;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends BaseActivity implements
        View.OnClickListener, RequestData.MyCallBack {
    private EditText mFeedBackEdit = null;
    private Button mSubmitButton = null;
    private PreferenceService mPreferenceService = null;
    /**
     * Read once in initControl. It is empty when no key was stored, and it is still sent in that
     * case.
     */
    private String user_key = "";
    private RegisterContentBean mBean = null;
    private String mResult = "";
    private RequestData mRequestData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initStatistics("FeedBackActivity");
        initView();
        initControl();

        setTitle("意见反馈");
    }

    /**
     * 提交反馈
     *
     * @param content
     */
    private void submitEvent(String content) {
        // Created on first submission and reused for later ones, with the base URL set again each
        // time.
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.agri-service.example/");
        mRequestData.setHasSuccessState(false);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_key", user_key);
        params.put("content", content);
        mRequestData.postData("feedback/create", params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;

            case R.id.submitButton:
                String content = mFeedBackEdit.getText().toString();
                // Only an exactly empty string is rejected, so whitespace-only text is still sent.
                if (content.equals("")) {
                    ShowMessage.showToast(this, "请输入您要提交的意见");
                    break;
                }
                submitEvent(content);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void initControl() {
        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("isLogin");
        user_key = mPreferenceService.getString(Constant.USERKEY, "");
        mFeedBackEdit = (EditText) findViewById(R.id.feedBackEdit);
        mSubmitButton = (Button) findViewById(R.id.submitButton);
        mSubmitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void success(String json) {
        mResult = json;
        // A null or empty reply is ignored, and so is a reply that does not parse into a bean.
        if (mResult != null && !mResult.equals("")) {
            mBean = FastJsonTools.getBean(mResult, RegisterContentBean.class);
            if (mBean != null) {
                // code starts at 0, so if reading it throws, no case matches and no dialog is
                // shown.
                int code = 0;
                try {
                    code = mBean.getCode();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Code 1 shows the success message and clears the input. Codes 2 and 3 show
                // failure messages, and any other code shows nothing.
                switch (code) {
                    case 1:
                        CustomDialogs.failDialog(this, "提示", "提交成功");
                        mFeedBackEdit.setText("");
                        break;

                    case 2:
                        CustomDialogs.failDialog(this, "提示", "提交失败");
                        break;

                    case 3:
                        CustomDialogs.failDialog(this, "提示", "数据有误");
                        break;
                }
            }
        }
    }

    @Override
    public void failure(String json) {

    }
}
