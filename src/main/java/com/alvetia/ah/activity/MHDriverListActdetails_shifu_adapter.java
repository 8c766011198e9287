/*
 * Fills a list with one row per MHDriverMastersBean, showing its avatar, years of seniority,
 * specialty and name. getCount gives the list size, or 0 for a null or empty list. getView
 * recycles rows through a ViewHolder1 stored as each view's tag.
 */
package com.alvetia.ah.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvetia.ah.bean.MHDriverMastersBean;
import com.alvetia.ah.custom.CircleImageView;
import com.alvetia.app.agricultural.R;

import java.util.List;

//列表页的师傅adapter
public class MHDriverListActdetails_shifu_adapter extends BaseAdapter {
	private LayoutInflater inflater = null;
    Context context;
    List<MHDriverMastersBean> masterslist;
    public MHDriverListActdetails_shifu_adapter(Context context,List<MHDriverMastersBean> masterslist) {
        this.context=context;
        this.masterslist=masterslist;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return (masterslist != null && masterslist.size() != 0) ? masterslist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;  
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = inflater.inflate(R.layout.mh_ddlistshifu_adapter, null);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.imageView);
            holder.mh_tvshifu_years = (TextView) convertView.findViewById(R.id.mh_tvshifu_years);
            holder.mh_tvshifu_jiang = (TextView) convertView.findViewById(R.id.mh_tvshifu_jiang);	
            // This id comes from a library's R class, not the app's. Glide below loads into this
            // view, not into imageView.
            holder.image = (ImageView) convertView.findViewById(me.weyye.library.R.id.image);
            holder.mh_tvshifu_name1=(TextView) convertView.findViewById(R.id.mh_tvshifu_name);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        // A non-empty avatar URL loads with a placeholder shown meanwhile; a null or empty one
        // loads the local default image instead.
        if(masterslist.get(position).getAvatar()!=null&&!masterslist.get(position).getAvatar().equals("")){
        	Glide.with(context).load(masterslist.get(position).getAvatar()).dontAnimate().placeholder(R.drawable.pc_bjzl_tx).into(holder.image);
        }else{
        	Glide.with(context).load(R.drawable.newlist_img).dontAnimate().into(holder.image);
        }
       
        	
       // A seniority of 5, for example, shows as 从业5年.
       holder.mh_tvshifu_years.setText("从业"+masterslist.get(position).getSeniority()+"年");
       holder.mh_tvshifu_jiang.setText(masterslist.get(position).getSpecialty());
       holder.mh_tvshifu_name1.setText(masterslist.get(position).getName());
        return convertView;
    }
    class ViewHolder1 {
        public CircleImageView imageView;
        TextView mh_tvshifu_years,mh_tvshifu_name1,mh_tvshifu_jiang;
        ImageView image;
    }
}
