/*
 * Builds the SQLite schema and the DAO objects for DPDatabase on top of Room's runtime.
 * createOpenHelper wraps a RoomOpenHelper delegate whose hooks run when the database is opened:
 * createAllTables and onCreate for a new file, dropAllTables when the file is rebuilt, and onOpen
 * on every open. createInvalidationTracker names the ten tables whose changes observers follow,
 * and clearAllTables empties those same ten tables in one transaction. Each DAO accessor creates
 * its DAO once, under a lock on the database, and returns the cached one afterwards.
 */
package com.welbera.dataprovider.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.CategoryDao;
import app.dao.CategoryDaoImpl;
import app.dao.ChannelDao;
import app.dao.ChannelDaoImpl;
import app.dao.FavoriteDao;
import app.dao.FavoriteDaoImpl;
import app.dao.MovieDao;
import app.dao.MovieDaoImpl;
import app.dao.SeriesDao;
import app.dao.SeriesDaoImpl;
import app.dao.MovieStatusDao;
import app.dao.MovieStatusDaoImpl;
import app.dao.SeriesStatusDao;
import app.dao.SeriesStatusDaoImpl;
import app.dao.HistoryDao;
import app.dao.HistoryDaoImpl;
import app.dao.ProgramDao;
import app.dao.ProgramDaoImpl;
import app.dao.ReminderDao;
import app.dao.ReminderDaoImpl;
import app.dao.ContentDao;

import java.util.HashMap;

/**
 * The Room implementation of DPDatabase, written by hand as Room would generate it: the schema is
 * what the DAO queries and cursor readers read. Version 1; there is no migration (the builder falls
 * back to recreating the database).
 */
public final class DPDatabase_Impl extends DPDatabase {
    /**
     * This value is written to room_master_table when the tables are created and compared on each
     * open. It is passed as both the identity and the legacy hash, so a file stamped with any
     * other value is refused instead of opened.
     */
    private static final String IDENTITY_HASH = "7c1d2f0a9e5b4c3d8a6f1e2b3c4d5e6f";

    /**
     * Each DAO is created on its first request and reused after that. volatile lets the unlocked
     * null check in its accessor see an instance another thread has published.
     */
    private volatile CategoryDao _categoryDao;
    private volatile ChannelDao _channelDao;
    private volatile FavoriteDao _favoriteDao;
    private volatile MovieDao _movieDao;
    private volatile SeriesDao _seriesDao;
    private volatile MovieStatusDao _movieStatusDao;
    private volatile SeriesStatusDao _seriesStatusDao;
    private volatile HistoryDao _historyDao;
    private volatile ProgramDao _programDao;
    private volatile ReminderDao _reminderDao;
    private volatile ContentDao _contentDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Delegate(1) gives the version the file is stamped with. RoomOpenHelper compares it with
        // the file's own version to decide which of the hooks below to run.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Category is keyed by id and type together, so the same categoryId can exist once
                // per categoryType. IF NOT EXISTS lets the statement run on a file that already
                // has the table without failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`categoryId` INTEGER NOT NULL, `categoryType` TEXT NOT NULL, `categoryName` TEXT, `categoryOrder` INTEGER NOT NULL, `locked` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `categoryType`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` INTEGER NOT NULL, `num` INTEGER NOT NULL, `name` TEXT, `streamIcon` TEXT, `epgId` TEXT, `categoryId` INTEGER NOT NULL, `tvArchive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Program` (`id` INTEGER NOT NULL, `epgId` TEXT, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `title` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
                // Favorite, like History below, has a two-column key, so one reference can appear
                // once per type, and a second row with the same pair collides with the first.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`reference` INTEGER NOT NULL, `type` TEXT NOT NULL, `removed` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`reference`, `type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Movie` (`id` INTEGER NOT NULL, `num` INTEGER NOT NULL, `name` TEXT, `streamIcon` TEXT, `categoryId` INTEGER NOT NULL, `added` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // MovieStatus keeps one row per movie and SeriesStatus one per episode, because
                // those ids alone are the keys.
                db.execSQL("CREATE TABLE IF NOT EXISTS `MovieStatus` (`movieId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `status` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`movieId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Series` (`num` INTEGER NOT NULL, `name` TEXT, `seriesId` INTEGER NOT NULL, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `lastModified` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `youtubeTrailer` TEXT, `episodeRunTime` INTEGER NOT NULL, PRIMARY KEY(`seriesId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SeriesStatus` (`episodeId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `status` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`episodeId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT, `thumb` TEXT, PRIMARY KEY(`id`, `type`))");
                // Reminder is keyed by programId alone, so a programme can hold at most one
                // reminder.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Reminder` (`programId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `channelName` TEXT NOT NULL, PRIMARY KEY(`programId`))");
                // The master table stores IDENTITY_HASH, so that later opens can tell this schema
                // from another.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // These drops must cover every table createAllTables makes. A table left out would
                // survive a rebuild and, because of IF NOT EXISTS, keep its old columns.
                db.execSQL("DROP TABLE IF EXISTS `Category`");
                db.execSQL("DROP TABLE IF EXISTS `Channel`");
                db.execSQL("DROP TABLE IF EXISTS `Program`");
                db.execSQL("DROP TABLE IF EXISTS `Favorite`");
                db.execSQL("DROP TABLE IF EXISTS `Movie`");
                db.execSQL("DROP TABLE IF EXISTS `MovieStatus`");
                db.execSQL("DROP TABLE IF EXISTS `Series`");
                db.execSQL("DROP TABLE IF EXISTS `SeriesStatus`");
                db.execSQL("DROP TABLE IF EXISTS `History`");
                db.execSQL("DROP TABLE IF EXISTS `Reminder`");
                // mCallbacks is null when the builder was given no callbacks. Callbacks hear of
                // the destructive rebuild only after the tables are gone.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                // Runs after createAllTables on a newly made file, so callbacks find the empty
                // tables already there.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The order is fixed: first the open connection is recorded, then the invalidation
                // tracker is set up, and only then do user callbacks run, so a callback sees a
                // database whose change tracking already works.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // config.name is the database file name. A null name gives a database that lives only in
        // memory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        // The helper factory comes from the builder's configuration, so the SQLite implementation
        // used is whichever one that configuration supplies.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The names must match
        // the tables in createAllTables, because observers of a query are told of changes by table
        // name.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "Category", "Channel", "Program", "Favorite", "Movie", "MovieStatus", "Series", "SeriesStatus", "History", "Reminder");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // All ten deletes share one transaction. If any of them throws, setTransactionSuccessful
        // is never reached, and endTransaction in finally rolls every delete back.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Category`");
            _db.execSQL("DELETE FROM `Channel`");
            _db.execSQL("DELETE FROM `Program`");
            _db.execSQL("DELETE FROM `Favorite`");
            _db.execSQL("DELETE FROM `Movie`");
            _db.execSQL("DELETE FROM `MovieStatus`");
            _db.execSQL("DELETE FROM `Series`");
            _db.execSQL("DELETE FROM `SeriesStatus`");
            _db.execSQL("DELETE FROM `History`");
            _db.execSQL("DELETE FROM `Reminder`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public CategoryDao categoryDao() {
        // Double-checked creation: the unlocked read returns an existing DAO quickly, and the
        // second null check under the lock stops two racing threads from each making one. For
        // example, if threads A and B both see null, A takes the lock and creates the DAO, and B
        // then finds it set and returns A's.
        if (_categoryDao != null) {
            return _categoryDao;
        }
        synchronized (this) {
            if (_categoryDao == null) {
                // The implementation is given this database, so its queries and transactions run
                // through this database's open helper.
                _categoryDao = new CategoryDaoImpl(this);
            }
            return _categoryDao;
        }
    }

