/*
 * Creates one DAO per entity for a single session and hands them out through getters. Each DAO
 * gets its own copy of the master's config with an identity scope of the requested type, so entity
 * caches belong to this session alone.
 */
package cc.fenvatec.dao;

import cc.fenvatec.bean.SearchTag;
import cc.fenvatec.bean.response.VideoInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 用这个类管理核心的dao对象。
 */
public class DaoSession extends AbstractDaoSession {

    private final SearchTagDao searchTagDao;
    private final VideoInfoDao videoInfoDao;

    private final DaoConfig searchTagDaoConfig;
    private final DaoConfig videoInfoDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // get returns null for an unregistered class, so both DAOs must be registered in
        // DaoMaster; cloning leaves the master's template config unchanged.
        searchTagDaoConfig = daoConfigMap.get(SearchTagDao.class).clone();
        searchTagDaoConfig.initIdentityScope(type);

        videoInfoDaoConfig = daoConfigMap.get(VideoInfoDao.class).clone();
        videoInfoDaoConfig.initIdentityScope(type);

        searchTagDao = new SearchTagDao(searchTagDaoConfig, this);
        videoInfoDao = new VideoInfoDao(videoInfoDaoConfig, this);

        // Maps each entity class to its DAO for the session's generic insert, load and delete
        // calls.
        registerDao(SearchTag.class, searchTagDao);
        registerDao(VideoInfo.class, videoInfoDao);
    }

    public SearchTagDao getSearchTagDao() {
        return searchTagDao;
    }

    public VideoInfoDao getVideoInfoDao() {
        return videoInfoDao;
    }

}
