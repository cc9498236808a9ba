package app.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.leanback.widget.VerticalGridView as VerticalRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.details2.BaseDetailsFragment
import app.dialogs.InstallDialog
import di.ViewModelFactory
import com.bsmtv.qd.R
import app.binding.DetailsBinding as FragmentContentBinding
import com.welbera.androidiptv.views.DetailsView
import com.welbera.dataprovider.models.AppItem
import utils.coroutines.applyWindowAlignment
import utils.coroutines.hasFixedLayout
import utils.coroutines.viewBinding

abstract class AppDetailsFragment(factory : ViewModelFactory) : BaseDetailsFragment(factory) {

    /**
     * Bound lazily from the fragment's view, so it must not be read before onCreateView returns.
     */
    val binding by viewBinding(FragmentContentBinding::bind)

    final override lateinit var details: DetailsView

    /**
     * Set true on pause and cleared only in onCreate, so it stays true after a resume.
     */
    private var paused = false

    abstract val viewModel: BaseAppViewModel

    val contentList: RecyclerView
        get() = binding.rvContent as RecyclerView

    val recyclerView: RecyclerView get() = contentList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paused = false
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent and attachToRoot false, so the root's own layout params are
        // not resolved against the container; only the details view is kept from this binding, the
        // property binding binds the returned view later.
        val binding = FragmentContentBinding.bind(inflater.inflate(R.layout.fragment_content, null, false))
        details = binding.details
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentList.apply {
            // Column count and window alignment apply only to the leanback list; a plain
            // RecyclerView keeps its own setup.
            if (this is VerticalRecyclerView) {
                setNumColumns(1)
                applyWindowAlignment()
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            // A null loading value counts as not loading and shows the list.
            if (it == true) {
                with(binding) {
                    rvContent.isGone = true
                    progressBar.isVisible = true
                }
            } else {
                with(binding) {
                    rvContent.isVisible = true
                    progressBar.isGone = true
                }
            }
        }
    }

    fun launchApp(app: AppItem) {
        // The launch intent is looked up once to decide and again to start; if the second lookup
        // returns null, the !! throws.
        if (requireContext().packageManager?.getLaunchIntentForPackage(app.packageName) != null) {
            startActivity(context?.packageManager?.getLaunchIntentForPackage(app.packageName)!!)
        } else {
            //not installed show install dialog
            InstallDialog().also {
                it.manager = childFragmentManager
                it.title = "Install ${app.name}"
                it.setCancelable(true)
                it.message = app.name + " not installed on your device. \nDo you want to install ${app.name}?"
                it.positiveText = "Install"
                // A missing or malformed url, or no app able to view it, makes startActivity
                // throw; it is caught and reported by a toast.
                it.positiveListener = { dialog, _ ->
                    dialog?.dismiss()
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.url))
                        startActivity(intent)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(requireContext(), "Link cannot be opened", Toast.LENGTH_SHORT).show()

                    }
                }
                it.negativeText = "Cancel"
                it.negativeListener = { dialog, _ ->
                    dialog?.dismiss()
                }
            }.show()
        }
    }


    fun applyLayoutManager(manager: GridLayoutManager) {
        // A caller's manager is ignored when hasFixedLayout is true, keeping the layout set up
        // elsewhere.
        if (!hasFixedLayout()) {
            contentList.layoutManager = manager
        }
    }
}
