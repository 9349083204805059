package components


/** Builds one component from the instances that binder holds. */
interface ComponentFactory {
    fun create(binder: ComponentContainer): Any?
}
