/*
 * Writes and removes per-movie watch status rows in Room for suspending callers, each row holding
 * a position, a status and an update time. Every write runs inside its own database transaction.
 * The insert adapter replaces a clashing row, and the delete adapter matches on movieId alone.
 * MovieDaoImpl's queries read these rows by joining MovieStatus on movieId.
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

import com.welbera.dataprovider.models.MovieStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of MovieStatusDao, written by hand. */
public final class MovieStatusDaoImpl extends MovieStatusDao {
    public final RoomDatabase __db;
    /**
     * INSERT OR REPLACE makes a new status for a stored key overwrite the old row instead of
     * failing, so saving progress again needs no delete first.
     */
    public final EntityInsertionAdapter<MovieStatus> __insertionAdapterOfMovieStatus;
    public final EntityDeletionOrUpdateAdapter<MovieStatus> __deletionAdapterOfMovieStatus;

    public MovieStatusDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Binds movieId, position, status and updatedAt to positions 1 to 4, in the column order
        // of the SQL.
        this.__insertionAdapterOfMovieStatus = new EntityInsertionAdapter<MovieStatus>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `MovieStatus` (`movieId`,`position`,`status`,`updatedAt`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final MovieStatus entity) {
                statement.bindLong(1, entity.getMovieId());
                statement.bindLong(2, entity.getPosition());
                // Status is bound with bindString and has no null branch, so it must be non-null,
                // because Android's statement binding rejects a null string.
                statement.bindString(3, entity.getStatus());
                statement.bindLong(4, entity.getUpdatedAt());
            }
        };
        // Deletion matches on movieId only and removes that movie's status row, whatever the
        // item's other fields hold.
        this.__deletionAdapterOfMovieStatus = new EntityDeletionOrUpdateAdapter<MovieStatus>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `MovieStatus` WHERE `movieId` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final MovieStatus entity) {
                statement.bindLong(1, entity.getMovieId());
            }
        };
    }

    /**
     * Suspends until the row is stored. If the insert throws, setTransactionSuccessful is skipped,
     * so endTransaction rolls the write back.
     */
    @Override
    public final Object insert(final MovieStatus item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                MovieStatusDaoImpl.this.__db.beginTransaction();
                try {
                    MovieStatusDaoImpl.this.__insertionAdapterOfMovieStatus.insert(item);
                    MovieStatusDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MovieStatusDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Writes the whole list in a single transaction, so a failure on any item leaves none of them
     * stored. An empty list writes nothing.
     */
    @Override
    public final Object insertAll(final List<? extends MovieStatus> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                MovieStatusDaoImpl.this.__db.beginTransaction();
                try {
                    MovieStatusDaoImpl.this.__insertionAdapterOfMovieStatus.insert(items);
                    MovieStatusDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MovieStatusDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes the status stored for item's movieId. When no row matches, nothing changes and no
     * error is raised.
     */
    @Override
    public final Object delete(final MovieStatus item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                MovieStatusDaoImpl.this.__db.beginTransaction();
                try {
                    MovieStatusDaoImpl.this.__deletionAdapterOfMovieStatus.handle(item);
                    MovieStatusDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MovieStatusDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

}
