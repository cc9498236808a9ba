/*
 * Holds chat messages as LiveData and refreshes them from ChatRepository, routing load failures to
 * the injected handler.
 */
package chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbera.dataprovider.models.Message
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.ChatRepository

class ChatViewModel(
    val repository: ChatRepository,
    val handler: CoroutineExceptionHandler
) : ViewModel() {

    val messages = MutableLiveData<List<Message>>()

    fun loadMessages() {
        viewModelScope.launch(handler) {
            // The fetch runs on IO and the result is set back on the main thread. If the fetch
            // fails, messages keeps its last value.
            messages.value = withContext(Dispatchers.IO) {
                repository.getMessages()
            }
        }
    }

    override fun onCleared() {
    }
}
