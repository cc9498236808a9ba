/*
 * Android view model that holds a reminder repository and a LiveData for an unread count that
 * observers can watch.
 */
package app.reminder;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import repository.ReminderRepository;

import org.jetbrains.annotations.NotNull;

public final class ReminderViewModel extends AndroidViewModel {
	@NotNull
	public final ReminderRepository reminderRepository;
	@NotNull
	public final MutableLiveData<Integer> unreadCount;


	public ReminderViewModel(@NotNull Application application,
													 @NotNull ReminderRepository reminderRepository) {
		super(application);
		this.reminderRepository = reminderRepository;
		// Starts with no value, so observers receive nothing until a count is set or posted.
		this.unreadCount = new MutableLiveData();

	}
}
