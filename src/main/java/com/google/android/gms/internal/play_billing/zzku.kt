package com.google.android.gms.internal.play_billing

/** Hidden class of the billing library: the client information that every billing log entry carries. */
class zzku
