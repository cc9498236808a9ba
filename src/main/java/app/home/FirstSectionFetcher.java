package app.home;

public final class FirstSectionFetcher extends rb.m_2 implements qb.a_2 {
    public final HomeViewModel this$0;

    public FirstSectionFetcher(HomeViewModel homeViewModel) {
        super(0);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object invoke() {
        // Supplies the history rows for the home screen; evaluated only when invoke is called.
        return this.this$0.historyRepository.dao.getItems();
    }
}
