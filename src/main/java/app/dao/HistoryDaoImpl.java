/*
 * Stores History rows through Room and pages them newest first for HistoryDao.getItems. The
 * constructor builds an INSERT OR REPLACE adapter over five columns and a DELETE adapter keyed by
 * id and type. insert, insertAll and delete each run one of these adapters inside a transaction
 * through CoroutinesRoom.execute. loadRecentlyWatched gives QueryPagingSource a query sorted by
 * createdAt descending, and its convertRows maps each page cursor with readHistory.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbera.dataprovider.models.History;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of HistoryDao, written by hand. */
public final class HistoryDaoImpl extends HistoryDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<History> __insertionAdapterOfHistory;
    public final EntityDeletionOrUpdateAdapter<History> __deletionAdapterOfHistory;

    public HistoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
            @Override
            protected String createQuery() {
                // An insert that clashes with a stored row's key replaces that row, so the new
                // createdAt, title and thumb take its place.
                return "INSERT OR REPLACE INTO `History` (`id`,`createdAt`,`type`,`title`,`thumb`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final History entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getCreatedAt());
                statement.bindString(3, entity.getType());
                // title and thumb may be null and are bound as SQL NULL; type has no null branch
                // and goes straight to bindString.
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                if (entity.getThumb() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getThumb());
                }
            }
        };
        this.__deletionAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
            @Override
            protected String createQuery() {
                // Only id and type pick the row to delete; createdAt, title and thumb of the
                // passed History are not read.
                return "DELETE FROM `History` WHERE `id` = ? AND `type` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final History entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getType());
            }
        };
    }

    @Override
    public final Object insert(final History item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                // setTransactionSuccessful is reached only if insert returns, so a throwing insert
                // is rolled back by endTransaction in finally.
                HistoryDaoImpl.this.__db.beginTransaction();
                try {
                    HistoryDaoImpl.this.__insertionAdapterOfHistory.insert(item);
                    HistoryDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertAll(final List<? extends History> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                HistoryDaoImpl.this.__db.beginTransaction();
                try {
                    // One transaction covers the whole list: a failure on any item discards every
                    // row written before it.
                    HistoryDaoImpl.this.__insertionAdapterOfHistory.insert(items);
                    HistoryDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object delete(final History item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                HistoryDaoImpl.this.__db.beginTransaction();
                try {
                    // The deleted-row count that handle returns is dropped, so deleting an entry
                    // that is not stored is no error.
                    HistoryDaoImpl.this.__deletionAdapterOfHistory.handle(item);
                    HistoryDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    HistoryDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final PagingSource<Integer, History> loadRecentlyWatched() {
        // Covers the whole table, newest createdAt first; rows with equal createdAt come in no
        // defined order.
        return new QueryPagingSource<History>(this.__db, RoomSQLiteQuery.acquire("SELECT * FROM History ORDER BY createdAt DESC", 0), "History") {
            @Override
            protected List<History> convertRows(final RoomSQLiteQuery page) {
                // Each page query is released after its cursor closes, in finally, so both are
                // freed even if readHistory throws.
                final Cursor _cursor = DBUtil.query(HistoryDaoImpl.this.__db, page, false, null);
                try {
                    return readHistory(_cursor);
                } finally {
                    _cursor.close();
                    page.release();
                }
            }
        };
    }

    /** Reads every row of the cursor; a NULL in an integer column reads as 0. */
    static List<History> readHistory(final Cursor cursor) {
        // Indexes are found by name once, so the column order of SELECT * does not matter; a
        // missing column throws.
        final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int thumbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumb");
        final List<History> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Arguments follow History's constructor order of id, createdAt, type, title and
            // thumb. isNull keeps a NULL title or thumb as null.
            list.add(new History(cursor.getInt(idIndex), cursor.getLong(createdAtIndex), cursor.getString(typeIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(thumbIndex) ? null : cursor.getString(thumbIndex)));
        }
        return list;
    }
}
