package detailsactions

import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import download.DownloadState
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/** Shows the details screen's download on its panel: kind 0 the finished download (pendingState), kind 1 the progress (progressState). */
class ProgressCollector(private val fragment: DetailsFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val panel = fragment.getBinding().downloadPanel
        if (kind == 0) {
            // 0 is the state before any download; the file (null when the download failed) is what the open step hands on.
            if (value == 0) return
            DownloadState.downloadedFile = value as File?
            fragment.setLoadingState(true)
            panel.buttonText.setText(R.string.mods_prepare)
            fragment.selectedIndex = 1
        } else {
            val (done, total) = value as Pair<*, *>
            if ((total as Long) > 0) panel.buttonLoader.progress = ((done as Long) * 100 / total).toInt()
        }
    }
}
