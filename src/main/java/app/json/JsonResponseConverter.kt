package app.json

import B7.o_2

import X7.N_2

import java.io.IOException

class JsonResponseConverter<T : Any>(
    private val kType: o_2,
) : ResponseConverter<N_2, T> {

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun convert(
        input: N_2?,
    ): T? = input.use { o ->
        o?.string()?.let {
            json.a(
                androidx.appcompat.app.a_2.b1(U7.c_2.d.b, kType),
                it,
            ) as T
        }
    }

    /**
     * One decoder instance is shared by every converter.
     */
    companion object {
        private val json = n8.a_2.b(
            JsonConfig,
        )
    }
}
