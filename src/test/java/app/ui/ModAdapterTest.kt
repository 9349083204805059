/*
 * Puts a ModAdapter holding two mods, the first one premium, into a RecyclerView in the test
 * activity. It checks the premium badge on each row and the pictures loaded from the local server.
 * It also checks that a tap on a row hands that row's mod to the click listener.
 */
package app.ui

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.ModClickListener
import com.apps.fluity.dolli.Screens
import com.apps.fluity.dolli.mods.data.Mod
import com.apps.fluity.dolli.mods.data.ResponseArray
import holders.ModViewHolder
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModAdapterTest {
    @After
    fun tearDown() = Screens.stop()

    @Test
    fun compactRowsShowThePictureAndTheBadgeOfPremiumModsAndTakeTheTap() {
        Screens.reset()
        val activity = Screens.start()
        val tapped = mutableListOf<Int>()
        val mods = ResponseArray().apply { add(Screens.mod(1, premium = true)); add(Screens.mod(2)) }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ModAdapter(mods, object : ModClickListener {
                override fun onModClick(mod: Mod) { tapped += mod.id }
            }, 1)
        }
        // A fixed 600 by 1200 size gives the list room to lay out and bind both rows.
        activity.addContentView(list, ViewGroup.LayoutParams(600, 1200))
        Screens.pump()
        val rows = (0 until 2).map { (list.findViewHolderForAdapterPosition(it) as ModViewHolder).binding }
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.premiumBadge.visibility })
        // Pictures arrive from the local server in the background, so this polls up to 1000 times
        // with 10 ms of looper time between checks.
        assertTrue(Screens.until(1000, 10) { rows.all { it.itemImageView.drawable is BitmapDrawable } })
        // Tapping in reverse order shows that each row reports its own mod, collecting ids 2 then
        // 1.
        rows[1].itemLinear.performClick()
        rows[0].itemLinear.performClick()
        assertEquals(listOf(2, 1), tapped)
    }
}
