/*
 * Maps LabelDraft objects to rows of the LABEL_DRAFT SQLite table and back, for the greenDAO
 * AbstractDao base class. The Properties list, the CREATE TABLE statement, both bindValues
 * overloads and both readEntity methods follow one column order, from _id at position 0 to
 * IS_PRINT_BG at 37, so a change to one must be repeated in all of them. On write, plain fields
 * are bound directly, booleans as 1 or 0, and the sticker list, path list and multi-column print
 * config are turned into TEXT by their converters. On read the same steps run in reverse. After an
 * insert, the generated row id is written back into the entity and then serves as its key.
 */
package com.mideno.deliprint.deliprint.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mideno.deliprint.deliprint.Model.DraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.greendao.converter.DraftStickerConverter;
import com.mideno.deliprint.deliprint.greendao.converter.MultiColumnPrintConfigConverter;
import com.mideno.deliprint.deliprint.greendao.converter.PathDraftConverter;

import flying.graffiti.PathDraft;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL_DRAFT".
*/
public class LabelDraftDao extends AbstractDao<LabelDraft, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "LABEL_DRAFT";

    /**
     * Properties of entity LabelDraft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position. It matches the cursor offset used
         * in readEntity and is one less than the parameter index used in bindValues. Id is the
         * only primary-key property and maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property OldTime = new Property(2, long.class, "oldTime", false, "OLD_TIME");
        public final static Property Type_id = new Property(3, String.class, "type_id", false, "TYPE_ID");
        public final static Property EditContent = new Property(4, String.class, "editContent", false, "EDIT_CONTENT");
        public final static Property TextSize = new Property(5, int.class, "textSize", false, "TEXT_SIZE");
        public final static Property TextBold = new Property(6, boolean.class, "textBold", false, "TEXT_BOLD");
        /**
         * Declared as float and stored in a REAL column, unlike the other text-style flags, which
         * are booleans.
         */
        public final static Property TextItalic = new Property(7, float.class, "textItalic", false, "TEXT_ITALIC");
        public final static Property TextUnderline = new Property(8, boolean.class, "textUnderline", false, "TEXT_UNDERLINE");
        public final static Property TextGravity = new Property(9, int.class, "textGravity", false, "TEXT_GRAVITY");
        public final static Property TextTypefacePath = new Property(10, String.class, "textTypefacePath", false, "TEXT_TYPEFACE_PATH");
        public final static Property TextTypefaceUrl = new Property(11, String.class, "textTypefaceUrl", false, "TEXT_TYPEFACE_URL");
        public final static Property TextTypefaceId = new Property(12, String.class, "textTypefaceId", false, "TEXT_TYPEFACE_ID");
        /**
         * DraftStickers, PathDrafts and MultiColumnPrintConfig are declared as String because
         * their columns hold the converters' text form, not the entity's list or object type.
         */
        public final static Property DraftStickers = new Property(13, String.class, "draftStickers", false, "DRAFT_STICKERS");
        public final static Property PathDrafts = new Property(14, String.class, "pathDrafts", false, "PATH_DRAFTS");
        public final static Property Lable_width = new Property(15, int.class, "lable_width", false, "LABLE_WIDTH");
        public final static Property Lable_height = new Property(16, int.class, "lable_height", false, "LABLE_HEIGHT");
        public final static Property Lable_name = new Property(17, String.class, "lable_name", false, "LABLE_NAME");
        public final static Property BackURL = new Property(18, String.class, "backURL", false, "BACK_URL");
        public final static Property Path = new Property(19, String.class, "path", false, "PATH");
        public final static Property Lable_cover = new Property(20, String.class, "lable_cover", false, "LABLE_COVER");
        public final static Property Backgroud_id = new Property(21, String.class, "backgroud_id", false, "BACKGROUD_ID");
        public final static Property Scale = new Property(22, double.class, "scale", false, "SCALE");
        public final static Property PrintTime = new Property(23, String.class, "printTime", false, "PRINT_TIME");
        public final static Property PrintImg = new Property(24, String.class, "printImg", false, "PRINT_IMG");
        public final static Property Sort_id = new Property(25, String.class, "sort_id", false, "SORT_ID");
        /**
         * IsUpload, IsOldNet and History are booleans held in INTEGER columns as 1 or 0.
         */
        public final static Property IsUpload = new Property(26, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property IsOldNet = new Property(27, boolean.class, "isOldNet", false, "IS_OLD_NET");
        public final static Property UpdateTime = new Property(28, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UserId = new Property(29, String.class, "userId", false, "USER_ID");
        /**
         * GroupId is a boxed Long, so its column allows NULL, unlike the primitive long time
         * columns.
         */
        public final static Property GroupId = new Property(30, Long.class, "groupId", false, "GROUP_ID");
        public final static Property LocalEditEventType = new Property(31, int.class, "localEditEventType", false, "LOCAL_EDIT_EVENT_TYPE");
        public final static Property MultiColumnPrintConfig = new Property(32, String.class, "multiColumnPrintConfig", false, "MULTI_COLUMN_PRINT_CONFIG");
        public final static Property PrintType = new Property(33, int.class, "printType", false, "PRINT_TYPE");
        public final static Property BlackFlagHeight = new Property(34, int.class, "blackFlagHeight", false, "BLACK_FLAG_HEIGHT");
        public final static Property History = new Property(35, boolean.class, "history", false, "HISTORY");
        public final static Property New_lable = new Property(36, String.class, "new_lable", false, "NEW_LABLE");
        public final static Property Is_print_bg = new Property(37, String.class, "is_print_bg", false, "IS_PRINT_BG");
    }

    /**
     * These converter instances are owned by this DAO and shared by every bind and read call; they
     * turn the two lists and the print config into TEXT and back.
     */
    private final DraftStickerConverter draftStickersConverter = new DraftStickerConverter();
    private final PathDraftConverter pathDraftsConverter = new PathDraftConverter();
    private final MultiColumnPrintConfigConverter multiColumnPrintConfigConverter = new MultiColumnPrintConfigConverter();

    /**
     * Both constructors only forward to AbstractDao; the second also hands it the DaoSession that
     * owns this DAO.
     */
    public LabelDraftDao(DaoConfig config) {
        super(config);
    }
    
    public LabelDraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL because bindValues binds them on every call;
        // columns for object fields allow NULL since those are bound only when set. _id is INTEGER
        // PRIMARY KEY, which SQLite treats as the rowid, so a NULL id on insert receives a fresh
        // number.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_DRAFT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"OLD_TIME\" INTEGER NOT NULL ," + // 2: oldTime
                "\"TYPE_ID\" TEXT," + // 3: type_id
                "\"EDIT_CONTENT\" TEXT," + // 4: editContent
                "\"TEXT_SIZE\" INTEGER NOT NULL ," + // 5: textSize
                "\"TEXT_BOLD\" INTEGER NOT NULL ," + // 6: textBold
                "\"TEXT_ITALIC\" REAL NOT NULL ," + // 7: textItalic
                "\"TEXT_UNDERLINE\" INTEGER NOT NULL ," + // 8: textUnderline
                "\"TEXT_GRAVITY\" INTEGER NOT NULL ," + // 9: textGravity
                "\"TEXT_TYPEFACE_PATH\" TEXT," + // 10: textTypefacePath
                "\"TEXT_TYPEFACE_URL\" TEXT," + // 11: textTypefaceUrl
                "\"TEXT_TYPEFACE_ID\" TEXT," + // 12: textTypefaceId
                "\"DRAFT_STICKERS\" TEXT," + // 13: draftStickers
                "\"PATH_DRAFTS\" TEXT," + // 14: pathDrafts
                "\"LABLE_WIDTH\" INTEGER NOT NULL ," + // 15: lable_width
                "\"LABLE_HEIGHT\" INTEGER NOT NULL ," + // 16: lable_height
                "\"LABLE_NAME\" TEXT," + // 17: lable_name
                "\"BACK_URL\" TEXT," + // 18: backURL
                "\"PATH\" TEXT," + // 19: path
                "\"LABLE_COVER\" TEXT," + // 20: lable_cover
                "\"BACKGROUD_ID\" TEXT," + // 21: backgroud_id
                "\"SCALE\" REAL NOT NULL ," + // 22: scale
                "\"PRINT_TIME\" TEXT," + // 23: printTime
                "\"PRINT_IMG\" TEXT," + // 24: printImg
                "\"SORT_ID\" TEXT," + // 25: sort_id
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 26: isUpload
                "\"IS_OLD_NET\" INTEGER NOT NULL ," + // 27: isOldNet
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 28: updateTime
                "\"USER_ID\" TEXT," + // 29: userId
                "\"GROUP_ID\" INTEGER," + // 30: groupId
                "\"LOCAL_EDIT_EVENT_TYPE\" INTEGER NOT NULL ," + // 31: localEditEventType
                "\"MULTI_COLUMN_PRINT_CONFIG\" TEXT," + // 32: multiColumnPrintConfig
                "\"PRINT_TYPE\" INTEGER NOT NULL ," + // 33: printType
                "\"BLACK_FLAG_HEIGHT\" INTEGER NOT NULL ," + // 34: blackFlagHeight
                "\"HISTORY\" INTEGER NOT NULL ," + // 35: history
                "\"NEW_LABLE\" TEXT," + // 36: new_lable
                "\"IS_PRINT_BG\" TEXT);"); // 37: is_print_bg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added so dropping a missing table does not fail; the
        // table name must match TABLENAME.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_DRAFT\"";
        db.execSQL(sql);
    }

    /**
     * Binds every field of the entity to the insert or update statement prepared by the base
     * class, through greenDAO's Database wrapper. Parameter indices are 1-based, so the column at
     * position n takes index n+1; for example, lable_width at position 15 is bound at index 16.
     * The SQLiteStatement overload below repeats the same steps and must be kept in step with this
     * one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelDraft entity) {
        // Clearing first matters because the statement is reused: any parameter skipped below for
        // a null field must read as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so on insert SQLite assigns the row id, which
        // updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without a null check because they always hold a value, which
        // matches their NOT NULL columns.
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getOldTime());
 
        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(4, type_id);
        }
 
        String editContent = entity.getEditContent();
        if (editContent != null) {
            stmt.bindString(5, editContent);
        }
        stmt.bindLong(6, entity.getTextSize());
        // Booleans are stored as integers: true becomes 1 and false becomes 0, and readEntity
        // turns any non-zero value back into true.
        stmt.bindLong(7, entity.getTextBold() ? 1L: 0L);
        // The float is widened to double for binding into the REAL column; readEntity narrows it
        // again with getFloat.
        stmt.bindDouble(8, entity.getTextItalic());
        stmt.bindLong(9, entity.getTextUnderline() ? 1L: 0L);
        stmt.bindLong(10, entity.getTextGravity());
 
        String textTypefacePath = entity.getTextTypefacePath();
        if (textTypefacePath != null) {
            stmt.bindString(11, textTypefacePath);
        }
 
        String textTypefaceUrl = entity.getTextTypefaceUrl();
        if (textTypefaceUrl != null) {
            stmt.bindString(12, textTypefaceUrl);
        }
 
        String textTypefaceId = entity.getTextTypefaceId();
        if (textTypefaceId != null) {
            stmt.bindString(13, textTypefaceId);
        }
 
        // The sticker list is serialized to one string by its converter. A null list leaves the
        // column NULL, while an empty list is still passed to the converter.
        List<DraftSticker> draftStickers = entity.getDraftStickers();
        if (draftStickers != null) {
            stmt.bindString(14, draftStickersConverter.convertToDatabaseValue(draftStickers));
        }
 
        List<PathDraft> pathDrafts = entity.getPathDrafts();
        if (pathDrafts != null) {
            stmt.bindString(15, pathDraftsConverter.convertToDatabaseValue(pathDrafts));
        }
        stmt.bindLong(16, entity.getLable_width());
        stmt.bindLong(17, entity.getLable_height());
 
        String lable_name = entity.getLable_name();
        if (lable_name != null) {
            stmt.bindString(18, lable_name);
        }
 
        String backURL = entity.getBackURL();
        if (backURL != null) {
            stmt.bindString(19, backURL);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(20, path);
        }
 
        String lable_cover = entity.getLable_cover();
        if (lable_cover != null) {
            stmt.bindString(21, lable_cover);
        }
 
        String backgroud_id = entity.getBackgroud_id();
        if (backgroud_id != null) {
            stmt.bindString(22, backgroud_id);
        }
        // scale is a primitive double and goes straight into the REAL column without a null check.
        stmt.bindDouble(23, entity.getScale());
 
        String printTime = entity.getPrintTime();
        if (printTime != null) {
            stmt.bindString(24, printTime);
        }
 
        String printImg = entity.getPrintImg();
        if (printImg != null) {
            stmt.bindString(25, printImg);
        }
 
        String sort_id = entity.getSort_id();
        if (sort_id != null) {
            stmt.bindString(26, sort_id);
        }
        // isUpload and isOldNet use the same 1/0 encoding as the text-style flags.
        stmt.bindLong(27, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsOldNet() ? 1L: 0L);
        stmt.bindLong(29, entity.getUpdateTime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(30, userId);
        }
 
        // Among the numeric columns, only the boxed id and groupId can be left NULL; the rest are
        // primitives.
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(31, groupId);
        }
        stmt.bindLong(32, entity.getLocalEditEventType());
 
        // The print config is stored in the converter's text form and restored by the same
        // converter on read.
        MultiColumnPrintConfig multiColumnPrintConfig = entity.getMultiColumnPrintConfig();
        if (multiColumnPrintConfig != null) {
            stmt.bindString(33, multiColumnPrintConfigConverter.convertToDatabaseValue(multiColumnPrintConfig));
        }
        stmt.bindLong(34, entity.getPrintType());
        stmt.bindLong(35, entity.getBlackFlagHeight());
        stmt.bindLong(36, entity.getHistory() ? 1L: 0L);
 
        String new_lable = entity.getNew_lable();
        if (new_lable != null) {
            stmt.bindString(37, new_lable);
        }
 
        String is_print_bg = entity.getIs_print_bg();
        if (is_print_bg != null) {
            stmt.bindString(38, is_print_bg);
        }
    }

    /**
     * Same binding as the Database overload above, but for a raw Android SQLiteStatement. Its
     * indices, null checks and conversions must match the other overload exactly, or rows written
     * through one path would read back differently from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelDraft entity) {
        // Cleared for the same reason as above: null fields rely on their parameters being left
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getOldTime());
 
        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(4, type_id);
        }
 
        String editContent = entity.getEditContent();
        if (editContent != null) {
            stmt.bindString(5, editContent);
        }
        stmt.bindLong(6, entity.getTextSize());
        stmt.bindLong(7, entity.getTextBold() ? 1L: 0L);
        stmt.bindDouble(8, entity.getTextItalic());
        stmt.bindLong(9, entity.getTextUnderline() ? 1L: 0L);
        stmt.bindLong(10, entity.getTextGravity());
 
        String textTypefacePath = entity.getTextTypefacePath();
        if (textTypefacePath != null) {
            stmt.bindString(11, textTypefacePath);
        }
 
        String textTypefaceUrl = entity.getTextTypefaceUrl();
        if (textTypefaceUrl != null) {
            stmt.bindString(12, textTypefaceUrl);
        }
 
        String textTypefaceId = entity.getTextTypefaceId();
        if (textTypefaceId != null) {
            stmt.bindString(13, textTypefaceId);
        }
 
        List<DraftSticker> draftStickers = entity.getDraftStickers();
        if (draftStickers != null) {
            stmt.bindString(14, draftStickersConverter.convertToDatabaseValue(draftStickers));
        }
 
        List<PathDraft> pathDrafts = entity.getPathDrafts();
        if (pathDrafts != null) {
            stmt.bindString(15, pathDraftsConverter.convertToDatabaseValue(pathDrafts));
        }
        stmt.bindLong(16, entity.getLable_width());
        stmt.bindLong(17, entity.getLable_height());
 
        String lable_name = entity.getLable_name();
        if (lable_name != null) {
            stmt.bindString(18, lable_name);
        }
 
        String backURL = entity.getBackURL();
        if (backURL != null) {
            stmt.bindString(19, backURL);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(20, path);
        }
 
        String lable_cover = entity.getLable_cover();
        if (lable_cover != null) {
            stmt.bindString(21, lable_cover);
        }
 
        String backgroud_id = entity.getBackgroud_id();
        if (backgroud_id != null) {
            stmt.bindString(22, backgroud_id);
        }
        stmt.bindDouble(23, entity.getScale());
 
        String printTime = entity.getPrintTime();
        if (printTime != null) {
            stmt.bindString(24, printTime);
        }
 
        String printImg = entity.getPrintImg();
        if (printImg != null) {
            stmt.bindString(25, printImg);
        }
 
        String sort_id = entity.getSort_id();
        if (sort_id != null) {
            stmt.bindString(26, sort_id);
        }
        stmt.bindLong(27, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsOldNet() ? 1L: 0L);
        stmt.bindLong(29, entity.getUpdateTime());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(30, userId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(31, groupId);
        }
        stmt.bindLong(32, entity.getLocalEditEventType());
 
        MultiColumnPrintConfig multiColumnPrintConfig = entity.getMultiColumnPrintConfig();
        if (multiColumnPrintConfig != null) {
            stmt.bindString(33, multiColumnPrintConfigConverter.convertToDatabaseValue(multiColumnPrintConfig));
        }
        stmt.bindLong(34, entity.getPrintType());
        stmt.bindLong(35, entity.getBlackFlagHeight());
        stmt.bindLong(36, entity.getHistory() ? 1L: 0L);
 
        String new_lable = entity.getNew_lable();
        if (new_lable != null) {
            stmt.bindString(37, new_lable);
        }
 
        String is_print_bg = entity.getIs_print_bg();
        if (is_print_bg != null) {
            stmt.bindString(38, is_print_bg);
        }
    }

    /**
     * Reads the primary key from the first of this entity's columns, which starts at offset, and
     * returns null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new LabelDraft from one cursor row, passing all 38 columns to the entity
     * constructor in column order. Offset is the position of the _id column within the row. With
     * offset 0, time is read from column 1; with offset 10, where other columns come first, time
     * is read from column 11.
     */
    @Override
    public LabelDraft readEntity(Cursor cursor, int offset) {
        // Object fields are checked with isNull first, so a NULL column yields null rather than an
        // empty value, and converters run only on non-NULL text. Primitive fields are read
        // directly. Booleans are true for any non-zero stored value, so a stored 1 gives true and
        // 0 gives false.
        LabelDraft entity = new LabelDraft(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.getLong(offset + 2), // oldTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // editContent
            cursor.getInt(offset + 5), // textSize
            cursor.getShort(offset + 6) != 0, // textBold
            cursor.getFloat(offset + 7), // textItalic
            cursor.getShort(offset + 8) != 0, // textUnderline
            cursor.getInt(offset + 9), // textGravity
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // textTypefacePath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // textTypefaceUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // textTypefaceId
            cursor.isNull(offset + 13) ? null : draftStickersConverter.convertToEntityProperty(cursor.getString(offset + 13)), // draftStickers
            cursor.isNull(offset + 14) ? null : pathDraftsConverter.convertToEntityProperty(cursor.getString(offset + 14)), // pathDrafts
            cursor.getInt(offset + 15), // lable_width
            cursor.getInt(offset + 16), // lable_height
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lable_name
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // backURL
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // path
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lable_cover
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // backgroud_id
            cursor.getDouble(offset + 22), // scale
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // printTime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // printImg
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sort_id
            cursor.getShort(offset + 26) != 0, // isUpload
            cursor.getShort(offset + 27) != 0, // isOldNet
            cursor.getLong(offset + 28), // updateTime
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // userId
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // groupId
            cursor.getInt(offset + 31), // localEditEventType
            cursor.isNull(offset + 32) ? null : multiColumnPrintConfigConverter.convertToEntityProperty(cursor.getString(offset + 32)), // multiColumnPrintConfig
            cursor.getInt(offset + 33), // printType
            cursor.getInt(offset + 34), // blackFlagHeight
            cursor.getShort(offset + 35) != 0, // history
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // new_lable
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37) // is_print_bg
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from a cursor row. It uses the same offsets, null
     * checks and converters as the readEntity above that builds a new entity, so the two must
     * change together.
     */
    @Override
    public void readEntity(Cursor cursor, LabelDraft entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setOldTime(cursor.getLong(offset + 2));
        entity.setType_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEditContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTextSize(cursor.getInt(offset + 5));
        entity.setTextBold(cursor.getShort(offset + 6) != 0);
        entity.setTextItalic(cursor.getFloat(offset + 7));
        entity.setTextUnderline(cursor.getShort(offset + 8) != 0);
        entity.setTextGravity(cursor.getInt(offset + 9));
        entity.setTextTypefacePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTextTypefaceUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTextTypefaceId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // A NULL column sets the list to null; otherwise the converter rebuilds a list from the
        // stored text.
        entity.setDraftStickers(cursor.isNull(offset + 13) ? null : draftStickersConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setPathDrafts(cursor.isNull(offset + 14) ? null : pathDraftsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setLable_width(cursor.getInt(offset + 15));
        entity.setLable_height(cursor.getInt(offset + 16));
        entity.setLable_name(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBackURL(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLable_cover(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBackgroud_id(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setScale(cursor.getDouble(offset + 22));
        entity.setPrintTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPrintImg(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSort_id(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setIsUpload(cursor.getShort(offset + 26) != 0);
        entity.setIsOldNet(cursor.getShort(offset + 27) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 28));
        entity.setUserId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // groupId keeps the null it was stored with instead of becoming 0, because isNull is
        // checked before getLong.
        entity.setGroupId(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setLocalEditEventType(cursor.getInt(offset + 31));
        entity.setMultiColumnPrintConfig(cursor.isNull(offset + 32) ? null : multiColumnPrintConfigConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setPrintType(cursor.getInt(offset + 33));
        entity.setBlackFlagHeight(cursor.getInt(offset + 34));
        entity.setHistory(cursor.getShort(offset + 35) != 0);
        entity.setNew_lable(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // is_print_bg is the last column, at offset+37; a column added after it would be read at
        // offset+38.
        entity.setIs_print_bg(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
     }
    
    /**
     * Called by the base class after an insert, with the row id that SQLite returned. Storing that
     * id in the entity lets later updates and deletes find the same row; for example, an entity
     * inserted with a null id that received row 7 then reports getId() as 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(LabelDraft entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id as its key, or null when no entity is given.
     */
    @Override
    public Long getKey(LabelDraft entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has an id; an entity whose id is still null has no key
     * yet for update or delete to use.
     */
    @Override
    public boolean hasKey(LabelDraft entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells greenDAO that entities of this type may be updated after insert, not
     * only inserted and read.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
