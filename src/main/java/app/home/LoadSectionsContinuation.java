/*
 * Holds the saved state of HomeViewModel's suspending loadSections, so that the function can
 * resume where it stopped.
 */
package app.home;

import kotlinx.coroutines.flow.MutableSharedFlow;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.welbera.androidiptv.main.home.HomeViewModel", f = "HomeViewModel.kt", l = {89, 109, 109, 112, 112, 116, 121, 131, 141, 144, 146}, m = "loadSections")
public final class LoadSectionsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final HomeViewModel this$0;
    // The L$ fields carry the view model, an iterator, an Integer, a shared flow and one other
    // value across suspensions. label records which step to resume from.
    public HomeViewModel L$0;
    public Iterator L$1;
    public Object L$2;
    public Integer L$3;
    public MutableSharedFlow L$4;
    public Object result;
    public int label;

    public LoadSectionsContinuation(HomeViewModel homeViewModel, kotlin.coroutines.Continuation<? super LoadSectionsContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit of label is set before loadSections is re-entered with this object, which
        // marks the call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.loadSections(this.this$0, this);
    }
}
