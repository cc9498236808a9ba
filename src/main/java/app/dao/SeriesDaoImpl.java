/*
 * Stores and reads Series rows in Room's SQLite database for the coroutine methods of SeriesDao.
 * The constructor builds two statement adapters on the shared database: one inserts or replaces a
 * row by its full column list, and the other deletes by seriesId. Each write runs inside a
 * beginTransaction/setTransactionSuccessful/endTransaction bracket on Room's coroutine executor,
 * so a thrown exception ends the transaction without marking it successful and rolls it back.
 * Reads either build a RoomSQLiteQuery and turn the joined rows into SeriesResult through
 * SeriesCursorReader, which also backs the paging source, or read the id column directly.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbera.dataprovider.models.Series;
import com.welbera.dataprovider.models.SeriesResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of SeriesDao, written by hand. */
public final class SeriesDaoImpl extends SeriesDao {
    /**
     * The database that every adapter, transaction and query in this class runs against.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Series> __insertionAdapterOfSeries;
    public final EntityDeletionOrUpdateAdapter<Series> __deletionAdapterOfSeries;

    public SeriesDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSeries = new EntityInsertionAdapter<Series>(__db) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes a row that conflicts on a key of Series replace the
                // stored one, so storing an already known series overwrites it instead of failing.
                // The order of these fourteen columns fixes the 1-based indexes that bind uses.
                return "INSERT OR REPLACE INTO `Series` (`num`,`name`,`seriesId`,`cover`,`plot`,`cast`,`director`,`genre`,`releaseDate`,`lastModified`,`rating`,`categoryId`,`youtubeTrailer`,`episodeRunTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Series entity) {
                // Indexes follow the column list of createQuery: num is 1, name is 2 and so on up
                // to episodeRunTime at 14. Numeric fields are always bound, while each text field
                // binds NULL when it is absent.
                statement.bindLong(1, entity.getNum());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                statement.bindLong(3, entity.getSeriesId());
                if (entity.getCover() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCover());
                }
                if (entity.getPlot() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPlot());
                }
                if (entity.getCast() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCast());
                }
                if (entity.getDirector() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDirector());
                }
                if (entity.getGenre() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getGenre());
                }
                if (entity.getReleaseDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getReleaseDate());
                }
                // lastModified is the column getHomeSection sorts by, newest first.
                statement.bindLong(10, entity.getLastModified());
                statement.bindLong(11, entity.getRating());
                statement.bindLong(12, entity.getCategoryId());
                if (entity.getYoutubeTrailer() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getYoutubeTrailer());
                }
                statement.bindLong(14, entity.getEpisodeRunTime());
            }
        };
        this.__deletionAdapterOfSeries = new EntityDeletionOrUpdateAdapter<Series>(__db) {
            @Override
            protected String createQuery() {
                // Only seriesId is matched, so the other fields of the passed Series make no
                // difference, and an id that is not stored deletes nothing.
                return "DELETE FROM `Series` WHERE `seriesId` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Series entity) {
                statement.bindLong(1, entity.getSeriesId());
            }
        };
    }

    @Override
    public final Object insert(final Series item, final Continuation<? super Unit> continuation) {
        // The true flag makes Room run the callable on its transaction dispatcher. The explicit
        // transaction below makes the insert commit or roll back as a whole.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                SeriesDaoImpl.this.__db.beginTransaction();
                try {
                    SeriesDaoImpl.this.__insertionAdapterOfSeries.insert(item);
                    // This is reached only when insert didn't throw; without it, endTransaction
                    // rolls the insert back.
                    SeriesDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SeriesDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertAll(final List<? extends Series> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                SeriesDaoImpl.this.__db.beginTransaction();
                try {
                    // One transaction covers the whole list, so a failure part way leaves none of
                    // the items stored.
                    SeriesDaoImpl.this.__insertionAdapterOfSeries.insert(items);
                    SeriesDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SeriesDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object delete(final Series item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                SeriesDaoImpl.this.__db.beginTransaction();
                try {
                    SeriesDaoImpl.this.__deletionAdapterOfSeries.handle(item);
                    SeriesDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SeriesDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteByIds(final List<Integer> ids, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                // Builds one IN list sized to ids. For example, three ids give "DELETE FROM Series
                // WHERE seriesId IN (?,?,?)", with the ids bound at 1, 2 and 3 in list order.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM Series WHERE seriesId IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                final SupportSQLiteStatement _stmt = SeriesDaoImpl.this.__db.compileStatement(_stringBuilder.append(")").toString());
                int _argIndex = 1;
                for (final Integer id : ids) {
                    // A null id binds NULL, which no seriesId equals under SQL's IN, so it removes
                    // nothing.
                    if (id == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, id.intValue());
                    }
                    _argIndex++;
                }
                // The statement is compiled and bound before the transaction starts; only its
                // execution runs inside it.
                SeriesDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    SeriesDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SeriesDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getById(final int id, final Continuation<? super SeriesResult> continuation) {
        // S.* supplies each series' columns. The subquery keeps, per seriesId, the SeriesStatus
        // row with the largest updatedAt (SQLite takes the bare columns from the row that holds
        // MAX), so SS gives the latest episodeId, position and status. The LEFT JOIN keeps series
        // with no status, leaving their SS columns NULL. is_favorite counts the Favorite rows of
        // type 'series' for this series whose removed is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT S.*,SS.episodeId,SS.position,SS.status,(SELECT COUNT(*) FROM Favorite WHERE reference=S.seriesId AND type='series' AND removed=0) AS is_favorite FROM Series AS S LEFT JOIN (SELECT *,MAX(updatedAt) FROM SeriesStatus GROUP BY seriesId) AS SS ON S.seriesId=SS.seriesId WHERE S.seriesId=?", 1);
        _statement.bindLong(1, id);
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<SeriesResult>() {
            @Override
            public final SeriesResult call() {
                final List<SeriesResult> _result = (List<SeriesResult>) new SeriesCursorReader(SeriesDaoImpl.this, _statement).call();
                // An id with no stored series gives null rather than an error; otherwise the first
                // row read is the result.
                return _result.isEmpty() ? null : _result.get(0);
            }
        }, continuation);
    }

    @Override
    public final Object getIds(final Continuation<? super List<Integer>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT seriesId FROM Series", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<Integer>>() {
            @Override
            public final List<Integer> call() {
                final Cursor _cursor = DBUtil.query(SeriesDaoImpl.this.__db, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // A NULL seriesId is kept as a null entry, so the list holds one entry per
                        // row.
                        _result.add(_cursor.isNull(0) ? null : Integer.valueOf(_cursor.getInt(0)));
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled statement released even when reading
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getHomeSection(final Continuation<? super List<SeriesResult>> continuation) {
        // Runs the same joined select as getById without the id filter, ordered by lastModified
        // newest first and cut to 20 rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT S.*,SS.episodeId,SS.position,SS.status,(SELECT COUNT(*) FROM Favorite WHERE reference=S.seriesId AND type='series' AND removed=0) AS is_favorite FROM Series AS S LEFT JOIN (SELECT *,MAX(updatedAt) FROM SeriesStatus GROUP BY seriesId) AS SS ON S.seriesId=SS.seriesId ORDER BY S.lastModified DESC LIMIT 20", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // SeriesCursorReader is passed as the Callable itself, so its row list is the result, with
        // no first-row step as in getById.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new SeriesCursorReader(this, _statement), continuation);
    }

    @Override
    public final PagingSource getSeriesPagingSource(final SupportSQLiteQuery query) {
        // The caller's query is copied into a RoomSQLiteQuery. Series, SeriesStatus and Favorite
        // are the tables that the series selects read, and they are named here to the paging
        // source.
        return new QueryPagingSource<SeriesResult>(this.__db, RoomSQLiteQuery.copyFrom(query), "Series", "SeriesStatus", "Favorite") {
            @Override
            protected List<SeriesResult> convertRows(final RoomSQLiteQuery page) {
                // Each page's query is read through the same SeriesCursorReader as getById and
                // getHomeSection, so the page rows must carry the columns it reads.
                return (List<SeriesResult>) new SeriesCursorReader(SeriesDaoImpl.this, page).call();
            }
        };
    }

}
