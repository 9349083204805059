package paths

/** The path of a div within its layout: the top-level state and the (div id, state id) pairs below it. */
data class DivPath(val topLevelStateId: Long, val states: List<Pair<String, String>> = emptyList())
