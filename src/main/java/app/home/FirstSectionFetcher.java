/*
 * A no-argument function that, each time it is invoked, reads the items directly from the DAO of
 * the view model's history repository.
 */
package app.home;

public final class FirstSectionFetcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final HomeViewModel this$0;

    public FirstSectionFetcher(HomeViewModel homeViewModel) {
        super(0);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object invoke() {
        return this.this$0.historyRepository.dao.getItems();
    }
}
