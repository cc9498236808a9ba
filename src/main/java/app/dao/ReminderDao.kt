package app.dao

import com.welbera.dataprovider.models.Reminder

/** Reminders of programmes. */
abstract class ReminderDao : BaseDao<Reminder>()
