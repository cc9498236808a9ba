package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.view.SearchTextWatcher

/** The search field: every change of its text is sent to [onTextChanged]. */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    var onTextChanged: ((String) -> Unit)? = null

    init {
        // Added after the superclass constructor has run, so text set from layout attributes is
        // not reported.
        addTextChangedListener(SearchTextWatcher(this))
    }
}
