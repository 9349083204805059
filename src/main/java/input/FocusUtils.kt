package input

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object FocusUtils {
    /** Takes the focus from the view and hides its keyboard. */
    fun clearFocus(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }
}
