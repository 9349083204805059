package views

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

/** A text field of the div renderer. */
class TextFieldView(context: Context) : AppCompatEditText(context)
