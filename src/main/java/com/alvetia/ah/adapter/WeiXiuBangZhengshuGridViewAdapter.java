/*
 * Supplies image cells for a grid of certificate beans, loading each image with Glide at 100x100
 * behind a placeholder. isZhengshu picks which bean getter supplies the URL: getImage when true,
 * getImgurl otherwise. isDeleteImage decides whether each cell shows its delete icon. Both flags
 * are fixed at construction. Cells are recycled through a ViewHolder tag.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.WeixiuBangShifuDetailsCertContentBean;
import com.alvetia.app.agricultural.R;

import java.util.List;

//拍照取缩略图适配器
public class WeiXiuBangZhengshuGridViewAdapter extends BaseAdapter {

    private Context							mContext	= null;

    private List<WeixiuBangShifuDetailsCertContentBean>	mList		= null;

    /**
     * Selects the URL source: getImage when true, getImgurl when false.
     */
    private boolean							isZhengshu	= true;

    /**
     * When false the delete icon is INVISIBLE rather than GONE, so it still takes up its space in
     * the cell.
     */
    private boolean							isDeleteImage = false;

    public WeiXiuBangZhengshuGridViewAdapter(Context mContext, List<WeixiuBangShifuDetailsCertContentBean> mList, boolean isZhengshu, boolean isDeleteImage) {
        super();
        this.mContext = mContext;
        this.mList = mList;
        this.isZhengshu = isZhengshu;
        this.isDeleteImage = isDeleteImage;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Delete-icon visibility is set only on inflation; this is enough because isDeleteImage
        // never changes after construction.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_changebreakdown_moban, null);
            assert convertView != null;
            holder.weixiubangPinpImageView = (ImageView) convertView.findViewById(R.id.weixiubangPinpImageView);
            holder.deleImageView = (ImageView) convertView.findViewById(R.id.deleImage);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            if (isDeleteImage) {
                holder.deleImageView.setVisibility(View.VISIBLE);
            } else {
                holder.deleImageView.setVisibility(View.INVISIBLE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The URL must be non-null, since equals is called on it directly.
        String url;
        if (isZhengshu) {
            url = mList.get(position).getImage();
        } else {
            url = mList.get(position).getImgurl();
        }
        // An empty URL or a null context skips the load and shows the placeholder. Other images
        // load at 100x100 with a placeholder.
        if (!url.equals("") && mContext!=null) {
            Glide.with(mContext).load(url).placeholder(R.drawable.newlist_img).override(100,100).crossFade().into(holder.weixiubangPinpImageView);
        } else {
            // Clearing first cancels any load still pending for a recycled view, so that load
            // cannot later overwrite the placeholder set next.
            Glide.clear(holder.weixiubangPinpImageView);
            holder.weixiubangPinpImageView.setImageResource(R.drawable.newlist_img);
        }
        return convertView;
    }

    /**
     * Appends to the constructor's list, which must be non-null; it does not notify the view.
     */
    public void setModeData(List<WeixiuBangShifuDetailsCertContentBean> listData) {
        mList.addAll(listData);
    }

    /**
     * Caches the child views of one inflated cell; it is stored as the cell view's tag.
     */
    class ViewHolder {
        ImageView weixiubangPinpImageView;
        TextView weixiubangPinpTextView;
        ProgressBar progressBar;
        ImageView deleImageView;
    }

}
