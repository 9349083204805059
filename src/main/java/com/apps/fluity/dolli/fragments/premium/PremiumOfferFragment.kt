package com.apps.fluity.dolli.fragments.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.dispatch2.BillingStore
import com.apps.fluity.dolli.R
import databinding.PremiumOfferBinding

class PremiumOfferFragment : Fragment() {

    private val binding by lazy {
        PremiumOfferBinding.inflate(layoutInflater)
    }

    fun navigateForward() {
        findNavController().popBackStack(R.id.action_premiumOfferFragment_self, true)

        findNavController().navigate(R.id.action_premiumOfferFragment_to_articlesFragment, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BillingStore.connect(requireContext())

        BillingStore.skuDetails.observe(viewLifecycleOwner) { skuDetails ->
            if (skuDetails != null) {
                binding.text.text = skuDetails.price
            }
        }

        binding.button.setOnClickListener { navigateForward() }

        return binding.root
    }

}
