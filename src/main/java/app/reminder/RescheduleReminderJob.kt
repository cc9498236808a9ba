/*
 * Schedules the given Reminder when invoked, using the Application taken from the
 * ReminderViewModel.
 */
package app.reminder

import android.app.Application
import com.welbera.dataprovider.models.Reminder
import utils.coroutines.schedule

class RescheduleReminderJob(private val reminder: Reminder, private val viewModel: ReminderViewModel) {

    suspend operator fun invoke() {
        reminder.schedule(viewModel.getApplication<Application>())
    }

}
