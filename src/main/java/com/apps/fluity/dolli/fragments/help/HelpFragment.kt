/*
 * Runs the guide screen: a ViewPager with an attached tab strip, next and skip buttons, and page
 * changes passed to PageChangeHandler. finishGuide records completion in GuidePrefs and the
 * activity preferences, then navigates onward. onCreateView also decides, once per fragment
 * instance, whether to show the rating dialog.
 */
package com.apps.fluity.dolli.fragments.help

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import app.ui.handlers.ViewBinderProvider
import androidx.navigation.fragment.NavHostFragment
import com.apps.fluity.dolli.R
import com.google.android.material.tabs.TabLayoutMediator
import databinding.HelpBinding
import databinding.RateDialogBinding
import guide.GuideClickListener
import guide.GuidePagerAdapter
import pager.PageChangeHandler
import ratedialog.RatingDialogListener
import settings.AppPrefs
import settings.GuidePrefs

class HelpFragment : Fragment() {
    private val binding = lazy { ViewBinderProvider(this, 9).invoke() as HelpBinding }
    /**
     * Per-instance flag that is not persisted, so it starts false each time a new fragment object
     * is created.
     */
    var guideSeen = false
    fun getBinding(): HelpBinding {
        return binding.value
    }

    fun finishGuide() {
        // The in-memory flag is set before the asynchronous apply(), so code in this process sees
        // it at once, under the key "guide".
        GuidePrefs.first_open = true
        requireActivity().getPreferences(Context.MODE_PRIVATE).edit()
            .putBoolean("guide", GuidePrefs.first_open)
            .apply()
        // Navigation happens only after the flag has been set and queued for saving.
        NavHostFragment.findNavController(this).navigate(2131362330, null)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.value.viewPager.adapter = GuidePagerAdapter()
        binding.value.viewPager.registerOnPageChangeCallback(PageChangeHandler(this, 2))
        // The empty configure lambda leaves the tabs without text or icons; attach() creates one
        // tab per adapter page and keeps the tabs in sync with the pager.
        TabLayoutMediator(binding.value.tabLayout, binding.value.viewPager) { tab, position ->
        }.attach()

        binding.value.nextButton.setOnClickListener(GuideClickListener(this, 0))
        binding.value.skipButton.setOnClickListener(GuideClickListener(this, 1))

        // Over a guide seen on an earlier start, the rating dialog shows when this screen first
        // opens, until the app is rated. Its button rates, saves "rate" and closes it.
        if (!guideSeen && GuidePrefs.first_open && !AppPrefs.isRated) {
            val view = inflater.inflate(R.layout.rate_dialog, null, false)
            // Each !! throws NullPointerException if the inflated layout lacks that view id.
            val rate = RateDialogBinding(view, view.findViewById(R.id.rating_bar)!!)
            val dialog = AlertDialog.Builder(requireContext()).setTitle(R.string.rate_title).setView(view).create()
            view.findViewById<Button>(R.id.rate_button)!!.setOnClickListener(RatingDialogListener(rate, this, dialog))
            dialog.show()
        }
        // Set after the check, so only the first onCreateView of this instance can show the
        // dialog, even if the view is recreated later.
        guideSeen = true

        return getBinding().root
    }
}
