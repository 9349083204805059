package com.android.billingclient.api

/** Hidden class of the billing library: the transformer handed to the billing log transport. */
class h_2
