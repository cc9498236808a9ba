/*
 * Removes the stream's favorite from the given playlist through favoriteRepository.
 */
package guide

suspend fun GuideViewModel.removeFavoriteCoroutine(streamId: String, playlistId: Int) {
    favoriteRepository.removeFavorite(streamId, playlistId)
}
