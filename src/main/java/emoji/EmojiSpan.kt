package emoji

/** Marks the text range drawn as the emoji of metadata. */
class EmojiSpan(@JvmField val metadata: EmojiMetadata)
