package emoji

/** One emoji of the emoji font: its glyph id and cache flags (bit 4: drawn by the system font). */
class EmojiMetadata(@JvmField val id: Int, @JvmField val cacheFlags: Int)
