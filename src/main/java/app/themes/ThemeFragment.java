/*
 * Shows AppTheme items in a three-column grid and reacts to selection and clicks on them. The
 * constructor obtains its ThemeViewModel through r0_2.b, the factory and the producers in this
 * package. onViewCreated attaches the two callbacks to the adapter, installs the adapter, observes
 * the view model's themes list and hands ThemesJob to the view model's scope. Selecting a theme
 * posts an update to the shared view model and an event to this fragment's view model; clicking
 * one navigates to it.
 */
package app.themes;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.q0_2;
import androidx.fragment.app.r0_2;
import androidx.leanback.widget.VerticalRecyclerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.c1_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbera.dataprovider.models.AppTheme;

import app.adapters.ThemeAdapter;

import app.common.ScreenViewModel;

import app.details.AppDetailsFragment;
import app.details.BaseAppViewModel;
import app.details.NavigateAction;

import app.di.ViewModelFactory;

import app.navigation.ThemeDestination;

import app.settings.ThemeUpdate;

import app.util.FunctionObserver;

import eb.e;
import eb.f_2;
import eb.p_2;

import ee.r_2;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rb.a0_2;
import rb.m_2;

import zd.g0_2;

public final class ThemeFragment extends AppDetailsFragment
{
  public static final int DEFAULT_ARG;
  @NotNull
  public final ThemeAdapter adapter;
  @NotNull
  public final c1_2 viewModel;
  @NotNull
  public final ThemeSelectedCallback onThemeSelected;
  @NotNull
  public final ThemeAppliedCallback onThemeApplied;
  
  static {
    DEFAULT_ARG = 0;
  }
  
  public ThemeFragment(@NotNull final ThemeAdapter adapter, @NotNull final ViewModelFactory factory) {
    super(factory);
    this.adapter = adapter;
    // The same lazy owner feeds both the store producer and the extras producer, so both resolve
    // against one owner built from this fragment.
    final FactoryProducer factoryProducer = new FactoryProducer(factory);
    final FragmentProducer fragmentProducer = new FragmentProducer(this);
    final e lazy = f_2.a(3, new ViewModelOwnerProducer(fragmentProducer));
    this.viewModel = r0_2.b(this, a0_2.a(ThemeViewModel.class), new ViewModelStoreProducer(lazy),
        new CreationExtrasProducer(lazy), factoryProducer);
    // Both callbacks are created once per fragment and reused each time the view is created.
    this.onThemeSelected = new ThemeSelectedCallback();
    this.onThemeApplied = new ThemeAppliedCallback();
  }
  
  final class ThemeSelectedCallback extends m_2 implements qb.l_2 {
    @Override
    public final Object invoke(final Object o) {
      final AppTheme theme = (AppTheme)o;
      // The theme id goes to the shared view model's themeUpdates with a null second argument. The
      // same theme is then wrapped in an event with code 5 on this fragment's events. Both happen
      // on every selection, including the one the observer makes after each list load.
      ThemeFragment.this.getSharedViewModel().themeUpdates.i(new ThemeUpdate(theme.getId(), null));
      final ScreenViewModel screenViewModel = ThemeFragment.this.getFragmentViewModel();
      final ScreenViewModel.Event event = new ScreenViewModel.Event(5, theme);
      screenViewModel.events.m(event);
      return p_2.a;
    }
    
    public ThemeSelectedCallback() {
      super(1);
    }
  }
  
  final class ThemeAppliedCallback extends m_2 implements qb.l_2 {
    @Override
    public final Object invoke(final Object o) {
      final AppTheme theme = (AppTheme)o;
      final ThemeFragment fragment = ThemeFragment.this;
      // Each click builds a new NavigateAction bound to this fragment and passes it a
      // ThemeDestination for the clicked theme.
      new NavigateAction(fragment).invoke(new ThemeDestination(theme));
      return p_2.a;
    }
    
    public ThemeAppliedCallback() {
      super(1);
    }
  }
  
  @Override
  public final void onViewCreated(@NotNull final View view, @Nullable final Bundle bundle) {
    super.onViewCreated(view, bundle);
    final ThemeAdapter adapter = this.adapter;
    // The callbacks are set before the adapter is attached and before the themes observer is
    // registered, so the first-item selection in the observer finds onItemSelected already set.
    adapter.onItemSelected = onThemeSelected;
    adapter.onItemClicked = onThemeApplied;
    final RecyclerView recyclerView = getRecyclerView();
    S();
    // The layout manager and, for a VerticalRecyclerView, the column count both use 3 columns.
    applyLayoutManager(new GridLayoutManager(3));
    recyclerView.setAdapter(this.adapter);
    if (recyclerView instanceof VerticalRecyclerView) {
      ((VerticalRecyclerView)recyclerView).setNumColumns(3);
    }
    final LiveData themes = getFragmentViewModel().themes;
    final q0_2 viewLifecycleOwner = r();
    // Shows the loaded themes and selects the first one
    final class ThemesObserver extends m_2 implements qb.l_2 {
      @Override
      public final Object invoke(final Object o) {
        final List list = (List)o;
        ThemeFragment.this.adapter.j(list);
        final ThemeAdapter themeAdapter = ThemeFragment.this.adapter;
        // An empty list skips the selection, so no update or event is sent for it.
        if (themeAdapter.a() > 0) {
          final qb.l_2 onItemSelected = themeAdapter.onItemSelected;
          if (onItemSelected != null) {
            final Object item = themeAdapter.i(0);
            onItemSelected.invoke(item);
          }
        }
        return p_2.a;
      }
      
      public ThemesObserver() {
        super(1);
      }
    }
    final ThemesObserver themesObserver = new ThemesObserver();
    themes.e(viewLifecycleOwner, new FunctionObserver(26, themesObserver));
    final ThemeViewModel themeViewModel = getFragmentViewModel();
    final g0_2 scope = c0_2.b(themeViewModel);
    final ge.c_2 dispatcher = zd.r0_2.a;
    // ThemesJob receives the view model and is handed to zd.f_2.d together with the view model's
    // scope and its handler. This runs after the themes observer is attached.
    zd.f_2.d(scope, r_2.a.B(themeViewModel.handler), 0, new ThemesJob(themeViewModel, null), 2);
  }
  
  @Override
  public final BaseAppViewModel getViewModel() {
    return getFragmentViewModel();
  }
  
  @Override
  @NotNull
  public final ThemeViewModel getFragmentViewModel() {
    return (ThemeViewModel)viewModel.getValue();
  }
}
