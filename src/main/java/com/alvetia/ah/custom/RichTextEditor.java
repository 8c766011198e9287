package com.alvetia.ah.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An article editor: text boxes and media (pictures, a video, a voice) in the order the user
 * puts them. Media go in at the cursor of the text box last focused; the text after the cursor
 * moves to a new box below the media. Each media block has a delete mark; deleting a video or
 * a voice tells the screen, which must be a MediaDelListener.
 */
public class RichTextEditor extends ScrollView {

	public interface MediaDelListener {
		void videoDel();

		void audioDel();
	}

	/**
	 * One block of the article: text (inputStr) or a medium (url of the upload, type "pic",
	 * "video" or "audio").
	 */
	public static class EditData {
		public String inputStr;
		public String url;
		public String type;
	}

	private final LinearLayout mLayout;
	private final float mDensity;
	private EditText mLastFocus;

	public RichTextEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mLastFocus = addEditText(0, "");
		mLastFocus.setHint("请输入内容");
	}

	/**
	 * Puts text (e.g. from speech) at the cursor of the text box last focused.
	 */
	public void insertEditText(String text) {
		Editable editable = mLastFocus.getText();
		int at = Math.max(0, mLastFocus.getSelectionStart());
		editable.insert(at, text);
		mLastFocus.setSelection(at + text.length());
	}

	public void insertImage(String localPath, String url) {
		ImageView image = new DataImageView(getContext(), null);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(getContext()).load(new File(localPath)).into(image);
		addMedia(image, dp(200), url, "pic");
	}

	public void insertVideoView(Bitmap thumb, String videoPath, String url) {
		ImageView image = new DataImageView(getContext(), null);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageBitmap(thumb);
		addMedia(image, dp(200), url, "video");
	}

	public void insertAudioView(String audioPath, String url, String time) {
		TextView voice = new TextView(getContext());
		voice.setGravity(Gravity.CENTER_VERTICAL);
		voice.setPadding(dp(12), 0, dp(12), 0);
		voice.setBackgroundColor(0xFFE0E0E0);
		voice.setText("语音 " + time + "″");
		addMedia(voice, dp(44), url, "audio");
	}

	/**
	 * The blocks of the article in order.
	 */
	public List<EditData> buildEditData() {
		List<EditData> list = new ArrayList<EditData>();
		for (int i = 0; i < mLayout.getChildCount(); i++) {
			View child = mLayout.getChildAt(i);
			if (child instanceof EditText) {
				EditData data = new EditData();
				data.inputStr = ((EditText) child).getText().toString();
				list.add(data);
			} else if (child.getTag() instanceof EditData) {
				list.add((EditData) child.getTag());
			}
		}
		return list;
	}

	private int dp(int value) {
		return (int) (value * mDensity);
	}

	private EditText addEditText(int index, CharSequence text) {
		EditText edit = new EditText(getContext());
		edit.setBackgroundColor(0);
		edit.setGravity(Gravity.TOP);
		edit.setText(text);
		edit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mLastFocus = (EditText) v;
				}
			}
		});
		mLayout.addView(edit, index, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return edit;
	}

	private void addMedia(View content, int height, String url, final String type) {
		// Split the focused text at its cursor: the media go between the two parts.
		Editable editable = mLastFocus.getText();
		int at = Math.max(0, mLastFocus.getSelectionStart());
		CharSequence after = editable.subSequence(at, editable.length());
		editable.delete(at, editable.length());
		int index = mLayout.indexOfChild(mLastFocus) + 1;

		final FrameLayout block = new FrameLayout(getContext());
		EditData data = new EditData();
		data.url = url;
		data.type = type;
		block.setTag(data);
		block.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		TextView delete = new TextView(getContext());
		delete.setText("×");
		delete.setTextSize(20);
		delete.setPadding(dp(8), 0, dp(8), 0);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mLayout.removeView(block);
				if (getContext() instanceof MediaDelListener) {
					MediaDelListener listener = (MediaDelListener) getContext();
					if ("video".equals(type)) {
						listener.videoDel();
					} else if ("audio".equals(type)) {
						listener.audioDel();
					}
				}
			}
		});
		block.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp(8);
		lp.bottomMargin = dp(8);
		mLayout.addView(block, index, lp);

		mLastFocus = addEditText(index + 1, after);
		mLastFocus.requestFocus();
		mLastFocus.setSelection(0);
	}
}
