// Stand-in for the mediation SDK's activity tracker: the current activity, if one was set.
package com.velvovik.internal.services

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityLifecycleTracker {
    @JvmField var pendingResume = false
    @JvmField var lastResumeTime = 0L
    @JvmField var current: WeakReference<Activity>? = null

    fun currentActivity(): Activity? = current?.get()
}