    @Override
    public ChannelDao channelDao() {
        if (_channelDao != null) {
            return _channelDao;
        }
        synchronized (this) {
            // Same lazy, cached creation as categoryDao, guarded by the same lock on this
            // database.
            if (_channelDao == null) {
                _channelDao = new ChannelDaoImpl(this);
            }
            return _channelDao;
        }
    }

    @Override
    public FavoriteDao favoriteDao() {
        if (_favoriteDao != null) {
            return _favoriteDao;
        }
        synchronized (this) {
            if (_favoriteDao == null) {
                _favoriteDao = new FavoriteDaoImpl(this);
            }
            return _favoriteDao;
        }
    }

    @Override
    public MovieDao movieDao() {
        if (_movieDao != null) {
            return _movieDao;
        }
        synchronized (this) {
            if (_movieDao == null) {
                _movieDao = new MovieDaoImpl(this);
            }
            return _movieDao;
        }
    }

    @Override
    public SeriesDao seriesDao() {
        if (_seriesDao != null) {
            return _seriesDao;
        }
        synchronized (this) {
            if (_seriesDao == null) {
                _seriesDao = new SeriesDaoImpl(this);
            }
            return _seriesDao;
        }
    }

    @Override
    public MovieStatusDao movieStatusDao() {
        if (_movieStatusDao != null) {
            return _movieStatusDao;
        }
        synchronized (this) {
            if (_movieStatusDao == null) {
                _movieStatusDao = new MovieStatusDaoImpl(this);
            }
            return _movieStatusDao;
        }
    }

    @Override
    public SeriesStatusDao seriesStatusDao() {
        if (_seriesStatusDao != null) {
            return _seriesStatusDao;
        }
        synchronized (this) {
            if (_seriesStatusDao == null) {
                _seriesStatusDao = new SeriesStatusDaoImpl(this);
            }
            return _seriesStatusDao;
        }
    }

    @Override
    public HistoryDao historyDao() {
        if (_historyDao != null) {
            return _historyDao;
        }
        synchronized (this) {
            if (_historyDao == null) {
                _historyDao = new HistoryDaoImpl(this);
            }
            return _historyDao;
        }
    }

    @Override
    public ProgramDao programDao() {
        if (_programDao != null) {
            return _programDao;
        }
        synchronized (this) {
            if (_programDao == null) {
                _programDao = new ProgramDaoImpl(this);
            }
            return _programDao;
        }
    }

    @Override
    public ReminderDao reminderDao() {
        if (_reminderDao != null) {
            return _reminderDao;
        }
        synchronized (this) {
            if (_reminderDao == null) {
                _reminderDao = new ReminderDaoImpl(this);
            }
            return _reminderDao;
        }
    }

    @Override
    public ContentDao contentDao() {
        if (_contentDao != null) {
            return _contentDao;
        }
        synchronized (this) {
            if (_contentDao == null) {
                // Unlike the other DAOs, ContentDao is made without the database and overrides
                // nothing, so it touches no table.
                _contentDao = new ContentDao() {
                };
            }
            return _contentDao;
        }
    }
}
