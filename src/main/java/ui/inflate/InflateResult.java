package ui.inflate;

import android.content.Context;
import android.support.v4.media.c_2;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rb.l_2;

public final class InflateResult {
    @Nullable
    public final AttributeSet attrs;

    @NotNull
    public final Context context;

    @NotNull
    public final String name;

    @Nullable
    public final View view;

    public InflateResult(@Nullable final View view, @NotNull final String name, @NotNull final Context context, @Nullable final AttributeSet attrs) {
        l_2.g(name, "name");
        l_2.g(context, "context");
        this.view = view;
        this.name = name;
        this.context = context;
        this.attrs = attrs;
    }

    @Override
    public final boolean equals(@Nullable final Object obj) {
        if (this != obj) {
            if (obj instanceof InflateResult) {
                final InflateResult inflateResult = (InflateResult)obj;
                if (!l_2.a(view, inflateResult.view) || !l_2.a(name, inflateResult.name) || !l_2.a(context, inflateResult.context) || !l_2.a(attrs, inflateResult.attrs)) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final View view = this.view;
        int n = 0;
        int hashCode;
        if (view != null) {
            hashCode = view.hashCode();
        }
        else {
            hashCode = 0;
        }
        final String name = this.name;
        int hashCode2;
        if (name != null) {
            hashCode2 = name.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final Context context = this.context;
        int hashCode3;
        if (context != null) {
            hashCode3 = context.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        final AttributeSet attrs = this.attrs;
        if (attrs != null) {
            n = attrs.hashCode();
        }
        return (((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31) + n;
    }

    @NotNull
    @Override
    public final String toString() {
        final StringBuilder e = c_2.e("InflateResult(view=");
        e.append(view);
        e.append(", name=");
        e.append(name);
        e.append(", context=");
        e.append(context);
        e.append(", attrs=");
        e.append(attrs);
        e.append(")");
        return e.toString();
    }
}
