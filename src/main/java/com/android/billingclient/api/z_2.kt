package com.android.billingclient.api

/** Hidden interface of the billing library: what logs the billing client's events. */
interface z_2
