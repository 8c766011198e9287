/*
 * Shows a fixed list of two plot-distribution choices and hands the chosen one back to the calling
 * screen through setResult before closing. Choosing id 4 returns at once with number 0. Choosing
 * id 5 opens a dialog that asks for a plot count above zero and returns that count as "number".
 * The adapter and the click listener both read the shared mList that initWidget fills, so
 * initWidget has to run before the list is shown.
 */
package com.alvetia.ah.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.toast.ShowMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置地块分布的选择
 * 
 *
 */
public class DdPlotsTypeAct extends BaseActivity{
	private ListView mListView = null;
	private MyAdapter myAdapter = null;
	/**
	 * Each row is a map with an Integer "id" and a String "name"; the adapter and the click
	 * handler read these keys.
	 */
	private List<Map<String, Object>> mList = null;
	private Map<String, Object> mMap = null;
	private AlertDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_operation_pz);
		initView();
		setTitle("地块分布");
		initWidget();
	}
	/**
	 * mMap is reused as a temporary for each row: it gets a new map, the map is filled, and the
	 * map is added, so every row keeps its own entries.
	 */
	private void initWidget() {
		mListView = (ListView) findViewById(R.id.listView);
		mList = new ArrayList<Map<String,Object>>();

		mMap = new HashMap<String, Object>();
		mMap.put("id", 4);
		mMap.put("name", "集中连片");
		mList.add(mMap);

		mMap = new HashMap<String, Object>();
		mMap.put("id", 5);
		mMap.put("name", "零星分散");
		mList.add(mMap);

		myAdapter  = new MyAdapter();
		mListView.setAdapter(myAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The branch depends on the row's name text, not its id. Any row other than the
				// scattered one returns id 4, its name and number 0.
				if(mList.get(position).get("name").equals("零星分散")){
					ddShowDialog();
				}else{
					setResult(RESULT_OK, new Intent().putExtra("id", 4).putExtra("name", "集中连片").
							putExtra("number", 0));
					finish();
				}
				
			}
		});
	}
	public class MyAdapter extends BaseAdapter{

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: only a new view is inflated, and the ViewHolder saved in its tag
			// lets a reused view skip findViewById.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(DdPlotsTypeAct.this).inflate(R.layout.adapter_cropvarieties_moban, null);
				holder.nameTextView = (TextView) convertView.findViewById(R.id.nameText1);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Appending "" turns the Object value into a String, so a missing name would show as
			// "null".
			holder.nameTextView.setText(mList.get(position).get("name") +"");
			return convertView;
		}
	}
	class ViewHolder{
		TextView nameTextView;
	}
	//地块
	public void ddShowDialog(){
		dialog = new AlertDialog.Builder(this).create();
		// Giving the dialog an EditText view before show keeps its window able to raise the soft
		// keyboard for the text field in the custom layout.
		dialog.setView(new EditText(this));
		dialog.show();
		final Window window = dialog.getWindow();
		// Replacing the content only works after show(), and the buttons and field must be looked
		// up in this layout afterwards.
		window.setContentView(R.layout.pop_dd_plotstype);
		window.setWindowAnimations(R.style.ShareAnimationFade);
		Button sureButton = (Button) window.findViewById(R.id.sureButton);
		Button cancleButton = (Button) window.findViewById(R.id.cancelButton);
		final EditText editText = (EditText) window.findViewById(R.id.editText);
		sureButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String number = editText.getText().toString();
				// Empty text shows a toast and leaves the dialog open. "3" closes it and returns
				// id 5 with number 3. "0" or a negative value shows a toast and keeps the dialog
				// open.
				if(!number.equals("")){
					if(Integer.valueOf(number) <= 0){
						ShowMessage.showToast(DdPlotsTypeAct.this, "地块数目需大于0");
					}else{
						DdPlotsTypeAct.this.dialog.dismiss();
						int land = Integer.valueOf(number);
						setResult(RESULT_OK, new Intent().putExtra("id", 5).putExtra("name", "零星分散").
								putExtra("number", land));
						finish();
					}
				}else{
					ShowMessage.showToast(DdPlotsTypeAct.this, "请输入地块数量");
				}
			}
		});
		cancleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog, so the activity stays open for another choice.
				DdPlotsTypeAct.this.dialog.dismiss();
			}
		});
	}
}
