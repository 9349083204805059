package app.details

import com.apps.fluity.dolli.fragments.details.DetailsFragment

/** Puts a download's bytes done and total into the details screen's progress state. */
class DownloadProgressHandler(private val fragment: DetailsFragment) : suspend (Long, Long) -> Unit {
    override suspend fun invoke(done: Long, total: Long) {
        fragment.progressState.value = done to total
    }
}
