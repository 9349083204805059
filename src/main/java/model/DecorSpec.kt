package model

/** The decoration of a view: its corners rounded to cornerRadius and its elevation. */
class DecorSpec(@JvmField val cornerRadius: FixedSize?, @JvmField val elevation: FixedSize? = null)
