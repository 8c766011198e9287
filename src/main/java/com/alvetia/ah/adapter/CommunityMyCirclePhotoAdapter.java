/*
 * Fills a row of round avatar images from a list of CommunityContentBean, one image per bean, with
 * no click handling. Each bind loads the bean's avatar URL, or the bundled default picture when
 * the URL is empty.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.CommunityContentBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.List;

/**
 * 显示头像
 *
 */
public class CommunityMyCirclePhotoAdapter extends RecyclerView.Adapter<CommunityMyCirclePhotoAdapter.ViewHolder>{


    private Context context;
    private LayoutInflater inflater = null;
    private List<CommunityContentBean> mList;


    public CommunityMyCirclePhotoAdapter(Context context, List<CommunityContentBean> circleUserList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mList = circleUserList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_community_mycircle_photo,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String avatar = mList.get(position).getAvatar();
        // Only the empty string selects the default picture; every other value is passed to Glide
        // as the image source, replacing what a recycled view showed before.
        if(!"".equals(avatar)){
            Glide.with(context).load(avatar).into(holder.iv_photo);
        }else{
            Glide.with(context).load(R.drawable.pc_bjzl_tx).into(holder.iv_photo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be created before its data arrives.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView iv_photo;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
