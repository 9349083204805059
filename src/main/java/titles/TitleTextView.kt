package titles

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/** One tab title. */
class TitleTextView(context: Context) : AppCompatTextView(context)
