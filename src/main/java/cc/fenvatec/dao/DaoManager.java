/*
 * Keeps two local history tables through greenDAO: watched videos and live rooms as VideoInfo
 * rows, and recent search words as SearchTag rows. Both nested helper classes are all-static and
 * take their DAOs from App.getDbManager() once, when the class is first loaded, so the database
 * manager must be ready before any call. Each video insert or tag save posts a MessageEvent on the
 * default EventBus so screens can reload their lists.
 */
package cc.fenvatec.dao;

import cc.fenvatec.app.App;
import cc.fenvatec.bean.MessageEvent;
import cc.fenvatec.bean.MessageStatus;
import cc.fenvatec.bean.SearchTag;
import cc.fenvatec.bean.response.VideoInfo;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DaoManager {
    /**
     * Holds the operations class, not a DAO; all its members are static, so this instance is only
     * a handle.
     */
    public static final VideoInfoOps videoInfoDao = new VideoInfoOps();
    public static final SearchTagOps searchTagOps = new SearchTagOps();
    /**
     * Used by SearchTagOps; it is set when DaoManager is first loaded, which also happens when
     * SearchTagOps first reads it.
     */
    private static SearchTagDao searchTagDao = App.getDbManager().getDaoSession().getSearchTagDao();

    /**
     * 历史纪录
     */
    public static class VideoInfoOps {
        /**
         * Own reference to the video DAO, taken once when VideoInfoOps is first loaded.
         */
        private static VideoInfoDao videoInfoDao = App.getDbManager().getDaoSession().getVideoInfoDao();

        /**
         * Watch history, newest first: videos (isLive 0) and the live rooms saved by insert (1).
         */
        public static final List<VideoInfo> getLiveVideos() {
            QueryBuilder<VideoInfo> builder = videoInfoDao.queryBuilder();
            // _id decides the order and VCreateTime only breaks ties, so an insert that just
            // refreshes a room's VCreateTime does not move that row up.
            builder.orderDesc(VideoInfoDao.Properties._id, VideoInfoDao.Properties.VCreateTime);
            // Rows with any other IsLive value stay in the table but are never listed.
            WhereCondition where = VideoInfoDao.Properties.IsLive.in(0, 1);

            builder.where(where);

            return builder.list();
        }
        public static final List<VideoInfo> getLatestLiveVideos() {
            QueryBuilder<VideoInfo> builder = videoInfoDao.queryBuilder();
            builder.orderDesc(VideoInfoDao.Properties._id, VideoInfoDao.Properties.VCreateTime);
            WhereCondition where = VideoInfoDao.Properties.IsLive.in(0, 1);

            // Same query as getLiveVideos, cut to the first five rows.
            builder.where(where).limit(5);

            return builder.list();
        }

        /**
         * Returns the first row with this detail id, or null when there is none; no order is set,
         * so with duplicates which row comes back is not fixed.
         */
        public static final VideoInfo getByDetailId(Integer id) {
            QueryBuilder<VideoInfo> builder = videoInfoDao.queryBuilder();
            WhereCondition where = VideoInfoDao.Properties.VDetailId.eq(id);

            builder.where(where);
            List<VideoInfo> rows = builder.list();
            if (rows == null || rows.size() == 0) {
                return null;
            }

            return rows.get(0);

        }

        public static final void delete(VideoInfo item) {
            videoInfoDao.delete(item);
        }


        public static final void update(VideoInfo item) {
            videoInfoDao.update(item);
        }

        public static final void insert(VideoInfo item) {
            WhereCondition condition;
            // The lookup key depends on the kind: any value but 1 is matched by VDetailId, live
            // rooms by RoomId.
            if (item.getIsLive()!=1) {
                condition = VideoInfoDao.Properties.VDetailId.eq(item.getVDetailId());
            }else{
                condition = VideoInfoDao.Properties.RoomId.eq(item.getRoomId());
            }
            QueryBuilder<VideoInfo> builder = videoInfoDao.queryBuilder();

            builder.where(condition);
            List<VideoInfo> rows = builder.list();
            // Upsert: a new key inserts the whole item, while an existing key keeps the stored row
            // and copies over one field, so other changed fields in item are dropped. E.g. with
            // detail id 42 already stored, only vRemake is taken from item.
            if (rows == null || rows.size() == 0) {
                videoInfoDao.insert(item);
            } else {
                VideoInfo updateItem = rows.get(0);
                if (item.getIsLive()!=1) {
                    updateItem.setvRemake(item.getvRemake());
                }else{
                    // Stores the current time in epoch milliseconds as a decimal string.
                    updateItem.setVCreateTime(""+new Date().getTime());
                }
                videoInfoDao.update(updateItem);
            }

            // Posted on both the insert and the update path.
            EventBus.getDefault().post(new MessageEvent(MessageStatus.INSET_UPDATE, null));

        }

        public static final void deleteAll() {
            videoInfoDao.deleteAll();
        }
    }

    /**
     * 历史搜索标签
     */
    public static class SearchTagOps {
        public static final List<SearchTag> getSearchTags() {
            QueryBuilder<SearchTag> builder = searchTagDao.queryBuilder();
            builder.orderDesc(SearchTagDao.Properties._id);
            return builder.list();
        }

        public static final void clearSearchTags() {
            searchTagDao.deleteAll();
        }

        public static final void saveSearchTag(SearchTag item) {
            QueryBuilder<SearchTag> builder = searchTagDao.queryBuilder();
            builder.where(SearchTagDao.Properties.TagName.eq(item.getTagName()));
            List<SearchTag> rows = builder.list();
            // Deleting a stored tag with the same name before the insert keeps each name in the
            // list once.
            if (rows != null && rows.size() != 0 && rows.get(0).get_id() != null) {
                searchTagDao.delete(rows.get(0));
            }

            QueryBuilder<SearchTag> oldestFirst = searchTagDao.queryBuilder();
            oldestFirst.orderAsc(SearchTagDao.Properties._id);
            List<SearchTag> tagList = oldestFirst.list();
            // Counted after the duplicate delete and before the insert, and only the lowest _id
            // goes, so a full list stays at nine: nine stored plus a new word deletes one and
            // inserts one; resaving a stored word deletes it, leaves eight, and inserts back to
            // nine.
            if (tagList.size() > 8) {
                searchTagDao.delete(tagList.get(0));
            }

            searchTagDao.insert(item);

            EventBus.getDefault().post(new MessageEvent(MessageStatus.INSET_TAG_UPDATE, null));


        }
    }

}
