package app.holder

import model.DataModel
import tags.DataTag

/** The data a div view shows and the tag it is known by. */
class TaggedData(@JvmField val tag: DataTag, @JvmField val data: DataModel?)
