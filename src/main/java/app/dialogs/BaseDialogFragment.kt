package app.dialogs

import androidx.fragment.app.DialogFragment

/** Supertype of the app's dialogs. */
open class BaseDialogFragment : DialogFragment()
