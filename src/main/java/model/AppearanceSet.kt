/*
 * An appearance transition made of other appearance transitions, listed in Value.
 */
package model

class AppearanceSet(@JvmField val value: Value) : AppearanceTransition() {
    class Value(@JvmField val items: List<AppearanceTransition>)
}
