/*
 * Handles the details screen's buttons: kind 0 toggles the mod in the favorites set and saves that
 * set, and any other kind starts the download flow. That flow reads fragment.selectedIndex, which
 * ModFileSelectListener sets when a file is picked, and runs the matching action behind an ad.
 * With no pick (-1) it applies premium gating first, which may open the paywall or a rewarded ad,
 * before the download options are shown.
 */
package app.details

import android.content.Context
import android.util.Log
import android.view.View

import app.config.RemoteFlags
import app.premium.PremiumState
import callbacks.AdShowCallback as RewardResultCallback
import app.storage.Favorites
import app.ui.FragmentCallback
import app.ui.handlers.ViewBinderProvider

import ad.helpers.AdUtils
import androidx.navigation.fragment.NavHostFragment

import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.mods.data.Mod
import com.google.gson.Gson

import kotlin.jvm.internal.Ref

class DetailsClickListener(private val fragment: DetailsFragment, private val mod: Mod, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        if (kind == 0) {
            val context = fragment.requireActivity()
            val favID = mod.id
            // Toggle: a present id is removed and an absent one is added, so two clicks restore
            // the original set.
            if (Favorites.ids.contains(favID)) {
                Favorites.ids.remove(favID)
            } else {
                Favorites.ids.add(favID)
            }
            val sharedPref = context.getPreferences(Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            // The whole set is written as one JSON string under "favs" in the activity's private
            // preferences, replacing the previous value; apply() writes it asynchronously.
            val jsonString = Gson().toJson(Favorites.ids)
            Log.d("loggerfun", jsonString.toString())
            editor.putString("favs", jsonString)
            editor.apply()
            fragment.updateFavoriteIcon(mod)
        } else {
            fragment.setLoadingState(false)
            if (fragment.selectedIndex != -1) {
                // Index 0 collapses the options and downloads (DetailsAction kind 4), 1 falls to
                // DetailsAction's else branch and calls prepareDownload(false), 2 calls
                // prepareDownload(true), and 3 goes to FragmentCallback; any other non-negative
                // index does nothing.
                when (fragment.selectedIndex) {
                    0 -> {
                        AdUtils.showOnAction(fragment.requireActivity(), DetailsAction(fragment, mod, 4))
                    }
                    1 -> {
                        AdUtils.showOnAction(fragment.requireActivity(), DetailsAction(fragment, mod, 5))
                    }
                    2 -> {
                        AdUtils.showOnAction(fragment.requireActivity(), DetailsAction(fragment, mod, 0))
                    }
                    3 -> {
                        AdUtils.showOnAction(fragment.requireActivity(), FragmentCallback(fragment, 3))
                    }
                }
            } else {
                if (mod.forPremiumUser) {
                    if (RemoteFlags.paywallEnabled) {
                        // A null subscription status skips the paywall and falls through to the
                        // rewarded branch, just as a true status does.
                        if (PremiumState.status.value != null) {
                            val isSubscribed = PremiumState.status.value!!
                            if (!isSubscribed) {
                                NavHostFragment.findNavController(fragment).navigate(
                                    R.id.action_detailsFragment_to_paywallFragment,
                                    null,
                                )
                                return
                            }
                        }
                    }
                    if (RemoteFlags.rewardedEnabled) {
                        // PremiumCheckCallback reads this shared flag to decide whether a
                        // successful reward opens the download options, and ViewBinderProvider
                        // receives the same ref.
                        val isRewardedSuccess = Ref.BooleanRef()
                        val activity = fragment.requireActivity()
                        val premiumCallback = PremiumCheckCallback(isRewardedSuccess, fragment, mod)
                        val rewardCallback = ViewBinderProvider(isRewardedSuccess, 7)

                        // Premium users and an unready ad unit both take the false path, which
                        // shows the "on_action" ad and then opens the options through
                        // DetailsAction kind 1.
                        if (PremiumState.isPremium) {
                            premiumCallback.invoke(false)
                        } else {
                            if (App.adUnitConfig?.isReady() == true) {
                                val resultCallback = RewardResultCallback(premiumCallback, rewardCallback, 2)
                                App.adUnitConfig?.show(activity, resultCallback)
                            } else {
                                premiumCallback.invoke(false)
                            }
                        }
                    } else {
                        AdUtils.showOnAction(fragment.requireActivity(), DetailsAction(fragment, mod, 2))
                    }
                } else {
                    AdUtils.showOnAction(fragment.requireActivity(), DetailsAction(fragment, mod, 3))
                }
            }
        }
    }
}
