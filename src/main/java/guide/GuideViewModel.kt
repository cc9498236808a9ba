package guide

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.repository.FavoriteRepository
import app.repository.MainRepository
import repository.ReminderRepository

/** What the guide does on a channel or programme (see the guide coroutines): reports, favourites, reminders. */
class GuideViewModel(
    app: Application,
    val favoriteRepository: FavoriteRepository,
    val reportRepository: MainRepository,
    val reminderRepository: ReminderRepository
) : AndroidViewModel(app)
