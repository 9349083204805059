/*
 * A single callback class branches on kind to handle three splash steps. Kind 0, which
 * SplashProgressJob passes, receives a Boolean: true navigates on, and false shows an app-open ad
 * whose kind-1 callback navigates when it is invoked. Any other kind receives a CheckState and
 * either routes to the start or subscription screen, or shows an update dialog.
 */
package splash

import ad.helpers.AdUtils
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.app.AlertDialog
import app.config.RemoteFlags
import app.dispatch2.BillingStore
import app.premium.PremiumState
import app.dispatch2.SubscriptionMode
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.splash.SplashFragment
import com.apps.fluity.dolli.utils.CheckState
import com.inmobi.media.ne

class SplashCallback(
    val fragment: SplashFragment,
    val kind: Int
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val hasCache = p1 as Boolean
                if (hasCache) fragment.navigateWhenReady() else {
                    val activity = fragment.requireActivity()
                    AdUtils.showAdmobAppOpen("splash_ad", activity, SplashCallback(fragment, kind = 1))
                }
            }
            1 -> fragment.navigateWhenReady()
            else -> {
                val stateResponse = p1 as CheckState
                // A false status blocks navigation and shows a dialog built from the state's url
                // instead.
                if (stateResponse.status) {
                    val nav = NavHostFragment.findNavController(fragment)
                    // The current destination is popped inclusively before navigating, so the
                    // splash screen is removed from the stack. An empty stack has nothing to pop.
                    if (nav.currentBackStack.value.isNotEmpty()) {
                        val back = nav.currentDestination!!
                        nav.popBackStack(back.id, true)
                    }
                    // Premium goes to the start screen. Otherwise, the remote flag together with a
                    // true premium status also goes to start. Failing both, the user goes to the
                    // subscription screen, or to start if the subscription mode is DISABLED.
                    if (PremiumState.isPremium) nav.navigate(R.id.startFragment, null) else {
                        val premium = PremiumState.status.value
                        if (RemoteFlags.checkPremium && premium != null && premium == true)
                        { nav.navigate(R.id.startFragment, null) }
                        else if (BillingStore.subscriptionMode.value != SubscriptionMode.DISABLED)
                        { nav.navigate(R.id.subscriptionFragment, null) }
                        else {nav.navigate(R.id.startFragment, null)}
                    }
                } else {
                    val message = stateResponse.url
                    // A null url reaches the listener as an empty string.
                    val s = message ?: ""
                    val str1 = fragment.binding.root.context.getString(R.string.update_title)
                    val str2 = fragment.binding.root.context.getString(R.string.update_body)
                    val listener = ne(s,fragment)
                    // update_body is used as the label of the positive button, the dialog sets no
                    // message, and tapping the button runs the listener built from the url and the
                    // fragment.
                    val builder: AlertDialog.Builder = AlertDialog.Builder(fragment.requireContext())
                        .setTitle(str1)
                        .setPositiveButton(str2,listener)
                    builder.create().show()
                }
            }
        }
        return Unit
    }
}
