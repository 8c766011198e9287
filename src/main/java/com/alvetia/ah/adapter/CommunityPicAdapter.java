/*
 * Shows a list of pictures as RecyclerView cells and picks one of three layouts by the list's
 * size. A single picture goes into a wide or a tall frame, chosen from its measured size. Exactly
 * four pictures use 160x160 thumbnails, and any other count uses 120x120 thumbnails. The holder
 * constructor shows the frames for that size class, then onBindViewHolder fills the matching
 * image. For one picture, a background thread measures the image and posts the frame choice back
 * to the UI thread. Tapping a cell opens video playback if the entry has a video, otherwise a
 * photo viewer given the whole list and the tapped position. setList must run before any holder is
 * created, because the holder reads the list size.
 */
package com.alvetia.ah.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.BigPhotoAct;
import com.alvetia.ah.activity.VideoPlayAct;
import com.alvetia.ah.bean.CommunityPicContentBean;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;
import com.tt.tools.BitmapTools;

import java.io.Serializable;
import java.util.List;

public class CommunityPicAdapter extends RecyclerView.Adapter<CommunityPicAdapter.ViewHolder> {

    private Context context = null;
    private List<TopPictureContentBean> mList = null;
    private LayoutInflater inflater = null;
    /**
     * A single Intent is created on the first click and reused for every later click, so extras
     * put by earlier clicks stay on it.
     */
    private Intent mIntent = null;

