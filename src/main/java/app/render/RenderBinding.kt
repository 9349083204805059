package app.render

import app.actions.ActionEvent

/** Ties a rendered div to the handler of the actions it raises. */
class RenderBinding(@JvmField val onEvent: (ActionEvent) -> Unit)
