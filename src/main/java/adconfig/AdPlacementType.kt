package adconfig

/**
 * A banner size in dp. mode 0 is a fixed size, 1 adaptive, 2 inline, 3 a size fitted to a standard
 * one. getBase() is the standard size its height fits (PRIMARY 320x50, SECONDARY 728x90, TERTIARY 300x250).
 */
class AdPlacementType(@JvmField val width: Int, @JvmField val height: Int, @JvmField val mode: Int = 0) {

    fun isFlexible(): Boolean = mode == 1 || mode == 2

    fun getBase(): AdPlacementType? = when {
        height >= 250 -> TERTIARY
        height >= 90 -> SECONDARY
        height >= 50 -> PRIMARY
        else -> null
    }

    override fun equals(other: Any?) = other is AdPlacementType && other.width == width && other.height == height

    override fun hashCode() = width * 31 + height

    companion object {
        @JvmField val PRIMARY = AdPlacementType(320, 50)
        @JvmField val SECONDARY = AdPlacementType(728, 90)
        @JvmField val TERTIARY = AdPlacementType(300, 250)
    }
}
