package com.alvetia.ah.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.domain.User;
import com.alvetia.app.agricultural.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone contacts who use the app, sorted by header letter, with a letter header over each run and
 * a section index for the side bar. The button says whether the contact is already a friend; a
 * row tap is the screen's. Rows are im_adapter_phonef, the layout the callers pass.
 */
public class PhoneFriendsAdapter extends ArrayAdapter<User> implements SectionIndexer {

	private LayoutInflater mInflater = null;
	private SparseIntArray mPositionOfSection;
	private SparseIntArray mSectionOfPosition;

	public PhoneFriendsAdapter(Context context, int resource, List<User> objects) {
		super(context, resource, objects);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.im_adapter_phonef, null);
			holder.header = (TextView) convertView.findViewById(R.id.header);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.tel = (TextView) convertView.findViewById(R.id.telText);
			holder.button = (Button) convertView.findViewById(R.id.btn_tianjia);
			// Not focusable, so the row itself still takes taps.
			holder.button.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		User user = getItem(position);
		String header = user.getHeader();
		// A header shows where the letter changes.
		if (TextUtils.isEmpty(header) || position != 0 && header.equals(getItem(position - 1).getHeader())) {
			holder.header.setVisibility(View.GONE);
		} else {
			holder.header.setVisibility(View.VISIBLE);
			holder.header.setText(header);
		}
		holder.name.setText(showName(user));
		holder.tel.setText(user.getMobile());
		Glide.with(getContext()).load(user.getAvatar()).placeholder(R.drawable.default_avatar)
				.into(holder.avatar);
		bindButton(holder.button, user);
		return convertView;
	}

	/**
	 * The name from the phone book, else the remark, the nickname, the user name.
	 */
	protected String showName(User user) {
		if (!TextUtils.isEmpty(user.getName())) {
			return user.getName();
		}
		if (!TextUtils.isEmpty(user.getRemark())) {
			return user.getRemark();
		}
		if (!TextUtils.isEmpty(user.getNick())) {
			return user.getNick();
		}
		return user.getUsername();
	}

	/**
	 * Friendship 1 is a friend already, 0 one to add; the button only shows it.
	 */
	protected void bindButton(Button button, User user) {
		button.setClickable(false);
		button.setText(user.getFriendship() == 1 ? "已添加" : "添加");
	}

	@Override
	public Object[] getSections() {
		// Section 0 starts at row 0; a new section starts wherever the header changes.
		mPositionOfSection = new SparseIntArray();
		mSectionOfPosition = new SparseIntArray();
		List<String> sections = new ArrayList<String>();
		for (int i = 0; i < getCount(); i++) {
			String letter = getItem(i).getHeader();
			if (letter == null) {
				letter = "";
			}
			if (sections.size() == 0 || !sections.get(sections.size() - 1).equals(letter)) {
				sections.add(letter);
				mPositionOfSection.put(sections.size() - 1, i);
			}
			mSectionOfPosition.put(i, sections.size() - 1);
		}
		return sections.toArray(new String[sections.size()]);
	}

	@Override
	public int getPositionForSection(int section) {
		if (mPositionOfSection == null) {
			getSections();
		}
		return mPositionOfSection.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (mSectionOfPosition == null) {
			getSections();
		}
		return mSectionOfPosition.get(position);
	}

	static class ViewHolder {
		TextView header;
		ImageView avatar;
		TextView name;
		TextView tel;
		Button button;
	}
}
