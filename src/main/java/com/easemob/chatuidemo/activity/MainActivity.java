/*
 * Hosts the four-tab main screen: tabs 0, 2 and 3 are fragments placed in R.id.main_content, while
 * tab 1 opens NewsListFragmentAct as a screen of its own. setTabSelection is the one path for
 * every tab change, whether from launch, from a new intent's "position" extra or from a tap.
 * mIndex remembers the shown tab, and each fragment is made on its first selection and only hidden
 * or shown after that. Each launch and each new intent also calls Utils.loginIm.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.alvetia.ah.activity.CommunityAct;
import com.alvetia.ah.activity.NewsListFragmentAct;
import com.alvetia.ah.fragment.MainIndexFragment;
import com.alvetia.ah.fragment.PersonalFragment;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;

/**
 * 主页：首页、资讯、社区、我的四个标签，"position"选中标签
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private Button[] mTabs = new Button[4];
    private Fragment[] mFragments = new Fragment[4];
    /**
     * -1 means no fragment is shown yet; setTabSelection checks it to choose between hiding the
     * old tab and a first show.
     */
    private int mIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabs[0] = (Button) findViewById(R.id.btn_home);
        mTabs[1] = (Button) findViewById(R.id.btn_news);
        mTabs[2] = (Button) findViewById(R.id.btn_community);
        mTabs[3] = (Button) findViewById(R.id.btn_mine);
        for (Button tab : mTabs) {
            tab.setOnClickListener(this);
        }
        setTabSelection(getIntent().getIntExtra("position", 0));
        Utils.loginIm(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new "position" rather
        // than the launching one.
        setIntent(intent);
        setTabSelection(intent.getIntExtra("position", 0));
        Utils.loginIm(this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                setTabSelection(i);
            }
        }
    }

    /**
     * 资讯是频道页，其余标签是本页的Fragment
     */
    public void setTabSelection(int index) {
        // Tab 1 never becomes mIndex: if a tab is already shown it stays. On the first call, e.g.
        // a launch with position 1, the news screen opens and home (0) is set up beneath it.
        if (index == 1) {
            startActivity(new Intent(this, NewsListFragmentAct.class));
            if (mIndex >= 0) {
                return;
            }
            index = 0;
        }
        // Re-selecting the shown tab does nothing, which also keeps a fragment from being added
        // twice.
        if (index == mIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mIndex >= 0) {
            transaction.hide(mFragments[mIndex]);
            mTabs[mIndex].setSelected(false);
        }
        if (mFragments[index] == null) {
            // Index 0 gives MainIndexFragment and 2 gives CommunityAct; any other index, in
            // practice 3, gives PersonalFragment.
            mFragments[index] = index == 0 ? new MainIndexFragment() : index == 2 ? new CommunityAct() : new PersonalFragment();
            transaction.add(R.id.main_content, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // Allowing state loss lets this commit run after the activity's state is saved, as can
        // happen from onNewIntent, but that change is not kept if the state is restored.
        transaction.commitAllowingStateLoss();
        mTabs[index].setSelected(true);
        mIndex = index;
    }
}
