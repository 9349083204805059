/*
 * Builds the detail screen for DownloadState.selectedMod: an adaptive banner for non-premium
 * users, the mod's title, image and HTML description, a favourite icon, and a download button.
 * prepareDownload picks the beta or regular variant, checks for the required packages on the beta
 * path, and launches PrepareDownloadJob on lifecycleScope. populateDownloadOptions adds one radio
 * button per download file, animates the option group open and hands selection changes to
 * ModFileSelectListener. setLoadingState switches the download button between an enabled state and
 * a grey, disabled one with its loader showing. pendingState is collected by collectFlow through
 * ProgressCollector, and progressState starts as a pair of zero counters.
 */
package com.apps.fluity.dolli.fragments.details

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdSize
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.RadioButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.ViewBinderProvider
import app.details.BannerAdListener
import app.ui.ClickableItemImageListener
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.mods.data.Mod
import com.apps.fluity.dolli.mods.data.ModFile
import databinding.DetailsBinding
import app.details.DetailsClickListener
import app.details.ModFileSelectListener
import detailsactions.PrepareDownloadJob
import detailsactions.ProgressCollector
import app.storage.Favorites
import images.ImageLoaders
import images.ImageRequestBuilder
import androidx.core.content.res.ResourcesCompat
import app.ui.handlers.ClickDispatcher
import html.HtmlTagHandler
import kotlin.jvm.internal.Ref
import app.premium.PremiumState
import download.DownloadState
import app.config.VisibilityAnimatorListener
import app.config.HeightAnimatorUpdate
import app.config.RemoteFlags

class DetailsFragment : Fragment() {
    /**
     * Lazy, so the first getBinding() call (in onCreateView) creates the binding, and every later
     * call returns that same instance.
     */
    private val binding = lazy { ViewBinderProvider(this, 6).invoke() as DetailsBinding }
    /**
     * Starts at -1, which matches no radio-button id, because populateDownloadOptions numbers
     * those ids from 0.
     */
    var selectedIndex = -1
    /**
     * Being lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedFile: ModFile

    fun getBinding(): DetailsBinding {
        return binding.value
    }

    /**
     * Typed Any? and seeded with 0; as a StateFlow it keeps only the latest value, and setting a
     * value equal to the current one emits nothing.
     */
    val pendingState = MutableStateFlow<Any?>(0)
    val progressState = MutableStateFlow(Pair(0L, 0L))

    /**
     * Returns Nothing because collecting a StateFlow never completes: the call suspends until its
     * coroutine is cancelled and passes each pendingState value to ProgressCollector.
     */
    suspend fun collectFlow(): Nothing {
        pendingState.collect(ProgressCollector(this, 0))
    }

