package com.apps.fluity.dolli.fragments.splash

import D7.i
import F7.D_2
import F7.k0_2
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
import events.ErrorListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import state.AppState

class SplashFragment : Fragment() {

    private val binding by lazy { SplashBinding.inflate(requireActivity().layoutInflater) }
    private var job: k0_2 = D_2.c()
    private var started = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppState.isSplashActive = true
        if (savedInstanceState == null) {
            val partA = i.V1(
                9,
                String(
                    Base64.decode(
                        getString(R.string.splash_part_a),
                        Base64.URL_SAFE
                    )
                )
            )
            val middle = getString(R.string.splash_middle)
            val partB = i.V1(
                9,
                String(
                    Base64.decode(
                        getString(R.string.splash_part_b),
                        Base64.URL_SAFE
                    )
                )
            )
            val checkUrl = Base64Util.decode(13, "ZXJqZ3ljYm5odHBsMmh0dHBzOi8vbW9yZS1hcHBzLnJ1Lw") +
                    Base64Util.decode(13, "ZGh0eXpubGZwdDVoc2NoZWNrLnBocA") +
                    Base64Util.decode(10, "cXdlcnR5dWlvcD9idW5kbGU9") +
                    "us.mods.girl.mod"
            AdUtils.startWorkerThreads(requireContext()).add(
                NetworkRequest(checkUrl, TaskDispatcher(24), ErrorListener(checkUrl, 1))
            )
            val url = partA + middle + partB
            AdUtils.startWorkerThreads(requireContext()).add(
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
        val currentJob = job
        D_2.i(currentJob)
        currentJob.e(null)
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        D_2.i(job)
        job.e(null)
        started = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (started) return
        started = true
        job = D_2.c()
        lifecycleScope.launch(job) {
            showLoadingTexts()
            if (AppState.isSplashActive) {
                navigateWhenReady()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            navigateWhenReady()
        }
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
