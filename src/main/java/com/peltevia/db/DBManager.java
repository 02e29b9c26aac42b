/*
 * Reads and writes two greenDAO tables: category rows (HomePageBean) carrying a download flag, and
 * entry rows (MainInfoBean) carrying words, voice and image URLs. Each method fetches the
 * DaoSession anew from the application object, so the Context must belong to a DictApplication or
 * the cast throws. Entry queries filter by category, image URL or keyword, and
 * queryAllTypeDataById turns one category's rows into a file-name-to-URL map of its voices, images
 * and thumbnails.
 */
package com.peltevia.db;

import android.content.Context;
import android.database.Cursor;

import application.DictApplication;

import com.peltevia.bean.DaoSession;
import com.peltevia.bean.HomePageBean;
import com.peltevia.bean.HomePageBeanDao;
import com.peltevia.bean.MainInfoBean;
import com.peltevia.bean.MainInfoBeanDao;
import com.peltevia.common.CommonMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 与数据库交互的管理类
 * 
 */
public class DBManager {

	private Context context;
	
	/**
	 * 数据库名称
	 */
	private static final String dbName = "main_info_db";
	
	/**
	 * volatile so the double-checked locking in getInstance never hands another thread a
	 * half-built instance.
	 */
	private static volatile DBManager mInstance;
	
	public DBManager(Context context){
		this.context = context;
	}
	
	/**
	 * Later calls ignore their context and return the instance built from the first one; the
	 * constructor stays public, so other instances can still be made directly.
	 */
	public static DBManager getInstance(Context context) {
		if(null == mInstance) {
			 synchronized(DBManager.class){
			        //再次判断，防止等待锁期间已被创建
			        if (mInstance == null)
			            mInstance = new DBManager(context);
			    }
		}
		return mInstance;
	}

	/**
	 * 根据categoeyId更新typeDownload
	 * @param categoryId
	 */
	public void updateTypeDownloadStateById(String categoryId,int isDownload){
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		HomePageBeanDao homePageBeanDao = daoSession.getHomePageBeanDao();
		// unique() gives null when no category matches, and the next line then throws; more than
		// one match makes unique() itself throw.
		HomePageBean homePageBean = homePageBeanDao.queryBuilder().where(HomePageBeanDao.Properties.CategoryId.eq(categoryId)).unique();
		homePageBean.setIsDownLoad(isDownload);
		homePageBeanDao.update(homePageBean);
	}
	
	/**
	 * 更新所有分类的下载state 为0 
	 */
	public void updateAllTypeDownloadState(){
		
	    // Loads every category row, then resets each flag to 0 with its own update statement; an
	    // empty table leaves nothing to do.
	    List<HomePageBean> mHomePageBeans = queryHomePageList();
		
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		HomePageBeanDao homePageBeanDao = daoSession.getHomePageBeanDao();
		for(HomePageBean homePageBean:mHomePageBeans){
			homePageBean.setIsDownLoad(0);
			homePageBeanDao.update(homePageBean);
		}
	}
	
	/**
	 * 向 指定的表中插入数据
	 */
	public void insertHomePageBeanList(List<HomePageBean> homePageBeanList){
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		HomePageBeanDao homePageBeanDao = daoSession.getHomePageBeanDao();
		// insertInTx writes the whole list in one transaction, so a failing row rolls back the
		// batch.
		homePageBeanDao.insertInTx(homePageBeanList);
	}
	/**
	 * 清空首页主table中的数据
	 */
	public void deleteAllHomePageInfo(){
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		HomePageBeanDao homePageBeanDao = daoSession.getHomePageBeanDao();
		homePageBeanDao.deleteAll();
	}
	/**
	 * 查询首页主table的数据
	 */
	public List<HomePageBean> queryHomePageList(){
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		HomePageBeanDao homePageBeanDao = daoSession.getHomePageBeanDao();
		
		return homePageBeanDao.queryBuilder().list();
		
	}
	
	/**
	 * 插入详细字典信息
	 * @param mainInfoList
	 */
	public void insertMainInfoList(List<MainInfoBean> mainInfoList){
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		MainInfoBeanDao mainInfoBeanDao = daoSession.getMainInfoBeanDao();
		mainInfoBeanDao.insertInTx(mainInfoList);
	}
	/**
	 * 获得所有主信息表中的数据
	 */
	public List<MainInfoBean> queryMainInfoList(){
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		MainInfoBeanDao mainInfoBeanDao = daoSession.getMainInfoBeanDao();
		return mainInfoBeanDao.queryBuilder().list();
	}
	
	/**
	 * 清空主信息表中的数据
	 */
	public void deleteAllMainInfo(){
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		MainInfoBeanDao mainInfoBeanDao = daoSession.getMainInfoBeanDao();
		mainInfoBeanDao.deleteAll();
	}
	
