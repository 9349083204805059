package guide

import ad.helpers.AdUtils
import android.view.View
import app.ui.FragmentCallback
import com.apps.fluity.dolli.fragments.help.HelpFragment

/** The guide's buttons: kind 0 (next) turns the page, and on the last page finishes; kind 1 (skip) finishes. Finishing runs after the on-action ad step. */
class GuideClickListener(private val fragment: HelpFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val pager = fragment.getBinding().viewPager
        val count = pager.adapter?.itemCount ?: 0
        if (kind == 0 && pager.currentItem < count - 1) {
            pager.currentItem = pager.currentItem + 1
        } else {
            AdUtils.showOnAction(fragment.requireActivity(), FragmentCallback(fragment, 5))
        }
    }
}
