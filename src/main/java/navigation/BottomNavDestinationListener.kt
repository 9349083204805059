/*
 * Keeps a bottom navigation bar's checked item in step with the NavController's current
 * destination. It holds the bar only weakly, so a destroyed view can still be collected.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.ref.WeakReference

/** Checks the bottom navigation's item of the shown destination; stops listening once the view is gone. */
class BottomNavDestinationListener(
    private val viewRef: WeakReference<BottomNavigationView>,
    private val navController: NavController
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = viewRef.get()
        // Once the view is collected, the listener removes itself, so later destination changes
        // cost nothing.
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = view.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Matching against the whole hierarchy also checks an item whose id belongs to a graph
            // that encloses the destination.
            if (destination.hierarchy.any { it.id == item.itemId }) item.isChecked = true
        }
    }
}
