package app.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** View holder of the app's lists. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
