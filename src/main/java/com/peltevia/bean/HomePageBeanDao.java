/*
 * Maps HomePageBean objects to the HOME_PAGE_BEAN SQLite table for greenDAO. The Properties
 * ordinals, the column order in createTable, the 1-based bind positions and the cursor offsets all
 * follow the same order, id first through isDownLoad last, so adding or moving a column means
 * changing every one of them together. The base class calls bindValues to fill insert and update
 * statements, readEntity and readKey to turn cursor rows back into objects, and
 * updateKeyAfterInsert to put the new row id on the bean.
 */
package com.peltevia.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("ALL")
public class HomePageBeanDao extends AbstractDao<HomePageBean, Long> {

    public static final String TABLENAME = "HOME_PAGE_BEAN";

    /**
     * Each Property records its column ordinal, Java type, field name, whether it is the primary
     * key, and its column name; query builders use these to name columns.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryCnName = new Property(1, String.class, "categoryCnName", false, "CATEGORY_CN_NAME");
        public final static Property CategoryEnName = new Property(2, String.class, "categoryEnName", false, "CATEGORY_EN_NAME");
        public final static Property CategoryId = new Property(3, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryRemarks = new Property(4, String.class, "categoryRemarks", false, "CATEGORY_REMARKS");
        public final static Property CategoryTibName = new Property(5, String.class, "categoryTibName", false, "CATEGORY_TIB_NAME");
        public final static Property ImgUrl = new Property(6, String.class, "imgUrl", false, "IMG_URL");
        public final static Property IsDownLoad = new Property(7, int.class, "isDownLoad", false, "IS_DOWN_LOAD");
    }

    public HomePageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HomePageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only isDownLoad is NOT NULL; an "_id" INTEGER PRIMARY KEY left NULL on insert gets a
        // fresh row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_PAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_CN_NAME\" TEXT," + // 1: categoryCnName
                "\"CATEGORY_EN_NAME\" TEXT," + // 2: categoryEnName
                "\"CATEGORY_ID\" TEXT," + // 3: categoryId
                "\"CATEGORY_REMARKS\" TEXT," + // 4: categoryRemarks
                "\"CATEGORY_TIB_NAME\" TEXT," + // 5: categoryTibName
                "\"IMG_URL\" TEXT," + // 6: imgUrl
                "\"IS_DOWN_LOAD\" INTEGER NOT NULL );"); // 7: isDownLoad
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_PAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomePageBean entity) {
        // Clearing first makes any field skipped below bind as SQL NULL, instead of keeping the
        // value from the previous entity that used this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so the column with ordinal n binds at n + 1: id at 1,
            // isDownLoad at 8.
            stmt.bindLong(1, id);
        }
 
        String categoryCnName = entity.getCategoryCnName();
        if (categoryCnName != null) {
            stmt.bindString(2, categoryCnName);
        }
 
        String categoryEnName = entity.getCategoryEnName();
        if (categoryEnName != null) {
            stmt.bindString(3, categoryEnName);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
 
        String categoryRemarks = entity.getCategoryRemarks();
        if (categoryRemarks != null) {
            stmt.bindString(5, categoryRemarks);
        }
 
        String categoryTibName = entity.getCategoryTibName();
        if (categoryTibName != null) {
            stmt.bindString(6, categoryTibName);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(7, imgUrl);
        }
        // Bound with no null check because the field is a primitive int and the column is NOT
        // NULL.
        stmt.bindLong(8, entity.getIsDownLoad());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomePageBean entity) {
        // Same binding as the DatabaseStatement overload above, for the plain Android statement
        // type; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String categoryCnName = entity.getCategoryCnName();
        if (categoryCnName != null) {
            stmt.bindString(2, categoryCnName);
        }
 
        String categoryEnName = entity.getCategoryEnName();
        if (categoryEnName != null) {
            stmt.bindString(3, categoryEnName);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(4, categoryId);
        }
 
        String categoryRemarks = entity.getCategoryRemarks();
        if (categoryRemarks != null) {
            stmt.bindString(5, categoryRemarks);
        }
 
        String categoryTibName = entity.getCategoryTibName();
        if (categoryTibName != null) {
            stmt.bindString(6, categoryTibName);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(7, imgUrl);
        }
        stmt.bindLong(8, entity.getIsDownLoad());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same code can
        // read a row whose columns start later; with offset 3 the id comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HomePageBean readEntity(Cursor cursor, int offset) {
        // Every nullable column is checked with isNull before reading, so a NULL value stays null
        // in the bean rather than becoming 0 or an empty value.
        HomePageBean entity = new HomePageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // categoryCnName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryEnName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // categoryRemarks
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // categoryTibName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imgUrl
            cursor.getInt(offset + 7) // isDownLoad
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomePageBean entity, int offset) {
        // Fills an existing bean in place with the same column-to-field mapping as the constructor
        // call above, overwriting all eight fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryCnName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryEnName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategoryRemarks(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategoryTibName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsDownLoad(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HomePageBean entity, long rowId) {
        // The row id SQLite assigned is written into the bean, so a later update or delete of the
        // same object can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HomePageBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HomePageBean entity) {
        // Unlike getKey, this reads the entity without a null check.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for this table.
        return true;
    }
    
}
