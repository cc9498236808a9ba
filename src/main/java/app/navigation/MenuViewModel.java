/*
 * Shared navigation-menu state for subclasses: a SingleLiveEvent carrying menu lists, selected and
 * previous indices that both start at -1, and a nullable pending-focus flag.
 */
package app.navigation;

import androidx.lifecycle.ViewModel;

import com.welbera.dataprovider.models.Menu;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import utils.coroutines.SingleLiveEvent;

public abstract class MenuViewModel extends ViewModel {
    @NotNull
    public final SingleLiveEvent<List<Menu>> menus = new SingleLiveEvent();
    public int selectedIndex = -1;
    public int previousIndex = -1;
    @Nullable
    public Boolean pendingFocus;
}
