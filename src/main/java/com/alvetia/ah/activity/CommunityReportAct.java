/*
 * Lets the user report a post, article, question or comment ("举报"). initWidget reads the target's
 * id, nickname, type and flag from the intent extras and titles the screen with what is being
 * reported. requestData then loads the report reasons into a grid, and tapping one stores its id
 * in reason. Submit checks the free text and posts the report; on success the screen returns
 * RESULT_OK and finishes. Both requests share one RequestData and one success callback, and
 * if_sunmit tells which response arrived. A TextWatcher shows the character count out of 140 and
 * cuts text beyond 140.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.adapter.Community_ReportActAdapter;
import com.alvetia.ah.bean.CommunityReportActbean;
import com.alvetia.ah.bean.CommunityUser;
import com.alvetia.ah.custom.NoScrollGridView;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   举报
 */

public class CommunityReportAct extends BaseAct  implements View.OnClickListener , RequestData.MyCallBack{

    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.gv_gridciew)
    NoScrollGridView gv_gridciew;
    @Bind(R.id.et_ticps)
    EditText et_ticps;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.submitBtn)
    Button submitBtn;

    /**
     * False while the reason list loads and true once a report is posted; success branches on it.
     */
    private boolean if_sunmit = false;
    private Community_ReportActAdapter adapter = null;
    private  String user_key = "";
    private  RequestData mRequestData = null;
    /**
     * Sent as the reason if the user never taps a grid item.
     */
    private String reason = "10";
    private String origin_id = "";

    private String nickname = "";
    private String type   = "";
    private String types   = "";
    private String extra   = "";
    private  String flag = "flase";  // "true" when a comment is reported
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_community_report);
        ButterKnife.bind(this);
        initHeaderView("举报");
        initWidget();
        requestData();
    }

    @Override
    public void  initWidget(){
        user_key = getUserKey();
        // Missing extras throw here and are swallowed; fields assigned before the throw keep their
        // new values, and the rest keep their defaults.
        try {
            Bundle bundle = getIntent().getExtras();
            origin_id = bundle.getString("origin_id");
            nickname = bundle.getString("nickname");
            type = bundle.getString("type");
            flag = bundle.getString("flag");
            // A flag of "true" always gives "评论". Otherwise type "10" gives "动态", "15" gives "文章"
            // and any other value "问答"; for example, type "15" with flag "false" gives "文章".
            if("10".equals(type)){
                if("true".equals(flag)){
                    types = "评论";
                }else{
                    types = "动态";
                }
            }else if("15".equals(type)){
                if("true".equals(flag)){
                    types = "评论";
                }else{
                    types = "文章";
                }
            }else{
                if("true".equals(flag)){
                    types = "评论";
                }else{
                    types = "问答";
                }
            }
            Log.e("origin_id nickname type",origin_id+"     "+nickname+"     "+type);
        } catch (Exception e) {

        }
        titleText.setText("您要举报的是“"+nickname+"”发的"+types);
        et_ticps.addTextChangedListener(textWatcher);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.submitBtn:
                extra = et_ticps.getText().toString().trim();
                // Trimming means text made only of spaces counts as empty and is rejected with a
                // toast.
                if("".equals(extra)){
                    ShowMessage.showToast(this,"请填写举报理由");
                }else{
                    posttData();
                }
                break;
        }
    }


    private void requestData(){
        // Marks the next success as the reason-list response.
        if_sunmit = false;
        if(mRequestData == null){
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.agri-portal.example/");
        mRequestData.setParameter(true);
        mRequestData.setCode(false);
        Map<String ,Object> map = new HashMap<>();
        map.put("user_key",user_key);
        mRequestData.postData("shequ/report", map);
    }

    private void posttData(){
        if_sunmit = true;
        if(mRequestData == null){
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.agri-portal.example/");
        mRequestData.setParameter(true);
        mRequestData.setCode(false);
        Map<String ,Object> map = new HashMap<>();
        map.put("user_key",user_key);
        // Type "15" always sends origin "35", whatever the flag. Other types send "10302" when
        // flag is "true", else "10301".
        if("15".equals(type)){
            map.put("origin","35");
         }else{
            if("true".equals(flag)){
                map.put("origin","10302");
            }else{
                map.put("origin","10301");
            }
        }

        map.put("origin_id",origin_id);
        map.put("reason",reason);
        map.put("extra",extra);
        mRequestData.postData("shequ/report/create", map);
    }
    @Override
    public void success(String json) {
        // Both responses are parsed as CommunityUser; a response that does not parse is ignored in
        // both modes.
        CommunityUser mUser = FastJsonTools.getBean(json, CommunityUser.class);
        if(mUser != null){
            if(!if_sunmit ){
                List<CommunityReportActbean> list  = mUser.getReasons();
                // A null or empty reason list leaves the grid empty, and reason keeps its default.
                if(!"".equals(list) && list != null && list.size() != 0){
                    adapter = new Community_ReportActAdapter(this,list);
                    gv_gridciew.setAdapter(adapter);
                    gv_gridciew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // changeState updates the adapter's selected item, and the tapped
                            // item's id becomes the reason to submit.
                            adapter.changeState(position);
                            reason = adapter.getmList().get(position).getId();
                        }
                    });
                }
            }else{
                ShowMessage.showToast(this,"举报成功");
                // Lets the calling screen see through RESULT_OK that the report went through.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void failure(String json) {

    }


    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int etStart = 0;
        private int etEndtext = 0;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Kept so that afterTextChanged can measure the new text.
            temp = s;

            if( "".equals(temp) || temp.length() == 0){
                // Shows the length out of 140; for example, 25 characters shows "25/140".
                tv_number.setText("0/140");
            }else{
                int number = temp.toString().length();
                tv_number.setText(number+"/140");
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
            etStart = et_ticps.getSelectionStart();
            etEndtext = et_ticps.getSelectionEnd();
            int tempSelection = 0;
            // Cuts the excess just before the cursor, where the typed or pasted text went. For
            // example, 145 characters with the cursor at 50 gives excess 5 and deletes 45 to 50.
            // If the cursor is before the excess, the cut is made at index 140 instead.
            if(temp.length() > 140){
                ShowMessage.showToast(CommunityReportAct.this,"超过字数限制");
                int excess = temp.length() - 140;
                tempSelection = etStart >= excess ? etStart - excess : 140;
                s.delete(tempSelection, tempSelection + excess);
                // setText runs the watcher again, but the text is now 140 characters long, so no
                // second cut happens.
                et_ticps.setText(s);
                // Clamped to the text length so the cursor never moves past the end.
                et_ticps.setSelection(Math.min(tempSelection, et_ticps.getText().length()));
            }
        }
    };
  }
