package androidx.appcompat.widget

import android.view.View
import com.velvovik.mediation.MediationAdapter

/** A helper of the program's own kept under an appcompat short name; what it does is chosen by kind. */
class j1_2(@JvmField val kind: Int) {
    /** Told of a click on an ad's web view. */
    @JvmField var onViewClicked: ((View) -> Unit)? = null

    fun b(view: View) {
        onViewClicked?.invoke(view)
    }

    /** Kind 0, the ads integration report: context (b), manager ID (c), region (d), options (f), adapters (g), summary (h), country (i_3). */
    @JvmField var b: Any? = null
    @JvmField var c: String? = null
    @JvmField var d: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = null
    @JvmField var i_3: Any? = null

    /** The report's detail line for a network adapter: its app ID, when one is set. */
    fun t(adapter: MediationAdapter, network: String): String? =
        adapter.getAppID().ifEmpty { null }?.let { "$network App ID: $it" }

    companion object {
        /** Whether a dotted version is at least the required one; a missing requirement is always met. */
        @JvmStatic
        fun v(version: String?, required: String?): Boolean {
            if (required.isNullOrEmpty()) return true
            if (version.isNullOrEmpty()) return false
            val have = version.split('.').map { it.toIntOrNull() ?: 0 }
            val need = required.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(have.size, need.size)) {
                val a = have.getOrElse(i) { 0 }
                val b = need.getOrElse(i) { 0 }
                if (a != b) return a > b
            }
            return true
        }
    }
}
