package app.ui.handlers

import android.view.View
import app.dispatch2.BillingStore
import com.android.billingclient.api.SkuDetails
import com.apps.fluity.dolli.fragments.premium.PremiumOfferFragment

/** The offer's purchase button; the kind picks the action. 0 subscribes to the offer. */
class PurchaseClickListener(
    private val kind: Int,
    private val fragment: PremiumOfferFragment,
    private val details: SkuDetails
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> BillingStore.subscribe(fragment.requireActivity(), details)
        }
    }
}
