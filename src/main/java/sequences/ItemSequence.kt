package sequences

import norveria.DivItemBuilderResult

/** The items of a div, each with the resolver its expressions are read with. */
class ItemSequence(@JvmField val items: List<DivItemBuilderResult>)
