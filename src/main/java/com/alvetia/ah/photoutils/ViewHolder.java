/*
 * Pairs one inflated row with a cache of its child views. The private constructor inflates the
 * layout and stores the holder as the row's tag. get uses that tag to hand back the same holder
 * for a recycled row. The setter methods return this so calls can be chained.
 */
package com.alvetia.ah.photoutils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * CommonAdapter 的一项：缓存其中找过的子控件
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// Inflating against parent with attachToRoot false applies the parent's layout params
		// without adding the row to it; the list adds it itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * 复用 convertView 的 ViewHolder，没有时新建
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// Assumes every convertView came from this class, with the holder in its tag.
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	public View getView(int viewId) {
		// Each id is looked up in the row once; later calls read the SparseArray.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}

	/**
	 * 加载图片（本地路径或网址）
	 */
	public ViewHolder setImageByUrl(Context context, int viewId, String url) {
		// Glide loads the local path or URL into the image view tied to context's lifecycle.
		Glide.with(context).load(url).into((ImageView) getView(viewId));
		return this;
	}
}
