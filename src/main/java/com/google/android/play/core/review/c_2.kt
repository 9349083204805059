package com.google.android.play.core.review

/** Play review's manager (hidden in the library) over its client a. */
class c_2(@JvmField val a: e_2)
