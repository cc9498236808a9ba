package utils.coroutines

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.welbera.dataprovider.models.Reminder

/**
 * Sets the reminder's alarm: a broadcast to the app at the programme's start (epoch seconds). A reminder
 * scheduled again replaces its alarm.
 */
fun Reminder.schedule(context: Context) {
    val intent = Intent("com.bsmtv.qd.REMINDER").setPackage(context.packageName).putExtra("programId", programId)
    // programId is the request code, so a programme's earlier alarm is replaced and its extras
    // updated.
    val alarm = PendingIntent.getBroadcast(context, programId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    // Seconds to milliseconds: a start of 90 becomes 90,000.
    context.getSystemService(AlarmManager::class.java).set(AlarmManager.RTC_WAKEUP, start * 1000, alarm)
}

fun scheduleReminder(reminder: Reminder, context: Context) = reminder.schedule(context)
