/*
 * Provides the base for menu screens shown inside a main TV or mobile fragment: it inflates the
 * menu list, fills the shared view model with five action icons and handles their selection
 * events. It wires the list adapter's clicks and selections to the subclass's abstract callbacks.
 * On TV grids, selections pass through a conflated, debounced actor. The selected index survives
 * stop and start via the fragment arguments, using the subclass's MenuViewModel as the holder.
 */
package app.navigation

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView as VerticalRecyclerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuAdapter
import chat.ChatFragment
import com.bsmtv.qd.R
import app.binding.MenuBinding as FragmentNavigationBinding
import com.welbera.androidiptv.main.MainFragmentMobile
import di.ViewModelFactory
import utils.coroutines.isTv
import extensions.launchWithLifecycle
import extensions.setupGrid
import utils.coroutines.viewBinding
import app.push.AppHelper
import items.ChannelItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import home.MainFragment
import app.main.MainViewModel
import main.PlaybackState

/**
 * Base fragment that shows a menu list next to the main screen's action icons.
 **/
abstract class NavigationFragment(
    private val factory: ViewModelFactory,
    private val adapter: MenuAdapter
) : Fragment() {
    private val binding by viewBinding(FragmentNavigationBinding::bind)
    /**
     * Scoped to the parent fragment, so every child sharing that parent sees the same
     * MainViewModel instance.
     */
    val viewModel: MainViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { factory }
    )

    // Debounces selection changes before notifying the subclass
    private val childActor = lifecycleScope.actor<Int>(
        context = Dispatchers.Main,
        capacity = Channel.CONFLATED
    ) {
        // The conflated channel keeps only the newest position, debounce waits for 250 ms of
        // quiet, and collectLatest cancels an unfinished callback. For example, positions 3, 4 and
        // 5 sent 100 ms apart yield one onItemSelected(5) about 250 ms after the last.
        channel
            .receiveAsFlow()
            .debounce(250)
            .collectLatest {
                onItemSelected(it)
            }
    }

    /**
     * Subclasses supply the state holder for menus, selectedIndex, previousIndex and pendingFocus;
     * it is called repeatedly, so it should return the same instance.
     */
    abstract fun getNavigationState(): MenuViewModel
    abstract fun onItemClick(position: Int)
    abstract fun onItemSelected(position: Int)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentNavigationBinding.bind(
            inflater.inflate(
                R.layout.fragment_navigation,
                container,
                false
            )
        ).root
    }

    override fun onStop() {
        // Saved into the arguments bundle, if any, so onStart can restore the selection when the
        // fragment comes back.
        arguments?.putInt("position", getNavigationState().selectedIndex)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Falls back to -1 when there are no arguments or no saved position.
        getNavigationState().selectedIndex = arguments?.getInt("position", -1) ?: -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The parent must be a MainFragment on TV and a MainFragmentMobile otherwise, or the cast
        // throws; child fragments then use the parent's factory.
        if (isTv()) {
            childFragmentManager.fragmentFactory =
                (requireParentFragment() as MainFragment).fragmentFactory
        } else {
            childFragmentManager.fragmentFactory =
                (requireParentFragment() as MainFragmentMobile).fragmentFactory
        }

        // Action icons shown beside the menu
        viewModel.channelListData.value = listOf(
            ChannelItem(1,R.drawable.ic_update),
            ChannelItem(5,R.drawable.ic_message),
            ChannelItem(2,R.drawable.ic_exit),
            ChannelItem(3,R.drawable.ic_multiscreen),
            ChannelItem(4,R.drawable.ic_fullscreen)
        )

        viewModel.channelSelectEvent.observe(viewLifecycleOwner) { id ->
            id?.let {
                // The ids match those given to the ChannelItem list above.
                when (it.id) {
                    2 -> {
                        // Clears the pending reload before leaving the screen through the back
                        // dispatcher.
                        viewModel.reloadEvent.value = null
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                    3 -> {
                        if (isTv())
                            findNavController().navigate(R.id.action_mainFragment_to_multiscreenFragment)
                        else
                            findNavController().navigate(R.id.action_mainFragmentMobile_to_multiscreenFragment)
                    }

                    4 -> viewModel.playbackState.value = PlaybackState.FULLSCREEN

                    1 -> {
                        viewModel.apply {
                            AppHelper.log("Using Force Sync to update playlist")
                            syncPlaylist()

                            // Sync EPG data after playlist update
                            forceEpgSync()
                        }
                        Toast.makeText(requireContext(), "Update Started", Toast.LENGTH_SHORT).show()
                    }
                    // Adds ChatFragment by class with no arguments or tag, through the parent's
                    // fragment manager.
                    5->{
                        parentFragmentManager.beginTransaction()
                            .add(ChatFragment::class.java, null, null)
                            .commit()
                    }


                }
            }
        }


        (binding.menuList as RecyclerView).apply {
            adapter = this@NavigationFragment.adapter

            (this as? VerticalRecyclerView)?.apply {
                setupGrid(12F, 2)
                // Returning true consumes the key; only key-up events are handled. Left moves
                // focus to the category panel on TV only, while right moves focus to this
                // fragment's root view.
                setOnKeyInterceptListener { event ->
                    when {
                        isTv()
                                && event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event?.action == KeyEvent.ACTION_UP -> {
                            binding.catLayout.requestFocus()
                            true
                        }

                        event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event?.action == KeyEvent.ACTION_UP -> {

                            this@NavigationFragment.view?.requestFocus()
                            true
                        }

                        else -> false
                    }
                }

                // Each selection is queued to the debouncing actor; the full rebind is skipped
                // while the list is laying out.
                setOnChildSelectedListener { parent, _, position, _ ->
                    childActor.trySend(position)
                    if (!isComputingLayout) adapter?.notifyDataSetChanged()
                }
            } ?: run {
                this@NavigationFragment.adapter.onItemSelected = { pos, _ ->
                    onItemSelected(pos)
                }
            }
        }

        getNavigationState().menus.observe(viewLifecycleOwner) { channels ->
            adapter.submitList(channels) {
                // Runs after the list diff is applied, so the emptiness check sees the submitted
                // list.
                if (adapter.currentList.isEmpty()) {
                    // Hide category panel
                    binding.catLayout.isVisible = false
                }
            }
        }

        adapter.onItemClick = { position, _ ->
            onItemClick(position)
        }

        // Fires the subclass only when the position differs from the last one stored, so
        // reselecting the same row does nothing.
        adapter.onItemSelected = { position, _ ->
            if (getNavigationState().previousIndex != position) {
                getNavigationState().previousIndex = position
                onItemSelected(position)
            }
        }


        viewLifecycleOwner.launchWithLifecycle {
            withContext(Dispatchers.Main) {
            }
        }


        // A null or true flag both count as pending. Clearing it afterwards means the view claims
        // focus only once, until something sets the flag again.
        if (getNavigationState().pendingFocus != false) {
            view.requestFocus()
            getNavigationState().pendingFocus = false
        }
    }
}
