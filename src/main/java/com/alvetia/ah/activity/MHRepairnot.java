/*
 * Shows a fixed detail screen for a repair awaiting work and loads no data. After binding the
 * views, it hides the r555 and a4 rows and sets the four field labels and the second button's
 * caption in code. setweight registers the activity as the click listener for the back button and
 * both action buttons, but onClick acts only on back, by closing the screen.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;

/**
 * 待维修详情
 */

public class MHRepairnot extends BaseActivity{
    
    private Button submitBtn = null;
    private Button backButton;
    private RelativeLayout r555,a4;
    private TextView name2, name22,name3,name33,name4,name44;
    private TextView name77,name55,name66;
    private TextView name7;
    private TextView tv;
    private ImageView ivv;
    private TextView tv_income,tv_juli;
    private RelativeLayout ra1 = null;
    private ImageView jiantouImage = null;
    private Button bt_keepPay = null;
    private Button bt_notkeepPay = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mh_repairnot);
        findview();
        setweight();
        initView();
        setTitle("订单详情");
    }

    private void findview() {
         backButton = (Button) findViewById(R.id.backButton);
         
         r555 = (RelativeLayout) findViewById(R.id.r555);
         a4 = (RelativeLayout) findViewById(R.id.a4);
         // The rows are hidden right after lookup, before any listener is set, and nothing shown
         // here makes them visible again.
         r555.setVisibility(View.GONE);
         a4.setVisibility(View.GONE);
         
         name2 = (TextView)findViewById(R.id.name2);
         name2.setText("机器品牌");
         name3 = (TextView)findViewById(R.id.name3);
         name3.setText("机器型号");
         name4 = (TextView)findViewById(R.id.name4);
         name4.setText("机器类型");
         name7 =  (TextView)findViewById(R.id.name7);
         name7.setText("问题描述");
         
         bt_keepPay = (Button) findViewById(R.id.bt_keepPay);
         bt_notkeepPay = (Button) findViewById(R.id.bt_notkeepPay);
         bt_notkeepPay.setText("删除");
	}

	private void setweight() {
		backButton.setOnClickListener(this);
		bt_notkeepPay.setOnClickListener(this);
		bt_keepPay.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every click. Clicks on the two action buttons then reach
		// default and do nothing more here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		default:
			break;
		}
	}
}
