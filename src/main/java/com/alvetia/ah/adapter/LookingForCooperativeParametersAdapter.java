/*
 * Lists a category's parameters, one row per parameter, each with a label and a Spinner of its
 * option names. A leading placeholder entry "可选择" sits in front of the options. Picking an entry
 * sends a what=5 message to the handler with the row position, the option id and the names, both
 * in a bundle and in arg1/arg2/obj. With flag "change", the row's saved option from mChangeList is
 * preselected by matching its option_val against the option names. The name and selectedId fields
 * are shared by all rows.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvetia.ah.bean.CateparametersContentBean;
import com.alvetia.ah.bean.CateparametersOptionsContentBean;
import com.alvetia.app.agricultural.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  详细参数性质说明，每一项参数对应的性质
 */
public class LookingForCooperativeParametersAdapter extends BaseAdapter {

    private List<CateparametersContentBean> mList = null;
    private Context mContext = null;
    private Handler mHandler = null;
    /**
     * name and selectedId are shared by every row, so they always hold whichever selection fired
     * last; each listener reads them right after setting them.
     */
    private String name = "";//spinner的item
    private int selectedId = 0;
    /**
     * "change" turns on preselection. The value is compared with equals, so it is expected to be
     * non-null.
     */
    private String mFlag = "";
    /**
     * Set only by the five-argument constructor; the "change" branch in getView reads it.
     */
    private List<CateparametersContentBean> mChangeList = null;
    public LookingForCooperativeParametersAdapter(List<CateparametersContentBean> mList,
                                                  Context mContext, Handler mHandler, String mFlag) {
        this.mList = mList;
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mFlag = mFlag;
    }

    public LookingForCooperativeParametersAdapter(List<CateparametersContentBean> mList,
                                                  Context mContext, Handler mHandler, String mFlag, List<CateparametersContentBean> changeList) {
        this.mList = mList;
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mFlag = mFlag;
        this.mChangeList = changeList ;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored: every call inflates a new row with its own spinner and listener,
        // and the setTag/getTag pair hands back the same holder.
        ViewHolder holder = new ViewHolder();

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.adapter_lookingforcooperative_paramters_moban, null);

        holder.typeNameText = (TextView) (view.findViewById(R.id.type));
        holder.typeSpinner = (Spinner) (view.findViewById(R.id.typeSpin));

        view.setTag(holder);
        holder = (ViewHolder) view.getTag();
        final String paramtersName = mList.get(position).getName();
        holder.typeNameText.setText(paramtersName + ":");
        // The placeholder at index 0 shifts everything by one, so spinner index i stands for
        // option i-1.
        List<String> list = new ArrayList<String>();
        list.add("可选择");
        for (int i=0;i<mList.get(position).getOptions().size();i++){
            list.add(mList.get(position).getOptions().get(i).getName());
        }
        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(mContext, R.layout.adapter_paramter_moban, list);//负责装载Spinner里面显示的数据
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//显示Spinner列表的样式
        holder.typeSpinner.setAdapter(mAdapter);//将Adapter装载到Spinner
        // Trace: options [A, B] with a saved option_val of "B" give the list [可选择, A, B], and
        // index 2 is selected. A change list shorter than position+1 leaves the row on the
        // placeholder.
        if (mFlag.equals("change") && mChangeList.size() != 0) {
           for (int i = 0; i < list.size(); i++) {
                if (mChangeList.size() > position) {
                    if (list.get(i).equals(mChangeList.get(position).getOption_val())) {
                        holder.typeSpinner.setSelection(i, true);
                    }
                }
            }
        }
        holder.typeSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position2, long id) {
                         // Index 0 reports id 0 and an empty name; index 2 reports the id and name
                         // of options[1].
                         if(position2==0){
                             selectedId=0;
                             name="";
                         }else {
                             selectedId = mList.get(position).getOptions()
                                     .get((position2 - 1)).getId();
                             name = mList.get(position).getOptions().get(position2 - 1).getName();
                         }
                        //将选择的内容回传
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // The row position, id, option name and parameter name are sent as strings
                        // in the bundle; the same id, position and name also go into arg1, arg2
                        // and obj.
                        bundle.putString("position", position + "");
                        //参数的id
                        bundle.putString("id", selectedId + "");
                        //参数的性质名字
                        bundle.putString("optionsName", name);
                        //参数的名字
                        bundle.putString("paramtersName", paramtersName);
                        message.setData(bundle);
                        message.arg1=selectedId;
                        message.arg2=position;
                        message.obj=name;
                        // what=5 is the code the receiving handler gets for every selection from
                        // this adapter.
                        message.what = 5;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        return view;
    }

    class ViewHolder {
        TextView typeNameText;
        Spinner typeSpinner;
    }
}
