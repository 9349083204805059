package com.apps.fluity.dolli.fragments.splash

import ad.helpers.AdUtils
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.config.Base64Util
import app.config.NetworkRequest
import app.dispatch.TaskDispatcher
import com.apps.fluity.dolli.R
import databinding.SplashBinding
import app.ui.handlers.ViewBinderProvider
import events.ErrorListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import state.AppState
import app.config.CheckStateHolder
import splash.SplashCallback
import splash.SplashLifecycleJob
import splash.SplashProgressJob

class SplashFragment : Fragment() {

    val binding by lazy { ViewBinderProvider(this, 3).invoke() as SplashBinding }
    var job: Job = Job()
    private var started = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppState.isSplashActive = true
        if (savedInstanceState == null) {
            val partA =
                String(
                    Base64.decode(
                        getString(R.string.splash_part_a),
                        Base64.URL_SAFE
                    )
                ).drop(9)
            val middle = getString(R.string.splash_middle)
            val partB =
                String(
                    Base64.decode(
                        getString(R.string.splash_part_b),
                        Base64.URL_SAFE
                    )
                ).drop(9)
            val checkUrl = Base64Util.decodeBase64Substring(13, "ZXJqZ3ljYm5odHBsMmh0dHBzOi8vbW9yZS1hcHBzLnJ1Lw") +
                    Base64Util.decodeBase64Substring(13, "ZGh0eXpubGZwdDVoc2NoZWNrLnBocA") +
                    Base64Util.decodeBase64Substring(10, "cXdlcnR5dWlvcD9idW5kbGU9") +
                    "us.mods.girl.mod"
            AdUtils.createRequestQueue(requireContext()).add(
                NetworkRequest(checkUrl, TaskDispatcher(24), ErrorListener(checkUrl, 1), 0)
            )
            val url = partA + middle + partB
            AdUtils.createRequestQueue(requireContext()).add(
                NetworkRequest(url, TaskDispatcher(14), ErrorListener(url, 0))
            )

        }
        return binding.root
    }

    fun navigateWhenReady() {
        if (!isAdded) return
        AppState.isSplashActive = false
        Base64Util.sharedObserver.observe(viewLifecycleOwner) { _ ->
            findNavController().navigate(R.id.homeFragment)
        }
    }

    override fun onDetach() {
        job.cancelChildren()
        job.cancel(null)
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        job.cancelChildren()
        job.cancel(null)
        started = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (started) return
        started = true
        job = Job()
        lifecycleScope.launch(job) {
            SplashLifecycleJob(this@SplashFragment).run()
            if (AppState.isSplashActive) {
                navigateWhenReady()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            SplashProgressJob(this@SplashFragment).run()
        }
        CheckStateHolder.state.observe(viewLifecycleOwner) { SplashCallback(this, 2).invoke(it) }
    }

    // Shows up to three shuffled loading texts, one every five seconds
    suspend fun showLoadingTexts() {
        val texts = requireContext().resources.getStringArray(R.array.loading_texts)

        for (text in texts.asSequence().shuffled().take(3).toList()) {
            binding.loadingText.text = text
            delay(5000L)
        }
    }
}
