package views

import android.content.Context
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

/** A pager of the div renderer: a frame holding its ViewPager2. */
class PagerView(context: Context) : FrameLayout(context) {
    @JvmField val viewPager = ViewPager2(context).also { addView(it) }
}
