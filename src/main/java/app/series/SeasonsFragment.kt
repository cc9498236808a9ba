/*
 * Asks RemoteRepository for the series' season count and fills a single-choice list with one row
 * per season. A click replaces the content pane with EpisodesFragment, passing the series id and
 * the season number counted from 1.
 */
package app.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.episodes.EpisodesFragment
import app.repository.RemoteRepository
import com.bsmtv.qd.R
import kotlinx.coroutines.launch

/** The navigation panel of an opened series (argument "series"): its seasons; choosing one shows its episodes. */
class SeasonsFragment(private val remoteRepository: RemoteRepository) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListView(inflater.context).apply { choiceMode = ListView.CHOICE_MODE_SINGLE }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val series = requireArguments().getInt("series")
        val list = view as ListView
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed fetch, missing details or a null count all fall back to one season.
            // Example: a count of 3 gives rows for seasons 1, 2 and 3.
            val seasons = runCatching { remoteRepository.fetchSeriesInfo(series)?.seasonCount }.getOrNull() ?: 1
            list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_activated_1, (1..seasons).map { getString(R.string.browse_season, it) })
            // Marks the first season as chosen once the rows exist.
            list.setItemChecked(0, true)
        }
        // The listener is set right away, before the coroutine fills the list. List position 1
        // opens season 2.
        list.setOnItemClickListener { _, _, position, _ ->
            parentFragmentManager.beginTransaction()
                .replace(R.id.content, EpisodesFragment::class.java, bundleOf("series" to series, "season" to position + 1)).commit()
        }
    }
}
