/*
 * Shows orders in seven tabs, one per order state, each a DdOrderFragment, with a title bar that
 * follows the selected tab. The starting tab comes from the index extra and the role from the
 * dd_identity preference, default 1. The adapter gives each fragment its tab's title, its ID value
 * and the role. Role 1 uses TITLE and role 2 uses TITLE_GROWER, which differ only at tab 3.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvetia.ah.fragment.DdOrderFragment;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseFragmentActivity;
import com.tt.preferences.PreferenceService;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 全部订单
 *
 */
public class DdAllOrderFragmentAct extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The two title arrays and ID must stay the same length, since ID.length sets the tab count
     * and both arrays are indexed by tab position.
     */
    private static final String[] TITLE = new String[]{"全部","待签约","待作业","待收款","待评价","已完成","已取消"};// 司机模式
    private static final String[] TITLE_GROWER = new String[]{"全部","待签约","待作业","待付款","待评价","已完成","已取消"};// 机主模式
    private static final int[] ID = {0,1,2,3,4,5,6};
    private TextView mTextView    = null;
    private Button   mBackButton  = null;
    private int      index        = 0;
    private int      identity     = 0;
    private PreferenceService mPreferenceService = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dd_all_order);
        initView();
    }

    @Override
    protected void initView() {
        // A missing extra leaves index at 0, the first tab.
        try {
            // 从上页面传过来的数据
            index = getIntent().getIntExtra("index", 0);
        } catch (NullPointerException np) {
        }
        mPreferenceService = new PreferenceService(this);
        mPreferenceService.open("isLogin");
        // A role that was never stored reads as 1 and gets the TITLE labels.
        identity = mPreferenceService.getInt("dd_identity",
                1);
        mTextView = (TextView) findViewById(R.id.main_center_logo);
        mBackButton = (Button) findViewById(R.id.backButton);
        mBackButton.setOnClickListener(this);
        // Only tab 3 differs between roles, so every other case reads TITLE; an index outside 0 to
        // 6 leaves the title unset.
        switch (index) {
            case 0:
                mTextView.setText(TITLE[0]);
                break;
            case 1:
                mTextView.setText(TITLE[1]);
                break;
            case 2:
                mTextView.setText(TITLE[2]);
                break;
            case 3:
                if (identity == 1){
                    mTextView.setText(TITLE[3]);
                }else {
                    mTextView.setText(TITLE_GROWER[3]);
                }
                break;
            case 4:
                mTextView.setText(TITLE[4]);
                break;
            case 5:
                mTextView.setText(TITLE[5]);
                break;
            case 6:
                mTextView.setText(TITLE[6]);
                break;
        }

        FragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Opens the pager on the tab from the index extra; the title set above already matches it.
        indicator.setCurrentItem(index);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the title bar in step with the tab; any role other than 1 or 2 leaves the
                // title unchanged.
                switch (identity) {
                    case 1://司机
                        mTextView.setText(TITLE[position]);
                        break;
                    case 2://机主
                        mTextView.setText(TITLE_GROWER[position]);
                        break;
                }
            }
        });
    }

    public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        public MyFragmentStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> mPagerItemList) {
            super(fm);
        }

        @Override
        public Fragment getItem(int positon) {
            // For a role other than 1 or 2 no "arg" title is put, and the fragment gets only index
            // and identity.
            Bundle args = new Bundle();
            switch (identity) {
                case 1://司机
                    args.putString("arg", TITLE[positon]);
                    break;
                case 2://机主
                    args.putString("arg", TITLE_GROWER[positon]);
                    break;
            }
            // ID holds 0 to 6, so each fragment's index is the same as its tab position.
            args.putInt("index", ID[positon]);
            args.putInt("identity",identity);
            DdOrderFragment fragment = DdOrderFragment.getInstance(args);
            return fragment;

        }

        @Override
        public int getCount() {
            return ID.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With seven tabs and seven titles in each array, the modulo leaves the position
            // unchanged, e.g. tab 3 maps to title 3.
            return identity == 1 ?
                    TITLE[position % TITLE.length] : TITLE_GROWER[position % TITLE_GROWER.length];
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page when the adapter's data set
            // changes, instead of keeping the existing fragments.
            return POSITION_NONE;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }
}
