package app.dao

/** ContentRepository's DAO (RepositoryProvider); no query of it is called. */
abstract class ContentDao
