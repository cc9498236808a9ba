package di;

import javax.inject.Provider;

import app.dao.HistoryDao;
import app.repository.HistoryRepository;
import catchup.CatchupPlayerViewModel;
import utils.coroutines.AppSettings;

/**
 * Builds a part of a player screen from one provider, by kind: 10 the catch-up player's view model from
 * the settings; {@link #create} (kind 0) the movie player's history repository from its DAO.
 */
public final class ProviderFactory implements Provider {
    private final Provider provider;
    private final int id;

    public ProviderFactory(Provider provider, int id) {
        this.provider = provider;
        this.id = id;
    }

    public static ProviderFactory create(Provider provider) {
        return new ProviderFactory(provider, 0);
    }

    @Override
    public Object get() {
        // Any kind but 10 builds the history repository, so a provider given to create must hand
        // out the history DAO.
        switch (id) {
            case 10:
                return new CatchupPlayerViewModel((AppSettings) provider.get());
            default:
                return new HistoryRepository((HistoryDao) provider.get());
        }
    }
}
