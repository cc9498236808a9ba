/*
 * Stores and reads Favorite rows through Room for FavoriteDao. The constructor builds two
 * statement adapters on the shared database: an INSERT OR REPLACE that binds all four columns, and
 * a DELETE keyed by reference and type. Each suspending write runs its adapter inside a
 * transaction through CoroutinesRoom.execute. Each read acquires a RoomSQLiteQuery, binds its
 * arguments and maps the cursor, and getSince and observeAll share readFavorites for that. Rows
 * flagged removed stay in the table: observeAll, isFavorite and count skip them, while getSince
 * returns them.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbera.dataprovider.models.Favorite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of FavoriteDao, written by hand. */
public final class FavoriteDaoImpl extends FavoriteDao {
    /**
     * The database that every adapter, transaction and query of this class runs on.
     */
    public final RoomDatabase __db;
    /**
     * An insert that clashes with a stored row's key replaces that row rather than failing.
     */
    public final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;
    /**
     * Only reference and type pick the row to delete; removed and updatedAt of the passed Favorite
     * are not read.
     */
    public final EntityDeletionOrUpdateAdapter<Favorite> __deletionAdapterOfFavorite;

    public FavoriteDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Favorite` (`reference`,`type`,`removed`,`updatedAt`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Favorite entity) {
                statement.bindLong(1, entity.getReference());
                statement.bindString(2, entity.getType());
                // removed is stored as 1 or 0, and readFavorites turns any nonzero value back into
                // true.
                statement.bindLong(3, entity.getRemoved() ? 1 : 0);
                statement.bindLong(4, entity.getUpdatedAt());
            }
        };
        this.__deletionAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Favorite` WHERE `reference` = ? AND `type` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Favorite entity) {
                statement.bindLong(1, entity.getReference());
                statement.bindString(2, entity.getType());
            }
        };
    }

    @Override
    public final Object insert(final Favorite item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                // setTransactionSuccessful is reached only if insert returns. If it throws,
                // endTransaction in finally rolls the insert back.
                FavoriteDaoImpl.this.__db.beginTransaction();
                try {
                    FavoriteDaoImpl.this.__insertionAdapterOfFavorite.insert(item);
                    FavoriteDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FavoriteDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertAll(final List<? extends Favorite> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                FavoriteDaoImpl.this.__db.beginTransaction();
                try {
                    // All items share one transaction, so if any insert throws, none of the list
                    // is kept.
                    FavoriteDaoImpl.this.__insertionAdapterOfFavorite.insert(items);
                    FavoriteDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FavoriteDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object delete(final Favorite item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                FavoriteDaoImpl.this.__db.beginTransaction();
                try {
                    // handle returns the count of deleted rows, which is dropped here, so deleting
                    // a favorite that is not stored raises no error.
                    FavoriteDaoImpl.this.__deletionAdapterOfFavorite.handle(item);
                    FavoriteDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FavoriteDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getSince(final long timestamp, final Continuation<? super List<? extends Favorite>> continuation) {
        // The comparison is strict: with timestamp 100, a row whose updatedAt is 100 is left out
        // and one at 101 is returned. Rows flagged removed are returned as well.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Favorite WHERE updatedAt>?", 1);
        _statement.bindLong(1, timestamp);
        // Cancelling the calling coroutine cancels the running query through this signal.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<Favorite>>() {
            @Override
            public final List<Favorite> call() {
                final Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.__db, _statement, false, null);
                try {
                    return readFavorites(_cursor);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow observeAll() {
        // Built once and reused by every run of the callable below. Room reruns it whenever the
        // Favorite table changes, and each run emits a fresh list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Favorite WHERE removed=0", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Favorite" }, new Callable<List<Favorite>>() {
            @Override
            public final List<Favorite> call() {
                final Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.__db, _statement, false, null);
                try {
                    return readFavorites(_cursor);
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public final Object isFavorite(final String type, final int id, final Continuation<? super Boolean> continuation) {
        // Counts only rows not flagged removed. For example, a row matching type and reference but
        // with removed=1 gives COUNT 0, so the result is false.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Favorite WHERE type=? AND reference=? AND removed=0", 2);
        _statement.bindString(1, type);
        _statement.bindLong(2, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Boolean>() {
            @Override
            public final Boolean call() {
                final Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.__db, _statement, false, null);
                try {
                    // COUNT(*) without GROUP BY yields exactly one row; moveToFirst still guards
                    // an empty cursor by answering false.
                    return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object count(final String type, final Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Favorite WHERE type=? AND removed=0", 1);
        _statement.bindString(1, type);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public final Integer call() {
                final Cursor _cursor = DBUtil.query(FavoriteDaoImpl.this.__db, _statement, false, null);
                try {
                    // An empty cursor yields 0 instead of reading past the end.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /** Reads every row of the cursor; a NULL in an integer column reads as 0. */
    static List<Favorite> readFavorites(final Cursor cursor) {
        // Indexes are looked up by name once before the loop, so SELECT * works in any column
        // order; a missing column makes getColumnIndexOrThrow throw.
        final int referenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference");
        final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int removedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "removed");
        final int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
        // getCount sizes the list up front. Reading starts from the cursor's current position,
        // which is before the first row for a fresh query, so moveToNext visits each row once.
        final List<Favorite> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Favorite item = new Favorite();
            item.setReference(cursor.getInt(referenceIndex));
            item.setType(cursor.getString(typeIndex));
            // Any nonzero value means removed: 1 gives true and 0 gives false.
            item.setRemoved(cursor.getInt(removedIndex) != 0);
            item.setUpdatedAt(cursor.getLong(updatedAtIndex));
            list.add(item);
        }
        return list;
    }
}
