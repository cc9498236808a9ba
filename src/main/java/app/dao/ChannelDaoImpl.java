/*
 * Serves the Channel table to coroutine and paging callers through Room. The constructor builds
 * one insert adapter and one delete adapter over the shared database. Methods that take a
 * Continuation wrap their work in a Callable run by CoroutinesRoom.execute: writes run inside an
 * explicit transaction, and reads use a one-shot statement released once the cursor closes. The
 * observe methods return flows that re-run their query whenever Channel changes, and the paging
 * methods hand a bound statement to a paging source. Whole rows read here go through readChannels
 * into ChannelResult.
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

import com.welbera.dataprovider.models.Channel;
import com.welbera.dataprovider.models.ChannelResult;
import com.welbera.dataprovider.models.Program;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of ChannelDao, written by hand. */
public final class ChannelDaoImpl extends ChannelDao {
    /**
     * The database every query and adapter here runs against; the paging sources receive it too.
     */
    public final RoomDatabase __db;
    /**
     * Compiled from the INSERT OR REPLACE below and reused by insert and insertAll.
     */
    public final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;
    /**
     * Deletes by id alone; used by delete.
     */
    public final EntityDeletionOrUpdateAdapter<Channel> __deletionAdapterOfChannel;

    public ChannelDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE acts on a row with the same id, the key the delete adapter matches
                // on, so reinserting a channel leaves one row with the new values rather than
                // failing.
                return "INSERT OR REPLACE INTO `Channel` (`id`,`num`,`name`,`streamIcon`,`epgId`,`categoryId`,`tvArchive`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Channel entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getNum());
                // The three text columns may be null and are then bound as SQL NULL; the integer
                // columns are bound as they are.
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
                if (entity.getEpgId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getEpgId());
                }
                statement.bindLong(6, entity.getCategoryId());
                statement.bindLong(7, entity.getTvArchive());
            }
        };
        this.__deletionAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Channel` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Channel entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public final Object insert(final Channel item, final Continuation<? super Unit> continuation) {
        // The true flag marks this as a transactional write for Room's coroutine executor. Inside,
        // the insert commits only when setTransactionSuccessful is reached, so an exception rolls
        // it back.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                ChannelDaoImpl.this.__db.beginTransaction();
                try {
                    ChannelDaoImpl.this.__insertionAdapterOfChannel.insert(item);
                    ChannelDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertAll(final List<? extends Channel> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                ChannelDaoImpl.this.__db.beginTransaction();
                try {
                    // Every item goes through the one statement inside a single transaction, so a
                    // failure on any item leaves none of them written.
                    ChannelDaoImpl.this.__insertionAdapterOfChannel.insert(items);
                    ChannelDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object delete(final Channel item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                ChannelDaoImpl.this.__db.beginTransaction();
                try {
                    // handle binds the item's id and runs the delete; an id with no row deletes
                    // nothing.
                    ChannelDaoImpl.this.__deletionAdapterOfChannel.handle(item);
                    ChannelDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteByIds(final List<Integer> ids, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                // The statement is built on each call because the number of placeholders follows
                // the list size: for ids [4, null, 9] it reads DELETE FROM Channel WHERE id IN
                // (?,?,?).
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM Channel WHERE id IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                final SupportSQLiteStatement _stmt = ChannelDaoImpl.this.__db.compileStatement(_stringBuilder.append(")").toString());
                int _argIndex = 1;
                for (final Integer id : ids) {
                    // A null id is bound as NULL, which never equals any id, so in the example
                    // only the channels with ids 4 and 9 are deleted.
                    if (id == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, id.intValue());
                    }
                    _argIndex++;
                }
                // Only the execution runs in the transaction; the statement is compiled and bound
                // before it begins.
                ChannelDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    ChannelDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getById(final int id, final Continuation<? super ChannelResult> continuation) {
        // Acquired and bound outside the callable, and released in the finally below after its
        // single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Channel WHERE id=?", 1);
        _statement.bindLong(1, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<ChannelResult>() {
            @Override
            public final ChannelResult call() {
                final Cursor _cursor = DBUtil.query(ChannelDaoImpl.this.__db, _statement, false, null);
                try {
                    final List<ChannelResult> _result = readChannels(_cursor);
                    // The first row read, or null when no channel has this id.
                    return _result.isEmpty() ? null : _result.get(0);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getIds(final Continuation<? super List<Integer>> continuation) {
        // Selects only the id column, ordered by channel number, so callers get the channel order
        // without loading whole rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Channel ORDER BY num", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<Integer>>() {
            @Override
            public final List<Integer> call() {
                final Cursor _cursor = DBUtil.query(ChannelDaoImpl.this.__db, _statement, false, null);
                try {
                    final List<Integer> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column 0 is the only column selected; a NULL id becomes a null entry
                        // rather than 0.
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

    @Override
    public final Object getIdsByCategory(final int categoryId, final Continuation<? super List<Integer>> continuation) {
        // Same as getIds but limited to one category; an unknown category gives an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Channel WHERE categoryId=? ORDER BY num", 1);
        _statement.bindLong(1, categoryId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<Integer>>() {
            @Override
            public final List<Integer> call() {
                final Cursor _cursor = DBUtil.query(ChannelDaoImpl.this.__db, _statement, false, null);
                try {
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

    @Override
    public final Flow observeByCategory(final int categoryId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Channel WHERE categoryId=? ORDER BY num", 1);
        _statement.bindLong(1, categoryId);
        // The flow re-runs the callable whenever Channel is invalidated and emits the new list.
        // The same bound statement serves every run, so it is not released here.
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Channel" }, new Callable<List<ChannelResult>>() {
            @Override
            public final List<ChannelResult> call() {
                final Cursor _cursor = DBUtil.query(ChannelDaoImpl.this.__db, _statement, false, null);
                try {
                    return readChannels(_cursor);
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public final ChannelsByCategorySource pagingByCategory(final int categoryId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Channel WHERE categoryId=? ORDER BY num", 1);
        _statement.bindLong(1, categoryId);
        // Binds the category and hands the statement to the paging source, which runs it; this
        // method neither runs nor releases it.
        return new ChannelsByCategorySource(this.__db, _statement);
    }

    /**
     * Pages the whole table in number order; as in the other paging methods, the statement is
     * passed on unreleased.
     */
    @Override
    public final AllChannelsSource pagingAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Channel ORDER BY num", 0);
        return new AllChannelsSource(this.__db, _statement);
    }

    @Override
    public final Object getUnlockedIds(final Continuation<? super List<Integer>> continuation) {
        // A channel is left out when its categoryId matches a category of type live marked
        // locked=1; a row for the same categoryId under another type does not lock it. For
        // example, with category 12 locked as live, every channel in 12 is skipped.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM Channel WHERE categoryId NOT IN (SELECT categoryId FROM Category WHERE categoryType='live' AND locked=1) ORDER BY num", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<Integer>>() {
            @Override
            public final List<Integer> call() {
                final Cursor _cursor = DBUtil.query(ChannelDaoImpl.this.__db, _statement, false, null);
                try {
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

    @Override
    public final Flow observeAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Channel ORDER BY num", 0);
        // Like observeByCategory but over all channels; each change to Channel emits the full list
        // again.
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Channel" }, new Callable<List<ChannelResult>>() {
            @Override
            public final List<ChannelResult> call() {
                final Cursor _cursor = DBUtil.query(ChannelDaoImpl.this.__db, _statement, false, null);
                try {
                    return readChannels(_cursor);
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public final ArchivedChannelsSource pagingArchived() {
        // A channel with any nonzero tvArchive value counts as archived.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Channel WHERE tvArchive != 0 ORDER BY num", 0);
        return new ArchivedChannelsSource(this.__db, _statement);
    }

    @Override
    public final FavoriteChannelsSource pagingFavorites() {
        // A channel is listed when a live-type Favorite row references its id and is not marked
        // removed. Only Channel's columns are selected, so the rows come back as plain channels.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Channel.* FROM Channel JOIN Favorite ON Favorite.reference=Channel.id AND Favorite.type='live' WHERE Favorite.removed=0 ORDER BY num", 0);
        return new FavoriteChannelsSource(this.__db, _statement);
    }

    @Override
    public final Object getCurrentProgram(final int channelId, final Continuation<? super Program> continuation) {
        // strftime('%s','now') is the current Unix time in seconds, so the programme matched
        // starts at or before now and ends after it, joined on epgId. A channel whose epgId is
        // NULL matches no programme, since NULL never equals NULL in a join, and LIMIT 1 keeps one
        // row if programmes overlap.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Program.* FROM Program JOIN Channel ON Program.epgId=Channel.epgId WHERE Channel.id=? AND Program.start<=CAST(strftime('%s','now') AS INTEGER) AND Program.`end`>CAST(strftime('%s','now') AS INTEGER) LIMIT 1", 1);
        _statement.bindLong(1, channelId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Program>() {
            @Override
            public final Program call() {
                final Cursor _cursor = DBUtil.query(ChannelDaoImpl.this.__db, _statement, false, null);
                try {
                    // ProgramDaoImpl's reader maps the rows. The result is the first programme, or
                    // null when nothing is airing now.
                    final List<Program> _result = ProgramDaoImpl.readPrograms(_cursor);
                    return _result.isEmpty() ? null : _result.get(0);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public final ArrayList search(final String query) {
        // Matches names that contain the query anywhere. SQLite's LIKE ignores ASCII case, and a %
        // or _ inside the query acts as a wildcard.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Channel WHERE name LIKE '%' || ? || '%' ORDER BY num", 1);
        // A null query makes the whole pattern NULL, and LIKE against NULL matches no row, so the
        // result is empty.
        if (query == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, query);
        }
        // Unlike the other reads, this runs synchronously on the caller's thread; Room throws here
        // if that thread is inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Copied into an ArrayList to match the declared return type.
            return new ArrayList<>(readChannels(_cursor));
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final UnlockedChannelsByCategorySource pagingUnlockedByCategory(final int categoryId) {
        // Combines the category filter with the locked-category exclusion, so a locked live
        // category pages as empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Channel WHERE categoryId=? AND categoryId NOT IN (SELECT categoryId FROM Category WHERE categoryType='live' AND locked=1) ORDER BY num", 1);
        _statement.bindLong(1, categoryId);
        return new UnlockedChannelsByCategorySource(this.__db, _statement);
    }

    @Override
    public final UnlockedChannelsSource pagingUnlocked() {
        // The paging form of getUnlockedIds, returning whole rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Channel WHERE categoryId NOT IN (SELECT categoryId FROM Category WHERE categoryType='live' AND locked=1) ORDER BY num", 0);
        return new UnlockedChannelsSource(this.__db, _statement);
    }

    @Override
    public final Object getByIds(final int[] ids, final Continuation<? super List<ChannelResult>> continuation) {
        // Placeholders follow the array length: ids {3, 7} give IN (?,?), with 3 bound at index 1
        // and 7 at index 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT * FROM Channel WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        // There is no ORDER BY here, so rows need not follow the array's order, and an id with no
        // row is simply absent from the list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), ids.length);
        int _argIndex = 1;
        for (final int id : ids) {
            _statement.bindLong(_argIndex, id);
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<ChannelResult>>() {
            @Override
            public final List<ChannelResult> call() {
                final Cursor _cursor = DBUtil.query(ChannelDaoImpl.this.__db, _statement, false, null);
                try {
                    return readChannels(_cursor);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /** Reads every row of the cursor; a NULL in an integer column reads as 0. */
    static List<ChannelResult> readChannels(final Cursor cursor) {
        // Indexes are looked up by name, so one reader serves any query that selects these seven
        // columns; getColumnIndexOrThrow throws if one is absent.
        final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int numIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num");
        final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int streamIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamIcon");
        final int epgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgId");
        final int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
        final int tvArchiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tvArchive");
        // Presized to the cursor's row count. The cursor starts before the first row, so
        // moveToNext visits each row once.
        final List<ChannelResult> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final ChannelResult item = new ChannelResult();
            item.setId(cursor.getInt(idIndex));
            item.setNum(cursor.getInt(numIndex));
            // Text columns keep SQL NULL as null.
            item.setName(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
            item.setStreamIcon(cursor.isNull(streamIconIndex) ? null : cursor.getString(streamIconIndex));
            item.setEpgId(cursor.isNull(epgIdIndex) ? null : cursor.getString(epgIdIndex));
            item.setCategoryId(cursor.getInt(categoryIdIndex));
            item.setTvArchive(cursor.getInt(tvArchiveIndex));
            list.add(item);
        }
        return list;
    }
}
