package pager

import androidx.viewpager2.widget.ViewPager2
import com.apps.fluity.dolli.R
import com.apps.fluity.dolli.fragments.help.HelpFragment

/** Kind 2: on the guide's last page the next button reads "Finish", elsewhere "Next". */
class PageChangeHandler(private val fragment: HelpFragment, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        when (kind) {
            2 -> {
                val binding = fragment.getBinding()
                val last = (binding.viewPager.adapter?.itemCount ?: 0) - 1
                binding.nextButton.setText(if (position >= last) R.string.help_finish else R.string.help_next)
            }
        }
    }
}
