package network.decrypt

/** RemoteRepository's fifth constructor argument (SettingsFactory); no member of it is called. */
class Decryptor
