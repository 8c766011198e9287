/*
 * Feeds a thumbnail grid in one of two modes fixed at construction. The bean mode reads each
 * bean's image URL, and the string mode uses the list entries as URLs directly. isDd records the
 * mode, and getCount, getItem and getView all branch on it to pick the backing list. Each cell
 * loads its image with Glide at 100x100, using a placeholder until the image arrives.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.WeiXiuBangPictureContentBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

//缩略图适配器
public class WeiXiuBangTopicInfoTieziGridViewAdapter extends BaseAdapter {

    private Context mContext = null;

    private List<WeiXiuBangPictureContentBean> mList = null;

    /**
     * True only when built through the string-list constructor; it selects mDdList over mList
     * everywhere.
     */
    private boolean isDd = false;

    private List<String> mDdList = null;

    public WeiXiuBangTopicInfoTieziGridViewAdapter(Context context, List<WeiXiuBangPictureContentBean> list) {
        super();
        this.mContext = context;
        this.mList = list;
        this.isDd = false;
    }

    /**
     * The third parameter only selects this overload; its value is never read. mList stays null in
     * this mode.
     */
    public WeiXiuBangTopicInfoTieziGridViewAdapter(Context context, List<String> list, String s) {
        mContext = context;
        this.isDd = true;
        this.mDdList = list;
    }

    @Override
    public int getCount() {
        // Whichever list the mode selects, a null list counts as zero cells.
        return isDd ? (mDdList == null ? 0 : mDdList.size()) : (mList == null ? 0 : mList.size());
    }

    @Override
    public Object getItem(int position) {
        return isDd ? (mDdList == null ? null : mDdList.get(position)) : (mList == null ? null : mList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New cells inflate the layout and cache their views in a tag; recycled cells reuse that
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.weixiubang_gridview_moban, null);
            assert convertView != null;
            holder.image = (ImageView) convertView.findViewById(R.id.weixiubangPinpImageView);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The URL comes from the list matching the mode: the string itself, or the bean's
        // getImgurl.
        String thrmbnail;
        if (isDd) {
            thrmbnail = mDdList.get(position);
        } else {
            thrmbnail = mList.get(position).getImgurl();
        }
        // With a null context no load is started and the cell is returned unchanged.
        if (mContext != null) {
            Glide.with(mContext).load(thrmbnail).placeholder(R.drawable.newlist_img).override(100, 100).crossFade().into(holder.image);

        }
        return convertView;
    }

    /**
     * Appends to the bean list only, so it needs the bean-mode constructor with a non-null list.
     */
    public void setModeData(List<WeiXiuBangPictureContentBean> listData) {
        mList.addAll(listData);
    }

    class ViewHolder {
        ImageView image;
        ProgressBar progressBar;
    }
}
