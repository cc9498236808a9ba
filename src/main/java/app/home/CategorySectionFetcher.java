/*
 * A no-argument function that, each time it is invoked, asks the view model's channel repository
 * for the items of the category id captured at construction.
 */
package app.home;

public final class CategorySectionFetcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int $categoryId;

    public CategorySectionFetcher(HomeViewModel homeViewModel, int i) {
        super(0);
        this.this$0 = homeViewModel;
        this.$categoryId = i;
    }

    public final HomeViewModel this$0;


    @Override
    public final Object invoke() {
        return this$0.channelRepository.getItems(this.$categoryId);
    }
}
