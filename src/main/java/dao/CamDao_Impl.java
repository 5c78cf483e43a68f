/*
 * Runs CamDao's four operations against a RoomDatabase. Inserts and deletes go through adapters
 * built once in the constructor, each inside its own transaction, while both reads share the
 * private query method, which maps cursor rows to CameraData. Every method first asserts that it
 * is not inside a suspending transaction, so these are plain blocking calls.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrodor.webcams.live.earth.cam.database.CameraData;

import java.util.ArrayList;
import java.util.List;

/** Implementation of CamDao in the form Room's processor gives it; values are bound as parameters. */
public final class CamDao_Impl implements CamDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CameraData> __insertionAdapterOfCameraData;

    private final EntityDeletionOrUpdateAdapter<CameraData> __deletionAdapterOfCameraData;

    public CamDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The insert lists all seven columns, and bind fills placeholders 1 to 7 in that same
        // order.
        this.__insertionAdapterOfCameraData = new EntityInsertionAdapter<CameraData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `cam_table` (`cId`,`cTitle`,`cUrl`,`cCountry`,`cCategory`,`cCity`,`cFav`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CameraData value) {
                stmt.bindString(1, value.getCId());
                stmt.bindString(2, value.getCTitle());
                stmt.bindString(3, value.getCUrl());
                stmt.bindString(4, value.getCCountry());
                stmt.bindString(5, value.getCCategory());
                stmt.bindString(6, value.getCCity());
                // SQLite has no boolean type, so cFav is stored as 1 or 0.
                stmt.bindLong(7, value.getCFav() ? 1 : 0);
            }
        };
        // The delete matches on cId alone, so the row with that id goes whatever its other columns
        // hold.
        this.__deletionAdapterOfCameraData = new EntityDeletionOrUpdateAdapter<CameraData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `cam_table` WHERE `cId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CameraData value) {
                stmt.bindString(1, value.getCId());
            }
        };
    }

    @Override
    public void insert(final CameraData cam) {
        __db.assertNotSuspendingTransaction();
        // setTransactionSuccessful marks the transaction for commit; if insert throws, finally
        // ends it unmarked and the insert is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCameraData.insert(cam);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final CameraData cam) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's cId into the delete statement and runs it.
            __deletionAdapterOfCameraData.handle(cam);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CameraData> getAll() {
        // acquire takes a pooled statement declared with 0 arguments; query releases it in its
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cam_table", 0);
        return query(_statement);
    }

    @Override
    public List<CameraData> findByTitle(final String title) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cam_table WHERE cTitle = ?", 1);
        // The title is bound as a parameter; a title with no matching row gives an empty list.
        _statement.bindString(1, title);
        return query(_statement);
    }

    private List<CameraData> query(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        // false asks for no cursor copy, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up by name once; a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
            final int _cursorIndexOfCTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cTitle");
            final int _cursorIndexOfCUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cUrl");
            final int _cursorIndexOfCCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "cCountry");
            final int _cursorIndexOfCCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "cCategory");
            final int _cursorIndexOfCCity = CursorUtil.getColumnIndexOrThrow(_cursor, "cCity");
            final int _cursorIndexOfCFav = CursorUtil.getColumnIndexOrThrow(_cursor, "cFav");
            // The list is sized to the row count up front.
            final List<CameraData> _result = new ArrayList<CameraData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Arguments follow CameraData's constructor order; any non-zero cFav reads back as
                // true, matching the 1 or 0 written by bind.
                _result.add(new CameraData(
                        _cursor.getString(_cursorIndexOfCId),
                        _cursor.getString(_cursorIndexOfCTitle),
                        _cursor.getString(_cursorIndexOfCUrl),
                        _cursor.getString(_cursorIndexOfCCountry),
                        _cursor.getString(_cursorIndexOfCCategory),
                        _cursor.getString(_cursorIndexOfCCity),
                        _cursor.getInt(_cursorIndexOfCFav) != 0));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to the pool even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
