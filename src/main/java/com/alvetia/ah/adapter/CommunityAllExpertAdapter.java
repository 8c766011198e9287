/*
 * Lists experts with avatar, nickname, level badge and their field titles joined into one line.
 * Rows come from the list given to the constructor; setModeData appends to that same list and
 * getmList hands it out, with no change notification. Tapping a row opens CommunityIndexAct
 * through IntentTools, passing the expert's user key under "uk" in a Bundle that is created on
 * first use and reused for every later click.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.activity.CommunityIndexAct;
import com.alvetia.ah.bean.CommunityAllExpertsBean;
import com.alvetia.ah.bean.CommunityFieldsBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.ah.tools.IntentTools;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class CommunityAllExpertAdapter extends RecyclerView.Adapter<CommunityAllExpertAdapter.ViewHolder> {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<CommunityAllExpertsBean> mList = null;
    /**
     * Created on the first click and reused after that; each click overwrites its "uk" value.
     */
    private Bundle bundle = null;

    public CommunityAllExpertAdapter(Context context, List<CommunityAllExpertsBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String avatar = mList.get(position).getAvatar();
        String name = mList.get(position).getNickname();
        String level = mList.get(position).getClass1();
        // Only the exact empty string selects the bundled default avatar; any other value is
        // handed to Glide as the image source.
        if (!"".equals(avatar))
            Glide.with(context).load(avatar).into(holder.iv_photo);
        else
            Glide.with(context).load(R.drawable.pc_bjzl_tx).into(holder.iv_photo);

        holder.tv_name.setText(name);
        // Maps the class value to a badge: "15" is intermediate, "20" is senior, and every other
        // value, "10" included, is primary. The value must be non-null because equals is called on
        // it.
        if (level.equals("15"))
            holder.iv_level.setBackgroundResource(R.mipmap.icon_intermediat);
        else if (level.equals("20"))
            holder.iv_level.setBackgroundResource(R.mipmap.icon_senior);
        else
            holder.iv_level.setBackgroundResource(R.mipmap.icon_primary);

        List<CommunityFieldsBean> field = mList.get(position).getFields();
        String fields = "";
        // When the expert has no fields, the content text is cleared.
        if (field != null && field.size() != 0) {
            for (int i = 0; i < field.size(); i++) {
                // Each title is followed by a "、" separator, so titles A and B first build "A、B、".
                fields += field.get(i).getTitle() + "、";
            }
            // Drops the trailing separator, turning "A、B、" into "A、B".
            fields = fields.substring(0, fields.length() - 1);
        }
        holder.tv_content.setText(fields);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is read when the row is tapped. A null or empty key makes the tap do
                // nothing.
                String user_key = mList.get(position).getUser_key();
                if (user_key != null && !"".equals(user_key)) {
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putString("uk", user_key);
                    IntentTools.getInstance().openActivity(CommunityIndexAct.class,
                            bundle, context);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_community_expert, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setModeData(List<CommunityAllExpertsBean> list) {
        // Appends to the constructor's list in place; that list must be non-null.
        mList.addAll(list);
    }

    public List<CommunityAllExpertsBean> getmList() {
        return mList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView iv_photo = null;
        public TextView tv_name = null;
        public TextView tv_content = null;
        public ImageView iv_level = null;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
        }
    }
}
