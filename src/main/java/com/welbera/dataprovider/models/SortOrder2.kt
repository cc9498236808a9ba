package com.welbera.dataprovider.models

/** Sort order of the movie and series lists (stored by name in the settings). */
enum class SortOrder2 { DEFAULT, DATE_ADDED }
