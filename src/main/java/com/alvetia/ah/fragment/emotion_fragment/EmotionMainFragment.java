/*
 * The bar is a vertical LinearLayout of the face button and a 7-column GridView. The grid's
 * adapter reads one emoticon map. Positions 0 to size-1 are the map's entries and position size is
 * the delete cell. Taps go to insert, which puts an ImageSpan over the code text, or to
 * deleteBack. The text box must be bound with bindToContentView before taps do anything.
 * togglePanel swaps the panel and the soft keyboard.
 */
package com.alvetia.ah.fragment.emotion_fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.ah.utils.EmotionUtils;

/**
 * The emoticon panel under a text box: a bar with a face button that opens and closes a grid of
 * the classic emoticons (EmotionUtils). A tapped emoticon goes into the bound text box at its
 * cursor as its code ("[微笑]") shown as the picture; the last cell deletes backwards, a whole
 * code at a time.
 */
public class EmotionMainFragment extends Fragment {

	/**
	 * Text of the last cell and the value getItem returns for it.
	 */
	private static final String DELETE = "删除";
	private EditText mContentView;
	private GridView mPanel;

	/**
	 * Makes a fragment of the given class with the arguments.
	 */
	public static Fragment newInstance(Class<? extends Fragment> cls, Bundle args) {
		// Needs a public no-argument constructor on cls; any failure to create it is thrown again
		// as IllegalArgumentException.
		try {
			Fragment fragment = cls.newInstance();
			fragment.setArguments(args);
			return fragment;
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * The text box the emoticons go into.
	 */
	public void bindToContentView(EditText contentView) {
		mContentView = contentView;
	}

	/**
	 * Closes the panel if it is open; returns whether it did, so that back does nothing more.
	 */
	public boolean isInterceptBackPress() {
		// mPanel is null before onCreateView, and then back is never intercepted.
		if (mPanel != null && mPanel.getVisibility() == View.VISIBLE) {
			mPanel.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Context context = getActivity();
		// Density is truncated to an int, e.g. 1.5 becomes 1 and 2.75 becomes 2, so every size
		// below is a multiple of that integer.
		int dp = (int) context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);

		ImageView face = new ImageView(context);
		face.setImageResource(EmotionUtils.getImgByName(EmotionUtils.EMOTION_CLASSIC_TYPE, "[微笑]"));
		face.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);
		face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePanel();
			}
		});
		root.addView(face, new LinearLayout.LayoutParams(44 * dp, 44 * dp));

		final ArrayMap<String, Integer> map = EmotionUtils.getEmojiMap(EmotionUtils.EMOTION_CLASSIC_TYPE);
		mPanel = new GridView(context);
		mPanel.setNumColumns(7);
		mPanel.setVerticalSpacing(8 * dp);
		mPanel.setVisibility(View.GONE);
		mPanel.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// One cell more than the map holds: with 100 emoticons the count is 101 and
				// position 100 is the delete cell.
				return map.size() + 1;
			}

			@Override
			public Object getItem(int position) {
				return position < map.size() ? map.keyAt(position) : DELETE;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new view is made for every call; convertView is not reused.
				if (position == map.size()) {
					TextView delete = new TextView(context);
					delete.setGravity(Gravity.CENTER);
					delete.setText(DELETE);
					return delete;
				}
				ImageView image = new ImageView(context);
				image.setImageResource(map.valueAt(position));
				return image;
			}
		});
		mPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps are ignored until a text box is bound.
				if (mContentView == null) {
					return;
				}
				if (position == map.size()) {
					deleteBack(map);
				} else {
					insert(map.keyAt(position), map.valueAt(position));
				}
			}
		});
		root.addView(mPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200 * dp));
		return root;
	}

	private void togglePanel() {
		// Opening the panel hides the soft keyboard; closing it focuses the text box and shows the
		// keyboard again, so the two do not both take up the screen.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mPanel.getVisibility() == View.VISIBLE) {
			mPanel.setVisibility(View.GONE);
			if (mContentView != null) {
				mContentView.requestFocus();
				imm.showSoftInput(mContentView, 0);
			}
		} else {
			if (mContentView != null) {
				imm.hideSoftInputFromWindow(mContentView.getWindowToken(), 0);
			}
			mPanel.setVisibility(View.VISIBLE);
		}
	}

	private void insert(String code, int resId) {
		// The picture is 1.2 times the text size, e.g. 40px text gives a 48px square.
		int size = (int) (mContentView.getTextSize() * 1.2f);
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, size, size);
		SpannableString span = new SpannableString(code);
		// The span covers the code text itself, so the box's plain text still holds "[微笑]" and
		// only the drawing shows the picture; EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
		// outside the span.
		span.setSpan(new ImageSpan(drawable), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// getSelectionStart is -1 when there is no cursor, so it is clamped to 0; a selected range
		// is not replaced, and the code goes in at its start.
		int start = Math.max(0, mContentView.getSelectionStart());
		mContentView.getText().insert(start, span);
	}

	private void deleteBack(ArrayMap<String, Integer> map) {
		Editable text = mContentView.getText();
		int end = Math.max(0, mContentView.getSelectionStart());
		if (end == 0) {
			return;
		}
		int start = end - 1;
		// When the character before the cursor is ']', the nearest '[' at or before it is found,
		// and the whole range is removed if that text is a map key. E.g. "ab[微笑]" with the cursor
		// at 6: start 5 is ']', open is 2 and "[微笑]" is removed from 2 to 6.
		if (text.charAt(start) == ']') {
			int open = text.toString().lastIndexOf('[', start);
			if (open >= 0 && map.containsKey(text.subSequence(open, end).toString())) {
				start = open;
			}
		}
		// Otherwise only one character before the cursor is removed.
		text.delete(start, end);
	}
}
