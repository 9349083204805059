/*
 * Receives a rewarded-ad result. A true result opens the download options only if the shared
 * isRewardedSuccess flag is set. A false result shows the "on_action" ad and then opens the
 * options through DetailsAction kind 1. A true result with the flag unset does nothing.
 */
package app.details

import ad.helpers.AdUtils

import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.mods.data.Mod

import kotlin.jvm.internal.Ref

class PremiumCheckCallback(
    private val isRewardedSuccess: Ref.BooleanRef,
    private val fragment: DetailsFragment,
    private val mod: Mod
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val isSuccess = p1
        if (isSuccess) {
            if (isRewardedSuccess.element) {
                fragment.populateDownloadOptions(mod)
            }
        } else {
            AdUtils.showWhenReady("on_action", fragment.requireActivity(), DetailsAction(fragment, mod, 1))
        }
    }
}
