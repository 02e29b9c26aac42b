/*
 * Holds one DAO for each of the two entity types and shares one database connection between them.
 * Each DAO gets its own copy of its configuration, with an identity scope of the requested type,
 * and clear() empties both scopes together.
 */
package com.peltevia.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig homePageBeanDaoConfig;
	private final DaoConfig mainInfoBeanDaoConfig;

	private final HomePageBeanDao homePageBeanDao;
	private final MainInfoBeanDao mainInfoBeanDao;

	public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
			daoConfigMap) {
		super(db);

		// The map must contain an entry for both DAO classes, or get returns null and the clone
		// call throws; cloning keeps this session's identity scope apart from other sessions.
		homePageBeanDaoConfig = daoConfigMap.get(HomePageBeanDao.class).clone();
		homePageBeanDaoConfig.initIdentityScope(type);

		mainInfoBeanDaoConfig = daoConfigMap.get(MainInfoBeanDao.class).clone();
		mainInfoBeanDaoConfig.initIdentityScope(type);

		homePageBeanDao = new HomePageBeanDao(homePageBeanDaoConfig, this);
		mainInfoBeanDao = new MainInfoBeanDao(mainInfoBeanDaoConfig, this);

		// Registering by entity class lets the base session's generic insert and load calls route
		// each bean to its DAO.
		registerDao(HomePageBean.class, homePageBeanDao);
		registerDao(MainInfoBean.class, mainInfoBeanDao);
	}
    
    /**
     * Only forgets cached entity instances; rows in the database are untouched.
     */
    public void clear() {
    	homePageBeanDaoConfig.clearIdentityScope();
    	mainInfoBeanDaoConfig.clearIdentityScope();
    }

	public HomePageBeanDao getHomePageBeanDao() {
		return homePageBeanDao;
	}

	public MainInfoBeanDao getMainInfoBeanDao() {
		return mainInfoBeanDao;
	}

}
