package com.apps.fluity.dolli.fragments.recommend

import ad.helpers.AdUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.config.Base64Util
import app.config.ModClickListener
import com.apps.fluity.dolli.mods.data.Mod
import databinding.RecommendBinding
import events.LiveEvents
import state.AppState

class RecommendFragment : Fragment(), ModClickListener {

    private val binding by lazy {
        RecommendBinding.inflate(layoutInflater)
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
        LiveEvents.data.observe(viewLifecycleOwner) { data ->
            AppState.intentBehavior = data
        }

        return binding.root
    }

}
