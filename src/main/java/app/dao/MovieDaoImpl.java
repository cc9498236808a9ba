/*
 * Stores, removes and reads movie rows in a Room database for suspending callers, and builds paged
 * reads over caller-supplied SQL. Each write runs its statement inside a database transaction on
 * Room's transaction path. Each read runs a bound query, turns the cursor into MovieResult objects
 * through the shared readMovies, then closes the cursor and releases the query. The lookup by id,
 * the home section and the paged source can join each movie with its MovieStatus row and a count
 * of its live favourites. readMovies must therefore cope with those extra columns being present or
 * absent.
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

import com.welbera.dataprovider.models.Movie;
import com.welbera.dataprovider.models.MovieResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of MovieDao, written by hand. */
public final class MovieDaoImpl extends MovieDao {
    /**
     * Every statement, transaction and query here runs against this database, and both adapters
     * below are built on it.
     */
    public final RoomDatabase __db;
    /**
     * Writes with INSERT OR REPLACE, so a movie whose key clashes with a stored row overwrites
     * that row instead of failing.
     */
    public final EntityInsertionAdapter<Movie> __insertionAdapterOfMovie;
    public final EntityDeletionOrUpdateAdapter<Movie> __deletionAdapterOfMovie;

    public MovieDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The column order of the SQL fixes the bind positions: id 1, num 2, name 3, streamIcon 4,
        // categoryId 5, added 6.
        this.__insertionAdapterOfMovie = new EntityInsertionAdapter<Movie>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Movie` (`id`,`num`,`name`,`streamIcon`,`categoryId`,`added`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Movie entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getNum());
                // Name and stream icon may be null and are stored as SQL NULL, while the numeric
                // fields are always bound as integers.
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getStreamIcon() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getStreamIcon());
                }
                statement.bindLong(5, entity.getCategoryId());
                statement.bindLong(6, entity.getAdded());
            }
        };
        // Deletion matches on id alone, so any Movie object carrying the right id removes the row,
        // whatever its other fields hold.
        this.__deletionAdapterOfMovie = new EntityDeletionOrUpdateAdapter<Movie>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Movie` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Movie entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    /**
     * Suspends until the row is written. If the insert throws, setTransactionSuccessful is
     * skipped, so endTransaction rolls the write back.
     */
    @Override
    public final Object insert(final Movie item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                MovieDaoImpl.this.__db.beginTransaction();
                try {
                    MovieDaoImpl.this.__insertionAdapterOfMovie.insert(item);
                    MovieDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MovieDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * All items go into one transaction, so if any row fails, none of the list is kept. An empty
     * list commits a transaction with no writes.
     */
    @Override
    public final Object insertAll(final List<? extends Movie> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                MovieDaoImpl.this.__db.beginTransaction();
                try {
                    MovieDaoImpl.this.__insertionAdapterOfMovie.insert(items);
                    MovieDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MovieDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes the row whose id matches item's id. When no row has that id, nothing changes and no
     * error is raised.
     */
    @Override
    public final Object delete(final Movie item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                MovieDaoImpl.this.__db.beginTransaction();
                try {
                    MovieDaoImpl.this.__deletionAdapterOfMovie.handle(item);
                    MovieDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MovieDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteByIds(final List<Integer> ids, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                // Builds one placeholder per id, so three ids give "DELETE FROM Movie WHERE id IN
                // (?,?,?)". Because the SQL text changes with the list size, it is compiled again
                // on each call.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM Movie WHERE id IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                final SupportSQLiteStatement _stmt = MovieDaoImpl.this.__db.compileStatement(_stringBuilder.append(")").toString());
                int _argIndex = 1;
                // Binds the ids in list order, starting at index 1. A null id binds NULL, which
                // matches no row, because an IN test never treats NULL as equal to an id.
                // Duplicate ids do no harm.
                for (final Integer id : ids) {
                    if (id == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, id.intValue());
                    }
                    _argIndex++;
                }
                // The statement is compiled and bound before the transaction opens, so only the
                // delete itself runs inside it.
                MovieDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MovieDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MovieDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the movie with that id together with its watch state and favourite flag, or null
     * when no movie has that id.
     */
    @Override
    public final Object getById(final int id, final Continuation<? super MovieResult> continuation) {
        // The LEFT JOIN keeps movies that have no MovieStatus row, giving them NULL position and
        // status. The subquery counts favourites of type movie that are not marked removed, so
        // is_favorite is 0 or more.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT M.*,MS.position,MS.status,(SELECT COUNT(*) FROM Favorite WHERE reference=M.id AND type='movie' AND removed=0) AS is_favorite FROM Movie AS M LEFT JOIN MovieStatus AS MS ON M.id=MS.movieId WHERE M.id=?", 1);
        _statement.bindLong(1, id);
        // This signal lets Room cancel the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<MovieResult>() {
            @Override
            public final MovieResult call() {
                final Cursor _cursor = DBUtil.query(MovieDaoImpl.this.__db, _statement, false, null);
                try {
                    final List<MovieResult> _result = readMovies(_cursor);
                    // Only the first row is returned, and an empty cursor gives null.
                    return _result.isEmpty() ? null : _result.get(0);
                } finally {
                    // The cursor is closed and the pooled query released in finally, so both
                    // happen on success and when an exception is thrown.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every stored movie id in whatever order SQLite yields them, since the query has no
     * ORDER BY.
     */
    @Override
    public final Object getIds(final Continuation<? super List<Integer>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Movie", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<Integer>>() {
            @Override
            public final List<Integer> call() {
                final Cursor _cursor = DBUtil.query(MovieDaoImpl.this.__db, _statement, false, null);
                try {
                    // The list is sized from the row count so it does not need to grow. A NULL id
                    // becomes a null entry in the list.
                    final List<Integer> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.isNull(0) ? null : Integer.valueOf(_cursor.getInt(0)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns up to 20 movies, newest added first, each with its watch state and favourite flag. A
     * table with fewer rows gives a shorter list, and an empty table gives an empty list.
     */
    @Override
    public final Object getHomeSection(final Continuation<? super List<MovieResult>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT M.*,MS.position,MS.status,(SELECT COUNT(*) FROM Favorite WHERE reference=M.id AND type='movie' AND removed=0) AS is_favorite FROM Movie AS M LEFT JOIN MovieStatus AS MS ON M.id=MS.movieId ORDER BY M.added DESC LIMIT 20", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<MovieResult>>() {
            @Override
            public final List<MovieResult> call() {
                final Cursor _cursor = DBUtil.query(MovieDaoImpl.this.__db, _statement, false, null);
                try {
                    return readMovies(_cursor);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * copyFrom takes the caller's SQL and bound arguments into a Room query that the source reuses
     * for every page. Writes to Movie, MovieStatus or Favorite invalidate the source, so the list
     * reloads after any of them changes. The caller's query must select every Movie column,
     * because readMovies requires them.
     */
    @Override
    public final PagingSource rawQuery(final SupportSQLiteQuery query) {
        return new QueryPagingSource<MovieResult>(this.__db, RoomSQLiteQuery.copyFrom(query), "Movie", "MovieStatus", "Favorite") {
            @Override
            protected List<MovieResult> convertRows(final RoomSQLiteQuery page) {
                // Each page query is read and then released here, as QueryPagingSource expects of
                // convertRows. For example, an append load with key 40 and a load size of 20
                // becomes LIMIT 20 OFFSET 40, returning rows 41 to 60 of the wrapped query.
                final Cursor _cursor = DBUtil.query(MovieDaoImpl.this.__db, page, false, null);
                try {
                    return readMovies(_cursor);
                } finally {
                    _cursor.close();
                    page.release();
                }
            }
        };
    }

    /** Reads every row of the cursor; a NULL in an integer column reads as 0. */
    static List<MovieResult> readMovies(final Cursor cursor) {
        // The required columns throw when the query lacks them, so every query fed to this method
        // must select all Movie columns.
        final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
        final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int streamIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamIcon");
        final int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
        final int addedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "added");
        // The optional columns give -1 when absent, for example in a paged query that selects only
        // M.*.
        final int positionIndex = CursorUtil.getColumnIndex(cursor, "position");
        final int statusIndex = CursorUtil.getColumnIndex(cursor, "status");
        final int isFavoriteIndex = CursorUtil.getColumnIndex(cursor, "is_favorite");
        final List<MovieResult> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final MovieResult item = new MovieResult();
            item.setId(cursor.getInt(idIndex));
            item.setNum(cursor.getInt(numIndex));
            item.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
            item.setStreamIcon(cursor.isNull(streamIconIndex) ? null : cursor.getString(streamIconIndex));
            item.setCategoryId(cursor.getInt(categoryIdIndex));
            item.setAdded(cursor.getLong(addedIndex));
            // The watch status and favourite columns are there only when the query joins them.
            if (positionIndex != -1) {
                // Status is read under the position check, so any query that selects position must
                // also select status. A NULL position becomes null rather than 0, which keeps a
                // missing MovieStatus row distinct from a stored position of 0.
                item.setPosition(cursor.isNull(positionIndex) ? null : Long.valueOf(cursor.getLong(positionIndex)));
                item.setStatus(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex));
            }
            if (isFavoriteIndex != -1) {
                // Any count above zero counts as a favourite, so two matching Favorite rows read
                // as true.
                item.setFavorite(cursor.getInt(isFavoriteIndex) != 0);
            }
            list.add(item);
        }
        return list;
    }
}
