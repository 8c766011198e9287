/*
 * Turns JSON text into bean objects and, for city, category and data lists, also saves the parsed
 * rows to the local database through DAO. Each list method parses on the caller's thread, returns
 * the list at once, and does the database writes on a new single-thread executor. These database
 * tasks open mDao before the loop and close it in finally.
 */
package com.alvetia.ah.parserdata;

import android.content.Context;

import com.easemob.chatuidemo.Constant;
import com.alvetia.ah.bean.CategoryContentBean;
import com.alvetia.ah.bean.CityContentBean;
import com.alvetia.ah.bean.CommentBean;
import com.alvetia.ah.bean.DataContentBean;
import com.alvetia.ah.bean.DetailsNewsContentBean;
import com.alvetia.ah.bean.LoginContentBean;
import com.alvetia.ah.bean.NewNewsListBean;
import com.alvetia.ah.db.DAO;
import com.tt.tools.FastJsonTools;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * ClassName: DocumentParser<br/>
 * 功能：解析数据 <br/>
 * 
 */
public class DocumentParser {

	private NewNewsListBean mNewNewsListBean = null;
	private CommentBean mCommentBean = null;
	/**
	 * Replaced by each list method, so it refers only to the executor of the most recent call.
	 */
	private ExecutorService mExecutorService = null;
	private DAO mDao;
	private int section_id;
	private int is_top;

	/**
	 * Leaves section_id and is_top at 0.
	 */
	public DocumentParser(Context context) {
		mDao = new DAO(context);
	}

	public DocumentParser(Context context, int section_id, int is_top) {
		this.section_id = section_id;
		mDao = new DAO(context);
		this.is_top = is_top;
	}

	/**
	 * 
	 * Description: 解析新闻详情<br/>
	 * 
	 * @return
	 */
	public DetailsNewsContentBean parserNewsDetails(String json) {
		// The JSON must describe one object; the parse is returned as is, with no database write.
		DetailsNewsContentBean bean = FastJsonTools.getBean(json,
				DetailsNewsContentBean.class);
		return bean;
	}

	/**
	 * 
	 * Description: 解析登录<br/>
	 * 
	 * @return
	 */
	public LoginContentBean parserLoginData(String json) {
		LoginContentBean bean = FastJsonTools.getBean(json,
				LoginContentBean.class);
		return bean;
	}

	/**
	 * 
	 * Description: 解析城市数据<br/>
	 * 
	 * @return
	 */
	public List<CityContentBean> parserCityData(String json) {
		// The returned list may be read before its rows reach the database, because the writes run
		// later on another thread.
		final List<CityContentBean> target2 = FastJsonTools.getBeans(json,
				CityContentBean.class);
		mExecutorService = Executors.newSingleThreadExecutor();
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Opened inside the task so the same thread opens and closes the database; the
					// finally close runs even when a row throws.
					mDao.open();
					for (int i = 0; i < target2.size(); i++) {
						int id = target2.get(i).getId();
						String name = target2.get(i).getName();
						String fullName = target2.get(i).getFullname();
						int ordering = target2.get(i).getOrdering();
						int status = target2.get(i).getStatus();
						String phone = target2.get(i).getPhone();
						String updated = target2.get(i).getUpdated();
						String flow_chart = target2.get(i).getFlow_chart();
						String category_update = target2.get(i)
								.getCategory_updated();
						// When isCityDataExist returns true the row goes through insertCity with
						// every field; otherwise updateCityById writes all fields except updated
						// and category_update.
						boolean isExist = mDao.isCityDataExist(id);
						if (isExist) {
							// A missing flow_chart is stored as an empty string in both branches.
							flow_chart = flow_chart == null ? "" : flow_chart;

							mDao.insertCity(id, name, fullName, ordering,
									status, phone, updated, flow_chart,
									category_update);
						} else {
							flow_chart = flow_chart == null ? "" : flow_chart;
							mDao.updateCityById(id, status, name, fullName,
									ordering, phone, flow_chart);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mDao.close();
				}
			}
		});
		// Only stops the executor taking new tasks; the write already queued still runs, and this
		// method does not wait for it.
		mExecutorService.shutdown();

		return target2;
	}

	/**
	 * 
	 * Description: 解析分类数据<br/>
	 * 
	 * @return
	 */
	public List<CategoryContentBean> parserCategory(String json) {
		final List<CategoryContentBean> target = FastJsonTools.getBeans(json,
				CategoryContentBean.class);
		mExecutorService = Executors.newSingleThreadExecutor();
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					mDao.open();
					for (int i = 0; i < target.size(); i++) {
						int id = target.get(i).getId();
						String name = target.get(i).getName();
						int ordering = target.get(i).getOrdering();
						// A true result leads to insertCategory with id, name and ordering;
						// otherwise updateCategoryById changes only the ordering.
						boolean isExist = mDao.searchCategoryIsExist(id);
						if (isExist) {
							long insertNewsInfo = mDao.insertCategory(id, name,
									ordering);
						} else {
							mDao.updateCategoryById(id, ordering);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mDao.close();
				}
			}
		});
		mExecutorService.shutdown();
		return target;
	}

	/**
	 * 
	 * Description: 解析数据<br/>
	 * 
	 * @return
	 */
	public List<DataContentBean> parserData(String json) {
		// Each entry is a data row keyed by its id; unlike the city and category methods, this one
		// only inserts and never updates.
		final List<DataContentBean> target = FastJsonTools.getBeans(json,
				DataContentBean.class);
		mExecutorService = Executors.newSingleThreadExecutor();
		mExecutorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					mDao.open();
					for (int i = 0; i < target.size(); i++) {
						int id = target.get(i).getId();
						int region_id = target.get(i).getRegion_id();
						String region_name = target.get(i).getRegion_name();
						int category_id = target.get(i).getCategory_id();
						String category_name = target.get(i)
								.getCategory_name();
						int sub_category_id = target.get(i)
								.getSub_category_id();
						String sub_category_name = target.get(i)
								.getSub_category_name();
						int pinmu_id = target.get(i).getPinmu_id();
						String pinmu = target.get(i).getPinmu();
						String fendang = target.get(i).getFendang();
						String pzcs = target.get(i).getPzcs();
						String btje = target.get(i).getBtje();
						String btjec = target.get(i).getBtjec();
						String btjep = target.get(i).getBtjep();
						String btjex = target.get(i).getBtjex();
						String btjeqt1 = target.get(i).getBtjeqt1();
						// Rows for which searchCategoryDataIsExist returns false are skipped,
						// leaving the database unchanged for them.
						boolean isExist = mDao.searchCategoryDataIsExist(id);
						if (isExist) {
							// Passes btjec before btje, and stamps every row with Constant.year as
							// read when this task runs.
							long insertNewsInfo = mDao.insertCategoryData(id,
									region_id, region_name, category_id,
									category_name, sub_category_id,
									sub_category_name, pinmu_id, pinmu,
									fendang, pzcs, btjec, btje, btjep, btjex,
									btjeqt1, Constant.year);
							if (insertNewsInfo == -1) {

							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					mDao.close();
				}
			}
		});
		// The caller receives the parsed list while the inserts may still be in progress.
		mExecutorService.shutdown();
		return target;
	}

}
