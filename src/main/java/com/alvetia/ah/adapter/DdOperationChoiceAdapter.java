/*
 * Shows operation choices as a single-select list. Each row gets its bean's description, date
 * range, expected price and address. A check image appears only on the row whose position equals
 * selectedPosition, so the caller sets the selection and then refreshes the list to move the mark.
 */
package com.alvetia.ah.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.ah.bean.DdOperationChoiceActbean;
import com.alvetia.app.agricultural.R;

import java.util.List;

public class DdOperationChoiceAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * These fields hold the views of the row bound last and are overwritten on each getView call.
     */
    private ImageView choiceImageView;
    private TextView titleTextView;
    private TextView timeTextView;
    private TextView priceTextView;
    private TextView addressTextView;
    List<DdOperationChoiceActbean.Operationss> mylist = null;
    /**
     * -1 matches no row, so nothing is marked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public DdOperationChoiceAdapter(Context context, List<DdOperationChoiceActbean.Operationss> list1) {
        mContext = context;
        mylist = list1;
    }

    @Override
    public int getCount() {
        return mylist == null ? 0 : mylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mylist == null ? null : mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View view = View.inflate(mContext, R.layout.adapter_dd_operation_choice_item, null);
        choiceImageView = (ImageView) view.findViewById(R.id.choiceImage);
        titleTextView = (TextView) view.findViewById(R.id.titleText);
        timeTextView = (TextView) view.findViewById(R.id.timeText);
        priceTextView = (TextView) view.findViewById(R.id.priceText);
        addressTextView = (TextView) view.findViewById(R.id.addressText);
        titleTextView.setText(mylist.get(position).getDescription());
        timeTextView.setText(mylist.get(position).getDate_range());
        priceTextView.setText(mylist.get(position).getExpected_price());
        addressTextView.setText(mylist.get(position).getAddress());
        if (selectedPosition == position) {
            choiceImageView.setVisibility(View.VISIBLE);
        } else {
            choiceImageView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Only stores the position. The mark moves after notifyDataSetChanged makes getView run again.
     */
    public void setSelectedPosition(int groupPosition) {
        selectedPosition = groupPosition;
    }

}
