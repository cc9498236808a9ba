package ui.inflate;

import android.content.Context;
import android.support.v4.media.c_2;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rb.l_2;

public final class InflateRequest {
    @Nullable
    public final AttributeSet attrs;

    @NotNull
    public final Context context;

    @NotNull
    public final FallbackViewCreator fallbackViewCreator;

    @NotNull
    public final String name;

    @Nullable
    public final View parent;

    public InflateRequest(@NotNull final String name, @NotNull final Context context, @Nullable final AttributeSet attributeSet, @Nullable final View view, @NotNull final FallbackViewCreator fallbackViewCreator) {
        l_2.g(name, "name");
        l_2.g(context, "context");
        l_2.g(fallbackViewCreator, "fallbackViewCreator");
        this.name = name;
        this.context = context;
        this.attrs = attributeSet;
        this.parent = view;
        this.fallbackViewCreator = fallbackViewCreator;
    }

    public InflateRequest(final String name, final Context context, final AttributeSet attributeSet, final FallbackViewCreator fallbackViewCreator) {
        this(name, context, attributeSet, null, fallbackViewCreator);
    }

    @Override
    public final boolean equals(@Nullable final Object obj) {
        if (this != obj) {
            if (obj instanceof InflateRequest) {
                final InflateRequest inflateRequest = (InflateRequest)obj;
                if (!l_2.a(name, inflateRequest.name) || !l_2.a(context, inflateRequest.context) || !l_2.a(attrs, inflateRequest.attrs) || !l_2.a(parent, inflateRequest.parent) || !l_2.a(fallbackViewCreator, inflateRequest.fallbackViewCreator)) {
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
        final String name = this.name;
        int n = 0;
        int hashCode;
        if (name != null) {
            hashCode = name.hashCode();
        }
        else {
            hashCode = 0;
        }
        final Context context = this.context;
        int hashCode2;
        if (context != null) {
            hashCode2 = context.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final AttributeSet attrs = this.attrs;
        int hashCode3;
        if (attrs != null) {
            hashCode3 = attrs.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        final View parent = this.parent;
        int hashCode4;
        if (parent != null) {
            hashCode4 = parent.hashCode();
        }
        else {
            hashCode4 = 0;
        }
        final FallbackViewCreator fallbackViewCreator = this.fallbackViewCreator;
        if (fallbackViewCreator != null) {
            n = fallbackViewCreator.hashCode();
        }
        return ((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31) + n;
    }

    @NotNull
    @Override
    public final String toString() {
        final StringBuilder e = c_2.e("InflateRequest(name=");
        e.append(name);
        e.append(", context=");
        e.append(context);
        e.append(", attrs=");
        e.append(attrs);
        e.append(", parent=");
        e.append(parent);
        e.append(", fallbackViewCreator=");
        e.append(fallbackViewCreator);
        e.append(")");
        return e.toString();
    }
}
