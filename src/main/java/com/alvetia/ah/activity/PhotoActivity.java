/*
 * Shows the chosen photos in a full-screen pager and lets the user delete them from shared static
 * lists in Constant. initControl compares Constant.HashMapKey with "mh_register" to pick which
 * list set it uses: drr_other, bmp_other and max_other, or drr, bmp and max. It builds one
 * PhotoView per path and gives the path list to MyPageAdapter, which inflates a page layout and
 * loads each file with Glide. The page listener keeps count on the visible page. The delete button
 * removes entry count from the chosen lists and then rebuilds the adapter, so the edits persist in
 * Constant after this activity closes.
 */
package com.alvetia.ah.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.alvetia.ah.custom.ViewPagerFixed;
import com.alvetia.ah.tools.FileUtil;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.tools.ScreenTools;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {
    private int mScreenWidth;
    private PhotoView[] mImageViews;
    /**
     * Index of the page on screen. It starts from the "ID" intent extra, follows onPageSelected
     * and is reset to 0 after a deletion.
     */
    private int count;
    /**
     * File names of deleted photos, without folder or extension; for example "/sdcard/a/img_3.jpg"
     * is stored as "img_3".
     */
    public List<String> del = new ArrayList<String>();
    RelativeLayout photo_relativeLayout;
    /**
     * Copy of the limit chosen in initControl, lowered by one on each non-final deletion alongside
     * the matching Constant counter.
     */
    public int max;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_photo);
        initStatistics("PhotoActivity");
        initControl();
    }

    protected void initControl() {
        mScreenWidth = ScreenTools.getScreenWidthPix(this);
        photo_relativeLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        // ARGB value with alpha 0x70, giving a semi-transparent black background.
        photo_relativeLayout.setBackgroundColor(0x70000000);
        if (Constant.HashMapKey.equals("mh_register")) {
            max = Constant.max_other;
        } else {
            max = Constant.max;
        }

        Button photo_bt_exit = (Button) findViewById(R.id.photo_bt_exit);
        photo_bt_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        Button photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
        photo_bt_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Constant.HashMapKey.equals("mh_register")) {
                    // Deleting the last remaining photo clears both lists, zeroes the counter,
                    // calls FileUtil.deleteDir and closes the screen, since no page would be left.
                    if (Constant.drr_other.size() == 1) {
                        Constant.bmp_other.clear();
                        Constant.drr_other.clear();
                        Constant.max_other = 0;
                        FileUtil.deleteDir();
                        finish();
                    } else {
                        // The bitmap and the path are removed at the same index so the two
                        // parallel lists stay aligned.
                        Constant.bmp_other.remove(count);
                        Constant.max_other = Constant.max_other - 1;
                        // Takes the text between the last "/" and the last ".", read before the
                        // path is removed on the next line.
                        String newStr = Constant.drr_other.get(count).substring(Constant.drr_other.get(count).lastIndexOf("/") + 1, Constant.drr_other.get(count).lastIndexOf("."));
                        Constant.drr_other.remove(count);
                        // Reset because setting a new adapter moves the pager back to its first
                        // page.
                        count = 0;
                        del.add(newStr);
                        max = max - 1;

                        // A new array and adapter are needed because MyPageAdapter fixes its page
                        // count from the array length when it is constructed.
                        mImageViews = new PhotoView[Constant.drr_other.size()];
                        for (int i = 0; i < mImageViews.length; i++) {
                            PhotoView imageView = new PhotoView(PhotoActivity.this);
                            mImageViews[i] = imageView;
                        }
                        adapter = new MyPageAdapter(Constant.drr_other, mImageViews, PhotoActivity.this);
                        pager.setAdapter(adapter);
                    }
                } else {
                    if (Constant.drr.size() == 1) {
                        Constant.bmp.clear();
                        Constant.drr.clear();
                        Constant.max = 0;
                        FileUtil.deleteDir();
                        finish();
                    } else {
                        Constant.bmp.remove(count);
                        Constant.max = Constant.max - 1;
                        String newStr = Constant.drr.get(count).substring(Constant.drr.get(count).lastIndexOf("/") + 1, Constant.drr.get(count).lastIndexOf("."));
                        Constant.drr.remove(count);
                        count = 0;
                        del.add(newStr);
                        max = max - 1;

                        mImageViews = new PhotoView[Constant.drr.size()];
                        for (int i = 0; i < mImageViews.length; i++) {
                            PhotoView imageView = new PhotoView(PhotoActivity.this);
                            mImageViews[i] = imageView;
                        }
                        adapter = new MyPageAdapter(Constant.drr, mImageViews, PhotoActivity.this);
                        pager.setAdapter(adapter);
                    }
                }
            }
        });
        // The listener is attached before the adapter and start page are set, so count stays in
        // step from the first selection.
        pager = (ViewPagerFixed) findViewById(R.id.viewpager);
        pager.setOnPageChangeListener(pageChangeListener);

        if (Constant.HashMapKey.equals("mh_register")) {
            mImageViews = new PhotoView[Constant.drr_other.size()];
        } else {
            mImageViews = new PhotoView[Constant.drr.size()];
        }

        for (int i = 0; i < mImageViews.length; i++) {
            PhotoView imageView = new PhotoView(this);
            mImageViews[i] = imageView;
        }

        if (Constant.HashMapKey.equals("mh_register")) {
            adapter = new MyPageAdapter(Constant.drr_other, mImageViews, PhotoActivity.this);
        } else {
            adapter = new MyPageAdapter(Constant.drr, mImageViews, PhotoActivity.this);
        }

        pager.setAdapter(adapter);
        int id = 0;
        // The caller passes the index of the photo to open first; 0 is used when the extra is
        // absent.
        id = getIntent().getIntExtra("ID", 0);
        count = id;
        pager.setCurrentItem(id);
    }

    private MyPageAdapter adapter;
    private ViewPagerFixed pager = null;

    /**
     * Keeps track of the currently shown page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            // Scroll callbacks are ignored; only the settled page matters for deletion.
            count = i;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Pages come from the path list by position, and the page count comes from the PhotoView
     * array.
     */
    public class MyPageAdapter extends PagerAdapter {

        private int page = 0;
        private PhotoView[] mImageViews;
        private List<String> mList = null;
        private Context mContext = null;

        public MyPageAdapter(
                List<String> lists, PhotoView[] PhotoViews, Context context) {
            super();
            mList = lists;
            mContext = context;
            mImageViews = PhotoViews;
            // A null array gives zero pages. The count never changes afterwards, so the list and
            // the array must have the same size.
            page = mImageViews != null ? mImageViews.length : 0;
        }

        public int getCount() {
            return page;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is keyed by the layout that instantiateItem returns, so this is an
            // identity check.
            return arg0 == arg1;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page's layout when the pager drops it from its cache.
            container.removeView((View) object);
        }

        /**
         * Inflates a fresh item_myphoto layout for each page and loads the image into the
         * PhotoView found by the library's image id.
         */
        public Object instantiateItem(ViewGroup container, final int position) {
            View imageLayout = null;
            try {
                imageLayout = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_myphoto, container, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            assert imageLayout != null;
            final PhotoView imageView = (PhotoView) imageLayout
                    .findViewById(me.weyye.library.R.id.image);

            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });

            // Image loading is skipped once the activity is finishing, leaving the page blank.
            if (!PhotoActivity.this.isFinishing()) {
                Glide.with(PhotoActivity.this)
                        .load("file://" + mList.get(position))
                        .override(mScreenWidth, ((mScreenWidth * 2) / 3))
                        .crossFade()
                        .into(imageView);
            }

            // The page layout is inserted at index 0 of the container and returned as the key for
            // isViewFromObject.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

    }
}
