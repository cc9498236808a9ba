package app.repository

import network.decrypt.AuthInterceptor
import utils.storage.PreferenceEditor

/** Supertype of the repositories built with the settings and the server's authentication. */
open class BaseRepository(val settings: PreferenceEditor, val authInterceptor: AuthInterceptor)
