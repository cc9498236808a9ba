package app.dao

import com.welbera.dataprovider.models.Program

/** EPG programmes, replaced as a whole by each sync. */
abstract class ProgramDao : BaseDao<Program>() {
    /**
     * Removes every row of Program, not only those of one epg channel.
     */
    abstract suspend fun deleteAll()

    /** The programme of the epg channel that runs now, or null. */
    abstract suspend fun getCurrentProgram(epgId: String): Program?
}
