package com.android.billingclient.api

import android.content.Context

/** Hidden class: what an ad's "open" request is handled with, its context (a) and its MRAID controller (d). */
class D_2(@JvmField var a: Context?, @JvmField var d: Any?)
