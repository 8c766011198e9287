/*
 * Manages the machine categories the user has chosen, held in the static Constant.allResult, and
 * shows them in a grid. Each entry is a pick list from CategoryAct that is read by index, with the
 * level-three item at index 2. The add button opens CategoryAct at level one with no filter row.
 * On return, onActivityResult reads Constant.resultBean and adds it unless an entry with the same
 * level-three id is already there. Tapping a grid cell deletes that entry, and the confirm button,
 * the back button and the back key all return RESULT_OK.
 */
package com.alvetia.ah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.adapter.CategoryManagerAdapter;
import com.alvetia.ah.custom.WeiXiuBangNoScrollViewGridView;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.toast.ShowMessage;

public class CategoryManagerAct extends BaseAct {

    /**
     * Request code matched in onActivityResult to pick up the category chosen in CategoryAct.
     */
    private static final int REQUEST_CATEGORY_CODE = 2;

    WeiXiuBangNoScrollViewGridView mGridView;
    private CategoryManagerAdapter mAdapter = null;

    private Intent mIntent = null;

    private Button mAddButton = null;

    /**
     * Duplicate marker for one result; it is set during the id scan and cleared after each handled
     * result.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_brands);
        ButterKnife.bind(this);
        initHeaderView("品牌管理");

        setRightText("确定");

        initWidget();
    }

    /**
     * 实现页面控件初始化
     */
    @Override
    public void initWidget() {
        mAddButton = (Button) findViewById(R.id.addButton);
        mAddButton.setText("添加机器类别");

        mGridView = (WeiXiuBangNoScrollViewGridView) findViewById(R.id.gridView);

        mIntent = new Intent();
        // The adapter is built over the shared list, so each change is passed back with
        // setModeData and notifyDataSetChanged.
        mAdapter = new CategoryManagerAdapter(this, Constant.allResult);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // A tap deletes the entry right away, with no confirmation, and the change shows
                // in the shared list the caller reads.
                Constant.allResult.remove(position);
                mAdapter.setModeData(Constant.allResult);
                mAdapter.notifyDataSetChanged();
                ShowMessage.showToast(CategoryManagerAct.this, "删除成功");
            }
        });
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        setResult(Activity.RESULT_OK);
        finish();

    }

    /**
     * 添加品牌点击事件
     * 
     * @param v
     */
    public void onAddBrandsClick(View v) {
        // Starts the picker at the root: pid 0, level one, and no "全部" row.
        mIntent.setClass(this, CategoryAct.class)
                .putExtra("id", 0)
                .putExtra("flag", "level_one");
        mIntent.putExtra("isFilter", false);
        mIntent.putExtra("isItem", false);
        startActivityForResult(mIntent, REQUEST_CATEGORY_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // The back key also returns OK, so deletions made here are kept.
            back();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现点击后退事件
     */
    private void back() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backButton:
            back();
            break;
        }
    }

    /**
     * 处理类别选择的返回结果，未添加过的类别加入列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CATEGORY_CODE) {
            // A null list means the picker was left at level one or two, where clearRegionData
            // drops it.
            if (Constant.resultBean == null) {
                return;
            }
            // Runs for any result code, because the decision depends only on Constant.resultBean.
            int size = Constant.resultBean.size();
            try {
                if (size != 0) {
                    if (Constant.allResult.size() == 0) {
                        isExit = false;
                    } else {
                        for (int i = 0; i < Constant.allResult.size(); i++) {
                            // Only the level-three item's id (index 2) is compared, so both lists
                            // need at least three items. Example: picks with ids 5, 12 and 40
                            // count as a duplicate when any entry's item at index 2 has id 40.
                            if (Constant.resultBean.get(2).getId() == Constant.allResult
                                    .get(i).get(2).getId()) {
                                isExit = true;
                            }
                        }
                    }
                    if (!isExit) {
                        Constant.allResult.add(Constant.resultBean);
                    }
                    mAdapter.setModeData(Constant.allResult);
                    mAdapter.notifyDataSetChanged();
                    // Cleared so that the next result starts with no duplicate marked.
                    isExit = false;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }
    }

}
