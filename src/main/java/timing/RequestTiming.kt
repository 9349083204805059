package timing

/** A load request's format code, which picks its timeout (AdHelpers.getLoadTimeout). */
interface RequestTiming {
    fun getTypeCode(): Int
}
