package home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.viewModels
import app.main.MainViewModel
import app.navigation.CategoryNavigationFragment
import com.bsmtv.qd.R
import databinding.MainBinding
import java.text.SimpleDateFormat
import java.util.Locale
import main.PlaybackState
import utils.Injection
import utils.coroutines.isTv
import utils.coroutines.viewBinding

/**
 * The main screen (MainFragmentTV on TV, MainFragmentMobile on phones): the navigation panel (at first the
 * live categories) with the action icons it puts up, the channels of the database, the playing channel with its
 * programme (polled while it plays), the clock and the playlist sync's messages. A navigation event puts its two
 * screens into the navigation panel (none: the panel stays) and the content pane. Its child fragments come from the component's [fragmentFactory], and its view model is shared
 * with them.
 */
open class MainFragment : Fragment() {
    lateinit var fragmentFactory: FragmentFactory
    val binding by viewBinding(MainBinding::bind)
    val viewModel: MainViewModel by viewModels { Injection.getComponent(this).viewModelFactory }
    private var channelIds = emptyList<Int>()
    private var channelNames = emptyList<String>()
    private val clockFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /** In fullscreen, Back returns to the windowed screen. */
    private val fullscreenBack = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.playbackState.value = PlaybackState.WINDOWED
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Taken here so that it is ready before onCreate installs it.
        fragmentFactory = Injection.getComponent(this).fragmentFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate, which restores the child fragments through the
        // child manager's factory.
        childFragmentManager.fragmentFactory = fragmentFactory
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle; it stays disabled until playback goes fullscreen.
        requireActivity().onBackPressedDispatcher.addCallback(this, fullscreenBack)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val channels = binding.channelsList as ListView
        binding.switchView?.isVisible = !isTv()
        // The position indexes the channel IDs from the latest channel list.
        channels.setOnItemClickListener { _, _, position, _ -> viewModel.play(channelIds, position) }
        viewModel.channels.observe(viewLifecycleOwner) { list ->
            channelIds = list.map { it.id }
            channelNames = list.map { "${it.num}  ${it.name}" }
            channels.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_activated_1, channelNames)
        }
        // A null position leaves the checked row as it was.
        viewModel.channelPosition.observe(viewLifecycleOwner) { it?.let { channels.setItemChecked(it.position, true) } }
        viewModel.program.observe(viewLifecycleOwner) { program ->
            val playing = viewModel.channelPosition.value?.let { channelNames.getOrNull(channelIds.indexOf(it.channelIndices[it.position])) }
            val lines = program?.let {
                // Start and end are in seconds, so 3600 becomes 3600000 ms. A null title or
                // description drops that line.
                listOfNotNull(it.title, "${timeFormat.format(it.start * 1000)} - ${timeFormat.format(it.end * 1000)}", it.description)
            } ?: listOf(getString(R.string.main_no_programme))
            (binding.epgList as ListView).adapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, listOfNotNull(playing) + lines)
        }
        // Only on first creation; after recreation the restored panel is kept.
        if (childFragmentManager.findFragmentById(R.id.nav_panel) == null)
            childFragmentManager.beginTransaction().replace(R.id.nav_panel, CategoryNavigationFragment::class.java, Bundle()).commit()
        viewModel.syncStatus.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show() }
        val content = view.findViewById<View>(R.id.content)
        // A content screen kept while the main screen's view was away (a player) shows again.
        content.isVisible = childFragmentManager.findFragmentById(R.id.content) != null
        // Hides the pane when popping the back stack leaves no content screen.
        childFragmentManager.addOnBackStackChangedListener {
            content.isVisible = childFragmentManager.findFragmentById(R.id.content) != null
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            childFragmentManager.beginTransaction().apply {
                event.navigationFragment.first?.let { replace(R.id.nav_panel, it, event.navigationFragment.second) }
                replace(R.id.content, event.contentFragment.first, event.contentFragment.second)
                // Only then does Back undo this navigation.
                if (event.addToBackStack) addToBackStack(null)
            }.commit()
            // Set directly because commit runs later, so the content lookup would still find
            // nothing here.
            content.isVisible = true
        }
        viewModel.clockTime.observe(viewLifecycleOwner) { binding.txtClock.text = clockFormat.format(it) }
        viewModel.channelListData.observe(viewLifecycleOwner) { items ->
            binding.actions.removeAllViews()
            items.forEach { item ->
                binding.actions.addView(Button(requireContext()).apply {
                    // The label is the drawable's resource name without "ic_", so ic_search
                    // becomes "search".
                    text = resources.getResourceEntryName(item.icon).removePrefix("ic_")
                    setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
                    setOnClickListener { viewModel.channelSelectEvent.value = item }
                })
            }
        }
        viewModel.playbackState.observe(viewLifecycleOwner) { state ->
            val windowed = state != PlaybackState.FULLSCREEN
            // Back is only intercepted in fullscreen.
            fullscreenBack.isEnabled = !windowed
            listOf(binding.actions, binding.channelsList, view.findViewById(R.id.nav_panel)).forEach { it.isVisible = windowed }
            // The switch shows only on phones, and only when windowed.
            binding.switchView?.isVisible = windowed && !isTv()
        }
    }

    /** A swipe to the left plays the next channel of the list, one to the right the previous one. */
    open fun onSwipeLeft() = viewModel.nextChannel()

    open fun onSwipeRight() = viewModel.prevChannel()
}
