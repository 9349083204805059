/*
 * Exercises ClickDispatcher, which pairs a target with an integer that selects what a click does.
 * Case 3 shows a popup menu built from menu entries at click time. Cases 13 and 11 act on an
 * EditText through r_2 and c_2. Case 8 toggles a view's visibility.
 */
package app.ui.handlers

import actions.MenuActionHandler
import actions.MenuItemGroup
import ad.helpers.MenuEntry
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.r_2
import expressions.ExpressionResolver
import expressions.Expression
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import popups.PopupMenuWrapper
import render.BindingContext

@RunWith(RobolectricTestRunner::class)
class ClickDispatcherTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun overflowMenuIsBuiltAtClickTimeAndItemsReportTheirIndex() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val anchor = View(activity).also { activity.setContentView(FrameLayout(activity).apply { addView(it) }) }
        // The resolver holds the variable v with the value "now", which an entry's expression on v
        // evaluates to.
        val resolver = ExpressionResolver(hashMapOf("v" to "now"))
        val clicks = ArrayList<Pair<String, Int>>()
        // The handler records each clicked entry's title, evaluated against the resolver, together
        // with its index, and reports the click as handled.
        val handler = MenuActionHandler { _, entry, r, i -> clicks += (entry.title.evaluate(r) as String) to i; true }
        // The second entry is declared as "old" on v but shows "now", so titles are evaluated when
        // the menu is built on click.
        val entries = listOf(MenuEntry(Expression("first")), MenuEntry(Expression("old", "v")))
        val dispatcher = ClickDispatcher(PopupMenuWrapper(null, MenuItemGroup(BindingContext(anchor, resolver), entries, handler)), 3)
        dispatcher.onClick(anchor)
        // The popup shown by the click is read back as the application's latest popup window.
        val popup = shadowOf(ctx).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView as ListView
        assertEquals(listOf("first", "now"), List(list.adapter.count) { (list.adapter.getItem(it) as MenuItem).title.toString() })
        // Clicking position 1 reports index 1 and the evaluated title "now".
        list.performItemClick(null, 1, 0)
        assertEquals(listOf("now" to 1), clicks)
    }

    @Test
    fun textFieldEndIconsClearTextAndTogglePasswordKeepingTheCursor() {
        // The text starts masked with the cursor at 3, and toggling must keep that selection.
        val field = EditText(ctx).apply { setText("secret"); transformationMethod = PasswordTransformationMethod.getInstance(); setSelection(3) }
        val toggle = r_2(field, CheckableImageButton(ctx))
        // The first click removes the mask, keeps selectionEnd at 3 and checks the icon, and the
        // second click puts the mask back and unchecks it.
        ClickDispatcher(toggle, 13).onClick(field)
        assertNull(field.transformationMethod)
        assertEquals(3, field.selectionEnd)
        assertTrue(toggle.endIcon.isChecked)
        ClickDispatcher(toggle, 13).onClick(field)
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
        assertFalse(toggle.endIcon.isChecked)
        val icon = View(ctx)
        // Case 11 empties the field and hides the icon it was clicked through.
        ClickDispatcher(c_2(field, icon), 11).onClick(icon)
        assertEquals("", field.text.toString())
        assertEquals(View.GONE, icon.visibility)
        // With no field attached, a click leaves the icon visible.
        ClickDispatcher(c_2(null, icon.apply { visibility = View.VISIBLE }), 11).onClick(icon)
        assertEquals(View.VISIBLE, icon.visibility)
    }

    @Test
    fun detailsToggleShowsOnlyFromGone() {
        val text = TextView(ctx)
        // Pairs of before and after: only GONE becomes VISIBLE, while both VISIBLE and INVISIBLE
        // become GONE.
        for ((from, to) in listOf(View.GONE to View.VISIBLE, View.VISIBLE to View.GONE, View.INVISIBLE to View.GONE)) {
            text.visibility = from
            ClickDispatcher(text, 8).onClick(text)
            assertEquals(to, text.visibility)
        }
    }
}
