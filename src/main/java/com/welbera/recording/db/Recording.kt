package com.welbera.recording.db

/** A recording of the maker's recording module: the item of the recordings list (DialogClickListener case 7). */
class Recording
