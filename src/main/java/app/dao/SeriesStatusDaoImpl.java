/*
 * Stores and reads per-episode watch-status rows (SeriesStatus) in Room's database. The
 * constructor builds an insert-or-replace adapter over six columns and a delete adapter keyed on
 * episodeId. insert, insertAll and delete each run one of these inside an explicit transaction on
 * Room's coroutine executor, and they commit only when no exception was thrown. getStatus selects
 * by episodeId and maps the cursor through readStatuses, which resolves columns by name, so the
 * read works in whatever order SELECT * returns them.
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

import com.welbera.dataprovider.models.SeriesStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of SeriesStatusDao, written by hand. */
public final class SeriesStatusDaoImpl extends SeriesStatusDao {
    /**
     * The database that both adapters and the status query run against.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SeriesStatus> __insertionAdapterOfSeriesStatus;
    public final EntityDeletionOrUpdateAdapter<SeriesStatus> __deletionAdapterOfSeriesStatus;

    public SeriesStatusDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSeriesStatus = new EntityInsertionAdapter<SeriesStatus>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means that writing a status whose key already exists overwrites the
                // stored row instead of failing.
                return "INSERT OR REPLACE INTO `SeriesStatus` (`episodeId`,`seriesId`,`position`,`duration`,`status`,`updatedAt`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final SeriesStatus entity) {
                // Indexes 1 to 6 follow the column list above, and every field is bound as a
                // value, never as NULL.
                statement.bindLong(1, entity.getEpisodeId());
                statement.bindLong(2, entity.getSeriesId());
                statement.bindLong(3, entity.getPosition());
                statement.bindLong(4, entity.getDuration());
                statement.bindString(5, entity.getStatus());
                statement.bindLong(6, entity.getUpdatedAt());
            }
        };
        this.__deletionAdapterOfSeriesStatus = new EntityDeletionOrUpdateAdapter<SeriesStatus>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `SeriesStatus` WHERE `episodeId` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final SeriesStatus entity) {
                // Only episodeId is matched, so a delete removes that episode's row whatever the
                // other fields hold.
                statement.bindLong(1, entity.getEpisodeId());
            }
        };
    }

    @Override
    public final Object insert(final SeriesStatus item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                SeriesStatusDaoImpl.this.__db.beginTransaction();
                try {
                    SeriesStatusDaoImpl.this.__insertionAdapterOfSeriesStatus.insert(item);
                    // This is skipped when insert throws, so endTransaction then rolls the write
                    // back.
                    SeriesStatusDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SeriesStatusDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertAll(final List<? extends SeriesStatus> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                SeriesStatusDaoImpl.this.__db.beginTransaction();
                try {
                    // One transaction covers the whole list: either all items are stored or, if
                    // one fails, none are.
                    SeriesStatusDaoImpl.this.__insertionAdapterOfSeriesStatus.insert(items);
                    SeriesStatusDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SeriesStatusDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object delete(final SeriesStatus item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                SeriesStatusDaoImpl.this.__db.beginTransaction();
                try {
                    SeriesStatusDaoImpl.this.__deletionAdapterOfSeriesStatus.handle(item);
                    SeriesStatusDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SeriesStatusDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getStatus(final int episodeId, final Continuation<? super SeriesStatus> continuation) {
        // A pooled statement bound to the episodeId argument, which the finally block below
        // releases.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SeriesStatus WHERE episodeId=?", 1);
        _statement.bindLong(1, episodeId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<SeriesStatus>() {
            @Override
            public final SeriesStatus call() {
                final Cursor _cursor = DBUtil.query(SeriesStatusDaoImpl.this.__db, _statement, false, null);
                try {
                    final List<SeriesStatus> _result = readStatuses(_cursor);
                    // Only the first row is used, and an episode with no row gives null.
                    return _result.isEmpty() ? null : _result.get(0);
                } finally {
                    // The cursor and the pooled statement are freed even if mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /** Reads every row of the cursor; a NULL in an integer column reads as 0. */
    static List<SeriesStatus> readStatuses(final Cursor cursor) {
        // Column indexes are resolved once by name before the loop, so a cursor that lacks any of
        // the six columns throws IllegalArgumentException here.
        final int episodeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeId");
        final int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seriesId");
        final int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
        final int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
        // The list is sized by the row count. moveToNext reads from the cursor's current position,
        // so a freshly queried cursor yields every row in query order.
        final List<SeriesStatus> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final SeriesStatus item = new SeriesStatus();
            item.setEpisodeId(cursor.getInt(episodeIdIndex));
            item.setSeriesId(cursor.getInt(seriesIdIndex));
            // position, duration and updatedAt are read as long and the two ids as int, matching
            // the values the insert adapter binds.
            item.setPosition(cursor.getLong(positionIndex));
            item.setDuration(cursor.getLong(durationIndex));
            // status reads as null when its column is NULL.
            item.setStatus(cursor.getString(statusIndex));
            item.setUpdatedAt(cursor.getLong(updatedAtIndex));
            list.add(item);
        }
        return list;
    }
}
