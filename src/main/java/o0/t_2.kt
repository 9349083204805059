package o0

/** String building shared by the formatters. */
object t_2 {
    @JvmStatic
    fun j(builder: StringBuilder, first: String, second: String): String =
        builder.append(first).append(second).toString()
}