    fun updateFavoriteIcon(mod: Mod) {
        // The tint is applied when the id is in Favorites.ids and cleared otherwise, so the icon
        // does not keep a tint after the mod leaves the favourites.
        if (Favorites.ids.contains(mod.id)) {
            getBinding().favoriteIcon
                .imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(resources, 2131099718, null))
        } else {
            getBinding().favoriteIcon.imageTintList = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val activity = requireActivity()

        val bannerView = getBinding().banner
        // Premium users skip this whole block, so the banner keeps its layout state and gets no
        // manager, size or listener.
        if (!PremiumState.isPremium) {
            if (App.adUnitConfig == null) {
                // Without an ad configuration the banner is removed from the layout rather than
                // left empty.
                bannerView.visibility = View.GONE
            } else {
                val adSize = AdSize.getAdaptiveBannerInScreen(activity)
                bannerView.setManager(App.adUnitConfig)
                bannerView.setSize(adSize)
                val errorCode = bannerView.d()
                // Any result above -1 is wrapped in AdError and passed to b, and code 1002 also
                // logs a warning first.
                if (errorCode > -1) {
                    if (errorCode == 1002) Log.w("CAS.AI", "BannerView Load ad ignored because CAS are not initialized yet")
                    bannerView.b(AdError(errorCode))
                }
                bannerView.setAdListener(BannerAdListener(bannerView))
            }
        }

        getBinding().backButton.setOnClickListener(ClickDispatcher(this, 19))
        // With no selected mod, only the banner and back button are set up and a toast is shown
        // instead of the details.
        val mod = DownloadState.selectedMod
        if (mod != null) {
            getBinding().downloadPanel.title.text = mod.title.rendered
            val imageView = getBinding().downloadPanel.thumb

            val imageLoader = ImageLoaders.get(imageView.context)
            val request = ImageRequestBuilder(imageView.context)
            request.data = mod.media
            request.target(imageView)
            request.listener = ClickableItemImageListener(this)
            imageLoader.enqueue(request.build())

            // Premium-only mod, non-premium user. If paywallEnabled is true and status is false,
            // the first string is used; a true status, a null status or a disabled paywall all
            // give the second. The root is tinted in every one of these cases.
            if (mod.forPremiumUser && !PremiumState.isPremium) {
                if (RemoteFlags.paywallEnabled && PremiumState.status.value != null) {
                    if (!(PremiumState.status.value as Boolean)) {
                        getBinding().downloadPanel.buttonText.setText(2132017726)
                    } else {
                        getBinding().downloadPanel.buttonText.setText(2132017184)
                    }
                } else {
                    getBinding().downloadPanel.buttonText.setText(2132017184)
                }
                getBinding().root.backgroundTintList =
                    ColorStateList.valueOf(ResourcesCompat.getColor(getBinding().root.context.resources, 2131099718, null))
            }

            // The tag handler is given the same TextView that receives the parsed text.
            val tagHandler = HtmlTagHandler().apply { textView = getBinding().content }

            val result = Html.fromHtml(
                mod.content.rendered,
                Html.FROM_HTML_MODE_LEGACY,
                null,
                tagHandler
            )
            // The cast throws ClassCastException if fromHtml returns a Spanned that is not
            // Spannable.
            getBinding().content.text = result as Spannable

            if (Favorites.ids.contains(mod.id)) {
                getBinding().favoriteIcon
                    .imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(resources, 2131099718, null))
            }
            updateFavoriteIcon(mod)
            getBinding().favoriteIcon.setOnClickListener(DetailsClickListener(this, mod, 0))

            // Passing true gives the idle state: loader hidden, button tinted and enabled.
            setLoadingState(true)

            getBinding().downloadPanel.button.setOnClickListener(DetailsClickListener(this, mod, 1))
        } else {
            Toast.makeText(requireContext(), getString(2132017401), Toast.LENGTH_LONG).show()
        }
        return getBinding().root
    }

    fun setLoadingState(b: Boolean) {
        // Progress is reset to 0 in both states, so each load starts its loader from zero.
        getBinding().downloadPanel.buttonLoader.progress = 0
        if (b) {
            getBinding().downloadPanel.buttonLoader.visibility = View.GONE
            getBinding().downloadPanel.button.backgroundTintList =
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, 2131099718, null))
            getBinding().downloadPanel.button.isEnabled = true
        } else {
            // Passing false shows the loader and disables the button, so it takes no clicks while
            // the loader is visible.
            getBinding().downloadPanel.buttonLoader.visibility = View.VISIBLE
            getBinding().downloadPanel.button.backgroundTintList =
                ColorStateList.valueOf(ResourcesCompat.getColor(resources, 2131099733, null))
            getBinding().downloadPanel.button.isEnabled = false
        }

    }

    fun prepareDownload(beta: Boolean, mod: Mod) {

        // The beta path sets one title and a minimum estimate of 60, the regular path another
        // title and 35; the value is passed to PrepareDownloadJob.
        val minEstimatedTime = if (beta) {
            getBinding().downloadPanel.title.setText(2132017340)
            60L
        } else {
            getBinding().downloadPanel.title.setText(2132017500)
            35L
        }
        // Warn unless both Minecraft packages are installed
        val isNeedShowWarn = Ref.BooleanRef()
        // The check runs only on the beta path, so the regular path always passes false. The flag
        // is a Ref holder, so PrepareDownloadJob receives this same object.
        if (beta) {
            try {
                requireActivity().packageManager.getPackageInfo("com.mojang.minecraftpe", 0)
                requireActivity().packageManager.getPackageInfo("com.mojang.minecrafttrialpe", 0)
            } catch (e: PackageManager.NameNotFoundException) {
                isNeedShowWarn.element = true
            }
        }

        // The job runs in lifecycleScope and is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch(block = PrepareDownloadJob(
            this,
            minEstimatedTime,
            beta,
            isNeedShowWarn,
            mod,
            ))

    }

    fun populateDownloadOptions(mod: Mod) {
        getBinding().downloadPanel.title.setText(2132017368)
        // Each radio button's id is its index in download_files, so the first file has id 0 and
        // the ids line up with selectedIndex.
        for ((index, fileOption) in mod.metaBox.download_files.withIndex()) {
            val radioButton = RadioButton(requireContext())
            radioButton.id = index
            radioButton.text = fileOption.title
            getBinding().fileOptions.addView(radioButton)
        }
        getBinding().fileOptions.measure(-1, -2)
        // The measured height becomes the animation's end value and is also handed to
        // HeightAnimatorUpdate together with the group.
        val finalHeight = getBinding().fileOptions.measuredHeight
        // The group is collapsed to 0 before it is made visible, and the 700 ms accelerating
        // animation then grows it toward finalHeight.
        getBinding().fileOptions.layoutParams.height = 0
        getBinding().fileOptions.visibility = View.VISIBLE
        val heightAnimator = ValueAnimator.ofInt(getBinding().fileOptions.measuredHeight, finalHeight)
        heightAnimator.interpolator = AccelerateInterpolator()
        heightAnimator.duration = 700
        heightAnimator.addUpdateListener(HeightAnimatorUpdate(finalHeight, 1, getBinding().fileOptions))
        heightAnimator.addListener(VisibilityAnimatorListener(getBinding().fileOptions, 1))
        heightAnimator.start()

        getBinding().fileOptions.setOnCheckedChangeListener(ModFileSelectListener(this, mod))

    }
}
