/*
 * Shared set of active file names, paired with a lock object.
 */
package app.store

object FileRegistry {
    @JvmField val lock = Any()
    @JvmField val activeFiles = HashSet<String>()
}
