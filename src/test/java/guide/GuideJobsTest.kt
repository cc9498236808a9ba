package guide

import android.app.AlarmManager
import app.reminder.ReminderViewModel
import app.reminder.RescheduleReminderJob
import app.repository.FavoriteRepository
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Reminder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.ReminderRepository
import testing.TestApp
import testing.await

/** The guide's coroutines on the guide view model (the guide's channel and programme as the EPG gives them), and reminders. */
@RunWith(RobolectricTestRunner::class)
class GuideJobsTest {
    private val app = TestApp()
    private val reminders = ReminderRepository(app.database.reminderDao())
    private val guide = GuideViewModel(app.context, FavoriteRepository(app.database.favoriteDao()), app.remote(), reminders)
    private val channel = Channel(101, 1, "News One", epgId = "news.one")
    private val program = Program(4, "news.one", 4_000_000_000, 4_000_003_600, "Business Today", "Markets and companies.")

    @After
    fun tearDown() = app.close()

    private fun alarmTimes() = shadowOf(app.context.getSystemService(AlarmManager::class.java)).scheduledAlarms.map { it.triggerAtMs }

    @Test
    fun guideReportsLiveChannelAndRemovesFavourite() {
        app.login()
        await { guide.reportLiveCoroutine(101, "No sound") }
        assertEquals(listOf(101, "Live", "No sound"), app.server.reports.single().let { listOf(it["id"].asInt, it["type"].asString, it["msg"].asString) })

        await { guide.favoriteRepository.insertFavorite("live", 101) }
        await { guide.removeFavoriteCoroutine("101", 1) }
        assertEquals(false, await { app.database.favoriteDao().isFavorite("live", 101) })
    }

    @Test
    fun reminderSetFromGuideIsStoredScheduledAndRescheduled() {
        await { guide.setReminderCoroutine(channel, program) }
        app.database.query("SELECT programId, channelName FROM Reminder", null).use {
            it.moveToFirst()
            assertEquals(4 to "News One", it.getInt(0) to it.getString(1))
        }
        assertEquals(listOf(4_000_000_000_000), alarmTimes())

        val moved = Reminder(4, 101, 4_000_000_600, 4_000_004_200, "Business Today", null, "News One")
        await { RescheduleReminderJob(moved, ReminderViewModel(app.context, reminders))() }
        assertEquals(listOf(4_000_000_600_000), alarmTimes())
    }
}
