/*
 * Stores and reads electronic programme guide rows in Room for suspending callers. Writes go
 * through the insert and delete adapters or through one DELETE of the whole table, each inside a
 * transaction. getCurrentProgram finds the row for an epg channel whose start-to-end interval
 * contains the database's current time, then maps it with readPrograms. That comparison uses
 * SQLite's seconds since the Unix epoch, so stored start and end values must be in seconds for it
 * to match anything.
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

import com.welbera.dataprovider.models.Program;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of ProgramDao, written by hand. */
public final class ProgramDaoImpl extends ProgramDao {
    public final RoomDatabase __db;
    /**
     * With INSERT OR REPLACE, a programme that clashes with a stored key overwrites that row
     * rather than failing, so importing the same guide twice does not throw.
     */
    public final EntityInsertionAdapter<Program> __insertionAdapterOfProgram;
    public final EntityDeletionOrUpdateAdapter<Program> __deletionAdapterOfProgram;

    public ProgramDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Bind positions follow the SQL column order: id 1, epgId 2, start 3, end 4, title 5,
        // description 6. Null text fields become SQL NULL.
        this.__insertionAdapterOfProgram = new EntityInsertionAdapter<Program>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Program` (`id`,`epgId`,`start`,`end`,`title`,`description`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Program entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getEpgId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getEpgId());
                }
                statement.bindLong(3, entity.getStart());
                statement.bindLong(4, entity.getEnd());
                if (entity.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTitle());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDescription());
                }
            }
        };
        // Deletion matches on id only, so the other fields of the item passed in do not matter.
        this.__deletionAdapterOfProgram = new EntityDeletionOrUpdateAdapter<Program>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Program` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Program entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    /**
     * Inserts a single programme in its own transaction, and a thrown exception rolls it back.
     */
    @Override
    public final Object insert(final Program item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                ProgramDaoImpl.this.__db.beginTransaction();
                try {
                    ProgramDaoImpl.this.__insertionAdapterOfProgram.insert(item);
                    ProgramDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProgramDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The whole list is written in one transaction, so an import lands either complete or not at
     * all, and only one commit is made instead of one per row.
     */
    @Override
    public final Object insertAll(final List<? extends Program> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                ProgramDaoImpl.this.__db.beginTransaction();
                try {
                    ProgramDaoImpl.this.__insertionAdapterOfProgram.insert(items);
                    ProgramDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProgramDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes the programme with item's id. When no row matches, nothing changes and no error is
     * raised.
     */
    @Override
    public final Object delete(final Program item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                ProgramDaoImpl.this.__db.beginTransaction();
                try {
                    ProgramDaoImpl.this.__deletionAdapterOfProgram.handle(item);
                    ProgramDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProgramDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Empties the Program table with a single statement inside a transaction, so a failure leaves
     * the old rows in place.
     */
    @Override
    public final Object deleteAll(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                // The statement is compiled before the transaction opens, so only the delete runs
                // inside it.
                final SupportSQLiteStatement _stmt = ProgramDaoImpl.this.__db.compileStatement("DELETE FROM Program");
                ProgramDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    ProgramDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ProgramDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns one programme that is on air now for the given epg channel, or null when none is.
     */
    @Override
    public final Object getCurrentProgram(final String epgId, final Continuation<? super Program> continuation) {
        // strftime('%s','now') gives the current UTC time in whole seconds, and the cast makes it
        // an integer for comparison with the stored values. The interval is half-open: with start
        // 1000 and end 2000, a programme matches at 1000 and at 1999 but not at 2000, so
        // back-to-back programmes never both match. The query has no ORDER BY, so when rows
        // overlap, which one LIMIT 1 keeps is left open. The column end is quoted because END is
        // an SQL keyword.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Program WHERE epgId=? AND start<=CAST(strftime('%s','now') AS INTEGER) AND `end`>CAST(strftime('%s','now') AS INTEGER) LIMIT 1", 1);
        _statement.bindString(1, epgId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Program>() {
            @Override
            public final Program call() {
                final Cursor _cursor = DBUtil.query(ProgramDaoImpl.this.__db, _statement, false, null);
                try {
                    // Only the first row is used, and an empty cursor gives null.
                    final List<Program> _result = readPrograms(_cursor);
                    return _result.isEmpty() ? null : _result.get(0);
                } finally {
                    // The cursor is closed and the query released in finally, so both happen
                    // whether the read succeeds or throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /** Reads every row of the cursor; a NULL in an integer column reads as 0. */
    static List<Program> readPrograms(final Cursor cursor) {
        // Every column is required, so any query passed here must select the full Program row, as
        // SELECT * does.
        final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int epgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "epgId");
        final int startIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start");
        final int endIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end");
        final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final List<Program> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Program item = new Program();
            // id is read as an int. epgId, title and description keep a NULL as null instead of
            // turning it into text.
            item.setId(cursor.getInt(idIndex));
            item.setEpgId(cursor.isNull(epgIdIndex) ? null : cursor.getString(epgIdIndex));
            item.setStart(cursor.getLong(startIndex));
            item.setEnd(cursor.getLong(endIndex));
            item.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
            item.setDescription(cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex));
            list.add(item);
        }
        return list;
    }
}
