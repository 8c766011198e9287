/*
 * Builds the "my publish" tab screen. requestData posts the user key to shequ/index, and success
 * parses a CommunityUser, after which initTypeData creates one tab per returned type. Each tab is
 * a CommunityPublishFragment given the type's name, id and a json argument. Tabs appear only after
 * a reply that parses, because failure does nothing.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.bean.CommunityUser;
import com.alvetia.ah.fragment.CommunityPublishFragment;
import com.alvetia.ah.network.RequestData;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;
import com.tt.tools.FastJsonTools;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityMyPublishAct extends BaseAct implements RequestData.MyCallBack {

    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    @Bind(R.id.pager)
    ViewPager pager;

    private RequestData mRequestData = null;
    /**
     * 用户标识
     */
    private String user_key = "";

    /**
     * 存储栏目分类
     */
    private List<CommunityContentBean> types = null;
    private CommunityUser mUser = null;
    private String mResult="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_save);
        ButterKnife.bind(this);
        initHeaderView("我的发布");
        initWidget();
        requestData();
    }

    @Override
    public void initWidget() {
        user_key = getUserKey();
    }

    /**
     * 加载数据
     */
    private void requestData() {
        if (mRequestData == null) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("http://api.farm-portal.example/");
        mRequestData.setParameter(true);
        mRequestData.setCode(false);
        Map<String, Object> map = new HashMap<>();

        map.put("user_key", user_key);


        mRequestData.postData("shequ/index", map);
    }

    private void initTypeData() {


        // Must be set before the adapter is attached, because getCount and getItem read this list.
        types = mUser.getTypes();


        FragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // Keeps up to four pages on each side of the current tab alive instead of recreating them.
        pager.setOffscreenPageLimit(4);

        // Attached after the pager has its adapter, since the indicator reads its titles and count
        // from it.
        indicator.setViewPager(pager);

        indicator.setCurrentItem(0);

        indicator.setVisibility(View.VISIBLE);

    }

    @Override
    public void success(String json) {
        mUser = FastJsonTools.getBean(json, CommunityUser.class);

        if (mUser != null) {
            initTypeData();
        }

    }

    @Override
    public void failure(String json) {

    }

    public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyFragmentStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> mPagerItemList) {
            super(fm);
        }

        /**
         * Builds a new fragment for each position from that type's name and id. Example: position
         * 0 gets types.get(0).
         */
        @Override
        public Fragment getItem(int positon) {
            Bundle args = new Bundle();
            args.putString("arg", types.get(positon).getName());
            args.putString("type", types.get(positon).getId());
            args.putString("json",mResult);
            CommunityPublishFragment mFragment = CommunityPublishFragment.getInstance(args);


            return mFragment;
        }

        @Override
        public int getCount() {
            return types.size();
        }

        /**
         * 重写这个方法，将设置每个Tab的标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // For any position below the size the modulo leaves it unchanged. Example: 2 % 5 is 2.
            return types.get(position % types.size()).getName();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes a data-set change rebuild every page instead of keeping the old
            // fragments.
            return POSITION_NONE;
        }
    }
}
