/*
 * Activity base that shows an auto-advancing image banner with dot indicators. A subclass calls
 * setUrl with the image maps and a flag, then initViews. initViews builds one dot and one
 * ImageView per entry, starts a Handler loop that moves one page every 3000 ms, and attaches the
 * adapter. The adapter loads each entry's "url" with Glide and routes clicks by the flag.
 * onDestroy stops the loop and clears Glide's memory cache.
 */
package com.alvetia.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.MyViewPagerDetailsActivity;
import com.alvetia.ah.bean.AddressContentBean;
import com.alvetia.ah.mall.MallIndexActivity;
import com.alvetia.app.agricultural.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BaseViewPagerActivity extends BaseActivity implements CommonBaiDuMap.GetLocationDataInterface{
    private ViewPager mViewPager;
    private ImageView[] mImageViews;
    private ImageView[] mIndicators;
    private LinearLayout mIndicator;
    private static final int PHOTO_CHANGE_TIME = 3000;
    private static final int MSG_CHANGE_PHOTO = 1;
    private List<Map<String, Object>> mList=null;
    private String mFlag="";

    /**
     * Each MSG_CHANGE_PHOTO moves one page and queues the next, so a single send keeps the loop
     * running until onDestroy removes it.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // 定时切换到下一张，最后一张之后回到第0张
            switch (msg.what) {
                case MSG_CHANGE_PHOTO:
                    // With 3 images at index 2, index becomes -1 and the pager goes to 0. With one
                    // image, index 0 equals size - 1, so the pager keeps being set to page 0.
                    int index = mViewPager.getCurrentItem();
                    if (index == mList.size() - 1) {
                        index = -1;
                    }
                    mViewPager.setCurrentItem(index + 1);
                    mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_viewpager);
        initView();
    }

    protected void initControl() {

    }

    public void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.index_product_images_container);// 找到viewpager
        mIndicator = (LinearLayout) findViewById(R.id.index_product_images_indicator);// 找到下标容器
        // setUrl must have run first, because mList is read here without a null check; for 0 or 1
        // entries the dots are still built but their container is hidden.
        mIndicators = new ImageView[mList.size()];
        if (mList.size() <=1) {
            mIndicator.setVisibility(View.GONE);
        }
        for (int i = 0; i < mIndicators.length; i++) {// 给下标进行设置动态帧布局
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);

            if (i != 0) {// 让他们距离左边有5个单位，int
                // LayoutParams margins are in pixels, and the first dot gets none, so the gap only
                // falls between dots.
                params.leftMargin = 5;
            }
            imageView.setLayoutParams(params);
            mIndicators[i] = imageView;
            // Dot 0 starts selected to match page 0; setImageBackground keeps the dots in step on
            // each page change.
            if (i == 0) {
                mIndicators[i].setBackgroundResource(R.drawable.jie_dian1);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.jie_dian2);
            }
            mIndicator.addView(imageView);
        }

        mImageViews = new ImageView[mList.size()];
        // 循环创建视图并且存储在mImageViews中
        for (int i = 0; i < mImageViews.length; i++) {
            // These views are created once and reused by position; the adapter adds and removes
            // these same instances instead of creating new ones.
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageViews[i] = imageView;
        }
        // 设置viewpager的适配器和监听
        mViewPager.setCurrentItem(0);

        // The first change is queued before the adapter is attached and fires 3000 ms later, by
        // which time the adapter is in place.
        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
        mViewPager.setAdapter(new MyAdapter());
        // 添加viewpager的监听
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch and blocks swiping when there are 0 or 1
                // images; with more, false lets the pager handle it.
                if (mList.size() == 0 || mList.size() == 1) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置viewpager要显示的图片
     *
     * @param list
     * @param flag
     */
    public void setUrl(List<Map<String, Object>> list,String flag) {
        mList = list;
        mFlag=flag;
    }

    // 监听类
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int position) {
            setImageBackground(position);
        }
    }

    /**
     * 设置其他的按钮
     *
     * @param position
     */
    protected void setOtherButtonClick(int position) {

    }

    // 设置下标的背景
    private void setImageBackground(int selectItemsIndex) {
        for (int i = 0; i < this.mIndicators.length; i++) {
            if (i == selectItemsIndex) {
                mIndicators[i].setBackgroundResource(R.drawable.jie_dian1);
            } else {
                mIndicators[i].setBackgroundResource(R.drawable.jie_dian2);
            }
        }
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mImageViews[position]);
        }

        /**
         * Glide loads the entry's "url" with a placeholder unless the activity is finishing. The
         * view is added at child index 0 and returned as the key that isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(View container, final int position) {
            if (!BaseViewPagerActivity.this.isFinishing()) {
                Glide.with(BaseViewPagerActivity.this).load(mList.get(position).get("url")).placeholder(R.drawable.no_picture).crossFade().into(mImageViews[position]);
            }
            ((ViewPager) container).addView(mImageViews[position], 0);
            mImageViews[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With flag "index_net", a click opens MallIndexActivity with the entry's
                    // "urls" and "title" when the url text is not empty. With
                    // "secondhand_details", it opens MyViewPagerDetailsActivity with the clicked
                    // position and the whole list, which must be Serializable at runtime. Any
                    // other flag does nothing.
                    if (mFlag.equals("index_net")) {
                        String url = "" + mList.get(position).get("urls");
                        if (!url.equals("")) {
                            Intent intent = new Intent();
                            intent.putExtra("id", 3);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "" + mList.get(position).get("title"));
                            intent.putExtra("isWelcome", false);
                            intent.setClass(BaseViewPagerActivity.this, MallIndexActivity.class);
                            startActivity(intent);
                        }
                    } else if (mFlag.equals("secondhand_details")) {
                        Intent intent = new Intent();
                        intent.putExtra("position",position);
                        intent.putExtra("list", (Serializable) mList);
                        intent.putExtra("flag", "");
                        intent.setClass(BaseViewPagerActivity.this, MyViewPagerDetailsActivity.class);
                        startActivity(intent);
                    }
                }
            });
            return mImageViews[position];
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending MSG_CHANGE_PHOTO stops the loop, so the handler no longer touches
        // the pager after destruction.
        mHandler.removeMessages(MSG_CHANGE_PHOTO);
        Glide.get(this).clearMemory();
    }



    /**
     * Empty location callbacks, which subclasses can override.
     */
    @Override
    public void location(AddressContentBean bean,String address) {

    }

    @Override
    public void failure() {

    }
}
