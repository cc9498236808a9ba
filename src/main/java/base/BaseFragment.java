package base;

import androidx.fragment.app.Fragment;

import di.ViewModelFactory;

/**
 * Supertype of the screens that build their view-model factory when attached (LoginFragment).
 */
public class BaseFragment extends Fragment {
    public ViewModelFactory viewModelFactory;

    /**
     * Null until a subclass assigns it when attached.
     */
    public ViewModelFactory getViewModelFactory() {
        return this.viewModelFactory;
    }
}
