package util

object EnumSupport {
    /** The branch of a when over an enum for the value's ordinal: the ordinal itself, -1 for none. */
    fun ordinal(value: Int): Int = if (value >= 0) value else -1
}
