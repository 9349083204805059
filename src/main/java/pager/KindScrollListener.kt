package pager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import views.PagerView

/** Scroll listener chosen by kind; kind 1 keeps a looping pager on its real pages, jumping from a copy to the page it copies. */
class KindScrollListener(private val target: Any, private val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            1 -> {
                val adapter = (target as PagerView).viewPager.adapter as? PageAdapter ?: return
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val size = adapter.items.size
                if (!adapter.looping || size == 0) return
                if (manager.findFirstVisibleItemPosition() == 0 && (dx < 0 || dy < 0)) recyclerView.scrollToPosition(size)
                else if (manager.findLastVisibleItemPosition() == size + 1 && (dx > 0 || dy > 0)) recyclerView.scrollToPosition(1)
            }
        }
    }
}
