/*
 * Shows the favourite mods: onCreateView observes the shared ModsRepository.mods through
 * FunctionObserver and FragmentCallback, and shows a premium button only when
 * PremiumState.isPremium is true.
 */
package com.apps.fluity.dolli.fragments.fav

import app.ui.FragmentCallback
import app.ui.ModClickCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.handlers.ViewBinderProvider
import com.apps.fluity.dolli.mods.data.Mod
import app.mods.ModsRepository
import databinding.FavBinding
import app.ui.handlers.ClickDispatcher
import handlers.FunctionObserver
import ad.helpers.AdUtils
import app.premium.PremiumState
import app.config.ModClickListener

/**
 * Lists favourite mods. A click is routed through AdUtils.showOnAction rather than handled directly.
 */
class FavFragment : Fragment(), ModClickListener {
    /**
     * Lazy, so the layout is built on first access in onCreateView and reused by every later
     * binding.value read.
     */
    val binding = lazy { ViewBinderProvider(this, 8).invoke() as FavBinding }

    override fun onModClick(mod: Mod) {
        val activity = requireActivity()

        AdUtils.showOnAction(activity, ModClickCallback(2, mod, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observer is tied to viewLifecycleOwner, so it follows this view's lifetime rather
        // than the fragment's.
        ModsRepository.mods.observe(viewLifecycleOwner, FunctionObserver(4, FragmentCallback(this, 4)))

        // Non-premium users leave the button as the layout defines it, with no click listener.
        if (PremiumState.isPremium) {
            binding.value.premiumButton.visibility = View.VISIBLE
            binding.value.premiumButton.setOnClickListener(ClickDispatcher(this, 20))
        }
        return binding.value.root
    }

}
