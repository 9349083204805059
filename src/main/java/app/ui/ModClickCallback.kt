/*
 * Handles a mod tap, or a one-time forward, according to a type code fixed at construction, with
 * mod and context cast to what that code expects. Type 0 and any code other than 0 to 2 check
 * BillingFlags.active. When it is set, the mod is stored in DownloadState.selectedMod and the
 * download graph opens; otherwise the premium graph opens. Type 2 skips that check for favourites,
 * and type 1 passes data on to a PendingCallback at most once.
 */
package app.ui

import billing.BillingFlags
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.fav.FavFragment
import com.apps.fluity.dolli.fragments.home.HomeFragment
import com.apps.fluity.dolli.fragments.recommend.RecommendFragment
import com.apps.fluity.dolli.mods.data.Mod
import download.DownloadState
import functions.Callback1
import androidx.navigation.fragment.NavHostFragment
import java.util.concurrent.atomic.AtomicBoolean
import store.PendingCallback

/**
 * mod is Any because type 1 puts an AtomicBoolean guard in this slot instead of a Mod.
 */
class ModClickCallback(val type: Int, val mod: Any, val context: Any) : Callback1<Any?, Any?> {

    override fun invoke(data: Any?): Any? {
        when (type) {
            0 -> {
                // The Boolean value is never read; the cast only demands one, so null or another
                // type throws.
                data as Boolean

                mod as Mod
                context as RecommendFragment

                // with the flag set go to the download screen, otherwise to the premium screen
                if (BillingFlags.active) {
                    // Stored before navigating, and FragmentCallback's details branch reads its id
                    // for the download error event.
                    DownloadState.selectedMod = mod

                    // navigate to the download file screen
                    NavHostFragment.findNavController(context)
                        .navigate(R.id.download_graph, null)
                } else {
                    NavHostFragment.findNavController(context)
                        .navigate(R.id.premium_graph, null)
                }

                return Unit
            }

            1 -> {
                // getAndSet returns the old value and sets true in one atomic step, so among
                // several calls, even on different threads, only the first sees false and forwards
                // data.
                mod as AtomicBoolean
                context as PendingCallback

                // if callback not consumed
                if (!mod.getAndSet(true)) {
                    context.invoke(data)
                }

                return Unit
            }

            2 -> {
                data as Boolean

                context as FavFragment
                mod as Mod

                // Favourites go straight to download, without the BillingFlags check the other mod
                // branches use.
                DownloadState.selectedMod = mod

                // navigate to the download file screen
                NavHostFragment.findNavController(context)
                    .navigate(R.id.download_graph, null)

                return Unit
            }
        }

        // Reached for any type other than 0, 1 or 2; context must then be a HomeFragment, and the
        // steps are the same as type 0.
        data as Boolean

        mod as Mod
        context as HomeFragment

        if (BillingFlags.active) {
            DownloadState.selectedMod = mod

            // navigate to the download file screen
            NavHostFragment.findNavController(context)
                .navigate(R.id.download_graph, null)
        } else {
            NavHostFragment.findNavController(context)
                .navigate(R.id.premium_graph, null)
        }

        return Unit
    }
}
