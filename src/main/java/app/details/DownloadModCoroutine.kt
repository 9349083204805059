/*
 * Downloads the file currently selected on the details screen and stores the result in the
 * fragment's pendingState. observeDownload starts first on the view lifecycle scope, so progress
 * and completion are shown while the download runs. The work is split between runDownload, which
 * fills a file shared through an ObjectRef, and watchDownload, which watches the same URL and
 * file. Both report to one callback that resumes the suspended caller.
 */
package app.details

import kotlinx.coroutines.Dispatchers

import android.Manifest
import android.os.Build

import androidx.lifecycle.lifecycleScope

import app.storage.ContinuationCallback
import app.storage.ModDownloader
import app.storage.runDownload
import app.storage.watchDownload
import app.ui.ModClickCallback

import com.apps.fluity.dolli.fragments.details.DetailsFragment

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.suspendCoroutine

suspend fun DownloadModCoroutine(fragment: DetailsFragment) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        observeDownload(fragment)
    }

    val context = fragment.requireActivity()
    val url = fragment.selectedFile.url
    val fileName = fragment.selectedFile.name
    val progressHandler = DownloadProgressHandler(fragment)
    val data = fragment.pendingState
    // A null url sets pendingState to null without touching activeUrls or starting any work.
    // Otherwise pendingState gets whatever value the continuation is resumed with.
    data.value = if (url == null) {
        null
    } else {
        ModDownloader.activeUrls.add(url)
        val scope = CoroutineScope(coroutineContext)
        val state = kotlin.jvm.internal.Ref.ObjectRef<java.io.File?>()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            androidx.core.app.ActivityCompat.requestPermissions(
                context, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                ), 1234556
            )
        }
        // The System.nanoTime() prefix keeps repeated downloads of the same name from sharing one
        // temporary file.
        val tempFileName = "${System.nanoTime()}$fileName"
        suspendCoroutine { continuation ->
            val pCallback = ContinuationCallback(continuation)
            val finished = AtomicBoolean(false)
            val callback = ModClickCallback(1, finished, pCallback)
            // The download runs on Dispatchers.IO; the watcher stays on the caller's dispatcher.
            scope.launch(Dispatchers.IO) {
                runDownload(url, context, tempFileName, state, callback, progressHandler)
            }
            scope.launch {
                watchDownload(url, state, callback)
            }
        }
    }
}

/** Shows the download on the details screen: its progress on the bar, and its end through collectFlow. */
suspend fun observeDownload(fragment: DetailsFragment): Nothing = kotlinx.coroutines.coroutineScope {
    // Progress collection runs as a child coroutine so collectFlow can run beside it; cancelling
    // the launching scope stops both.
    launch { fragment.progressState.collect(detailsactions.ProgressCollector(fragment, 1)) }
    fragment.collectFlow()
}
