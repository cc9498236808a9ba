package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

/** A question with two answers (install or cancel, retry or exit); [show] puts it on [manager]. */
class InstallDialog : BaseDialogFragment() {
    @JvmField var manager: FragmentManager? = null
    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var positiveText: String? = null
    @JvmField var negativeText: String? = null
    /**
     * A null listener leaves its button doing nothing beyond the AlertDialog's own dismissal.
     */
    @JvmField var positiveListener: ((DialogInterface?, Int) -> Unit)? = null
    @JvmField var negativeListener: ((DialogInterface?, Int) -> Unit)? = null

    /**
     * Fields are read only when the dialog is created, so they must be set before show is called.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { dialog, which -> positiveListener?.invoke(dialog, which) }
        .setNegativeButton(negativeText) { dialog, which -> negativeListener?.invoke(dialog, which) }
        .create()

    /**
     * Throws NullPointerException if manager was never set. TAG names the fragment in that
     * manager.
     */
    fun show() = show(manager!!, TAG)

    companion object {
        const val TAG = "InstallDialog"
    }
}
