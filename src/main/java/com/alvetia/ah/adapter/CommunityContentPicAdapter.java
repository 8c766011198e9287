/*
 * Shows a post's media as 120x120 thumbnails. Tapping an item with a video path opens
 * VideoPlayAct; tapping any other item opens BigPhotoAct with the whole list, the tapped position
 * and canEdit set to 1. The list comes only through setList, which does not notify the view, and
 * getItemCount reports zero until it is set. Every holder shows only its small frame, so binding
 * only ever fills iv_pic_small.
 */
package com.alvetia.ah.adapter;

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
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.app.agricultural.R;

import java.io.Serializable;
import java.util.List;

public class CommunityContentPicAdapter extends RecyclerView.Adapter<CommunityContentPicAdapter.ViewHolder> {

    private Context context = null;
    private List<TopPictureContentBean> mList = null;
    private LayoutInflater inflater = null;
    /**
     * One Intent is reused for every tap, and each branch only adds its own extras. Extras from an
     * earlier tap, such as "videoPath", remain on the Intent.
     */
    private Intent mIntent = null;

    public void setList(List<TopPictureContentBean> list) {
        this.mList = list;
    }

    public CommunityContentPicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_community_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every item must have a non-null thumbs object, since the 120x120 URL is read from it
        // without a check.
        String url = mList.get(position).getThumbs().get_120x120();
        // With no thumbnail URL, the default image is loaded into the view instead.
        if (url != null && !"".equals(url)) {
            // error() swaps in the default image when the URL fails to load.
            Glide.with(context).load(url).error(R.drawable.newlist_img).into(holder.iv_pic_small);
        } else {
            Glide.with(context).load(R.drawable.newlist_img).into(holder.iv_pic_small);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String video = mList.get(position).getVideo();
                // Any non-empty video path sends the tap to the player instead of the photo
                // viewer.
                if (video != null && !"".equals(video)) {
                    if (mIntent == null)
                        mIntent = new Intent();
                    mIntent.putExtra("videoPath", video);
                    mIntent.setClass(context, VideoPlayAct.class);
                } else {
                    if (mIntent == null)
                        mIntent = new Intent();
                    // The list's runtime type must implement Serializable, or this cast throws
                    // ClassCastException.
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
        // A null list yields zero rows, so nothing is bound before setList is called.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_pic = null;
        public ImageView iv_pic_big = null;
        public ImageView iv_pic_small = null;
        public ImageView iv_pic_bigest = null;
        public FrameLayout fl = null;
        public FrameLayout fl_small = null;
        public FrameLayout fl_big = null;
        public FrameLayout fl_bigest = null;
        public ImageView iv_play = null;
        public ImageView iv_play_small = null;
        public ImageView iv_play_big = null;
        public ImageView iv_play_bigest = null;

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
            // Fixes the layout to the small frame only; the other three frames and their images
            // and play icons stay hidden.
            fl_small.setVisibility(View.VISIBLE);
            fl.setVisibility(View.GONE);
            fl_big.setVisibility(View.GONE);
            fl_bigest.setVisibility(View.GONE);
        }
    }
}
