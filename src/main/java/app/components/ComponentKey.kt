package app.components

/** The key under which instances of type are held in a StorageContainer. */
data class ComponentKey<T>(val type: Class<T>) {
    companion object {
        @JvmStatic
        fun <T> of(type: Class<T>): ComponentKey<T> = ComponentKey(type)
    }
}
