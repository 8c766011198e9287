/*
 * Backs a picture-picking grid using the shared static lists in Constant. Constant.drr holds the
 * chosen file paths, Constant.bmp holds the processed bitmaps, and Constant.max counts how many
 * paths have been processed. loading(), started through update(), processes each pending path on a
 * background thread and appends the result to bmp. It then posts a what=5 message to the handler,
 * so setHandler is expected before update(). getView draws a thumbnail for each bitmap plus,
 * unless the flag is "dd_ts", a trailing "add" cell, which is hidden at the picture limit.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.loadimage.ImageFileCache;
import com.alvetia.app.agricultural.R;
import com.tt.tools.BitmapTools;
import com.tt.tools.ScreenTools;

/**
 * 发布GridView
 */
public class ImageGridViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * 选择哪个Item
     */
    private int selectedPosition = -1;
    private Handler handler;
    /**
     * Only stored and returned; nothing in this adapter reads it.
     */
    private boolean shape;
    private ImageFileCache mFileCache = new ImageFileCache();

    public ImageGridViewAdapter(Context context) {
        this.context = context;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public void update() {
        loading();
    }

    /**
     * Chooses the row layout and whether the trailing "add" cell exists. The empty default gives
     * the standard layout with an add cell.
     */
    private String flag = "";


    public void addFlag(String flag) {
        this.flag = flag;
    }

    public int getCount() {
        // Trace: with 3 bitmaps, "dd_ts" gives 3 cells, and any other flag gives 4, the fourth
        // being the add cell.
        if (flag.equals("dd_ts")) {
            return Constant.bmp.size();
        } else {
            return (Constant.bmp.size() + 1);
        }

    }

    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        if (converView == null) {
            holder = new ViewHolder();
            // The layout is picked only when a view is first inflated, so changing the flag later
            // does not re-inflate recycled cells.
            if (flag.equals("dd_add")) {
                converView = LayoutInflater.from(context).inflate(
                        R.layout.adapter_dd_add_machinery, null);
            } else {
                converView = LayoutInflater.from(context).inflate(
                        R.layout.photo_item_published_grida, null);
            }

            holder.image = (ImageView) converView
                    .findViewById(R.id.item_grida_image);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        // Visibility is reset because a recycled cell may have been a hidden add cell.
        holder.image.setVisibility(View.VISIBLE);
        // The index just past the last bitmap is the add cell, unless the flag is "dd_ts", in
        // which case there is no such cell.
        if (position == Constant.bmp.size() && !flag.equals("dd_ts")) {
            try {
                if(context!=null) {
                    if (flag.equals("dd_add")) {
                        Glide.with(context).load(R.drawable.dd_jiqitupian).into(holder.image);
                    } else {
                        Glide.with(context).load(R.drawable.icon_addpic_unfocused).into(holder.image);
                    }
                }
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }

            if (flag.equals("dd_add")) {
                // The add cell is hidden when the grid already holds 3 pictures ("dd_add") or 9
                // (other flags). For example, with 9 pictures the add cell sits at position 9 and
                // is made GONE.
                if (position == 3) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            }

        } else {
            if(context!=null) {
                // Thumbnails read their paths from drr at the same index that bmp is counted by,
                // which relies on the two lists staying aligned.
                Glide.with(context).load("file://" + Constant.drr.get(position))
                        .override(100, 100).crossFade()
                        .into(holder.image);
            }
        }

        return converView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class ViewHolder {
        ImageView image;
    }

    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                // Each pass processes drr[max], and the loop runs until max catches up with the
                // number of chosen paths.
                while (Constant.max != Constant.drr.size()) {
                    try {
                        String path = Constant.drr.get(Constant.max);
                        Bitmap bm = BitmapTools.revitionImageSize(path);
                        // Strips the folder and extension, e.g. "/a/b/pic.jpg" gives "pic", and
                        // the result is saved as cacheDir + "/pic". A name without a "." after the
                        // last "/" makes substring throw, which is caught below.
                        String newStr = path.substring(
                                path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                        path = mFileCache.getDirectory() + "/" + newStr;
                        ScreenTools.Screen screen = ScreenTools.getScreenPix(context);
                        bm = BitmapTools.saveZoomBitmapToSDCard(bm, screen, path,
                                mFileCache.getDirectory(), true);
                        Constant.bmp.add(bm);
                        Constant.max++;
                        Message message = new Message();
                        message.what = 5;
                        handler.sendMessage(message);
                    } catch (OutOfMemoryError e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The failing path is removed instead of incrementing max, so the same
                        // index now points at the next path.
                        Constant.drr.remove(Constant.max);
                        continue;
                    }
                }
                // A final what=5 message is sent once the loop ends; a missing handler at this
                // point only prints the exception.
                try {
                    Message message = new Message();
                    message.what = 5;
                    handler.sendMessage(message);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
