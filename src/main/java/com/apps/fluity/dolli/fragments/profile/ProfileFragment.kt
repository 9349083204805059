package com.apps.fluity.dolli.fragments.profile

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dispatch2.BillingStore
import databinding.ProfileBinding
import app.ui.handlers.ViewBinderProvider
import formatting.PeriodFormatter
import com.apps.fluity.dolli.R
import ratedialog.RatingDialogListener

class ProfileFragment : Fragment() {

    private val binding by lazy {
        ViewBinderProvider(this, 1).invoke() as ProfileBinding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BillingStore.skuDetails.value?.let { details ->
            binding.periodText.text =
                PeriodFormatter.format(requireContext(), details.subscriptionPeriod, false)
            binding.subscribeButton.setOnClickListener {
                BillingStore.subscribe(requireActivity(), details)
            }
            binding.root.findViewById<View>(R.id.profile_manage)!!.setOnClickListener {
                val dialog = AlertDialog.Builder(requireContext()).setMessage(R.string.manage_message)
                    .setPositiveButton(R.string.manage_open, null).create()
                dialog.show()
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(RatingDialogListener(dialog, this, details))
            }
        }

        return binding.root
    }

}
