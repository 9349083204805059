package components

import binding.ViewBinder

/** Builds one component from the instances that binder holds. */
interface ComponentFactory {
    fun create(binder: ViewBinder): Any?
}
