package repository

import app.dao.ReminderDao
import com.welbera.dataprovider.models.Reminder

/** The reminders the user set on programmes. */
class ReminderRepository(private val dao: ReminderDao) {
    /**
     * Only stores the reminder; its alarm is set by Reminder.schedule.
     */
    suspend fun insert(reminder: Reminder) = dao.insert(reminder)
}
