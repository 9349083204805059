package app.serialization

/** The descriptor of an enum: its serial name and the names of its values. */
class EnumDescriptor(@JvmField val serialName: String, elementsCount: Int) {
    @JvmField val names = ArrayList<String>(elementsCount)
    @JvmField val optional = ArrayList<Boolean>(elementsCount)

    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
        optional.add(isOptional)
    }
}
