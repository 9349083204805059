package app.values

/** Values shared by everyone that asks; defaultInstance is the one handed out. */
class SharedValues {
    companion object {
        @JvmField
        val defaultInstance = SharedValues()
    }
}
