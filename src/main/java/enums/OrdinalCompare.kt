package enums

object OrdinalCompare {
    /** Whether two enum ordinals name the same constant. */
    fun equal(first: Int, second: Int): Boolean = first == second
}
