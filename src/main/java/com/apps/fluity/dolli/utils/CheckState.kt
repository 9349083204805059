package com.apps.fluity.dolli.utils

/** The check request's answer: whether this build may go on, else where its update is. */
data class CheckState(val status: Boolean, val url: String?)
