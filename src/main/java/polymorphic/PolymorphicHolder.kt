package polymorphic

/** The polymorphic serializer of baseClass: a type name and the value. */
class PolymorphicHolder(@JvmField val baseClass: Class<*>)
