package ad.helpers

import model.DivBase

/** A div of the model, wrapping the item it shows. */
class Div(private val value: DivBase) {
    fun value(): DivBase = value
}
