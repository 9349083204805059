package app.json

import U7.h_2

/**
 * Sets four builder flags in place; other builder fields keep their defaults.
 */
object JsonConfig : (h_2) -> Unit {
    override fun invoke(builder: h_2) {
        with(builder) {
            c = true
            a = true
            b = false
            e = true
        }
    }
}
