package navigation

import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavBackStackEntry

/** Tracks fragments shown for back-stack entries: the operations still pending, as pairs whose second is the fragment tag, and the view-lifecycle observer made for an entry. */
class FragmentTracker(@JvmField val observerFactory: (NavBackStackEntry) -> LifecycleObserver) {
    @JvmField val pendingOperations = ArrayList<Pair<Any?, String?>>()
}
