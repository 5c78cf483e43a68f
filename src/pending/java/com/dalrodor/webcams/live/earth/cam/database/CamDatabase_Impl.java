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

import u1.i_2;
import u1.q_2;

/**
 * Room database for the single cam_table entity, with its one DAO created lazily on first request.
 */
public final class CamDatabase_Impl extends CamDatabase {
    public volatile CamDao_Impl _camDao;

    @Override
    public final i_2 d() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // No shadow or view tables, so "cam_table" is the only table tracked for invalidation.
        return new i_2(this, _shadowTablesMap, _viewTables, "cam_table");
    }

    @Override
    public final y1.c_2 e(u1.b_2 configuration) {
        // Schema version 1; the two hash strings passed after the callback are compared against
        // the one stored in room_master_table to spot a schema change.
        q_2 openHelper = new q_2(configuration, new q_2.a_2(1) {
            @Override
            public final void f(z1.c_2 _db) {
                a.a_2.q(_db);
            }

            @Override
            public final q_2.b_2 g(z1.c_2 _db) {
                // Expected columns for validation: cId has primary-key position 1, every other
                // column 0, and all seven are NOT NULL.
                HashMap _columnsCam_table = new HashMap(7);
                _columnsCam_table.put("cId", new w1.a_2.a_3(1, "cId", "TEXT", null, true, 1));
                _columnsCam_table.put("cTitle", new w1.a_2.a_3(0, "cTitle", "TEXT", null, true, 1));
                _columnsCam_table.put("cUrl", new w1.a_2.a_3(0, "cUrl", "TEXT", null, true, 1));
                _columnsCam_table.put("cCountry", new w1.a_2.a_3(0, "cCountry", "TEXT", null, true, 1));
                _columnsCam_table.put("cCategory", new w1.a_2.a_3(0, "cCategory", "TEXT", null, true, 1));
                _columnsCam_table.put("cCity", new w1.a_2.a_3(0, "cCity", "TEXT", null, true, 1));
                _columnsCam_table.put("cFav", new w1.a_2.a_3(0, "cFav", "INTEGER", null, true, 1));
                HashSet _foreignKeysCam_table = new HashSet(0);
                HashSet _indicesCam_table = new HashSet(0);
                w1.a_2 _infoCam_table = new w1.a_2("cam_table", _columnsCam_table, _foreignKeysCam_table, _indicesCam_table);
                w1.a_2 _existingCam_table = w1.a_2.a(_db, "cam_table");
                // A mismatch between the declared and on-disk table makes opening fail with both
                // descriptions in the message, rather than reading rows with wrong columns.
                if (!_infoCam_table.equals(_existingCam_table)) {
                    return new q_2.b_2(false, "cam_table(com.dalrodor.webcams.live.earth.cam.database.CameraData).\n"
                            + " Expected:\n" + _infoCam_table + "\n"
                            + " Found:\n" + _existingCam_table);
                }
                return new q_2.b_2(true, null);
            }

            @Override
            public final void a(z1.c_2 _db) {
                // The column list and NOT NULL flags here must stay in step with the map built for
                // validation, or validation fails on the next open.
                _db.B("CREATE TABLE IF NOT EXISTS `cam_table` (`cId` TEXT NOT NULL, `cTitle` TEXT NOT NULL, `cUrl` TEXT NOT NULL, `cCountry` TEXT NOT NULL, `cCategory` TEXT NOT NULL, `cCity` TEXT NOT NULL, `cFav` INTEGER NOT NULL, PRIMARY KEY(`cId`))");
                _db.B("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 holds the identity hash; it must equal the hash passed to
                // the helper below.
                _db.B("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff36e45d52c7339e61576cb8764e6b1b')");
            }

            @Override
            public final void b(z1.c_2 _db) {
                // Dropping the table discards every stored cam row, including the cFav flags.
                _db.B("DROP TABLE IF EXISTS `cam_table`");
                if (CamDatabase_Impl.this.f != null) {
                    for (int _i = 0, _size = CamDatabase_Impl.this.f.size(); _i < _size; _i++) {
                        CamDatabase_Impl.this.f.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void c(z1.c_2 _db) {
                if (CamDatabase_Impl.this.f != null) {
                    for (int _i = 0, _size = CamDatabase_Impl.this.f.size(); _i < _size; _i++) {
                        CamDatabase_Impl.this.f.get(_i).getClass();
                    }
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public final void d(z1.c_2 _db) {
                // The open database is stored before the callbacks run, so they see it already
                // attached.
                CamDatabase_Impl.this.a_5 = _db;
                CamDatabase_Impl.this.k(_db);
                if (CamDatabase_Impl.this.f != null) {
                    for (int _i = 0, _size = CamDatabase_Impl.this.f.size(); _i < _size; _i++) {
                        CamDatabase_Impl.this.f.get(_i).a(_db);
                    }
                }
            }

            @Override
            public final void e() {
            }
        }, "ff36e45d52c7339e61576cb8764e6b1b", "095e080968f6f517c4598e285e8feeee");
        Context context = configuration.a;
        String name = configuration.b;
        y1.c_2.b_2 config = new y1.c_2.b_2(context, name, openHelper, false);
        // The factory from the configuration builds the actual SQLite helper; the flag passed in
        // is false.
        y1.c_2 sqliteOpenHelper = configuration.c.a(config);
        return sqliteOpenHelper;
    }

    @Override
    public final List f(LinkedHashMap _autoMigrationSpecsMap) {
        // No auto-migrations are declared, so an empty list is returned.
        return Arrays.asList(new v1.a_2[0]);
    }

    @Override
    public final Set<Class<Object>> h() {
        return new HashSet<Class<Object>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO has no type converters, so its list is empty.
        _typeConvertersMap.put(CamDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final CamDao getCamDao() {
        // Double-checked locking on the volatile field: the unlocked read skips the monitor once
        // built, and the check inside the lock keeps two threads from both creating a DAO.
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
