/*
 * Keeps one SQLite database as a local cache, holding news lists, saved articles, article bodies,
 * subsidy regions and categories, per-region item data and phone-contact friends. A caller builds
 * DAO with a Context, calls open() to get the writable database through the nested IndexHelper,
 * runs any insert, query, update or delete method, and then calls close(). Every method uses the
 * single database field, so none of them works before open() or after close(). IndexHelper holds
 * all table and column names and creates the tables the first time the file is made; all SQL in
 * DAO is built from those constants. The existence checks, such as isCityDataExist, return true
 * when no row matches, so a true result means an insert is needed rather than an update.
 */
package com.alvetia.ah.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chatuidemo.domain.User;
import com.alvetia.ah.bean.BuTieDetailsContentBean;
import com.alvetia.ah.bean.CityContentBean;
import com.alvetia.ah.bean.ImUserListContentBean;
import com.alvetia.ah.bean.NewNewsListContentBean;

import java.util.ArrayList;
import java.util.List;

public class DAO {
	/**
	 * The handle every method uses; it stays null until open() assigns it, and close() releases it
	 * without clearing the reference.
	 */
	SQLiteDatabase database;

	/**
	 * Kept only so that open() can build an IndexHelper.
	 */
	Context context;

	public DAO(Context context) {

		this.context = context;
	}

