/*
 * A no-argument function that, each time it is invoked, asks the view model's movie repository for
 * the items of the captured category, sorted with SortOrder2.DATE_ADDED.
 */
package app.home;

import com.welbera.dataprovider.models.SortOrder2;

public final class RecentMoviesFetcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int $categoryId;

    public RecentMoviesFetcher(HomeViewModel homeViewModel, int i) {
        super(0);
        this.this$0 = homeViewModel;
        this.$categoryId = i;
    }

    public final HomeViewModel this$0;


    @Override
    public final Object invoke() {
        return this$0.movieRepository.getItems(this.$categoryId, SortOrder2.DATE_ADDED);
    }
}
