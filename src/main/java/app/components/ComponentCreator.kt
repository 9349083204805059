package app.components

import app.storage.StorageContainer

/** Builds a component from what container holds. */
interface ComponentCreator {
    fun create(container: StorageContainer): Any?
}
