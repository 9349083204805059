package menus

import renderers.ViewRenderer

/** A popup menu whose items are views bound by renderer. */
class PopupMenuWrapper(@JvmField val renderer: ViewRenderer)
