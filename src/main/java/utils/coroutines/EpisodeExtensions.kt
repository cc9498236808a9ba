@file:JvmName("EpisodeExtensions")

package utils.coroutines

import com.welbera.dataprovider.models.Episode

/** The watched part of an episode for the details line, "/p/<percent>/" (the details view shows it as a percentage). */
fun Episode.progressLabel(): String = "/p/${if (duration > 0) position * 100 / duration else 0}/"
