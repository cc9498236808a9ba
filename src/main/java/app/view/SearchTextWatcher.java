/*
 * Forwards each finished text change of a SearchView's input to the view's onTextChanged callback
 * as a String. The callback is read on every change, so a replacement takes effect at once; the
 * before and during hooks do nothing.
 */
package app.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.welbera.androidiptv.views.SearchView;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void afterTextChanged(@Nullable Editable editable) {
        Function1<String, Unit> onTextChanged = this.searchView.getOnTextChanged();
        if (onTextChanged != null) {
            // A null Editable arrives as the string "null", since String.valueOf is given an
            // Object.
            onTextChanged.invoke(String.valueOf(editable));
        }
    }

    @Override
    public final void beforeTextChanged(@Nullable CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(@Nullable CharSequence charSequence, int start, int before, int count) {
    }
}
