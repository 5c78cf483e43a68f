/*
 * Provides the Room-backed implementation of CamDatabase over a single table, cam_table, which has
 * seven non-null columns keyed by cId. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates, drops and validates that table, and passes create, open and destructive-migration
 * events on to the registered callbacks. The SQLite helper itself comes from the configuration's
 * factory. The invalidation tracker watches cam_table so observers learn of writes. getCamDao
 * lazily builds one CamDao_Impl that all callers share, and clearAllTables empties the table in a
 * transaction, then checkpoints and vacuums.
 */
package com.dalrodor.webcams.live.earth.cam.database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.CamDao;
import dao.CamDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class CamDatabase_Impl extends CamDatabase {
    /**
     * Volatile so the unlocked read in getCamDao sees a fully built DAO once another thread has
     * published it.
     */
    public volatile CamDao_Impl _camDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps are empty and cam_table is the only table
        // whose changes are tracked.
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cam_table");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the two hash strings passed after the delegate are what Room compares
        // with the identity hash stored in room_master_table when the file is opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of cam_table: each entry gives the name, SQL type, not-null flag
                // and primary-key position, where 1 marks cId as the sole key column and 0 means
                // the column is not part of the key.
                HashMap _columnsCam_table = new HashMap(7);
                _columnsCam_table.put("cId", new TableInfo.Column("cId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCam_table.put("cTitle", new TableInfo.Column("cTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCam_table.put("cUrl", new TableInfo.Column("cUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCam_table.put("cCountry", new TableInfo.Column("cCountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCam_table.put("cCategory", new TableInfo.Column("cCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCam_table.put("cCity", new TableInfo.Column("cCity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCam_table.put("cFav", new TableInfo.Column("cFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet _foreignKeysCam_table = new HashSet(0);
                HashSet _indicesCam_table = new HashSet(0);
                TableInfo _infoCam_table = new TableInfo("cam_table", _columnsCam_table, _foreignKeysCam_table, _indicesCam_table);
                TableInfo _existingCam_table = TableInfo.read(_db, "cam_table");
                if (!_infoCam_table.equals(_existingCam_table)) {
                    // A mismatch fails validation with a message holding both schemas, so the
                    // differing column can be found by comparing the Expected and Found parts.
                    return new RoomOpenHelper.ValidationResult(false, "cam_table(com.dalrodor.webcams.live.earth.cam.database.CameraData).\n"
                            + " Expected:\n" + _infoCam_table + "\n"
                            + " Found:\n" + _existingCam_table);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // Must stay in step with the column map in onValidateSchema: a type, nullability
                // or key change in only one of them makes validation fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cam_table` (`cId` TEXT NOT NULL, `cTitle` TEXT NOT NULL, `cUrl` TEXT NOT NULL, `cCountry` TEXT NOT NULL, `cCategory` TEXT NOT NULL, `cCity` TEXT NOT NULL, `cFav` INTEGER NOT NULL, PRIMARY KEY(`cId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same identity hash that is passed to RoomOpenHelper, so a later open
                // of this file finds a matching value.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff36e45d52c7339e61576cb8764e6b1b')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `cam_table`");
                if (CamDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CamDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        CamDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (CamDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CamDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        CamDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public final void onOpen(SupportSQLiteDatabase _db) {
                // Order matters: the database is recorded and the invalidation tracker is set up
                // before user callbacks run, so their onOpen sees a ready database.
                CamDatabase_Impl.this.mDatabase = _db;
                CamDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (CamDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CamDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        CamDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "ff36e45d52c7339e61576cb8764e6b1b", "095e080968f6f517c4598e285e8feeee");
        Context context = configuration.context;
        String name = configuration.name;
        SupportSQLiteOpenHelper.Configuration config = new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false);
        SupportSQLiteOpenHelper sqliteOpenHelper = configuration.sqliteOpenHelperFactory.create(config);
        return sqliteOpenHelper;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
        // No automatic migrations and no specs are declared, so the spec map argument is ignored.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // CamDao is registered with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(CamDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // Room's check rejects calls on the main thread, since the delete and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cam_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint copies logged pages back into the
            // main file, and VACUUM then shrinks the file; VACUUM is skipped while an outer
            // transaction is open because SQLite will not vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final CamDao getCamDao() {
        // Double-checked locking: the first read avoids the lock once the DAO exists, and the
        // second read inside the lock stops two threads from each building a CamDao_Impl.
        if (_camDao != null) {
            return _camDao;
        } else {
            synchronized(this) {
                if(_camDao == null) {
                    _camDao = new CamDao_Impl(this);
                }
                return _camDao;
            }
        }
    }
}
