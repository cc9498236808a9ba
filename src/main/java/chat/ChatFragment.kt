/*
 * Shows a chat screen as a dialog fragment, with a message list fed by ChatViewModel's LiveData
 * and an input field whose text is sent through the view model's repository. Messages load once
 * when the view is created and reload on every topic update from the activity-scoped
 * MainViewModel. Tapping a message opens a CompleteMessageDialog for it. Sending checks the text,
 * runs the repository call in a lifecycle coroutine, and on success clears the field and hides the
 * keyboard.
 */
package chat

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.dialogs.BaseDialogFragment
import app.dialogs.CompleteMessageDialog
import di.ViewModelFactory
import app.main.MainViewModel
import com.bsmtv.qd.R
import app.binding.ChatBinding
import com.welbera.dataprovider.models.Message
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.withContext
import utils.coroutines.viewBinding
import kotlin.reflect.KProperty

class ChatFragment(factory: ViewModelFactory, private val adapter: ChatAdapter) : BaseDialogFragment() {
    private val binding by viewBinding(ChatBinding::bind)

    private val chatViewModel by viewModels<ChatViewModel>(factoryProducer = { factory })
    /**
     * Scoped to the activity rather than to this fragment, so topic updates come from the instance
     * the activity shares.
     */
    private val chatStateViewModel by viewModels<MainViewModel>(
        ownerProducer = { requireActivity() },
        factoryProducer = { factory }
    )
    private val viewModel: ChatViewModel get() = chatViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ChatBinding.bind(inflater.inflate(R.layout.fragment_chat, container, false)).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        adapter.onItemClick = { message: Message ->
            CompleteMessageDialog().also { dialog ->
                dialog.message = message
            }.show(childFragmentManager, null)
        }

        itemList.adapter = adapter
        btnSend.setOnClickListener {
            sendMessage(messageInput.text.toString())
        }

        // Handles both the IME Done action and a hardware Enter key, and returns true to consume
        // either one. The event is null for plain IME actions, so it is read with a safe call.
        messageInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                sendMessage(messageInput.text.toString())
                true
            } else {
                false
            }
        }

        //Subscribe to live data.
        viewModel.messages.observe(viewLifecycleOwner) {
            // Read before submitList because the list is swapped only after diffing finishes. The
            // commit callback then scrolls to the top only when the adapter held no items before.
            val firstTime = adapter.currentList.isEmpty()
            adapter.submitList(it) {
                if (firstTime) {
                    binding.itemList.scrollToPosition(0)
                }
            }
        }

        //Reload messages on updates from the main view model
        chatStateViewModel.topicUpdates.observe(viewLifecycleOwner) {
            viewModel.loadMessages()
        }

        //Initial data load
        viewModel.loadMessages()
    }

    /**
     * Blank or whitespace-only text shows a toast and sends nothing.
     */
    fun sendMessage(message: String) {
        if (message.isBlank()) {
            Toast.makeText(requireContext(), "Message can't be empty", Toast.LENGTH_LONG).show()
            return
        }
        // The body waits until the fragment is at least started, so the toasts and view access
        // below find a live view.
        lifecycleScope.launchWhenStarted {
            val inputBinding = binding

            // With the view model's handler in the context, a send that throws is passed to that
            // handler and counted as a failure (false) instead of cancelling this coroutine.
            val sent = withContext(viewModel.handler) {
                runCatching { viewModel.repository.sendMessage(message) }
                    .getOrElse { coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, it); false }
            }
            if (sent) {
                Toast.makeText(requireContext(), "Message Sent Successfully", Toast.LENGTH_LONG).show()
                inputBinding.messageInput.setText("")
                val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(requireView().windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                Toast.makeText(requireContext(), "Message couldn't be sent", Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        /** The binding property, under the name DialogClickListener's case 4 reads. */
        @JvmField
        val delegatedProperties = arrayOf<KProperty<Any?>>(ChatFragment::binding)
    }
}
