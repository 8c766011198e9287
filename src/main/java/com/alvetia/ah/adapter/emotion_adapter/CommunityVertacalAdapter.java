/*
 * Binds a list of picture beans into a RecyclerView, one image per row, and sizes each row's image
 * so its height keeps the source bitmap's aspect ratio at full display width. onBindViewHolder
 * first loads the 800x600 path as a bitmap only to measure it. It then sets the view's height and
 * starts a second Glide load straight into the ImageView. The row's tag, keyed by R.id.iv_photo,
 * records which path the holder is bound to, so callbacks that arrive after the holder was
 * recycled for another row are dropped. The video flag fixed at construction shows or hides the
 * overlay image on every row.
 */
package com.alvetia.ah.adapter.emotion_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.alvetia.ah.bean.TopPictureContentBean;
import com.alvetia.ah.custom.recyclerview.MyItemClickListener;
import com.alvetia.app.agricultural.R;

import java.util.List;
import java.util.UUID;

/**
 * 垂直显示图片
 */
public class CommunityVertacalAdapter extends RecyclerView.Adapter<CommunityVertacalAdapter.ViewHolder>{

    //数据源
    private List<TopPictureContentBean> mimagelist = null;
    //上下文
    public Context context;
    // item 点击事件
    private MyItemClickListener clickListener = null;
    //0 图片 1 视频
    int mif_video;

    /**
     * ViewHolder类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_photo;

        public ImageView iv_photo_video;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            // The overlay view is looked up once here and only toggled in onBindViewHolder.
            iv_photo_video = (ImageView) itemView.findViewById(R.id.iv_photo_video);
        }
    }

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public CommunityVertacalAdapter(Context context,List<TopPictureContentBean> imagelist,int if_video) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // The list is stored as passed, not copied, so later edits by the caller are seen on the
        // next bind or count.
        mimagelist = imagelist;
        mif_video = if_video;
    }

    /**
     * 设置item 点击事件
     */
    public void setOnItemClick(MyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return  mimagelist == null ? 0 : mimagelist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the XML layout params apply.
        View view = mInflater.inflate(R.layout.item_community_ver_img_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener captures the position at bind time, so the callback reports that index.
        if (clickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v,position);
                }
            });
        }
        // mif_video zero hides the overlay on every row; any other value shows it.
        if(mif_video ==0){
            holder.iv_photo_video.setVisibility(View.GONE);
        }else {
            holder.iv_photo_video.setVisibility(View.VISIBLE);
        }

        // Concatenating with "" turns a null path into the text "null", so the tag and the equals
        // checks below never hold a null reference.
        final String path = ""+mimagelist.get(position).get_800x600();
        // The tag marks which path this holder now shows; rebinding the holder to another row
        // overwrites it before the old load can finish.
        holder.itemView.setTag(R.id.iv_photo, path);
        Glide.with(context)
                .load(path)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The holder was rebound to a different path while this load ran, so
                        // resizing now would change the wrong row.
                        if (!path.equals(holder.itemView.getTag(R.id.iv_photo))) {
                            return;
                        }
                        int bwidth = bitmap.getWidth();
                        int bheight = bitmap.getHeight();
                        // The height scales the bitmap to the full display width, multiplying
                        // before dividing to keep integer precision: a 400x300 bitmap on a
                        // 1080-pixel-wide display gives 1080*300/400 = 810 pixels.
                        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                        int mwidth = wm.getDefaultDisplay().getWidth();
                        int mheight = mwidth * bheight/bwidth;
                        //load 高度与压缩比例相同
                        ViewGroup.LayoutParams para= holder.iv_photo.getLayoutParams();
                        // Only the height is changed; the width stays as the layout defines it.
                        para.height = mheight;
                        holder.iv_photo.setLayoutParams(para);

                        // The random UUID signature gives every bind a new cache key, and disk
                        // caching is off, so no earlier cached result for this path is reused;
                        // newlist_img shows if this load fails.
                        Glide.with(context)
                                .load(path)
                                .crossFade()
                                .signature(new StringSignature(UUID.randomUUID().toString()))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.newlist_img)
                                .into(holder.iv_photo);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (!path.equals(holder.itemView.getTag(R.id.iv_photo))) {
                            return;
                        }
                        // Clearing cancels any request still pending on the view before the
                        // fallback drawable is set directly.
                        Glide.clear(holder.iv_photo);
                        holder.iv_photo.setImageResource(R.drawable.newlist_img);
                    }
                });

    }
}
