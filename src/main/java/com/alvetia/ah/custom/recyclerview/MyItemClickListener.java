package com.alvetia.ah.custom.recyclerview;

import android.view.View;

/**
 * Click on an item of a RecyclerView adapter; postion is the adapter position.
 */
public interface MyItemClickListener {
	void onItemClick(View view, int postion);
}
