package com.apps.fluity.dolli.fragments.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.dispatch2.BillingStore
import app.ui.handlers.PremiumOfferCallback
import com.apps.fluity.dolli.R
import databinding.PremiumOfferBinding
import app.ui.handlers.ViewBinderProvider

class PremiumOfferFragment : Fragment() {

    val binding = lazy {
        ViewBinderProvider(this, 0).invoke() as PremiumOfferBinding
    }

    fun navigateForward() {
        findNavController().popBackStack(R.id.subscriptionFragment, true)

        findNavController().navigate(R.id.action_premiumOfferFragment_to_articlesFragment, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BillingStore.connect(requireContext())

        BillingStore.skuDetails.observe(viewLifecycleOwner) { skuDetails ->
            PremiumOfferCallback(this, 0).invoke(skuDetails)
        }

        binding.value.footerText.setOnClickListener { navigateForward() }

        return binding.value.root
    }

}
