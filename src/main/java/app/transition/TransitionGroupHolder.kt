package app.transition

import android.view.ViewGroup

/** The container whose running transitions are listed together. */
class TransitionGroupHolder(@JvmField val container: ViewGroup)
