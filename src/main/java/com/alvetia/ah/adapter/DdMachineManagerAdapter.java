/*
 * Binds machinery beans to rows that show brand, category, model, count and a grid of photos. Each
 * bind gives the row's grid a fresh WeiXiuBangTopicInfoTieziGridViewAdapter over that bean's
 * photos. Tapping a photo fills the shared mPicList with one map per photo, each holding id 0 and
 * the url. It then launches MyViewPagerDetailsActivity at the tapped index and clears the buffer.
 * The delete icon sends the handler what 0, arg1 as the position and arg2 as the machinery id.
 * setModeData replaces the list.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.ah.activity.MyViewPagerDetailsActivity;
import com.alvetia.ah.bean.DdMachineryContentBean;
import com.alvetia.ah.custom.WeiXiuBangNoScrollViewGridView;
import com.alvetia.app.agricultural.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DdMachineManagerAdapter extends BaseAdapter{
    private LayoutInflater mInflater = null;
    private Handler mHandler = null;
    private List<DdMachineryContentBean> mList = null;
    private Context mContext = null;
    /**
     * Reassigned on every bind, so it refers only to the grid adapter of the most recently bound
     * row.
     */
    private WeiXiuBangTopicInfoTieziGridViewAdapter mAdapter = null;
    /**
     * Allocated once in the constructor and shared by all rows. It is filled on a photo tap and
     * cleared after the launch, so each tap starts from an empty list.
     */
    private List<Map<String, Object>> mPicList = null;
    /**
     * Holds whichever map was built last in the photo loop.
     */
    private Map<String, Object> mMap;

    public DdMachineManagerAdapter(Context context,Handler handler,List<DdMachineryContentBean> mList){
        mInflater = LayoutInflater.from(context);
        mHandler = handler;
        this.mList = mList;
        mContext = context;
        mPicList = new ArrayList<Map<String, Object>>();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList==null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList==null?null:mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its views in the tag. A recycled row reuses
        // them.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_dd_machine_item,null);
            holder.deleteImageView = (ImageView) convertView.findViewById(R.id.deleImage);
            holder.brandTextView = (TextView) convertView.findViewById(R.id.brandText);
            holder.typeTextView = (TextView) convertView.findViewById(R.id.typeText);
            holder.xhTextView = (TextView) convertView.findViewById(R.id.xhText);
            holder.numberTextView = (TextView) convertView.findViewById(R.id.numberText);
            holder.gridView  = (WeiXiuBangNoScrollViewGridView) convertView.findViewById(R.id.gridView);
            holder.picLinearLayout = (LinearLayout) convertView.findViewById(R.id.picLinear);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.brandTextView.setText(mList.get(position).getBrand_name());
        holder.typeTextView.setText(mList.get(position).getCategory_name());
        holder.xhTextView.setText(mList.get(position).getModel());
        int number = mList.get(position).getNumber();
        // A count of 0 is shown as 1. For example, 0 shows "1" and 3 shows "3".
        if(number==0){
            number = 1;
        }
        holder.numberTextView.setText(number+"");
        List<String> photos = mList.get(position).getPhotos();
        // The photo section is hidden when the photo list is null or empty.
        if(photos!=null && photos.size()!=0){
            holder.picLinearLayout.setVisibility(View.VISIBLE);
        }else{
            holder.picLinearLayout.setVisibility(View.GONE);
        }
        // A new grid adapter is built on every bind from this row's photos, so a recycled grid
        // never shows the previous row's images.
        mAdapter = new WeiXiuBangTopicInfoTieziGridViewAdapter(
                mContext, photos, "");
        holder. gridView.setAdapter(mAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position1, long id) {
                // Builds one map per photo, each with id 0 and the photo url, in photo order.
                for(int i=0;i<mList.get(position).getPhotos().size();i++){
                    mMap = new HashMap<String, Object>();
                    mMap.put("id", 0);
                    mMap.put("url",mList.get(position).getPhotos().get(i));
                    mPicList.add(mMap);
                }
                Intent intent = new Intent();
                // The viewer opens at the tapped photo's index within the list built above.
                intent.putExtra("position", position1);
                intent.putExtra("list", (Serializable) mPicList);
                intent.putExtra("flag", "");
                intent.setClass(mContext, MyViewPagerDetailsActivity.class);
                mContext.startActivity(intent);
                if (mPicList != null) {
                    // Clearing after the launch stops later taps from stacking photos onto this
                    // list.
                    mPicList.clear();
                }
            }
        });
        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg1 is the row position and arg2 is the machinery id, so the handler can remove
                // the row and send the delete request.
                Message message = new Message();
                message.what = 0;
                message.arg1 = position;
                message.arg2 = mList.get(position).getDriver_machinery_id();
                mHandler.sendMessage(message);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    class ViewHolder{
        /**删除**/
        ImageView deleteImageView;
        TextView brandTextView;
        TextView typeTextView;
        TextView xhTextView;
        TextView numberTextView;
        WeiXiuBangNoScrollViewGridView  gridView ;
        LinearLayout picLinearLayout;
    }

    public void setModeData(List<DdMachineryContentBean> list){
        // Replaces the list reference, unlike the other adapters' setModeData, which append. The
        // caller must call notifyDataSetChanged to redraw.
        mList = list;
    }
}
