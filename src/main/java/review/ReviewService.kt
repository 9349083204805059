package review

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.TaskCompletionSource

/** The in-app review service's pending requests, each removed under lock once its task completes. */
class ReviewService {
    @JvmField val lock = Any()
    @JvmField val pendingTasks: MutableSet<TaskCompletionSource<*>> = HashSet()

    /** Where requests to the service are posted. */
    fun handler(): Handler = Handler(Looper.getMainLooper())
}
