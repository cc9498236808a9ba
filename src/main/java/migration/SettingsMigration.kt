package migration

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import utils.storage.PreferenceEditor

/** Database callback: a newly created (or recreated) database holds no synced data, so the last sync time is cleared. */
class SettingsMigration(private val settings: PreferenceEditor) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        // Room calls this only when the database file is created, not on each open.
        settings.setLastSync(0)
    }
}
