package model

import ad.helpers.Div

/** An item that a renderer binds to a view. */
class DivItem(@JvmField val div: Div)
