package com.android.billingclient.api

import app.lexer.TokenReader

/** A helper of the program's own kept under a billing short name: reads a token with the reader it was given. */
class B_2(private val read: (TokenReader.Token) -> Any?) {
    fun g(token: TokenReader.Token): Any? = read(token)
}
