package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bsmtv.qd.R;
import com.google.gson.internal.d_2;

/**
 * Binds the menu layout. rv_menu is kept as a plain View, with no cast, so any view type bound to
 * that id is accepted.
 */
public final class MenuBinding implements t1.a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View rvMenu;

    public MenuBinding(@NonNull ConstraintLayout rootView, @NonNull View rvMenu) {
        this.rootView = rootView;
        this.rvMenu = rvMenu;
    }

    @NonNull
    public static MenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_menu;
            View rvMenu = d_2.h(rootView, id);
            if (rvMenu == null) {
                break missingId;
            }

            return new MenuBinding((ConstraintLayout) rootView, rvMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
