package com.apps.fluity.dolli.fragments.fav

import app.ui.FragmentCallback
import actions.ModCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ad.helpers.Y5_2
import com.apps.fluity.dolli.mods.data.Mod
import favorites.FavoritesSource
import handlers.BindingInflater
import app.ui.handlers.ClickDispatcher
import handlers.FunctionObserver
import ad.helpers.AdUtils
import premium.PremiumManager
import ui.ModClickListener

/**
 * Lists favourite mods. A click is routed through AdUtils.showAndRun rather than handled directly.
 */
class FavFragment : Fragment(), ModClickListener {
    private val binding = Y5_2.E(BindingInflater(this, 8))

    override fun onModClick(modItem: Mod) {
        val activity = requireActivity()

        AdUtils.showAndRun(activity, ModCallback(2, modItem, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Bound to viewLifecycleOwner, so the subscription follows the view and is made again on
        // every onCreateView.
        FavoritesSource.items.e(viewLifecycleOwner, FunctionObserver(4, FragmentCallback(this, 4)))

        // The button only becomes visible for premium users. Otherwise it keeps its layout
        // visibility.
        if (PremiumManager.isPremium) {
            binding.value.premiumButton.visibility = View.VISIBLE
            binding.value.premiumButton.setOnClickListener(ClickDispatcher(this, 20))
        }
        return binding.value.root
    }

}
