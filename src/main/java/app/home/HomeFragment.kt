/*
 * Two streams of HomeViewModel meet here: sections builds an ItemAdapter per row, kept in items
 * under the section id, and sectionChannel pairs each id with a paged flow that is submitted to
 * the adapter found under that id. RowAdapter only hangs those adapters on the row views, so a
 * row's paging state outlives a recycled row view. Focus on a cell goes to select; a click goes to
 * open, which mostly writes a LiveData whose observer here does the navigation.
 */
package app.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import app.catchup.CatchupFragment
import app.channeldetails.ChannelDetailsFragment
import app.details.AppDetailsFragment
import app.details2.DetailsViewModel
import app.details2.InfoType
import app.diff.MenuDiffCallback
import app.main.BaseViewHolder
import app.model.HomeRow
import app.navigation.NavigationEvent
import coil.load
import com.bsmtv.qd.R
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.MovieResult
import com.welbera.dataprovider.models.SectionItem
import com.welbera.dataprovider.models.SeriesResult
import di.ViewModelFactory
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import utils.coroutines.layoutInflater

/**
 * The home screen: a row per section of [HomeViewModel] (its title, then its items side by side, paged as the
 * section's flow on sectionChannel gives them). A focused movie, series or app shows its details; a click plays a
 * movie, opens a series, a channel's details with its catch-up or an app, through the view model's event of its
 * kind. A row whose focusIndex is 0 puts the focus on its first item while the screen holds none.
 */
class HomeFragment(private val factory: ViewModelFactory) : AppDetailsFragment(factory) {

    override val viewModel: HomeViewModel by viewModels { factory }

    override val detailsViewModel get() = viewModel

    /** The items of each row, by section id. */
    private var items = emptyMap<Int, ItemAdapter>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every new list of sections replaces all row adapters at once; the flow collectors look
        // the adapter up by id on each page, so later pages go to whichever adapter the newest
        // list holds for that id.
        viewModel.sections.observe(viewLifecycleOwner) { rows ->
            items = rows.associate { it.id to ItemAdapter(it.focusIndex) }
            contentList.adapter = RowAdapter(rows)
        }
        viewModel.movieResults.observe(viewLifecycleOwner) { playMovie(it) }
        viewModel.seriesResults.observe(viewLifecycleOwner) { openSeries(it.seriesId) }
        viewModel.channelResults.observe(viewLifecycleOwner) {
            val channel = bundleOf("channel" to it.streamId)
            onBaseNavigationEvent(NavigationEvent(Pair(ChannelDetailsFragment::class.java, channel), Pair(CatchupFragment::class.java, channel), true))
        }
        viewModel.appItems.observe(viewLifecycleOwner) { viewModel.infoActor.trySend(DetailsViewModel.InfoData(InfoType.TYPE_ITEM, it)) }
        // sectionChannel keeps nothing for a late collector, so it is collected before the load starts.
        viewLifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Each pair gets its own child coroutine, because a paged flow does not end and would
            // otherwise hold back the next pair; collectLatest drops a page still being submitted
            // when a newer one arrives, and a page whose id has no adapter in items is skipped.
            viewModel.sectionChannel.collect { (id, data) ->
                @Suppress("UNCHECKED_CAST")
                launch { (data as Flow<PagingData<Any>>).collectLatest { items[id]?.submitData(it) } }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(viewModel.handler) { viewModel.loadSections() }
    }

    /**
     * Movies and series send their id to infoActor with trySend, which does not suspend and leaves
     * the request undelivered if the actor cannot take it; an app entry runs LoadAppInfoAction in
     * a coroutine under viewModel.handler; any other type shows nothing.
     */
    private fun select(item: Any?) {
        when (item) {
            is MovieResult -> viewModel.infoActor.trySend(DetailsViewModel.InfoData(InfoType.TYPE_MOVIE, item.id))
            is SeriesResult -> viewModel.infoActor.trySend(DetailsViewModel.InfoData(InfoType.TYPE_SERIES, item.seriesId))
            is SectionItem -> viewLifecycleOwner.lifecycleScope.launch(viewModel.handler) { LoadAppInfoAction(viewModel, item)() }
        }
    }

    /** A recently watched entry opens nothing. */
    private fun open(item: Any?) {
        when (item) {
            is MovieResult -> viewModel.movieResults.value = item
            is SeriesResult -> viewModel.seriesResults.value = item
            is ChannelResult -> viewModel.channelResults.value = item
            is SectionItem -> viewLifecycleOwner.lifecycleScope.launch(viewModel.handler) {
                // App info is cached in appItemsBySectionId by category id and loaded only on the
                // first click for that id; if the load leaves no entry, nothing is launched.
                if (item.categoryId !in viewModel.appItemsBySectionId) LoadAppInfoAction(viewModel, item)()
                viewModel.appItemsBySectionId[item.categoryId]?.let { launchApp(it) }
            }
        }
    }

    /**
     * Each bound row gets the ItemAdapter stored under its id, so a recycled row view shows the
     * row it is now bound to; an id missing from items sets a null adapter and leaves the inner
     * list empty.
     */
    private inner class RowAdapter(private val rows: List<HomeRow>) : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BaseViewHolder(parent.layoutInflater.inflate(R.layout.home_row, parent, false))

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.row_title).text = rows[position].title
            holder.itemView.findViewById<RecyclerView>(R.id.row_items).adapter = items[rows[position].id]
        }
    }

    /** A row's items as the search screen's channel cells: picture and name. */
    private inner class ItemAdapter(private val focusIndex: Int) : PagingDataAdapter<Any, ItemHolder>(MenuDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val view = parent.layoutInflater.inflate(R.layout.search_channel, parent, false)
            return ItemHolder(ImageTextBinding(view as ConstraintLayout, view.findViewById(R.id.img_icon), view.findViewById(R.id.txt_channel_name), 1))
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = getItem(position)
            // Apps have no picture, and unknown types get an empty cell; getItem returns null for
            // a paging placeholder, which also lands in else.
            val (name, picture) = when (item) {
                is MovieResult -> item.name to item.streamIcon
                is SeriesResult -> item.name to item.cover
                is Channel -> item.name to item.streamIcon
                is History -> item.title to item.thumb
                is SectionItem -> item.name to null
                else -> null to null
            }
            holder.binding.text.text = name
            holder.binding.image.load(picture)
            // Set again on every bind so that they capture this position's item, and a recycled
            // cell acts on its new item rather than the old one.
            holder.itemView.setOnFocusChangeListener { _, focused -> if (focused) select(item) }
            holder.itemView.setOnClickListener { open(item) }
            // Only the cell at focusIndex asks for focus, after layout through post, and only
            // while the fragment's view holds no focus, so focus already inside the screen is not
            // taken; a focusIndex of -1 matches no position.
            if (position == focusIndex) holder.itemView.post { if (view?.hasFocus() == false) holder.itemView.requestFocus() }
        }
    }

    private class ItemHolder(val binding: ImageTextBinding) : BaseViewHolder(binding.root)
}
