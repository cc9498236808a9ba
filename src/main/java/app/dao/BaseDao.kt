package app.dao

/** Writes shared by every DAO; the implementations replace a row with the same primary key on insert. */
abstract class BaseDao<T> {
    abstract suspend fun insert(item: T)

    abstract suspend fun insertAll(items: List<T>)

    /**
     * Rows are matched by primary key only, as the implementations' delete statements show.
     */
    abstract suspend fun delete(item: T)
}
