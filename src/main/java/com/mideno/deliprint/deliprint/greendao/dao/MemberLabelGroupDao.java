/*
 * Maps MemberLabelGroup objects to rows of a six-column SQLite table through greenDAO. createTable
 * and dropTable manage the schema, the two bindValues overloads write an entity into a prepared
 * statement in column order, and readKey and the readEntity methods rebuild it from a cursor. The
 * indexes in Properties (0 to 5), the column order in the CREATE statement, the bind positions (1
 * to 6) and the cursor offsets (offset+0 to offset+5) must all agree, so adding or reordering a
 * column means changing all four together. The row id is the key, and after an insert it is
 * written back into the entity by updateKeyAfterInsert.
 */
package com.mideno.deliprint.deliprint.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mideno.deliprint.deliprint.greendao.bean.MemberLabelGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEMBER_LABEL_GROUP".
 */
public class MemberLabelGroupDao extends AbstractDao<MemberLabelGroup, Long> {

    public static final String TABLENAME = "MEMBER_LABEL_GROUP";

    /**
     * Properties of entity MemberLabelGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property marked as primary key and maps to the column "_id"; its index 0
         * matches cursor offset+0 and bind position 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * UpdateTime, Status and Count have primitive types, so their columns are NOT NULL and
         * they are bound and read without any null check.
         */
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property Count = new Property(5, int.class, "count", false, "COUNT");
    }


    public MemberLabelGroupDao(DaoConfig config) {
        super(config);
    }
    
    public MemberLabelGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER_LABEL_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 2: updateTime
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"USER_ID\" TEXT," + // 4: userId
                "\"COUNT\" INTEGER NOT NULL );"); // 5: count
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER_LABEL_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberLabelGroup entity) {
        // A statement can be reused, and a null name or userId is simply left unbound, so clearing
        // first makes those positions NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is not bound, so an insert leaves _id NULL and SQLite's AUTOINCREMENT
            // picks the next row id.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getStatus());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberLabelGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getStatus());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query on
        // this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MemberLabelGroup readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so a NULL id comes back as null rather
        // than as 0.
        MemberLabelGroup entity = new MemberLabelGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // updateTime
            cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.getInt(offset + 5) // count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MemberLabelGroup entity, int offset) {
        // Refills an existing instance in place, with the same offsets and null handling as the
        // constructor version above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MemberLabelGroup entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 7 gets id 7 here,
        // so later update or delete calls on the same object reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MemberLabelGroup entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MemberLabelGroup entity) {
        // Unlike getKey, this dereferences entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for this entity.
        return true;
    }
    
}
