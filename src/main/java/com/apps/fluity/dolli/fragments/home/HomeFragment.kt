package com.apps.fluity.dolli.fragments.home

import ad.helpers.AdUtils
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.config.Base64Util
import app.config.ModClickListener
import com.apps.fluity.dolli.mods.data.Mod
import databinding.HomeBinding
import events.LiveEvents

class HomeFragment : Fragment(), ModClickListener {

    private val binding by lazy {
        HomeBinding.inflate(layoutInflater)
    }

    override fun onModClick(mod: Mod) {
        AdUtils.showOnAction(requireActivity()) {
            Base64Util.showMod(requireContext(), mod)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LiveEvents.data.observe(viewLifecycleOwner) { link ->
            binding.button.visibility = if (link.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        binding.button.setOnClickListener {
            val link = LiveEvents.data.value ?: return@setOnClickListener
            AdUtils.showOnAction(requireActivity()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }

        return binding.root
    }

}
