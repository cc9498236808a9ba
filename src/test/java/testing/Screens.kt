package testing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.ContextMenuDialog
import app.navigation.NavigationEvent
import com.bsmtv.qd.R
import com.welbera.androidiptv.app.main.MainActivity
import home.MainFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the main screen (a user must be stored) and opens the content screen [F] as a navigation event does:
 * the main screen creates it through the component's fragment factory.
 */
inline fun <reified F : Fragment> openScreen(): F =
    (Robolectric.buildActivity(MainActivity::class.java).setup().get().screen() as MainFragment).open(F::class.java, null, false) as F

/** Opens the content screen [content] with [args] in the main screen as the navigation panel does: a navigation event. */
fun MainFragment.open(content: Class<out Fragment>, args: Bundle? = null, addToBackStack: Boolean = true): Fragment {
    // Posting the event and idling lets the main screen run its fragment transaction before
    // content() looks the screen up.
    viewModel.navigationEvents.value = NavigationEvent(Pair(Fragment::class.java, null), Pair(content, args), addToBackStack)
    idle()
    return content()
}

/** The screen of the main screen's content pane. */
fun MainFragment.content(): Fragment = childFragmentManager.findFragmentById(R.id.content)!!

/**
 * Runs every task queued on the main looper. Clicks and posted updates take effect only after
 * this.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The row at [position] of the list, laid out. */
fun RecyclerView.row(position: Int): View {
    // A fixed 1000×2000 layout binds the rows that fit. A position beyond them has no holder, and
    // the !! throws.
    measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1000, 2000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Clicks the row at [position] and lets the main looper run what it posts. */
fun RecyclerView.click(position: Int) {
    row(position).performClick()
    idle()
}

/** The view holder at [position], once the list (which may load on its own threads) has laid it out. */
fun RecyclerView.holder(position: Int): RecyclerView.ViewHolder {
    // Waits instead of forcing a layout, because rows may arrive from background loading after the
    // call.
    waitFor { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!
}

/** The context menu a screen (or a menu, for its submenu) shows last. */
fun Fragment.menu(): ContextMenuDialog {
    idle()
    return childFragmentManager.last()
}

fun ContextMenuDialog.titles() = (requireView().findViewById<RecyclerView>(R.id.rv_items).adapter as ContextMenuDialog.MenuAdapter).currentList.map { it.title }

/** Clicks the menu's entry [title]. */
fun ContextMenuDialog.choose(title: String) {
    // An unknown title gives index -1, which never gets a holder: waitFor gives up after 20 s and
    // the !! throws.
    requireView().findViewById<RecyclerView>(R.id.rv_items).holder(titles().indexOf(title)).itemView.performClick()
    idle()
}

/** Installs an app with a launcher activity in the package manager, as a player or an app of the apps list is. */
fun TestApp.install(pkg: String) {
    val component = ComponentName(pkg, "$pkg.Main")
    shadowOf(context.packageManager).addActivityIfNotPresent(component)
    // Without the MAIN/LAUNCHER filter, a query for launchable activities does not find the
    // package.
    shadowOf(context.packageManager).addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}

/** The last dialog (or other fragment) of type [F] the manager holds. */
inline fun <reified F : Fragment> FragmentManager.last(): F = fragments.filterIsInstance<F>().last()
