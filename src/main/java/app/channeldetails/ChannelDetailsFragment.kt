package app.channeldetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.main.MainViewModel
import app.repository.ChannelRepository
import app.repository.RemoteRepository
import di.ViewModelFactory
import kotlinx.coroutines.launch

/**
 * The navigation panel of a chosen channel (argument "channel", its stream id): the channel's number
 * and name; it loads the channel's past programmes into the main screen's catch-up list (none when the
 * server keeps no archive of it).
 */
class ChannelDetailsFragment(
    private val factory: ViewModelFactory,
    private val channelRepository: ChannelRepository,
    private val remoteRepository: RemoteRepository
) : Fragment() {
    private val sharedViewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() }) { factory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInt returns 0 when "channel" is absent. requireArguments throws if no arguments were
        // set at all.
        val channel = requireArguments().getInt("channel")
        // The work is tied to the view's lifecycle and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A channel missing from the database leaves the text blank, but catch-up is still
            // loaded.
            channelRepository.getChannel(channel)?.let { (view as TextView).text = "${it.num}  ${it.name}" }
            // A failed fetch publishes an empty list in place of the error, so the catch-up list
            // is cleared.
            sharedViewModel.updates.value = runCatching { remoteRepository.fetchCatchup(channel) }.getOrDefault(emptyList())
        }
    }
}
