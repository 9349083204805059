/*
 * A change transition grouping other change transitions, listed in Value.
 */
package model

class ChangeSet(@JvmField val value: Value) : ChangeTransition() {
    class Value(@JvmField val items: List<ChangeTransition>)
}
