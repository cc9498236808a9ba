package com.welbera.dataprovider.models

/** The logged-in account; expiry in epoch seconds. */
data class User(val username: String = "", val password: String = "", val expiry: Long = 0)

/** The server the account's streams come from. */
data class Server(val url: String = "")

/** What the server answers to a login: the account and its server. */
class Account(val user: User? = null, val server: Server? = null)

/** The configuration file the start screen downloads; expiry in epoch seconds. */
class UserConfig(val expiry: Long = 0, val url: String? = null)
