package app.repository

import app.dao.ContentDao
import app.network.RemoteDataSource
import utils.storage.PreferenceEditor

/** Built by RepositoryProvider and handed to the settings and watch view models; no member of it is called. */
class ContentRepository(val settings: PreferenceEditor, val remoteDataSource: RemoteDataSource, val dao: ContentDao)
