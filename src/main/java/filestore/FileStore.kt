package filestore

import java.io.File

/** A store kept in one file; the paths of the stores in use are in instances. */
class FileStore(private val produceFile: () -> File) {
    @JvmField val subject = Subject()

    fun file(): File = produceFile()

    /** The store's latest result: emit replaces it when it is still expected, or always when expected is null. */
    class Subject {
        @Volatile var value: Any? = null
            private set

        @Synchronized
        fun emit(expected: Any?, next: Any?) {
            if (expected == null || value === expected) value = next
        }
    }

    companion object {
        @JvmField val lock = Any()
        @JvmField val instances = LinkedHashSet<String>()
    }
}
