/*
 * Declares the database's DAOs for Room. The implementation subclass creates the tables and
 * returns one cached DAO per accessor.
 */
package com.welbera.dataprovider.local

import androidx.room.RoomDatabase
import app.dao.CategoryDao
import app.dao.ChannelDao
import app.dao.ContentDao
import app.dao.FavoriteDao
import app.dao.HistoryDao
import app.dao.MovieDao
import app.dao.MovieStatusDao
import app.dao.ProgramDao
import app.dao.ReminderDao
import app.dao.SeriesDao
import app.dao.SeriesStatusDao

/** The app's Room database "iptvdb"; Room.databaseBuilder instantiates DPDatabase_Impl. */
abstract class DPDatabase : RoomDatabase() {
    /**
     * Each accessor returns the same DAO object on every call, so callers may call it again
     * instead of holding on to it.
     */
    abstract fun categoryDao(): CategoryDao
    abstract fun channelDao(): ChannelDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun movieDao(): MovieDao
    abstract fun seriesDao(): SeriesDao
    abstract fun movieStatusDao(): MovieStatusDao
    abstract fun seriesStatusDao(): SeriesStatusDao
    abstract fun historyDao(): HistoryDao
    abstract fun programDao(): ProgramDao
    abstract fun reminderDao(): ReminderDao
    /**
     * The schema has no table named for ContentDao.
     */
    abstract fun contentDao(): ContentDao
}
