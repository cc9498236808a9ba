package app.home;

import ce.l0_2;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend state for HomeViewModel.loadSections; the L$ fields hold locals that must survive each
 * suspension point.
 */
@kb.f_2(c = "com.welbera.androidiptv.main.home.HomeViewModel", f = "HomeViewModel.kt", l = {89, 109, 109, 112, 112, 116, 121, 131, 141, 144, 146}, m = "loadSections")
public final class LoadSectionsContinuation extends kb.d_2 {
    public final HomeViewModel this$0;
    public HomeViewModel L$0;
    public Iterator L$1;
    public Object L$2;
    public Integer L$3;
    public l0_2 L$4;
    public Object result;
    public int label;

    public LoadSectionsContinuation(HomeViewModel homeViewModel, ib.d_2<? super LoadSectionsContinuation> continuation) {
        super((ib.d_2) continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks this continuation as resumed, so loadSections reuses it and
        // jumps to the step stored in the remaining label bits instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.loadSections(this.this$0, this);
    }
}
