/*
 * Maps MainInfoBean objects to rows of the MAIN_INFO_BEAN table and back for greenDAO. createTable
 * and dropTable manage the table, bindValues writes an entity's sixteen fields into an insert
 * statement, and the two readEntity methods build or refill an entity from a cursor. The column
 * order is shared by the Properties ordinals, the CREATE TABLE text, the bind indexes and the
 * cursor offsets, and all four must change together. The table has no key column, so every key
 * method returns null or false.
 */
package com.peltevia.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table MAIN_INFO_BEAN. MainInfoBean has no id field, so rows have no key (Void) and are
 * only inserted, queried and deleted as a whole.
 */
@SuppressWarnings("ALL")
public class MainInfoBeanDao extends AbstractDao<MainInfoBean, Void> {

    public static final String TABLENAME = "MAIN_INFO_BEAN";

    /**
     * Each ordinal matches the column position in createTable and readEntity.
     */
    public static class Properties {
        /**
         * A property's ordinal is its cursor column relative to offset, and its bind index is the
         * ordinal plus one. For example, ImgUrl has ordinal 9, is bound at index 10 and is read at
         * offset + 9.
         */
        public final static Property CateWordsId = new Property(0, int.class, "cateWordsId", false, "CATE_WORDS_ID");
        public final static Property CategoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CnPronunciation = new Property(2, String.class, "cnPronunciation", false, "CN_PRONUNCIATION");
        public final static Property CnVoice = new Property(3, String.class, "cnVoice", false, "CN_VOICE");
        public final static Property CnWords = new Property(4, String.class, "cnWords", false, "CN_WORDS");
        public final static Property EnVoice = new Property(5, String.class, "enVoice", false, "EN_VOICE");
        public final static Property EnWords = new Property(6, String.class, "enWords", false, "EN_WORDS");
        public final static Property FocusX = new Property(7, String.class, "focusX", false, "FOCUS_X");
        public final static Property FocusY = new Property(8, String.class, "focusY", false, "FOCUS_Y");
        public final static Property ImgUrl = new Property(9, String.class, "imgUrl", false, "IMG_URL");
        public final static Property TibVoice1 = new Property(10, String.class, "tibVoice1", false, "TIB_VOICE_1");
        public final static Property TibVoice2 = new Property(11, String.class, "tibVoice2", false, "TIB_VOICE_2");
        public final static Property TibVoice3 = new Property(12, String.class, "tibVoice3", false, "TIB_VOICE_3");
        public final static Property TibWords = new Property(13, String.class, "tibWords", false, "TIB_WORDS");
        public final static Property WordsFocusSort = new Property(14, String.class, "wordsFocusSort", false, "WORDS_FOCUS_SORT");
        public final static Property WordsSort = new Property(15, String.class, "wordsSort", false, "WORDS_SORT");
    }

    public MainInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite rejects CREATE TABLE on a table that already exists;
        // DaoMaster.OpenHelper passes false because it only creates tables on a fresh database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATE_WORDS_ID is the only NOT NULL column, which matches the primitive int field that
        // can never hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_INFO_BEAN\" (" +
                "\"CATE_WORDS_ID\" INTEGER NOT NULL," +
                "\"CATEGORY_ID\" TEXT," +
                "\"CN_PRONUNCIATION\" TEXT," +
                "\"CN_VOICE\" TEXT," +
                "\"CN_WORDS\" TEXT," +
                "\"EN_VOICE\" TEXT," +
                "\"EN_WORDS\" TEXT," +
                "\"FOCUS_X\" TEXT," +
                "\"FOCUS_Y\" TEXT," +
                "\"IMG_URL\" TEXT," +
                "\"TIB_VOICE_1\" TEXT," +
                "\"TIB_VOICE_2\" TEXT," +
                "\"TIB_VOICE_3\" TEXT," +
                "\"TIB_WORDS\" TEXT," +
                "\"WORDS_FOCUS_SORT\" TEXT," +
                "\"WORDS_SORT\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is missing does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainInfoBean entity) {
        // Null fields stay unbound after clearBindings and so are stored as NULL.
        stmt.clearBindings();
        // The int id is widened to long, the only numeric bind type the statement offers.
        stmt.bindLong(1, entity.getCateWordsId());
        bindString(stmt, 2, entity.getCategoryId());
        bindString(stmt, 3, entity.getCnPronunciation());
        bindString(stmt, 4, entity.getCnVoice());
        bindString(stmt, 5, entity.getCnWords());
        bindString(stmt, 6, entity.getEnVoice());
        bindString(stmt, 7, entity.getEnWords());
        bindString(stmt, 8, entity.getFocusX());
        bindString(stmt, 9, entity.getFocusY());
        bindString(stmt, 10, entity.getImgUrl());
        bindString(stmt, 11, entity.getTibVoice1());
        bindString(stmt, 12, entity.getTibVoice2());
        bindString(stmt, 13, entity.getTibVoice3());
        bindString(stmt, 14, entity.getTibWords());
        bindString(stmt, 15, entity.getWordsFocusSort());
        bindString(stmt, 16, entity.getWordsSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainInfoBean entity) {
        // The raw SQLite statement is wrapped so that one binding routine serves both statement
        // types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * A null value is skipped and leaves its slot unbound, which SQLite stores as NULL. This
     * relies on the clearBindings call in bindValues; without it, a reused statement would keep
     * the previous entity's value in that slot.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so every row reads as having a null key.
        return null;
    }

    @Override
    public MainInfoBean readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, so the same mapping works when
        // the entity's columns do not start at 0. Column 0 is read directly because it is NOT
        // NULL; each text column is checked for NULL, so an empty string and NULL stay distinct.
        return new MainInfoBean(
            cursor.getInt(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15)
        );
    }

    @Override
    public void readEntity(Cursor cursor, MainInfoBean entity, int offset) {
        // Refills an existing object in place with the same column mapping, overwriting every
        // field, including ones set to null.
        entity.setCateWordsId(cursor.getInt(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCnPronunciation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCnVoice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCnWords(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnVoice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnWords(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFocusX(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFocusY(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImgUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTibVoice1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTibVoice2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTibVoice3(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTibWords(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWordsFocusSort(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWordsSort(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Void updateKeyAfterInsert(MainInfoBean entity, long rowId) {
        // The SQLite rowId is ignored because the entity has no field to receive it.
        return null;
    }

    @Override
    public Void getKey(MainInfoBean entity) {
        return null;
    }

    /**
     * No entity is reported as having a key, which is consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(MainInfoBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