	/**
	 * 根据categoryid获得详细信息列表
	 * @param categoryId
	 */
	public List<MainInfoBean> queryDataBycCategoryId(String categoryId){
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		MainInfoBeanDao mainInfoBeanDao = daoSession.getMainInfoBeanDao();
		QueryBuilder<MainInfoBean> qb = mainInfoBeanDao.queryBuilder();
		// Results come in ascending FocusX order; an unknown category gives an empty list.
		qb.where(MainInfoBeanDao.Properties.CategoryId.eq(categoryId)).orderAsc(MainInfoBeanDao.Properties.FocusX);
		return qb.list();
	}
	
	
	public List<MainInfoBean>  queryDataByImgUrl(String imgurl){
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		MainInfoBeanDao mainInfoBeanDao = daoSession.getMainInfoBeanDao();
		QueryBuilder<MainInfoBean> qb = mainInfoBeanDao.queryBuilder();
		qb.where(MainInfoBeanDao.Properties.ImgUrl.eq(imgurl)).orderAsc(MainInfoBeanDao.Properties.FocusX);
		return qb.list();
		
	}
	
	/**
	 * 获得所有 音频和图片的fileName
	 * @param categoryId
	 */
	public Map<String, String> queryAllTypeDataById(String categoryId) {
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		MainInfoBeanDao mainInfoBeanDao = daoSession.getMainInfoBeanDao();
		QueryBuilder<MainInfoBean> qb = mainInfoBeanDao.queryBuilder();
		qb.where(MainInfoBeanDao.Properties.CategoryId.eq(categoryId));
		List<MainInfoBean> mList = qb.list();
		
		Map<String, String> mMap = new HashMap<String, String>();
		if(mList!=null&&mList.size()>0) {
			for(int i=0;i<mList.size();i++) {
				// Keys are file names, so values from different rows or fields that share a name
				// collapse into one entry, the last put winning; two rows with the same image URL,
				// for example, add a single image key.
				mMap.put(CommonMethod.getFileName(mList.get(i).getCnVoice()), mList.get(i).getCnVoice());
				mMap.put(CommonMethod.getFileName(mList.get(i).getEnVoice()), mList.get(i).getEnVoice());
				mMap.put(CommonMethod.getFileName(mList.get(i).getTibVoice1()), mList.get(i).getTibVoice1());
				mMap.put(CommonMethod.getFileName(mList.get(i).getTibVoice2()), mList.get(i).getTibVoice2());
				mMap.put(CommonMethod.getFileName(mList.get(i).getTibVoice3()), mList.get(i).getTibVoice3());
		
				//获得图片
				mMap.put(CommonMethod.getFileName(mList.get(i).getImgUrl()), mList.get(i).getImgUrl());
				
				//缩略图
				String smailPicUrl = CommonMethod.getSmaillPicUrl(mList.get(i).getImgUrl());
				// The thumbnail URL is derived from the same image URL and stored under its own
				// file name, so each row adds at most seven entries.
				mMap.put(CommonMethod.getFileName(smailPicUrl), smailPicUrl);
				
			}
		}
		
		return mMap;
	}
	
	/**
	 * 根据查询到的具体类型查询，大的分类中图片的名称
	 */
	public List<String> queryImgByType(String categoryId) {
		
		// DISTINCT returns each image URL once even when many entries of the category share it;
		// the category id is bound through the ? placeholder rather than joined into the SQL text.
		String sqlSmaple = "SELECT distinct " + MainInfoBeanDao.Properties.ImgUrl.columnName
				+ " FROM " + "MAIN_INFO_BEAN where " + MainInfoBeanDao.Properties.CategoryId.columnName + "= ?";
		
		QueryBuilder.LOG_SQL = true;
		QueryBuilder.LOG_VALUES = true;
		
		List<String> mList = new ArrayList<String>();
		
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
        // The raw query runs on the session's database directly, bypassing the DAO; column 0 is
        // the only selected column.
        Cursor c = daoSession.getDatabase().rawQuery(sqlSmaple, new String[] { categoryId });
        try {
            if (c.moveToFirst()) {
                do {
                	mList.add(c.getString(0));
                } while (c.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws; an empty result
            // skips the loop and returns an empty list.
            c.close();
        }
		
		return mList;
	}
	
	/**
	 * 模糊查询
	 * 根据 关键字 在中文、英文、藏文中匹配返回
	 * @param content
	 */
	public List<MainInfoBean> queryDataBykeyWord(String content) {
		// Wrapping the keyword in % makes LIKE match it anywhere in the text; any % or _ inside
		// the keyword also acts as a wildcard.
		String realContent = "%"+content+"%";
		DaoSession daoSession = ((DictApplication)context.getApplicationContext()).getDaoSession();
		
		MainInfoBeanDao mainInfoBeanDao = daoSession.getMainInfoBeanDao();
		QueryBuilder<MainInfoBean> qb = mainInfoBeanDao.queryBuilder();
		// whereOr keeps a row when any one of the three word columns matches.
		qb.whereOr(MainInfoBeanDao.Properties.CnWords.like(realContent), MainInfoBeanDao.Properties.EnWords.like(realContent),MainInfoBeanDao.Properties.TibWords.like(realContent));
		return qb.list();
	}
	
}
