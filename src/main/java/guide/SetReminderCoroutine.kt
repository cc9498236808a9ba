/*
 * Builds a reminder from a program and its channel, saves it through reminderRepository, then
 * schedules it using the application context.
 */
package guide

import android.app.Application
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Reminder
import utils.coroutines.scheduleReminder

suspend fun GuideViewModel.setReminderCoroutine(channel: Channel, program: Program) {
    // A missing channel name is stored as an empty string.
    val reminder = Reminder(
        program.id,
        channel.id,
        program.start,
        program.end,
        program.title,
        program.description,
        channel.name ?: ""
    )

    reminderRepository.insert(reminder)
    // Scheduling runs only after the insert returns, and it gets a second Reminder built with the
    // same fields.
    scheduleReminder(
        Reminder(
            program.id,
            channel.id,
            program.start,
            program.end,
            program.title,
            program.description,
            channel.name ?: ""
        ), getApplication<Application>()
    )
}
