package detailsactions

import android.widget.Toast
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.apps.fluity.dolli.mods.data.Mod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * The preparing steps after the download: the bar fills over minEstimatedTime seconds, then the button
 * leads on, to the game step (beta) after the file step, and to opening the file after the game step.
 * The game step warns when the game is missing.
 */
class PrepareDownloadJob(
    private val fragment: DetailsFragment, private val minEstimatedTime: Long, private val beta: Boolean,
    private val isNeedShowWarn: Ref.BooleanRef, private val mod: Mod
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (step in 1..100L) {
            delay(minEstimatedTime * 10)
            fragment.progressState.value = step to 100L
        }
        fragment.setLoadingState(true)
        fragment.getBinding().downloadPanel.title.text = mod.title.rendered
        fragment.getBinding().downloadPanel.buttonText.setText(if (beta) R.string.mods_open else R.string.mods_prepare_game)
        fragment.selectedIndex = if (beta) 3 else 2
        if (isNeedShowWarn.element) {
            Toast.makeText(fragment.requireContext(), R.string.minecraft_error, Toast.LENGTH_LONG).show()
        }
    }
}
