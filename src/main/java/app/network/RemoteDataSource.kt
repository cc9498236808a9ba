package app.network

import network.decrypt.ApiService

/** The server, as the repositories built with it (MovieRepository, ContentRepository, SyncRepository) hold it. */
class RemoteDataSource(val api: ApiService)
