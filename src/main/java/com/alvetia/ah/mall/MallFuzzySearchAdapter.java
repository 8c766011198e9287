/*
 * Shows a list of strings as buttons and narrows it by a case-sensitive substring match as a query
 * changes. mList is the list the caller passed in, and the filter clears and refills it in place.
 * copyList is a full snapshot that every non-empty query searches and that an empty query
 * restores. The notifyDataSetChanged override keeps that snapshot in step with outside edits,
 * while the notiyfyByFilter flag stops a filter-driven refresh from overwriting it with filtered
 * results.
 */
package com.alvetia.ah.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;

import com.alvetia.app.agricultural.R;

import java.util.ArrayList;
import java.util.List;

public class MallFuzzySearchAdapter extends BaseAdapter {

    private Context context;
    private List<String> mList = null;
    /**
     * Holds a separate list from mList, so clearing mList during filtering never empties the data
     * being searched.
     */
    private List<String> copyList = null;//复制数据保存为副本
    private LayoutInflater layoutInflater = null;
    private MyFilter myFilter;
    /**
     * True only while publishResults is notifying, so the override below does not take the
     * filtered rows as the new full data.
     */
    private boolean notiyfyByFilter;

    public MallFuzzySearchAdapter(Context context, List<String> list) {
        this.context = context;
        mList = list;
        copyList = new ArrayList<>();
        copyList.addAll(list);
        layoutInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            // Inflated with a null parent, so the item root's layout params come from the list
            // instead of the XML.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_mall_searchbar_item, null);
            holder.categoryBtn = (Button) convertView.findViewById(R.id.hotButton);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.categoryBtn.setText(mList.get(position));
        return convertView;
    }


    class ViewHolder {
        Button categoryBtn;//列表item
    }

    /**
     * 过滤器
     */
    public Filter getFilter() {
        if (myFilter == null) {
            // The filter holds the copyList snapshot, so each query searches the full data rather
            // than whatever the list currently shows.
            myFilter = new MyFilter(copyList);
        }
        return myFilter;
    }

    /**
     * @ClassName: MyFilter
     */
    private class MyFilter extends Filter {

        List<String> mOriginalList = null;//原始数据

        public MyFilter(List<String> myList) {
            this.mOriginalList = myList;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mOriginalList == null) {
                mOriginalList = new ArrayList<>();
            }
            if (prefix == null || prefix.length() == 0) {
                // An empty query returns the snapshot itself. publishResults then copies it back
                // into mList, which restores every row.
                results.values = copyList;
                results.count = copyList.size();
            } else {
                String preFixString = prefix.toString();
                final int count = mOriginalList.size();
                final ArrayList<String> newValues = new ArrayList<>();
                //匹配过程
                for (int i = 0; i < count; i++) {
                    final String name = mOriginalList.get(i);
                    // Matching is a case-sensitive contains test. For example, "apple" matches the
                    // query "pp" but not "AP".
                    if (name.contains(preFixString)) {//直接包含
                        newValues.add(name);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        //此方法在ui线程执行
        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // mList is the caller's own list, so the caller sees it shrink to the matches.
            mList.clear();
            mList.addAll((List<String>) results.values);
            // With no matches the views are invalidated rather than changed. In that case the flag
            // is never set.
            if (results.count > 0) {
                notiyfyByFilter = true;
                notifyDataSetChanged();
                notiyfyByFilter = false;
            } else {
                notifyDataSetInvalidated();
            }
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Outside a filter pass, any refresh copies the shown rows into the snapshot, so later
        // queries search the updated data.
        if (!notiyfyByFilter) {
            copyList.clear();
            copyList.addAll(mList);
        }
    }
}
