package download

import com.apps.fluity.dolli.mods.data.Mod
import java.io.File

/** The mod opened from a list (the details screen shows it) and the last file downloaded for it. */
object DownloadState {
    var selectedMod: Mod? = null
    var downloadedFile: File? = null
}
