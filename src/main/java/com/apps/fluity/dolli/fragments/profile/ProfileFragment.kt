package com.apps.fluity.dolli.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dispatch2.BillingStore
import databinding.ProfileBinding
import helpers.AppPrefs

class ProfileFragment : Fragment() {

    private val binding by lazy {
        ProfileBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BillingStore.skuDetails.value?.let { details ->
            binding.periodText.text =
                AppPrefs.formatPeriod(requireContext(), details.subscriptionPeriod, false)
            binding.subscribeButton.setOnClickListener {
                BillingStore.subscribe(requireActivity(), details)
            }
        }

        return binding.root
    }

}
