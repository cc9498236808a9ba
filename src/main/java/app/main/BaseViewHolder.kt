package app.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Supertype of the app's list rows. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
