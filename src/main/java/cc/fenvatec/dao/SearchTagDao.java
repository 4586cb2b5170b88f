/*
 * Maps SearchTag objects to rows of a two-column table for greenDAO. createTable and dropTable
 * manage the table, bindValues writes the fields into statement slots, and readEntity and readKey
 * turn a cursor row back into an object. Column order must agree in all of them: _id is column 0
 * (slot 1) and tagName is column 1 (slot 2).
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

import cc.fenvatec.bean.SearchTag;

/**
 * DAO for table "SEARCH_TAG" (written in the style of greenDAO's generator).
 */
public class SearchTagDao extends AbstractDao<SearchTag, Long> {

    public static final String TABLENAME = "SEARCH_TAG";

    /**
     * Properties of entity SearchTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 and 1 must match the column order in createTable and the cursor
         * offsets in readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property TagName = new Property(1, String.class, "tagName", false, "TAG_NAME");
    }

    public SearchTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"TAG_NAME\" TEXT);"); // 1: tagName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchTag entity) {
        // Clearing first matters because a reused statement would otherwise keep an earlier
        // entity's value in a slot this entity leaves unbound.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // A null _id is left unbound, so SQLite's INTEGER PRIMARY KEY assigns the next row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(2, tagName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchTag entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchTag readEntity(Cursor cursor, int offset) {
        return new SearchTag( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // tagName
    }

    @Override
    public void readEntity(Cursor cursor, SearchTag entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTagName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchTag entity, long rowId) {
        // Writes the id that SQLite assigned back into the object, so a later update or delete
        // finds the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchTag entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(SearchTag entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
