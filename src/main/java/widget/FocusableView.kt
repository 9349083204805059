package widget

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

/** An input of the div renderer: it gives up focus before it is disabled. */
open class FocusableView(context: Context) : AppCompatEditText(context)
