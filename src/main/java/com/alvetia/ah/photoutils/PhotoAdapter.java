/*
 * Shows each file name of one directory as a grid item with a select marker, allowing one chosen
 * image at a time. convert resets each item view, loads the file at dirPath/item, and restores the
 * chosen look when that path equals mSelectImagePath. That field is static, so every adapter
 * instance shares it. Click handlers toggle that path and use the two remembered views to unmark
 * the previous choice.
 */
package com.alvetia.ah.photoutils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.alvetia.app.agricultural.R;

import java.util.List;

public class PhotoAdapter extends CommonAdapter<String>
{
	/**
	 * Full path of the chosen image; empty means nothing is chosen.
	 */
	public static String mSelectImagePath= "";
	private Handler mHanlder= null;
	/**
	 * Views of the last marked item, kept so that a new choice can unmark them.
	 */
	private ImageView imageSelected= null;
	private ImageView selectedImage= null;
	
	private String mDirPath;

	public PhotoAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath)
	{
		super(context, mDatas, itemLayoutId);
		mDirPath = dirPath;
	}

	@Override
	public void convert(final ViewHolder helper, final String item)
	{
		//设置no_pic
		helper.setImageResource(R.id.id_item_image, R.mipmap.pictures_no);
		// Reset first, since an item view may still show another item's state.
		helper.setImageResource(R.id.id_item_select, R.mipmap.picture_unselected);
		
		//设置图片
		helper.setImageByUrl(mContext, R.id.id_item_image, mDirPath +"/" +item);
		final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
		final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
		mImageView.setColorFilter(null);
		if(mSelectImagePath.equals(mDirPath +"/" +item))
		{
			mSelect.setImageResource(R.mipmap.pictures_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
			imageSelected= mImageView;
			selectedImage= mSelect;
		}
		//设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener()
		{
			//选择，则将图片变暗，反之则反之
			@Override
			public void onClick(View v)
			{
				if(mSelectImagePath.equals(mDirPath +"/" +item))
				{
					mSelectImagePath= "";
					mSelect.setImageResource(R.mipmap.picture_unselected);
					mImageView.setColorFilter(null);
				}else{
					// A different image was chosen before, so its marker and filter are cleared
					// before this one is marked.
					if(!mSelectImagePath.equals(""))
					{
						if(selectedImage!= null)
							selectedImage.setImageResource(R.mipmap.picture_unselected);
						
						if(imageSelected!= null)
							imageSelected.setColorFilter(null);
						
						mSelectImagePath= "";
					}
					
					mSelectImagePath= mDirPath +"/" +item;
					mSelect.setImageResource(R.mipmap.pictures_selected);
					mImageView.setColorFilter(Color.parseColor("#77000000"));	
					
					imageSelected= mImageView;
					selectedImage= mSelect;
				}
			}
		});
	}
}
