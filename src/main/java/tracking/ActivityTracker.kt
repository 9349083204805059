package tracking

import android.app.Activity

/** Holds the activity on screen, for steps that need one (the resume ad). */
class ActivityTracker {
    var activity: Activity? = null
}
