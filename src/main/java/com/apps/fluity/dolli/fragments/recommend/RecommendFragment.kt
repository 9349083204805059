package com.apps.fluity.dolli.fragments.recommend

import ad.helpers.AdUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.ModClickCallback
import app.config.ModClickListener
import com.apps.fluity.dolli.mods.data.Mod
import databinding.RecommendBinding
import events.LiveEvents
import state.AppState
import app.mods.ModsRepository
import app.ui.FragmentCallback
import app.ui.handlers.ViewBinderProvider
import handlers.FunctionObserver

class RecommendFragment : Fragment(), ModClickListener {

    val binding = lazy {
        ViewBinderProvider(this, 2).invoke() as RecommendBinding
    }

    override fun onModClick(mod: Mod) {
        AdUtils.showOnAction(requireActivity()) {
            ModClickCallback(0, mod, this).invoke(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ModsRepository.mods.observe(viewLifecycleOwner, FunctionObserver(0, FragmentCallback(this, 0)))

        LiveEvents.data.observe(viewLifecycleOwner) { data ->
            AppState.intentBehavior = data
        }

        return binding.value.root
    }

}
