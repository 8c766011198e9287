/*
 * Backs a list adapter of machine entries, building each row from one MachineBean. A row shows the
 * category name and count, then a comma-joined list of brand names, or hides the brand area when
 * there are none. It also adds one text line beneath for each category parameter whose value is
 * not empty. setMacB replaces the list, which starts empty.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.ah.bean.MachineBean;
import com.alvetia.app.agricultural.R;

import java.util.ArrayList;
import java.util.List;

public class OperationInfoAdapter extends BaseAdapter{

    private Context context;
    private List<MachineBean> macB=null;

    public void setMacB(List<MachineBean> b){
        macB=b;
    }


    public OperationInfoAdapter(Context c){
        this.context=c;
        macB=new ArrayList<MachineBean>();
    }

    @Override
    public int getCount() {
        return macB.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View conventView, ViewGroup parent) {
        // convertView is not reused; each call inflates a fresh row, so the brand text appended
        // and the parameter lines added below start from the layout's initial state.
        View gridView= LayoutInflater.from(context).inflate(R.layout.operationinfo_adapter,null);
        LinearLayout item_linearlayout_operation= (LinearLayout) gridView.findViewById(R.id.item_linearlayout_operation);
        viewHolder holder=new viewHolder();
        holder.category_name= (TextView) gridView.findViewById(R.id.operationAdapter_nongjileixing);
        holder.brands= (TextView) gridView.findViewById(R.id.operationAdapter_pinpai);
        holder.number= (TextView) gridView.findViewById(R.id.operationAdapter_jijushuliang);
        holder.brand= (RelativeLayout) gridView.findViewById(R.id.operationAdapter_pinpaiRel);
        MachineBean macBean=macB.get(position);
        holder.category_name.setText(macBean.getCategory_name());
        holder.number.setText(String.valueOf(macBean.getNumber()));
        if(macBean.getArray_brands().size()==0){
            holder.brand.setVisibility(View.GONE);
        }else{
            for(int j=0;j<macBean.getArray_brands().size();j++){
                // Element 1 of each brand entry is the shown name; entries named A and B produce
                // "A,B".
                String[] array=macBean.getArray_brands().get(j);
                if(j==0){
                    holder.brands.append(array[1]);
                }else{
                    holder.brands.append(","+array[1]);
                }
            }
        }
        for(int i=0;i<macBean.getArray_cateparam().size();i++){
            String[] arraySttr=macBean.getArray_cateparam().get(i);


            // Each parameter entry is read as label at index 0 and value at index 1, and an empty
            // value skips the line.
            if(!arraySttr[1].equals("")){
                TextView tv=new TextView(context);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(16);
                String content=arraySttr[0]+"："+arraySttr[1];
                SpannableStringBuilder builder=new SpannableStringBuilder(content);
                ForegroundColorSpan foregroundSpan=new ForegroundColorSpan(0xff000000);
                String regex=arraySttr[1];
                // The span starts at the first occurrence of the value in content and runs the
                // value's length; its color is opaque black, the same as the text color set above.
                builder.setSpan(foregroundSpan, content.indexOf(regex), content.indexOf(regex)+regex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(builder);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only a 10dp top margin separates each added line.
                params.setMargins(Dp2Px(context, 0), Dp2Px(context, 10), 0, 0);

                item_linearlayout_operation.addView(tv,params);
            }
        }
        return gridView;
    }
    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
     */
    private int Dp2Px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    class viewHolder{
        TextView category_name;
        TextView brands;
        TextView number;
        RelativeLayout brand;
        ArrayList<String[]> strList;
    }
}
