/*
 * Hosts a three-level category picker made of three fragments declared in the layout. Levels two
 * and three start hidden, and each level's list callback shows and fills the next level. The
 * single-item callbacks record the chosen id for each level in mOneId, mTwoId and mThreeId,
 * clearing the deeper levels. onFinish returns the three ids as "one,two,three" in the result
 * intent.
 */
package com.alvetia.ah.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.alvetia.ui.base.CommonBaiDuMap;

import java.util.List;

public class CategoryActivity extends BaseActivity implements CategoryOneFragment.TypeOneFragmentSelectedListener,
        CategoryTwoFragment.TypeTwoFragmentListener, CategoryThreeFragment.CategoryThreeSelectedListener,
        CommonBaiDuMap.GetLocationDataInterface {

    /**
     * The last entry picked at any level. onFinish returns a result and closes only when this is
     * non-null.
     */
    private MallTypeBean mSelectData = null;
    private String mCategorySource = "";
    private int mThreeId = 0;
    private int mOneId;
    private int mTwoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mall_type);
        initStatistics("CategoryActivity");

        try {
            mCategorySource = getIntent().getStringExtra("source");
        } catch (NullPointerException e) {

        }
        CategoryThreeFragment threeFragment = (CategoryThreeFragment) getSupportFragmentManager().findFragmentById(R.id.three_fragment);
        CategoryTwoFragment second = (CategoryTwoFragment) getSupportFragmentManager().findFragmentById(R.id.second_fragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the first level is visible at start; the later levels appear as their parent level
        // is picked.
        ft.hide(threeFragment);
        ft.hide(second);
        ft.commit();
    }

    protected void initControl() {
    }

    @Override
    public void onFirstSelectedData(List<MallTypeBean> data) {
        // Shows level two with the new children and hides level three. This way a third level left
        // over from an earlier first-level pick disappears.
        CategoryTwoFragment second = (CategoryTwoFragment) getSupportFragmentManager().findFragmentById(R.id.second_fragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        ft.show(second);
        ft.commit();
        if (second != null) {
            second.updateView(data);
        }

        CategoryThreeFragment three = (CategoryThreeFragment) getSupportFragmentManager().findFragmentById(R.id.three_fragment);
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        ft1.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        ft1.hide(three);
        ft1.commit();

    }

    @Override
    public void onSecondSelectedData(List<MallTypeBean> data) {
        CategoryThreeFragment three = (CategoryThreeFragment) getSupportFragmentManager().findFragmentById(R.id.three_fragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        ft.show(three);
        ft.commit();
        if (three != null) {
            three.updateView(data);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes end up here, so tapping outside the lists closes the
        // picker.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFirstSelectedData(MallTypeBean data) {
        mSelectData = data;
        // Picking a new first level resets the deeper ids. For example, 5,7,9 becomes 5,0,0 when
        // id 5 is picked again.
        this.mOneId = data.getI();
        this.mTwoId = 0;
        this.mThreeId = 0;
    }

    @Override
    public void onSecondSelectedData(MallTypeBean data) {
        mSelectData = data;
        this.mTwoId = data.getI();
        // A new second-level pick clears only the third id.
        this.mThreeId = 0;
    }

    @Override
    public void onThirdSelectData(MallTypeBean data) {
        mSelectData = data;
        this.mThreeId = data.getI();
    }

    @Override
    public void onFinish() {
        if (mSelectData != null) {
            int data[] = {mOneId, mTwoId, mThreeId};
            // Example: first id 5 and second id 7, then the "全部" row of level three, returns
            // "5,7,0". Picking "全部" at level one returns "0,0,0".
            setResult(RESULT_OK, new Intent().putExtra("data", mOneId + "," + mTwoId + "," + mThreeId));
            finish();
        }
    }

    @Override
    public void location(AddressContentBean bean, String address) {

    }

    @Override
    public void failure() {

    }
}
