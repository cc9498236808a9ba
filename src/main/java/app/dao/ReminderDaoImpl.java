/*
 * Saves and removes programme reminders in Room for suspending callers, each write in its own
 * database transaction. A reminder row holds the programme and channel ids, start and end, title,
 * description and channel name. Deletion goes by programId alone, and the insert replaces any
 * stored row whose key clashes.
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

import com.welbera.dataprovider.models.Reminder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room implementation of ReminderDao, written by hand. */
public final class ReminderDaoImpl extends ReminderDao {
    public final RoomDatabase __db;
    /**
     * With INSERT OR REPLACE, a reminder whose key clashes with a stored one overwrites it, so
     * setting the same reminder twice does not fail.
     */
    public final EntityInsertionAdapter<Reminder> __insertionAdapterOfReminder;
    public final EntityDeletionOrUpdateAdapter<Reminder> __deletionAdapterOfReminder;

    public ReminderDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Bind positions follow the SQL column order: programId 1, channelId 2, start 3, end 4,
        // title 5, description 6, channelName 7.
        this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `Reminder` (`programId`,`channelId`,`start`,`end`,`title`,`description`,`channelName`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Reminder entity) {
                statement.bindLong(1, entity.getProgramId());
                statement.bindLong(2, entity.getChannelId());
                statement.bindLong(3, entity.getStart());
                statement.bindLong(4, entity.getEnd());
                // Title and description may be null and are stored as SQL NULL.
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
                // channelName has no null branch, so it must be non-null, because Android's
                // statement binding rejects a null string.
                statement.bindString(7, entity.getChannelName());
            }
        };
        // Deletion matches on programId only, so any Reminder carrying that programme id removes
        // the stored row, whatever its other fields hold.
        this.__deletionAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Reminder` WHERE `programId` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final Reminder entity) {
                statement.bindLong(1, entity.getProgramId());
            }
        };
    }

    /**
     * Stores one reminder in its own transaction. If the insert throws, setTransactionSuccessful
     * is skipped and the write is rolled back.
     */
    @Override
    public final Object insert(final Reminder item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                ReminderDaoImpl.this.__db.beginTransaction();
                try {
                    ReminderDaoImpl.this.__insertionAdapterOfReminder.insert(item);
                    ReminderDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ReminderDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Uses one transaction for the whole list, so either every reminder is stored or, on a
     * failure, none is. An empty list writes nothing.
     */
    @Override
    public final Object insertAll(final List<? extends Reminder> items, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                ReminderDaoImpl.this.__db.beginTransaction();
                try {
                    ReminderDaoImpl.this.__insertionAdapterOfReminder.insert(items);
                    ReminderDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ReminderDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes the reminder with item's programId. When no row matches, nothing changes and no
     * error is raised.
     */
    @Override
    public final Object delete(final Reminder item, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public final Unit call() {
                ReminderDaoImpl.this.__db.beginTransaction();
                try {
                    ReminderDaoImpl.this.__deletionAdapterOfReminder.handle(item);
                    ReminderDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ReminderDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

}