    /**
     * The context must be an Activity, because the single-picture path casts it to Activity to
     * call runOnUiThread.
     */
    public CommunityPicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the reference and does not notify the RecyclerView, so the caller has to trigger
     * a refresh.
     */
    public void setList(List<TopPictureContentBean> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_community_pic, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the single-picture URL on the adapter, where both Runnables below read it.
     */
    String urls = "";

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String url = "";
        int c = mList.size();
        // An empty list has no positions to bind, so in practice this branch handles exactly one
        // picture, preferring the 400x240 thumbnail when a thumbs object exists.
        if (c <= 1) {
            CommunityPicContentBean thumcs = mList.get(position).getThumbs();
            if (thumcs == null) {
                urls = mList.get(position).getThumb();
            } else {
                String photoUrl = mList.get(position).getThumbs().get_400x240();
                urls = photoUrl;
            }
            if (!"".equals(urls)) {
                // Image size is fetched off the UI thread to choose between the wide and tall layouts
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The returned array carries the width at index 0 and the height at index
                        // 1.
                        int[] wh = BitmapTools.getImageWH(urls);

                        final int w = wh[0];
                        final int h = wh[1];
                        final String video = mList.get(position).getVideo();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A 400x240 image gives w >= h and uses the wide frame; a 240x400
                                // image uses the tall frame. A square image also counts as wide.
                                if (w >= h) {
                                    holder.fl_bigest.setVisibility(View.GONE);
                                    holder.fl_big.setVisibility(View.VISIBLE);
                                    if (urls != null && !"".equals(urls)) {
                                        Glide.with(context).load(urls).error(R.drawable.newlist_img).into(holder.iv_pic_big);
                                    }
                                    // The play overlay is switched only when the entry has a
                                    // non-empty video; otherwise the play icons keep their
                                    // inflated visibility.
                                    if (video != null && (!video.equals(""))) {
                                        holder.iv_play_bigest.setVisibility(View.GONE);
                                        holder.iv_play_big.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    holder.fl_big.setVisibility(View.GONE);
                                    holder.fl_bigest.setVisibility(View.VISIBLE);
                                    if (urls != null && !"".equals(urls)) {
                                        Glide.with(context).load(urls).error(R.drawable.newlist_img).into(holder.iv_pic_bigest);
                                    }
                                    if (video != null && (!video.equals(""))) {
                                        holder.iv_play_big.setVisibility(View.GONE);
                                        holder.iv_play_bigest.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        });
                    }
                }).start();

            }
        } else {
            // Exactly four pictures load the 160x160 size into iv_pic. Counts such as 2, 3 or 5
            // fall to the else branch and load 120x120 into iv_pic_small.
            if (c == 4) {
                CommunityPicContentBean thumcs = mList.get(position).getThumbs();
                if (thumcs == null) {
                    url = mList.get(position).getThumb();
                } else {
                    String photoUrl = mList.get(position).getThumbs().get_160x160();
                    url = photoUrl;
                }
                if (url != null && !"".equals(url)) {
                    Glide.with(context).load(url).error(R.drawable.newlist_img).into(holder.iv_pic);
                }
            } else {
                CommunityPicContentBean thumcs = mList.get(position).getThumbs();
                if (thumcs == null) {
                    url = mList.get(position).getThumb();
                } else {
                    String photoUrl = mList.get(position).getThumbs().get_120x120();
                    url = photoUrl;
                }
                if (url != null && !"".equals(url)) {
                    Glide.with(context).load(url).error(R.drawable.newlist_img).into(holder.iv_pic_small);
                }
            }
        }


        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转
                String video = mList.get(position).getVideo();
                // A non-empty video path opens playback; every other entry opens the photo viewer
                // at its own position.
                if (video != null && (!"".equals(video))) {
                    if (mIntent == null) {
                        mIntent = new Intent();
                    }
                    mIntent.putExtra("videoPath", video);
                    mIntent.setClass(context, VideoPlayAct.class);
                } else {
                    if (mIntent == null) {
                        mIntent = new Intent();
                    }
                    // Casts the list to Serializable, so the list given to setList must be
                    // serializable, such as an ArrayList.
                    mIntent.putExtra("list", (Serializable) mList);
                    mIntent.putExtra("position", position);
                    mIntent.putExtra("canEdit", 1);
                    mIntent.setClass(context, BigPhotoAct.class);
                }
                context.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no holder is built (and mList.size() is not read)
        // before setList runs.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Non-static so the constructor can read the adapter's mList when choosing frames.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_pic, iv_pic_small, iv_pic_big, iv_pic_bigest;
        public FrameLayout fl, fl_small, fl_big, fl_bigest;
        public ImageView iv_play, iv_play_small, iv_play_big, iv_play_bigest;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_pic_big = (ImageView) itemView.findViewById(R.id.iv_pic_big);
            iv_pic_small = (ImageView) itemView.findViewById(R.id.iv_pic_small);
            iv_pic_bigest = (ImageView) itemView.findViewById(R.id.iv_pic_bigest);
            fl = (FrameLayout) itemView.findViewById(R.id.fl);
            fl_small = (FrameLayout) itemView.findViewById(R.id.fl_small);
            fl_big = (FrameLayout) itemView.findViewById(R.id.fl_big);
            fl_bigest = (FrameLayout) itemView.findViewById(R.id.fl_bigest);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_play_small = (ImageView) itemView.findViewById(R.id.iv_play_small);
            iv_play_big = (ImageView) itemView.findViewById(R.id.iv_play_big);
            iv_play_bigest = (ImageView) itemView.findViewById(R.id.iv_play_bigest);

            //判断图片有多少张，显示那个图片样式的布局
            int c = mList.size();
            if (c <= 1) {
                fl_small.setVisibility(View.GONE);
                fl.setVisibility(View.GONE);
                fl_big.setVisibility(View.VISIBLE);
                fl_bigest.setVisibility(View.VISIBLE);
            } else if (c == 4) {
                fl_small.setVisibility(View.GONE);
                fl.setVisibility(View.VISIBLE);
                fl_big.setVisibility(View.GONE);
                fl_bigest.setVisibility(View.GONE);
            } else {
                fl_small.setVisibility(View.VISIBLE);
                fl.setVisibility(View.GONE);
                fl_big.setVisibility(View.GONE);
                fl_bigest.setVisibility(View.GONE);
            }

        }
    }
}
