package callbacks

import android.content.Intent
import android.net.Uri
import com.apps.fluity.dolli.fragments.home.HomeFragment
import events.LiveEvents

/** Home screen steps run after the on-action ad step; kind 1 opens the link (LiveEvents.data), when one is set. */
class HomeCallback(private val fragment: HomeFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        when (kind) {
            1 -> {
                val link = LiveEvents.data.value ?: return
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }
    }
}
