package app.sync

/** SyncRepository's fourth constructor argument (ModuleProvider); no member of it is called. */
class SyncService
