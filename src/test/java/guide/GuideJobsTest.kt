package guide

import android.app.AlarmManager
import app.reminder.ReminderViewModel
import app.reminder.RescheduleReminderJob
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.welbera.androidiptv.app.IPTVApplication
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Reminder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestApp
import testing.await

/** The guide's coroutines on the guide view model the app's factory makes (the guide's channel and programme as the EPG gives them), and reminders. */
@RunWith(RobolectricTestRunner::class)
class GuideJobsTest {
    private val app = TestApp()
    /**
     * A fresh ViewModelStore per test instance means each test gets new guide and reminder view
     * models from the app's factory.
     */
    private val models = ViewModelProvider(ViewModelStore(), (app.context as IPTVApplication).component.viewModelFactory)
    private val guide = models[GuideViewModel::class.java]
    private val channel = Channel(101, 1, "News One", epgId = "news.one")
    /**
     * Start and end are seconds one hour apart; the start of 4_000_000_000 s becomes the alarm
     * time of 4_000_000_000_000 ms checked below.
     */
    private val program = Program(4, "news.one", 4_000_000_000, 4_000_003_600, "Business Today", "Markets and companies.")

    @After
    fun tearDown() = app.close()

    /**
     * Trigger times, in milliseconds, of every alarm held by Robolectric's shadow AlarmManager.
     */
    private fun alarmTimes() = shadowOf(app.context.getSystemService(AlarmManager::class.java)).scheduledAlarms.map { it.triggerAtMs }

    @Test
    fun guideReportsLiveChannelAndRemovesFavourite() {
        app.login()
        await { guide.reportLiveCoroutine(101, "No sound") }
        assertEquals(listOf(101, "Live", "No sound"), app.server.reports.single().let { listOf(it["id"].asInt, it["type"].asString, it["msg"].asString) })

        await { guide.favoriteRepository.insertFavorite("live", 101) }
        // The favourite is inserted first so the removal has a row to delete; without it, the
        // false checked below would hold anyway.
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
        await { RescheduleReminderJob(moved, models[ReminderViewModel::class.java])() }
        // The programme moved 600 s later, so the alarm moves by 600_000 ms; a list of just one
        // time means the earlier alarm is gone.
        assertEquals(listOf(4_000_000_600_000), alarmTimes())
    }
}
