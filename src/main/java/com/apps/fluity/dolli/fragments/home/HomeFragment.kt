package com.apps.fluity.dolli.fragments.home

import ad.helpers.AdUtils
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.ModClickCallback
import app.config.ModClickListener
import com.apps.fluity.dolli.mods.data.Mod
import databinding.HomeBinding
import events.LiveEvents
import app.mods.ModsRepository
import app.ui.ModAdapter
import app.ui.handlers.ViewBinderProvider

class HomeFragment : Fragment(), ModClickListener {

    private val binding by lazy {
        ViewBinderProvider(this, 10).invoke() as HomeBinding
    }

    override fun onModClick(mod: Mod) {
        AdUtils.showOnAction(requireActivity()) {
            ModClickCallback(3, mod, this).invoke(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ModsRepository.mods.observe(viewLifecycleOwner) { mods ->
            if (mods != null) binding.list.adapter = ModAdapter(mods, this, 0)
        }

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
