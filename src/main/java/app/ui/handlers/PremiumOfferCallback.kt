/*
 * Acts on the result of an offer lookup as a one-argument function object that always returns
 * Unit. With type 0 it expects a SkuDetails or null. Present details fill the trial button and
 * offer text, and the button gets a purchase listener holding those same details. A null result
 * shows an error toast and moves the fragment on. Any other type ignores the value and only moves
 * on.
 */
package app.ui.handlers

import android.widget.Toast
import com.android.billingclient.api.SkuDetails
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.premium.PremiumOfferFragment
import formatting.PeriodFormatter

class PremiumOfferCallback(
    val fragment: PremiumOfferFragment,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        when (type) {
            0 -> {
                // result is cast to SkuDetails?, so a non-null value of another class throws
                // ClassCastException here.
                val skuDetails = result as SkuDetails?
                if (skuDetails != null) {
                    // The trial period is formatted with false as the third argument both here and
                    // in the offer text, while the subscription period below uses true.
                    fragment.binding.value.trialButton.text = fragment.getString(
                        R.string.priv_try_price,
                        PeriodFormatter.format(
                            fragment.requireContext(),
                            skuDetails.freeTrialPeriod,
                            false
                        )
                    )
                    // The listener gets type 0, the fragment and these exact details, so the
                    // purchase targets the product whose price is shown.
                    fragment.binding.value.trialButton.setOnClickListener(
                        PurchaseClickListener(
                            0,
                            fragment,
                            skuDetails
                        )
                    )
                    fragment.binding.value.offerText.text = fragment.getString(
                        R.string.priv_premium_text,
                        PeriodFormatter.format(
                            fragment.requireContext(),
                            skuDetails.freeTrialPeriod,
                            false
                        ),
                        skuDetails.price,
                        PeriodFormatter.format(
                            fragment.requireContext(),
                            skuDetails.subscriptionPeriod,
                            true
                        )
                    )
                } else {
                    // Without details the screen is not filled at all: the error text shows as a
                    // long toast and navigateForward leaves the offer.
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.priv_error),
                        Toast.LENGTH_LONG
                    ).show()
                    fragment.navigateForward()
                }
            }

            else -> {
                // Every other type skips the result and moves forward; ClickDispatcher creates
                // this callback with type 1.
                fragment.navigateForward()
            }
        }
        return Unit
    }
}
