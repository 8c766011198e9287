/*
 * Shows strings as buttons in a grid or list. Clicking one posts a Message with what 0 and the
 * item text to the supplied Handler. The filter works like the fuzzy-search adapter but also
 * matches against HanziToPinyin output for each item. Only the four-argument constructor builds
 * the copyList snapshot that empty queries restore and non-empty queries search. The snapshot is
 * refreshed through notifyDataSetChangeds, not through the normal notifyDataSetChanged.
 */
package com.alvetia.ah.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;

import com.easemob.util.HanziToPinyin;
import com.alvetia.app.agricultural.R;

import java.util.ArrayList;
import java.util.List;

public class MallHotCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<String> mList = null;
    private List<String> copyList = null;//复制数据保存为副本
    private MyFilter myFilter;
    private boolean notiyfyByFilter;
    private Handler mHandler = null;

    public MallHotCategoryAdapter(Context c, List<String> list, Handler handler) {
        this.context = c;
        mList = list;
        mHandler = handler;
    }


    public MallHotCategoryAdapter(Context c, List<String> list, String flag, Handler handler) {
        this.context = c;
        mHandler = handler;
        mList = list;
        copyList = new ArrayList<>();
        copyList.addAll(list);
    }

    /**
     * Swaps the list reference only. It does not notify the view or touch copyList or the filter's
     * list.
     */
    public void setData(List<String> list) {

        mList = list;
    }

    @Override
    public int getCount() {


        return mList.size();
    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {

            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_mall_searchbar_item, null);
            holder.categoryBtn = (Button) view.findViewById(R.id.hotButton);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.categoryBtn.setText(mList.get(position));
        // The listener is set again on every bind so that a recycled button reports the position
        // it now shows.
        holder.categoryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Message message = new Message();
                // Concatenating with "" makes obj a String, which the receiving Handler casts it
                // to.
                message.obj = "" + getItem(position);
                message.what = 0;
                mHandler.sendMessage(message);
            }
        });
        return view;
    }


    class ViewHolder {
        Button categoryBtn;// 列表item
    }

    /**
     * 过滤器
     */
    public Filter getFilter() {

        if (myFilter == null) {

            // The filter gets its own copy of mList as first seen. Queries use that copy only when
            // copyList is null.
            myFilter = new MyFilter(new ArrayList<String>(mList));
        }
        return myFilter;
    }

    /**
     * @ClassName: MyFilter
     */
    private class MyFilter extends Filter {

        List<String> mOriginalList = null;// 原始数据

        public MyFilter(List<String> myList) {

            this.mOriginalList = myList;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();
            if (mOriginalList == null) {

                mOriginalList = new ArrayList<String>();
            }
            if (prefix == null || prefix.length() == 0) {

                results.values = copyList;
                results.count = copyList.size();
            } else {

                String preFixString = prefix.toString();
                // The copyList snapshot wins when present, so results always come from the full
                // data and not from the list shown now.
                final List<String> source = copyList != null ? copyList : mOriginalList;
                final int count = source.size();
                final ArrayList<String> newValues = new ArrayList<String>();
                // 匹配过程
                for (int i = 0; i < count; i++) {

                    final String name = source.get(i);
                    // 直接包含
                    if (name.contains(preFixString)) {

                        newValues.add(name);
                    } else if (((HanziToPinyin.Token) HanziToPinyin.getInstance().get(name).get(0)).target.toLowerCase().contains(preFixString)) {

                        newValues.add(name);
                    } else if (((HanziToPinyin.Token) HanziToPinyin.getInstance().get(name).get(0)).target.toUpperCase().contains(preFixString)) {

                        newValues.add(name);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        // 此方法在ui线程执行
        @Override
        protected synchronized void publishResults(CharSequence constraint,
                                                   FilterResults results) {

            mList.clear();
            mList.addAll((List<String>) results.values);
            if (results.count > 0) {

                notiyfyByFilter = true;
                // Refreshes through notifyDataSetChangeds with the flag set, so the snapshot keeps
                // the full data instead of these filtered rows.
                notifyDataSetChangeds();
                notiyfyByFilter = false;
            } else {

                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Not an override. The inherited notifyDataSetChanged only refreshes views, and the snapshot
     * is re-copied from mList only when this method is called outside a filter pass.
     */
    public void notifyDataSetChangeds() {

        super.notifyDataSetChanged();
        if (!notiyfyByFilter) {

            copyList.clear();
            copyList.addAll(mList);
        }
    }
}
