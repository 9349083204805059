package com.google.android.gms.internal.play_billing

/** Hidden class of the billing library: the log entry of a failed billing call. */
class zzjz
