/*
 * Maps VideoInfo objects to nineteen columns of one table for greenDAO. createTable defines the
 * columns, bindValues copies an entity into statement slots 1 to 19, and readEntity copies cursor
 * columns offset+0 to offset+18 back. All three must keep the same order, so a column added in one
 * place must be added at the same position in the others and in Properties. flowView has no column
 * and is never written or read.
 */
package cc.fenvatec.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cc.fenvatec.bean.response.VideoInfo;

/**
 * DAO for table "VIDEO_INFO" (written in the style of greenDAO's generator).
 */
public class VideoInfoDao extends AbstractDao<VideoInfo, Long> {

    public static final String TABLENAME = "VIDEO_INFO";

    /**
     * Properties of entity VideoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n here is cursor column offset + n and statement slot n + 1; the last argument
         * is the SQL column name.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property VDetailId = new Property(2, Integer.class, "vDetailId", false, "V_DETAIL_ID");
        public final static Property VName = new Property(3, String.class, "vName", false, "V_NAME");
        public final static Property VPic = new Property(4, String.class, "vPic", false, "V_PIC");
        public final static Property VRemake = new Property(5, String.class, "vRemake", false, "V_REMAKE");
        /**
         * IsLive and RecommendType are primitive int, so their columns are NOT NULL and readEntity
         * reads them without a null check.
         */
        public final static Property IsLive = new Property(6, int.class, "isLive", false, "IS_LIVE");
        public final static Property RoomId = new Property(7, String.class, "roomId", false, "ROOM_ID");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
        public final static Property RecommendType = new Property(11, int.class, "recommendType", false, "RECOMMEND_TYPE");
        public final static Property CreateTime = new Property(12, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreatTime = new Property(13, String.class, "creatTime", false, "CREAT_TIME");
        public final static Property VCreateTime = new Property(14, String.class, "vCreateTime", false, "V_CREATE_TIME");
        public final static Property MemoryIndex = new Property(15, Integer.class, "memoryIndex", false, "MEMORY_INDEX");
        public final static Property ResourcePosition = new Property(16, Integer.class, "resourcePosition", false, "RESOURCE_POSITION");
        public final static Property MemoryProgressNew = new Property(17, Long.class, "memoryProgressNew", false, "MEMORY_PROGRESS_NEW");
        public final static Property PlayProgress = new Property(18, Integer.class, "playProgress", false, "PLAY_PROGRESS");
    }

    public VideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty constraint the statement fails if the table already exists; IF NOT EXISTS
        // skips the creation instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is a primary key and nothing makes ID or ROOM_ID unique, so the same server
        // video can appear in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" INTEGER," + // 1: id
                "\"V_DETAIL_ID\" INTEGER," + // 2: vDetailId
                "\"V_NAME\" TEXT," + // 3: vName
                "\"V_PIC\" TEXT," + // 4: vPic
                "\"V_REMAKE\" TEXT," + // 5: vRemake
                "\"IS_LIVE\" INTEGER NOT NULL ," + // 6: isLive
                "\"ROOM_ID\" TEXT," + // 7: roomId
                "\"TYPE\" TEXT," + // 8: type
                "\"NAME\" TEXT," + // 9: name
                "\"URL\" TEXT," + // 10: url
                "\"RECOMMEND_TYPE\" INTEGER NOT NULL ," + // 11: recommendType
                "\"CREATE_TIME\" TEXT," + // 12: createTime
                "\"CREAT_TIME\" TEXT," + // 13: creatTime
                "\"V_CREATE_TIME\" TEXT," + // 14: vCreateTime
                "\"MEMORY_INDEX\" INTEGER," + // 15: memoryIndex
                "\"RESOURCE_POSITION\" INTEGER," + // 16: resourcePosition
                "\"MEMORY_PROGRESS_NEW\" INTEGER," + // 17: memoryProgressNew
                "\"PLAY_PROGRESS\" INTEGER);"); // 18: playProgress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoInfo entity) {
        // Clears every slot first because the helpers below skip null values, and a skipped slot
        // must read as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        // A null _id stays unbound, so the insert lets SQLite pick the row id, which
        // updateKeyAfterInsert then stores in the entity.
        bindLong(stmt, 1, entity.get_id());
        bindLong(stmt, 2, entity.getId());
        bindLong(stmt, 3, entity.getVDetailId());
        bindString(stmt, 4, entity.getVName());
        bindString(stmt, 5, entity.getVPic());
        bindString(stmt, 6, entity.getvRemake());
        // isLive is a primitive and is always bound directly, as 0 when it was never set.
        stmt.bindLong(7, entity.getIsLive());
        bindString(stmt, 8, entity.getRoomId());
        bindString(stmt, 9, entity.getType());
        bindString(stmt, 10, entity.getName());
        bindString(stmt, 11, entity.getUrl());
        stmt.bindLong(12, entity.getRecommendType());
        bindString(stmt, 13, entity.getCreateTime());
        bindString(stmt, 14, entity.getCreatTime());
        bindString(stmt, 15, entity.getVCreateTime());
        bindLong(stmt, 16, entity.getMemoryIndex());
        bindLong(stmt, 17, entity.getResourcePosition());
        // memoryProgressNew is a Long and keeps its full range; the Integer fields are widened to
        // long by the same helper.
        bindLong(stmt, 18, entity.getMemoryProgressNew());
        bindLong(stmt, 19, entity.getPlayProgress());
    }

    /**
     * Takes Number so Integer and Long fields share one helper, and longValue widens an Integer
     * without loss; a null value skips binding.
     */
    private static void bindLong(DatabaseStatement stmt, int index, Number value) {
        if (value != null) {
            stmt.bindLong(index, value.longValue());
        }
    }

    /**
     * Skips null so the slot keeps the NULL left by clearBindings.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoInfo entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, and returns null when the row has none.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoInfo readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so both
        // overloads read the columns the same way.
        VideoInfo entity = new VideoInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoInfo entity, int offset) {
        // Each nullable column is checked with isNull first because getInt and getLong cannot
        // return null; the check keeps an unset value null instead of turning it into a number.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setVDetailId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setVName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setvRemake(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsLive(cursor.getInt(offset + 6));
        entity.setRoomId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRecommendType(cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVCreateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMemoryIndex(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setResourcePosition(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        // MEMORY_PROGRESS_NEW is read with getLong to match its Long field, while the Integer
        // columns use getInt.
        entity.setMemoryProgressNew(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setPlayProgress(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoInfo entity, long rowId) {
        // Stores the new row id in the entity, so hasKey becomes true and later updates target
        // this row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoInfo entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(VideoInfo entity) {
        // An entity counts as stored exactly when its _id is set.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table in place.
        return true;
    }

}
