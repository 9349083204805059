package listeners

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.apps.fluity.dolli.MainActivity

/** Shows the bottom navigation only on the screens it has an item for. */
class DestinationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val bar = activity.binding.bottomNavigation
        bar.visibility = if (bar.menu.findItem(destination.id) != null) View.VISIBLE else View.GONE
    }
}
