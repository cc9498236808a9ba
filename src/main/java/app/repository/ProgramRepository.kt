/*
 * Looks up, in the synced guide, the programme airing now for one EPG channel id.
 */
package app.repository

import app.dao.ProgramDao
import com.welbera.dataprovider.models.Program

/** The synced EPG. */
class ProgramRepository(private val dao: ProgramDao) {
    suspend fun getCurrentProgram(epgId: String): Program? = dao.getCurrentProgram(epgId)
}