	public void open() {

		// Each open() call builds a new helper. getWritableDatabase creates the file and runs
		// IndexHelper.onCreate when the database does not exist yet, so the first open() also
		// builds the schema.
		IndexHelper dbHelper = new IndexHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public void close() {

		// The null check lets close() run without error when open() was never called.
		if (database != null) {

			database.close();
		}
	}

	// 删除指定的数据 只保留10条
	public void deleteListSave10(int section_id, int is_top) {

		// For one section and top-flag pair, keeps only the ten rows with the largest id and
		// deletes the rest of that pair; the outer filter repeats the same section and flag, so
		// other pairs are untouched. Example: section 3, flag 0 with ids 1 to 15 keeps 6 to 15 and
		// deletes 1 to 5. The sectionId and is_top columns have TEXT affinity, so the integers
		// bound by saveNews are stored as text and match the quoted values here.
		String sql = " delete from " + IndexHelper.TB_NEWS_LIST + " where "
				+ IndexHelper.ID + " not in ( select " + IndexHelper.ID
				+ " from " + IndexHelper.TB_NEWS_LIST + " where "
				+ IndexHelper.LIST_SECTIONID + " = '" + section_id + "' and "
				+ IndexHelper.LIST_IS_TOP + " = '" + is_top + "' order by "
				+ IndexHelper.ID + " desc limit 10  ) and "
				+ IndexHelper.LIST_IS_TOP + " = '" + is_top + "' and "
				+ IndexHelper.LIST_SECTIONID + " = '" + section_id + "'";
		database.execSQL(sql);
	}

	// 保存补贴数据
	public Long insertCity(int id, String name, String fullname, int ordering,
			int status, String phone, String updated, String flow_chart,
			String category_update) {

		// Builds one tb_city row from the arguments. The id is the external identifier, and SQLite
		// assigns the separate _id primary key. The table has no uniqueness on id, so
		// isCityDataExist is the check that prevents a second row. The return is the new row id
		// from SQLiteDatabase.insert, or -1 when the insert fails.
		ContentValues values = new ContentValues();

		values.put(IndexHelper.ID, id);
		values.put(IndexHelper.CITY_NAME, name);
		values.put(IndexHelper.CITY_FULLNAME, fullname);
		values.put(IndexHelper.CITY_ORDERING, ordering);
		values.put(IndexHelper.CITY_STATUS, status);
		values.put(IndexHelper.CITY_PHONE, phone);
		values.put(IndexHelper.CITY_UPDATED, updated);
		values.put(IndexHelper.CITY_FLOW_CHART, flow_chart);
		values.put(IndexHelper.CITY_CATEGORY_UPDATED, category_update);

		return database.insert(IndexHelper.TB_CITY, null, values);
	}

	// 判断有没有保存地区
	public boolean isCityDataExist(int id) {

		String sql = " select * from " + IndexHelper.TB_CITY + " where "
				+ IndexHelper.ID + " =?";

		// The id is bound as a string but still matches the INTEGER id column, because SQLite
		// applies the column's numeric affinity to the compared value.
		Cursor cursor = database.rawQuery(sql, new String[] { "" + id });

		int count = cursor.getCount();

		cursor.close();

		// True means no row with this id exists yet and one should be inserted; false means at
		// least one row already exists.
		if (count != 0) {
			return false;
		} else {
			return true;
		}
	}

	// 查询updated
	public String searchUpdate(int id) {

		// The id is inlined as a quoted literal, and the INTEGER affinity of the id column turns a
		// value such as '5' back into 5 for the comparison.
		String sql = " select " + IndexHelper.CITY_UPDATED + " from "
				+ IndexHelper.TB_CITY + " where " + IndexHelper.ID + " = '"
				+ id + "'";
		Cursor cursor = database.rawQuery(sql, null);

		String update = null;

		// A row with this id must exist. On an empty result the cursor stays before the first row
		// and getString throws, so isCityDataExist returning false is the precondition. The result
		// is null when the row was stored without an updated value.
		cursor.moveToFirst();

		update = cursor.getString(cursor
				.getColumnIndex(IndexHelper.CITY_UPDATED));

		cursor.close();

		return update;
	}

	// 查询categoryupdated
	public String searchCategoryUpdate(int id) {

		String sql = " select " + IndexHelper.CITY_CATEGORY_UPDATED + " from "
				+ IndexHelper.TB_CITY + " where " + IndexHelper.ID + " = '"
				+ id + "'";

		Cursor cursor = database.rawQuery(sql, null);

		String update = null;

		// Same precondition as searchUpdate: a row with this id must exist. The value is null for
		// rows written by saveSubsidies, which never sets category_updated.
		cursor.moveToFirst();

		update = cursor.getString(cursor
				.getColumnIndex(IndexHelper.CITY_CATEGORY_UPDATED));

		cursor.close();

		return update;
	}

	// 查询补贴数据
	public List<CityContentBean> searchCityData() {

		// Sorted by the ordering column ascending, so the list follows the stored display order.
		String sql = " select * from " + IndexHelper.TB_CITY + " order by "
				+ IndexHelper.CITY_ORDERING + " asc";

		Cursor cursor = database.rawQuery(sql, null);

		List<CityContentBean> list = new ArrayList<CityContentBean>();

		// Status and id are read as text and parsed with Integer.valueOf. Only name, status, id
		// and phone are copied into each bean; fullname, flow chart and timestamps stay unset.
		while (cursor.moveToNext()) {

			String cityName = cursor.getString(cursor
					.getColumnIndex(IndexHelper.CITY_NAME));

			int status = Integer.valueOf(cursor.getString(cursor
					.getColumnIndex(IndexHelper.CITY_STATUS)));

			int id = Integer.valueOf(cursor.getString(cursor
					.getColumnIndex(IndexHelper.ID)));

			String phone = cursor.getString(cursor
					.getColumnIndex(IndexHelper.CITY_PHONE));

			CityContentBean bean = new CityContentBean();

			bean.setName(cityName);

			bean.setStatus(status);

			bean.setId(id);

			bean.setPhone(phone);

			list.add(bean);
		}

		cursor.close();

		return list;
	}
	
	//更新city表	
	public void updateCityById(int id, int status, String name, String fullname,
			int ordering, String phone, String flow_chart) {
		// Status, ordering and the id filter are inlined, while the four strings are bound.
		// String.valueOf turns a null argument into the text "null" rather than SQL NULL. The
		// updated and category_updated columns keep their values; updateCityUpdatedById and
		// updateCityCategoryUpdatedById change them separately.
		String sql = " update " + IndexHelper.TB_CITY + " set "
				+ IndexHelper.CITY_STATUS + " = '" + status + "' ,"
				+ IndexHelper.CITY_NAME + " = ? , "
				+ IndexHelper.CITY_FULLNAME + " = ? , "
				+ IndexHelper.CITY_ORDERING + " = '" + ordering + "' , "
				+ IndexHelper.CITY_PHONE + " = ? , "
				+ IndexHelper.CITY_FLOW_CHART + " = ? where "
				+ IndexHelper.ID + " = '" + id + "'";

		Object[] bindArgs = new Object[] { String.valueOf(name),
				String.valueOf(fullname), String.valueOf(phone),
				String.valueOf(flow_chart) };

		database.execSQL(sql, bindArgs);
	}

	// 查询几个环节
	public Cursor searchFlowChart(int id) {

		String sql = " select " + IndexHelper.CITY_FLOW_CHART + " from "
				+ IndexHelper.TB_CITY + " where " + IndexHelper.ID + " = '" + id
				+ "'";

		// The cursor is returned open and positioned before the first row, so the caller must move
		// it and close it.
		Cursor cursor = database.rawQuery(sql, null);

		return cursor;
	}

	// 保存category
	public Long insertCategory(int id, String name, int ordering) {

		// CITY_NAME and NAME are both "name", so the name lands in tb_category's name column, and
		// CITY_ORDERING is also that table's ordering column.
		ContentValues values = new ContentValues();

		values.put(IndexHelper.ID, id);
		values.put(IndexHelper.CITY_NAME, name);
		values.put(IndexHelper.CITY_ORDERING, ordering);

		return database.insert(IndexHelper.TB_CATEGORY, null, values);
	}

	// 判断有没有保存种类
	public boolean searchCategoryIsExist(int id) {

		String sql = " select * from " + IndexHelper.TB_CATEGORY + " where "
				+ IndexHelper.ID + " =?";

		// Same check as isCityDataExist, against the category table.
		Cursor cursor = database.rawQuery(sql, new String[] { "" + id });

		int count = cursor.getCount();

		cursor.close();

		// True when no category with this id is stored.
		if (count != 0) {
			return false;
		} else {
			return true;
		}
	}

	// 更新种类
	public void updateCategoryById(int id, int ordering) {
		// Only ordering changes; the name written by insertCategory stays as it was.
		String sql = " update " + IndexHelper.TB_CATEGORY + " set "
				+ IndexHelper.CITY_ORDERING + " = '" + ordering + "' where "
				+ IndexHelper.ID + " = '" + id + "'";
		database.execSQL(sql);
	}

	// 保存地区品目等数据
	public Long insertCategoryData(int id, int region_id, String region_name,
			int category_id, String category_name, int sub_category_id,
			String sub_category_name, int pinmu_id, String pinmu,
			String fendang, String pzcs, String btjec, String btje,
			String btjep, String btjex, String btjeqt1, int year) {

		// Copies all seventeen arguments into one tb_category_data row. The id identifies the
		// record itself, while region_id, category_id and year are the keys that
		// searchCategotyData and isCategotyDataExist filter on. No duplicate check is made here;
		// searchCategoryDataIsExist covers that.
		ContentValues values = new ContentValues();

		values.put(IndexHelper.ID, id);
		values.put(IndexHelper.DATA_REGION_ID, region_id);
		values.put(IndexHelper.DATA_REGION_NAME, region_name);
		values.put(IndexHelper.DATA_CATEGORY_ID, category_id);
		values.put(IndexHelper.DATA_CATEGORY_NAME, category_name);
		values.put(IndexHelper.DATA_SUB_CATEGORY_ID, sub_category_id);
		values.put(IndexHelper.DATA_SUB_CATEGORY_NAME, sub_category_name);
		values.put(IndexHelper.DATA_PINMU_ID, pinmu_id);
		values.put(IndexHelper.DATA_PINMU, pinmu);
		values.put(IndexHelper.DATA_FENDANG, fendang);
		values.put(IndexHelper.DATA_PZCS, pzcs);
		values.put(IndexHelper.DATA_BTJEC, btjec);
		values.put(IndexHelper.DATA_BTJE, btje);
		values.put(IndexHelper.DATA_BTJEP, btjep);
		values.put(IndexHelper.DATA_BTJEX, btjex);
		values.put(IndexHelper.DATA_BTJEQT1, btjeqt1);
		values.put(IndexHelper.DATA_YEAR, year);

		return database.insert(IndexHelper.TB_CATEGORY_DATA, null, values);
	}

	// 查询是否已经存在
	public boolean searchCategoryDataIsExist(int id) {

		String sql = " select * from " + IndexHelper.TB_CATEGORY_DATA
				+ " where " + IndexHelper.ID + " =?";

		Cursor cursor = database.rawQuery(sql, new String[] { "" + id });

		int count = cursor.getCount();

		cursor.close();

		// True when no item-data row with this id is stored.
		if (count != 0) {
			return false;
		} else {
			return true;
		}
	}

	// 查询地区数据
	public Cursor searchCategotyData(int region_id, int category_id, int year) {

		String sql = " select * from " + IndexHelper.TB_CATEGORY_DATA
				+ " where " + IndexHelper.DATA_REGION_ID + " = '" + region_id
				+ "' and " + IndexHelper.DATA_CATEGORY_ID + " = '" + category_id
				+ "' and " + IndexHelper.DATA_YEAR + " = '" + year + "'";

		// Returns an open cursor over every row for the region, category and year triple; the
		// caller iterates it and closes it.
		Cursor cursor = database.rawQuery(sql, null);

		return cursor;
	}

	// 查询地区数据
	public BuTieDetailsContentBean searchCategoryData(int region_id,
			int category_id, int year, int id) {

		// Uses the same triple filter as searchCategotyData, narrowed to one record id.
		String sql = " select * from " + IndexHelper.TB_CATEGORY_DATA
				+ " where " + IndexHelper.DATA_REGION_ID + " = '" + region_id
				+ "' and " + IndexHelper.DATA_CATEGORY_ID + " = '" + category_id
				+ "' and " + IndexHelper.DATA_YEAR + " = '" + year + "'"
				+ " and " + IndexHelper.ID + " = '" + id + "'";

		BuTieDetailsContentBean bean = new BuTieDetailsContentBean();

		Cursor cursor = database.rawQuery(sql, null);

		// A matching row must exist, because reading from an empty cursor throws. Only the name
		// and text columns are copied into the bean; the numeric ids and the year are not.
		cursor.moveToFirst();

		String region_name = cursor.getString(cursor.getColumnIndex(IndexHelper.DATA_REGION_NAME));

		String category_name = cursor.getString(cursor
						.getColumnIndex(IndexHelper.DATA_CATEGORY_NAME));

		String sub_category_name = cursor
				.getString(cursor.getColumnIndex(IndexHelper.DATA_SUB_CATEGORY_NAME));

		String pinmu = cursor.getString(cursor
				.getColumnIndex(IndexHelper.DATA_PINMU));

		String fendang = cursor.getString(cursor
				.getColumnIndex(IndexHelper.DATA_FENDANG));

		String pzcs = cursor.getString(cursor
				.getColumnIndex(IndexHelper.DATA_PZCS));

		String btje = cursor.getString(cursor
				.getColumnIndex(IndexHelper.DATA_BTJE));

		String btjec = cursor.getString(cursor
				.getColumnIndex(IndexHelper.DATA_BTJEC));

		String btjep = cursor.getString(cursor
				.getColumnIndex(IndexHelper.DATA_BTJEP));

		String btjex = cursor.getString(cursor
				.getColumnIndex(IndexHelper.DATA_BTJEX));

		String btjeqt1 = cursor.getString(cursor
				.getColumnIndex(IndexHelper.DATA_BTJEQT1));

		bean.setRegion_name(region_name);
		bean.setCategory_name(category_name);
		bean.setSub_category_name(sub_category_name);
		bean.setPinmu(pinmu);
		bean.setFendang(fendang);
		bean.setPzcs(pzcs);
		bean.setBtje(btje);
		bean.setBtjec(btjec);
		bean.setBtjep(btjep);
		bean.setBtjex(btjex);
		bean.setBtjeqt1(btjeqt1);

		cursor.close();

		return bean;
	}

	// 删除地区数据
	public void deleteDateById(int region_id) {

		// Removes every item-data row of one region across all categories and years.
		String sql = "delete  from " + IndexHelper.TB_CATEGORY_DATA + " where "
				+ IndexHelper.DATA_REGION_ID + " = '" + region_id
				+ "'";

		database.execSQL(sql);
	}

	// 删除所有种类
	public void deleteCategory() {

		// Empties tb_category completely, so isCategotyExist returns true afterwards.
		String sql = "delete  from " + IndexHelper.TB_CATEGORY;

		database.execSQL(sql);
	}

	// 保存新闻
	public void saveNews(List<NewNewsListContentBean> infos, int section_id,
			int is_top) {

		// All inserts of the batch run in one transaction. setTransactionSuccessful is reached
		// only when every insert succeeds, so an SQLException rolls back the whole batch in
		// endTransaction. The exception is only printed and never reaches the caller.
		database.beginTransaction();

		try {

			for (NewNewsListContentBean bean : infos) {
				// Each bean becomes one row tagged with the given section and top flag. Ids are
				// not checked for duplicates here; getInfoNews is the test for an existing row.
				String sql = " insert into " + IndexHelper.TB_NEWS_LIST
						+ "(" + IndexHelper.ID + ","
						+ IndexHelper.LIST_TITLE + ","
						+ IndexHelper.LIST_SOURCE + ","
						+ IndexHelper.LIST_CONTENT + ","
						+ IndexHelper.LIST_PIC_URL + ","
						+ IndexHelper.LIST_TOPURL + "," + IndexHelper.LIST_CREATED
						+ "," + IndexHelper.LIST_TOTAL_NUMBER + ","
						+ IndexHelper.LIST_SECTIONID + ","
						+ IndexHelper.LIST_ZAN + "," + IndexHelper.LIST_CAI + ","
						+ IndexHelper.LIST_IS_TOP + ") values "
						+ "(?,?,?,?,?,?,?,?,?,?,?,?)";

				// The bind order must match the twelve column names above: description goes to
				// list_description, thumbnail to list_thumbnail, thumbnail_top to thumbnail_top,
				// and good and bad to zan and cai.
				Object[] bindArgs = new Object[] { bean.getId(),
						bean.getTitle(), bean.getSource(),
						bean.getDescription(), bean.getThumbnail(),
						bean.getThumbnail_top(), bean.getCreated(),
						bean.getTotal_number(), section_id, bean.getGood(),
						bean.getBad(), is_top };

				database.execSQL(sql, bindArgs);
			}

			database.setTransactionSuccessful();

		} catch (SQLException e) {

			e.printStackTrace();
		} finally {

			database.endTransaction();

		}
	}

	// 判断有没有相同数据
	public boolean getInfoNews(int section_id, int is_top, int id) {

		// count(*) always yields exactly one row, so moveToFirst and getInt(0) work even when
		// nothing matches. Returns true when no row has this section, flag and id.
		String sql = "select count(*)  from " + IndexHelper.TB_NEWS_LIST + " where "
				+ IndexHelper.LIST_IS_TOP + " =? and "
				+ IndexHelper.LIST_SECTIONID + " =? and " + IndexHelper.ID
				+ " =?";

		Cursor cursor = database.rawQuery(sql, new String[] { "" + is_top,
				"" + section_id, "" + id });

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		if (count != 0) {

			return false;
		} else {

			return true;
		}
	}

	// 判断新闻是否为空
	public boolean isHasInfors(String is_top, String section_id) {

		// The flag and section arrive as strings and are bound directly. Returns true when that
		// pair has no cached rows at all.
		String sql = "select count(*)  from " + IndexHelper.TB_NEWS_LIST + " where "
				+ IndexHelper.LIST_IS_TOP + " =? and "
				+ IndexHelper.LIST_SECTIONID + " =?";

		Cursor cursor = database.rawQuery(sql, new String[] { is_top,
				section_id });

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		if (count != 0) {

			return false;
		} else {

			return true;
		}

	}

	// 刷新新闻
	public void updataInfos(int sectionId, int isTop,
			List<NewNewsListContentBean> info) {

		// Rows are updated one at a time without a transaction, each matched by section, flag and
		// id. A bean with no matching row changes nothing, and the zan, cai and other unlisted
		// columns keep their values.
		for (NewNewsListContentBean bean : info) {

			int id = bean.getId();

			String title = bean.getTitle();

			String source = bean.getSource();

			String conten = bean.getDescription();

			String picurl = bean.getThumbnail();

			String topPicUrl = bean.getThumbnail_top();

			String created = bean.getCreated();

			int number = bean.getTotal_number();

			String sql = " update " + IndexHelper.TB_NEWS_LIST + " set "
					+ IndexHelper.ID + " = '" + id + "' ,"
					+ IndexHelper.LIST_TITLE + " = ? , "
					+ IndexHelper.LIST_SOURCE + " = ? , "
					+ IndexHelper.LIST_CONTENT + " = ? , "
					+ IndexHelper.LIST_PIC_URL + " = ? , "
					+ IndexHelper.LIST_TOPURL + " = ? , "
					+ IndexHelper.LIST_CREATED + " = ? , "
					+ IndexHelper.LIST_TOTAL_NUMBER + " = '" + number
					+ "' where " + IndexHelper.LIST_IS_TOP + " = '" + isTop
					+ "' and " + IndexHelper.LIST_SECTIONID + " = '" + sectionId
					+ "' and " + IndexHelper.ID + " = '" + id + "'";

			// String.valueOf stores a null bean field as the text "null".
			Object[] bindArgs = new Object[] { String.valueOf(title),
					String.valueOf(source), String.valueOf(conten),
					String.valueOf(picurl), String.valueOf(topPicUrl),
					String.valueOf(created) };

			database.execSQL(sql, bindArgs);
		}

	}

	/**
	 * 清除数据表
	 */
	public void delete(int section_id, int is_top) {

		// Removes every cached row of one section and flag pair, while deleteListSave10 keeps the
		// newest ten.
		String sql = " delete from " + IndexHelper.TB_NEWS_LIST + " where "
				+ IndexHelper.LIST_SECTIONID + " =? and "
				+ IndexHelper.LIST_IS_TOP + " =?";

		Object[] bindArgs = new Object[] { section_id, is_top };

		database.execSQL(sql, bindArgs);
	}

	// 获取新闻
	public List<NewNewsListContentBean> getInfos(int isTop, int sectionId) {

		// There is no ORDER BY clause, so the list comes back in whatever order SQLite returns the
		// rows.
		String sql = "select *  from " + IndexHelper.TB_NEWS_LIST + " where "
				+ IndexHelper.LIST_IS_TOP + " =? and "
				+ IndexHelper.LIST_SECTIONID + " =?";

		Cursor cursor = database.rawQuery(sql,
				new String[] { isTop + "", sectionId + "" });

		List<NewNewsListContentBean> bean = new ArrayList<NewNewsListContentBean>();

		while (cursor.moveToNext()) {

			// The id is read with getInt, and zan and cai stay as text. The total_number, section
			// and flag columns are not copied into the beans.
			int id = cursor.getInt(cursor.getColumnIndex(IndexHelper.ID));

			String title = cursor.getString(cursor.getColumnIndex(IndexHelper.LIST_TITLE));

			String source = cursor.getString(cursor.getColumnIndex(IndexHelper.LIST_SOURCE));

			String description = cursor.getString(cursor.getColumnIndex(IndexHelper.LIST_CONTENT));

			String thumbnail = cursor.getString(cursor.getColumnIndex(IndexHelper.LIST_PIC_URL));

			String thumbnail_top = cursor.getString(cursor.getColumnIndex(IndexHelper.LIST_TOPURL));

			String created = cursor.getString(cursor.getColumnIndex(IndexHelper.LIST_CREATED));

			String good = cursor.getString(cursor.getColumnIndex(IndexHelper.LIST_ZAN));

			String cai = cursor.getString(cursor.getColumnIndex(IndexHelper.LIST_CAI));

			NewNewsListContentBean contentBean = new NewNewsListContentBean();

			contentBean.setId(id);
			contentBean.setTitle(title);
			contentBean.setSource(source);
			contentBean.setDescription(description);
			contentBean.setThumbnail(thumbnail);
			contentBean.setThumbnail_top(thumbnail_top);
			contentBean.setCreated(created);
			contentBean.setGood(good);
			contentBean.setBad(cai);

			bean.add(contentBean);
		}

		cursor.close();

		return bean;

	}

	// 获取最小的新闻id
	public int getNewsID(int is_top, int section_id) {

		// Sorting by id ascending puts the smallest id first, so the first row is the minimum.
		// Example: stored ids 40, 12 and 33 give 12. The pair must have at least one row, or
		// reading the first row throws.
		String sql = " select " + IndexHelper.ID + " from "
				+ IndexHelper.TB_NEWS_LIST + " where " + IndexHelper.LIST_IS_TOP
				+ " =? and " + IndexHelper.LIST_SECTIONID + " =? order by "
				+ IndexHelper.ID + " asc";

		Cursor cursor = database.rawQuery(sql, new String[] { is_top + "",
				section_id + "" });

		cursor.moveToFirst();

		int id = cursor.getInt(cursor.getColumnIndex(IndexHelper.ID));

		cursor.close();

		return id;
	}

	// 保存指定新闻
	public void saveNews(NewNewsListContentBean info) {

		// Adds a favourited article's id, title and description to tb_save_news. It does not check
		// for an existing row; saveInfosExit tells whether the id is already saved.
		String sql = "insert into " + IndexHelper.TB_SAVE_NEWS + "("
				+ IndexHelper.ID + "," + IndexHelper.SAVENEWS_TITLE + ","
				+ IndexHelper.SAVENEWS_DESCRIPTION + ") values (?,?,?)";

		Object[] bindArgs = new Object[] { info.getId(), info.getTitle(),
				info.getDescription() };

		database.execSQL(sql, bindArgs);

	}

	// 获取保存的新闻
	public List<NewNewsListContentBean> getSavedNews() {

		String sql = " select * from " + IndexHelper.TB_SAVE_NEWS;

		Cursor cursor = database.rawQuery(sql, null);

		List<NewNewsListContentBean> list = new ArrayList<NewNewsListContentBean>();

		if (cursor.getCount() != 0) {

			while (cursor.moveToNext()) {

				// The id is read as text and parsed. Only id, title and description are restored,
				// so the other bean fields keep their defaults.
				int id = Integer.valueOf(cursor.getString(cursor
						.getColumnIndex(IndexHelper.ID)));

				String title = cursor.getString(cursor.getColumnIndex(IndexHelper.SAVENEWS_TITLE));

				String description = cursor.getString(cursor
						.getColumnIndex(IndexHelper.SAVENEWS_DESCRIPTION));

				NewNewsListContentBean contentBean = new NewNewsListContentBean();

				contentBean.setId(id);
				contentBean.setTitle(title);
				contentBean.setDescription(description);

				list.add(contentBean);
			}
		}

		cursor.close();

		return list;
	}

	// 查询新闻是否收藏
	public int saveInfosExit(int newsId) {

		// Returns the number of saved rows with this id: 0 means not favourited, and more than one
		// occurs if the same article was saved twice.
		String sql = "select *  from " + IndexHelper.TB_SAVE_NEWS + " where "
				+ IndexHelper.ID + " =?";

		Cursor cursor = database.rawQuery(sql, new String[] { newsId + "" });

		int count = cursor.getCount();

		cursor.close();

		return count;
	}

	//删除收藏的文章
	public void delete(int newsId) {

		// Removes every saved row with this id through the framework's delete helper.
		database.delete(IndexHelper.TB_SAVE_NEWS, IndexHelper.ID + "=?",
				new String[] { newsId + "" });
	}

	// 保存新闻详情页面
	public void saveDetailsNews(final String content, final int newsId) {

		// Caches the full body of one article keyed by its id; isDetailsNewsExist is the check
		// that keeps a second copy out.
		String sql = "insert into " + IndexHelper.TB_NEWS_DETAILS + "("
				+ IndexHelper.ID + "," + IndexHelper.DETAILS_CONTENT
				+ ") values (?,?)";

		Object[] bindArgs = new Object[] { newsId, content };

		database.execSQL(sql, bindArgs);
	}

	// 删除所有新闻详情
	public void deleteDetailsNews(int newsId) {

		// Clears the whole details cache in one statement, so every later isDetailsNewsExist call
		// returns true until a body is saved again.
		String sql = "delete from " + IndexHelper.TB_NEWS_DETAILS;

		database.execSQL(sql);

	}

	// 判断表中是否有新闻
	public boolean isDetailsNewsExist(int newsId) {

		String sql = "select " + IndexHelper.DETAILS_CONTENT +" from "
				+ IndexHelper.TB_NEWS_DETAILS +" where " + IndexHelper.ID + " =?";

		// True when no body is cached for this id.
		Cursor cursor = database.rawQuery(sql, new String[] { "" + newsId });

		int count = cursor.getCount();

		cursor.close();

		if(count != 0){
			
			return false;
		}else {
			
			return true;
		}
	}

	//根据id查询详情新闻
	public String getNewsDetailsInfo(int newsId) {

		String sql = "select " + IndexHelper.DETAILS_CONTENT + " from "
				+ IndexHelper.TB_NEWS_DETAILS + " where " + IndexHelper.ID + " =?";
		
		Cursor cursor = database.rawQuery(sql, new String[] { newsId + "" });
		
		// A cached row must exist. When several rows share the id, the first one returned is used.
		cursor.moveToFirst();
		
		String content = cursor.getString(cursor.getColumnIndex(IndexHelper.DETAILS_CONTENT));
		
		cursor.close();
		
		return content;
	}

	//保存地方补贴
	public void saveSubsidies(CityContentBean info) {

		// Unlike insertCity, this leaves category_updated unset, so searchCategoryUpdate returns
		// null for these rows until updateCityCategoryUpdatedById runs.
		String sql = "insert into " + IndexHelper.TB_CITY + "("
				+ IndexHelper.ID + "," + IndexHelper.CITY_NAME + ","
				+ IndexHelper.CITY_FULLNAME + "," + IndexHelper.CITY_ORDERING
				+ "," + IndexHelper.CITY_STATUS + "," + IndexHelper.CITY_PHONE
				+ "," + IndexHelper.CITY_UPDATED + ","
				+ IndexHelper.CITY_FLOW_CHART + ") values "
				+ "(?,?,?,?,?,?,?,?)";

		Object[] bindArgs = new Object[] { info.getId(), info.getName(),
				info.getFullname(), info.getOrdering(), info.getStatus(),
				info.getPhone(), info.getUpdated(), info.getFlow_chart() };

		database.execSQL(sql, bindArgs);
	}


	//判断地区品目数据是否为空
	public boolean isCategotyDataExist(int region_id, 
			int category_id, int year) {

	     // Returns true when the region, category and year triple has no rows.
	     String sql = " select * from " + IndexHelper.TB_CATEGORY_DATA + " where "
	                    
	     		+ IndexHelper.DATA_REGION_ID + " =? and "
	     		
	     		+ IndexHelper.DATA_CATEGORY_ID + " =? and "
	     		
	     		+ IndexHelper.DATA_YEAR + " =?";

	     Cursor mCursor = database.rawQuery(sql, new String[] { region_id + "",
	        
	     		category_id + "", year + "" });

	     int count = mCursor.getCount();

	     mCursor.close();

	     if (count == 0){
	    	 
	    	 return true;
	     }else {
	    
	    	 return false;
	     }
	}
	
	//修改补贴表中的更新时间
	public void updateCityUpdatedById(int id, String updated){
		
		// The new value is bound; String.valueOf stores a null as the text "null" rather than SQL
		// NULL.
		String sql = " update " + IndexHelper.TB_CITY + " set "
				+ IndexHelper.CITY_UPDATED + " = ? where "
				+ IndexHelper.ID + " = '" + id + "'";
		
		database.execSQL(sql, new Object[] { String.valueOf(updated) });
	}
	
	//修改赞
	public void updateNewsGood(int newsId,String count){
		
		// Matches by id alone, so the like count changes in every cached section and flag that
		// holds this article.
		String sql = " update " + IndexHelper.TB_NEWS_LIST + " set "
				+ IndexHelper.LIST_ZAN + " = ? where "
				+ IndexHelper.ID + " = '" + newsId + "'";
		
		database.execSQL(sql, new Object[] { String.valueOf(count) });
	}

	
	//修改踩
	public void updateNewsBad(int newsId,String count){
		
		// Same matching as updateNewsGood, applied to the cai column.
		String sql = " update " + IndexHelper.TB_NEWS_LIST + " set "
				+ IndexHelper.LIST_CAI + " = ? where "
				+ IndexHelper.ID + " = '" + newsId + "'";
		
		database.execSQL(sql, new Object[] { String.valueOf(count) });
	}
	
	//修改补贴表中种类的更新时间
	public void updateCityCategoryUpdatedById(int id, String updated){
		
		// Writes the category timestamp that searchCategoryUpdate reads back.
		String sql = " update " + IndexHelper.TB_CITY + " set "
				+ IndexHelper.CITY_CATEGORY_UPDATED + " = ? where "
				+ IndexHelper.ID + " = '" + id + "'";
		
		database.execSQL(sql, new Object[] { String.valueOf(updated) });
	}
	
	//查询所有种类
	public Cursor searchCategotyByOrderingAsc(){
		
		// Returns an open cursor over all categories in display order; the caller must close it.
		String sql = " select * from " + IndexHelper.TB_CATEGORY + " "
				+ "order by " + IndexHelper.CITY_ORDERING + " asc";
		
		return database.rawQuery(sql, null);
	}
	
	//判断种类表是否为空
	public boolean isCategotyExist() {

		// True when the category table has no rows.
		String sql = " select * from " + IndexHelper.TB_CATEGORY;

		Cursor cursor = database.rawQuery(sql, null);

		int count = cursor.getCount();

		cursor.close();

		if (count == 0){

			return true;
		}else {

			return false;
		}
	}
	
	/**
	 * 删除手机通讯录好友记录
	 */
	public void delePhoneFriend(){
		
		// Empties the registered-contacts table. savePhoneFriend calls it inside its own
		// transaction, so a failed save rolls this delete back too.
		String sql = " delete from " + IndexHelper.TB_PHONEFRIEND;
		
		database.execSQL(sql);
	}
	
	/**
	 * 删除手机通讯录未注册好友记录
	 */
	public void delePhoneFriendNo(){
		
		// Empties the unregistered-contacts table; savePhoneFriendNo calls it inside its
		// transaction in the same way.
		String sql = " delete from " + IndexHelper.TB_PHONEFRIEND_NO;
		
		database.execSQL(sql);
	}
	
	/**
	 * 查询手机号码是否保存了
	  */
	public boolean isPhoneExist() {

		// count(*) always returns one row. The result is true when no contact row is stored at
		// all.
		String sql = "select count(*) from " + IndexHelper.TB_PHONEFRIEND;

		Cursor cursor = database.rawQuery(sql, null);

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		if (count != 0) {

			return false;
		} else {

			return true;
		}

	}
	
	//首先删除之后在保存
	public void savePhoneFriend(List<User> list) {
		
		// The delete and all inserts share one transaction. If any statement throws SQLException,
		// endTransaction restores the previous contact list, and the error is only printed.
		database.beginTransaction();

		try {
			
			//保存前先删除数据
			delePhoneFriend();
			
			for(User bean : list){
				
				// The check runs inside the same transaction and sees its own inserts, so a mobile
				// number repeated in the list is stored once. Example: users with mobiles A, B and
				// A produce two rows.
				boolean isExist = isPhoneFriendExist(bean.getMobile());
				
				if (isExist) {

					String sql = " insert into " + IndexHelper.TB_PHONEFRIEND
							+ "(" + IndexHelper.BANGID + ","
							+ IndexHelper.REMARKNAME + ","
							+ IndexHelper.IM_USERNAME + "," + IndexHelper.NICKNAME
							+ "," + IndexHelper.GENDER + "," + IndexHelper.AVATAR
							+ "," + IndexHelper.FRIENDSHIP + "," + IndexHelper.NAME
							+ "," + IndexHelper.HEADER + "," + IndexHelper.MOBILE
							+ ") values " + "(?,?,?,?,?,?,?,?,?,?)";

					// The bind order must match the ten column names listed in the statement.
					Object[] bindArgs = new Object[] { bean.getBangid(),
							bean.getRemark(), bean.getUsername(),
							bean.getNick(), bean.getGender(), bean.getAvatar(),
							bean.getFriendship(), bean.getName(),
							bean.getHeader(), bean.getMobile() };

					database.execSQL(sql, bindArgs);
				}
			}
			
			database.setTransactionSuccessful();

		} catch (SQLException e) {

			e.printStackTrace();
		} finally {

			database.endTransaction();

		}
	} 
	
	//手机未注册的数据保存
	public void savePhoneFriendNo(List<User> list) {
		
		// Uses the same delete-then-insert transaction as savePhoneFriend, for contacts who have
		// no account.
		database.beginTransaction();

		try {
			
			//保存前先删除数据
			delePhoneFriendNo();
			
			// Only the first fifty users are considered. Example: 80 users process indices 0 to
			// 49, while 30 users process all 30. A mobile number repeated among them is stored
			// once.
			if (list.size() > 50) {
				
				for(int i = 0; i < 50; i++){
					
					boolean isExist = isPhoneFriendExistNo(list.get(i).getMobile());
					
					if (isExist) {

						String sql = " insert into " + IndexHelper.TB_PHONEFRIEND_NO
								+ "(" + 
								IndexHelper.NAME + "," +  IndexHelper.HEADER + "," + 
								IndexHelper.MOBILE + ") values (?,?,?)";

						Object[] bindArgs = new Object[] { 
								list.get(i).getName(), list.get(i).getHeader(), 
								list.get(i).getMobile() };

						database.execSQL(sql, bindArgs);
					}
				}
			} else {
				
				// Same insert as the branch above, run over the whole list.
				for(int i = 0; i < list.size(); i++){
					
					boolean isExist = isPhoneFriendExistNo(list.get(i).getMobile());
					
					if (isExist) {

						String sql = " insert into " + IndexHelper.TB_PHONEFRIEND_NO
								+ "(" + 
								IndexHelper.NAME + "," +  IndexHelper.HEADER + "," + 
								IndexHelper.MOBILE + ") values (?,?,?)";

						Object[] bindArgs = new Object[] { 
								list.get(i).getName(), list.get(i).getHeader(), 
								list.get(i).getMobile() };

						database.execSQL(sql, bindArgs);
					}
				}
			}
			
			database.setTransactionSuccessful();

		} catch (SQLException e) {

			e.printStackTrace();
		} finally {

			database.endTransaction();

		}
	} 
	
	//查询通讯录好友
	public List<User> getPhoneFriend() {
		
		String sql = " select * from " + IndexHelper.TB_PHONEFRIEND;
		
		Cursor cursor = database.rawQuery(sql, null);
		
		List<User> list = new ArrayList<User>();
		
		if (cursor.getCount() != 0) {

			while (cursor.moveToNext()) {

				String bangid = cursor.getString(cursor
						.getColumnIndex(IndexHelper.BANGID));

				String remark_name = cursor.getString(cursor
						.getColumnIndex(IndexHelper.REMARKNAME));

				String im_username = cursor.getString(cursor
						.getColumnIndex(IndexHelper.IM_USERNAME));

				String nickname = cursor.getString(cursor
						.getColumnIndex(IndexHelper.NICKNAME));

				String gender = cursor.getString(cursor
						.getColumnIndex(IndexHelper.GENDER));

				String avatar = cursor.getString(cursor
						.getColumnIndex(IndexHelper.AVATAR));

				String friendship = cursor.getString(cursor
						.getColumnIndex(IndexHelper.FRIENDSHIP));

				String mobile = cursor.getString(cursor
						.getColumnIndex(IndexHelper.MOBILE));

				String name = cursor.getString(cursor
						.getColumnIndex(IndexHelper.NAME));

				String header = cursor.getString(cursor
						.getColumnIndex(IndexHelper.HEADER));

				User contentBean = new User();

				contentBean.setBangid(bangid);
				contentBean.setRemark(remark_name);
				contentBean.setUsername(im_username);
				contentBean.setNick(nickname);
				contentBean.setGender(gender);
				contentBean.setAvatar(avatar);
				// Friendship is stored as text and parsed back to an integer, so a null or
				// non-numeric value makes Integer.valueOf throw.
				contentBean.setFriendship(Integer.valueOf(friendship));
				contentBean.setMobile(mobile);
				contentBean.setName(name);
				contentBean.setHeader(header);

				list.add(contentBean);
			}
		}

		cursor.close();

		return list;
	}
	
	/**
	 * 未注册的手机通讯录好友
	 */
	public List<User> getPhoneFriendNo() {
		
		String sql = " select * from " + IndexHelper.TB_PHONEFRIEND_NO;
		
		Cursor cursor = database.rawQuery(sql, null);
		
		List<User> list = new ArrayList<User>();
		
		if (cursor.getCount() != 0) {

			while (cursor.moveToNext()) {
				
				// This table has only mobile, name and header, so the other User fields stay
				// unset.
				String mobile = cursor.getString(cursor
						.getColumnIndex(IndexHelper.MOBILE));

				String name = cursor.getString(cursor
						.getColumnIndex(IndexHelper.NAME));

				String header = cursor.getString(cursor
						.getColumnIndex(IndexHelper.HEADER));

				User contentBean = new User();

				contentBean.setMobile(mobile);
				contentBean.setName(name);
				contentBean.setHeader(header);

				list.add(contentBean);
			}
		}

		cursor.close();

		return list;
	}

	//判断是否存在
	public boolean isPhoneFriendExist(String mobile) {
		
		// count(*) always yields one row. Returns true when the mobile number is not stored yet;
		// String.valueOf turns a null mobile into the text "null" before binding.
		String sql = "select count(*) from "
                + IndexHelper.TB_PHONEFRIEND + " where " + IndexHelper.MOBILE + " = ?";
		
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(mobile) });

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		if (count != 0) {

			return false;
		} else {

			return true;
		}
	}
	
	/**
	 * Finds contacts by mobile number and overwrites their account fields with the bean's values,
	 * updating every row that has that number. Nickname, name and header keep their stored values.
	 */
	public void updatePhoneFriendMyMobile(ImUserListContentBean bean){
		
		String sql = " update " + IndexHelper.TB_PHONEFRIEND + " set "
				+ IndexHelper.BANGID + " = ? ,"
				+ IndexHelper.REMARKNAME + " = ? , "
				+ IndexHelper.IM_USERNAME + " = ? , "
				+ IndexHelper.GENDER + " = ? , "
				+ IndexHelper.AVATAR + " = ? , "
				+ IndexHelper.FRIENDSHIP + " = ? where "
				+ IndexHelper.MOBILE + " = ?";

		Object[] bindArgs = new Object[] { String.valueOf(bean.getBangid()),
				String.valueOf(bean.getRemark_name()),
				String.valueOf(bean.getIm_username()),
				String.valueOf(bean.getGender()),
				String.valueOf(bean.getAvatar()),
				String.valueOf(bean.getFriendship()),
				String.valueOf(bean.getMobile()) };
		
		database.execSQL(sql, bindArgs);
	}
	
	//判断是否存在
	public boolean isPhoneFriendExistNo(String mobile) {
		
		// Same check as isPhoneFriendExist, against the unregistered-contacts table.
		String sql = "select count(*) from "
                + IndexHelper.TB_PHONEFRIEND_NO + " where " +  IndexHelper.MOBILE + " = ?";
		
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(mobile) });

		cursor.moveToFirst();

		int count = cursor.getInt(0);

		cursor.close();

		if (count != 0) {

			return false;
		} else {

			return true;
		}
	}

	/**
	 * 创建表
	 */
	public static class IndexHelper extends SQLiteOpenHelper {

		// 数据库名字
		private static final String DATABASE_NAME = "alvetia3602.db";

		// 表名
		public static final String TB_NEWS_LIST = "tb_news_list";

		public static final String TB_NEWS_LIST_TOP = "tb_news_list_top";

		public static final String TB_CITY = "tb_city";

		public static final String TB_CATEGORY = "tb_category";

		public static final String TB_CATEGORY_DATA = "tb_category_data";

		public static final String TB_NEWS = "tb_news";

		public static final String TB_HOME = "tb_home_tab";

		public static final String TB_SAVE_NEWS = "tb_save_news";

		public static final String TB_NEWS_DETAILS = "tb_news_details";
		
		//通讯录
		public static final String TB_PHONEFRIEND = "tb_phonefriend";
		
		public static final String TB_PHONEFRIEND_NO = "tb_phonefriend_no";

		// id为自动接插列
		public static final String _ID = "_id";
		
		/**
		 * The external identifier used by most tables. It is a plain INTEGER column with no unique
		 * constraint, separate from the autoincrement _id primary key.
		 */
		public static final String ID = "id";

		//网址
		public static final String HOME_URL = "url";
		
		//保存新闻表字段
		public static final String SAVENEWS_TITLE = "title";
		
		public static final String SAVENEWS_DESCRIPTION = "description";
		
		//新闻保存状态
		public static final String LIST_SAVE = "save";
		
		//新闻是否阅读
		public static final String LIST_READ = "read";
		
		public static final String LIST_PAGE = "page";
		
		// 赞、踩
		public static final String LIST_ZAN = "zan";

		public static final String LIST_CAI = "cai";

		// 每类文章对应的id。
		public static final String LIST_SECTIONID = "sectionId";

		// 文章是否为头条
		public static final String LIST_IS_TOP = "is_top";

		// 文章标题
		public static final String LIST_TITLE = "list_title";

		// 文章来源
		public static final String LIST_SOURCE = "source";

		// 文章内容
		public static final String LIST_CONTENT = "list_description";

		// 列表图片地址
		public static final String LIST_PIC_URL = "list_thumbnail";

		// 头条图片地址
		public static final String LIST_TOPURL = "thumbnail_top";

		// 该条文章的创建时间
		public static final String LIST_CREATED = "created";

		// 该条文章的可以查到的全部数量
		public static final String LIST_TOTAL_NUMBER = "total_number";

		// 新闻保存的相关字段
		// 分类id
		public static final String NEWS_SECTIONID = "newsSectionId";

		// 是否是头条
		public static final String NEWS_ISTOP = "isTop";

		// 是否保存了这条新闻
		public static final String NEWS_ISSAVED = "isSaved";

		// 新闻内容（带文字）
		public static final String NEWS_CONTENT = "content";

		// 补贴地区表字段
		public static final String CITY_NAME = "name";

		public static final String CITY_FULLNAME = "fullname";

		public static final String CITY_ORDERING = "ordering";

		public static final String CITY_STATUS = "status";

		public static final String CITY_PHONE = "phone";

		public static final String CITY_UPDATED = "updated";

		public static final String CITY_FLOW_CHART = "flow_chart";

		public static final String CITY_CATEGORY_UPDATED = "category_updated";

		// 补贴种类表字段
		public static final String NAME = "name";

		// 详情页面保存内容
		public static final String DETAILS_CONTENT = "d_content";

		// 地区品目表字段
		public static final String DATA_REGION_ID = "region_id";

		public static final String DATA_REGION_NAME = "region_name";

		public static final String DATA_CATEGORY_ID = "category_id";

		public static final String DATA_CATEGORY_NAME = "category_name";

		public static final String DATA_SUB_CATEGORY_ID = "sub_category_id";

		public static final String DATA_SUB_CATEGORY_NAME = "sub_category_name";

		public static final String DATA_PINMU_ID = "pinmu_id";

		public static final String DATA_PINMU = "pinmu";

		public static final String DATA_FENDANG = "fendang";

		public static final String DATA_PZCS = "pzcs";

		public static final String DATA_BTJEC = "btjec";

		public static final String DATA_BTJE = "btje";

		public static final String DATA_BTJEP = "btjep";

		public static final String DATA_BTJEX = "btjex";

		public static final String DATA_BTJEQT1 = "btjeqt1";

		public static final String DATA_YEAR = "year";
		
		//通讯录
		public static final String BANGID = "bangid";
		
		public static final String REMARKNAME = "remarkname";
		
		public static final String IM_USERNAME = "im_username";
		
		public static final String NICKNAME = "nickname";
		
		public static final String GENDER = "gender";
		
		public static final String AVATAR = "avatar";
		
		public static final String FRIENDSHIP = "friendship";
		
		public static final String MOBILE = "mobile";
		
		public static final String HEADER = "header";

		// 数据库版本号
		private static final int VERSION = 1;

		/**
		 * Holds the database file name, all table and column names, and the schema; DAO reaches
		 * its tables only through these constants. Several tables share column names such as id
		 * and name, and CITY_NAME and NAME are the same string.
		 */
		public IndexHelper(Context context) {

			super(context, DATABASE_NAME, null, VERSION);
		}

		/**
		 * The framework calls this once, when getWritableDatabase creates the database file, and
		 * it builds eleven tables in one pass.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// tb_news_list holds both normal and top articles, told apart by is_top and grouped by
			// sectionId; both of these columns are TEXT.
			db.execSQL(

					" create table " + TB_NEWS_LIST + " ( " + _ID
							+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + ID
							+ " INTEGER, " + LIST_TITLE + " TEXT, " + LIST_SOURCE
							+ " TEXT, " + LIST_CONTENT + " TEXT, " + LIST_PIC_URL
							+ " TEXT, " + LIST_TOPURL + " TEXT, " + LIST_CREATED
							+ " TEXT, " + LIST_TOTAL_NUMBER + " TEXT, "
							+ LIST_PAGE + " TEXT, " + LIST_SAVE + " TEXT, "
							+ LIST_READ + " TEXT, " + " TEXT, " + LIST_ZAN
							+ " TEXT, " + LIST_CAI + " TEXT, " + LIST_SECTIONID
							+ " TEXT, " + LIST_IS_TOP + " TEXT" + "  )"

					);

			db.execSQL(

					" create table " + TB_NEWS_LIST_TOP + " ( " + _ID
							+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + ID
							+ " INTEGER, " + LIST_TITLE + " TEXT, " + LIST_SOURCE
							+ " TEXT, " + LIST_CONTENT + " TEXT, " + LIST_PIC_URL
							+ " TEXT, " + LIST_TOPURL + " TEXT, " + LIST_CREATED
							+ " TEXT, " + LIST_SECTIONID + " TEXT, "
							+ LIST_SAVE + " TEXT" + "  )"

					);

			db.execSQL(

					" create table " + TB_CITY + " ( " + _ID
							+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + ID
							+ " INTEGER, " + CITY_NAME + " TEXT, "
							+ CITY_FULLNAME + " TEXT, " + CITY_ORDERING
							+ " INTEGER, " + CITY_STATUS + " INTEGER, "
							+ CITY_PHONE + " TEXT, " + CITY_UPDATED + " TEXT, "
							+ CITY_CATEGORY_UPDATED + " TEXT, "
							+ CITY_FLOW_CHART + " TEXT" + "  )"

					);

			db.execSQL(

					" create table " + TB_CATEGORY + " ( " + _ID
							+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + ID
							+ " INTEGER, " + NAME + " TEXT, " + CITY_ORDERING
							+ " INTEGER" + "  )"

					);

			// Ids and year are INTEGER columns, while the name and amount columns are TEXT, which
			// is why searchCategoryData reads them all with getString.
			db.execSQL(

					" create table " + TB_CATEGORY_DATA + " ( "

							+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "

							+ ID + " INTEGER, "

							+ DATA_REGION_ID + " INTEGER, "

							+ DATA_REGION_NAME + " TEXT, "

							+ DATA_CATEGORY_ID + " INTEGER, "

							+ DATA_CATEGORY_NAME + " TEXT, "

							+ DATA_SUB_CATEGORY_ID + " INTEGER, "

							+ DATA_SUB_CATEGORY_NAME + " TEXT, "

							+ DATA_PINMU_ID + " INTEGER, "

							+ DATA_PINMU + " TEXT, "

							+ DATA_FENDANG + " TEXT, "

							+ DATA_PZCS + " TEXT, "

							+ DATA_BTJEC + " TEXT, "

							+ DATA_BTJE + " TEXT, "

							+ DATA_BTJEP + " TEXT, "

							+ DATA_BTJEX + " TEXT, "

							+ DATA_BTJEQT1 + " TEXT, "

							+ DATA_YEAR + " INTEGER"

							+ "  )"

					);

			db.execSQL(

					" create table " + TB_NEWS + " ( " + _ID
							+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ NEWS_SECTIONID + " INTEGER, " + NEWS_ISTOP
							+ " INTEGER, " + NEWS_ISSAVED + " TEXT, "
							+ NEWS_CONTENT + " TEXT" + "  )"

					);

			db.execSQL(

					" create table " + TB_SAVE_NEWS + " ( " + _ID
							+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + ID
							+ " INTEGER, " + SAVENEWS_TITLE + " TEXT, "
							+ SAVENEWS_DESCRIPTION + " TEXT  )"

					);

			db.execSQL(

					" create table " + TB_NEWS_DETAILS + " ( " + _ID
							+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + ID
							+ " INTEGER, " + DETAILS_CONTENT + " TEXT  )"

					);

			db.execSQL(

					" create table " + TB_HOME + " ( "

					+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + HOME_URL
							+ " TEXT" + "  )"

					);
			
			db.execSQL(

					" create table " + TB_PHONEFRIEND + " ( "

					+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + BANGID
							+ " TEXT, " + REMARKNAME + " TEXT, " + IM_USERNAME
							+ " TEXT, " + NICKNAME + " TEXT, " + GENDER
							+ " TEXT, " + AVATAR + " TEXT, " + FRIENDSHIP
							+ " TEXT, " + NAME + " TEXT, " + HEADER + " TEXT, "
							+ MOBILE + " TEXT" + "  )"

					);
			
			db.execSQL(

					" create table " + TB_PHONEFRIEND_NO + " ( "

					+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NAME
							+ " TEXT, " + HEADER + " TEXT, "
							+ MOBILE + " TEXT" + "  )"

					);

		}

		/**
		 * The body is empty, and with VERSION fixed at 1 the framework never calls it. A schema
		 * change in onCreate reaches only installs whose database file does not exist yet.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}
}
