package picker

import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment

/** A picker: its list opens in popup; tracker is the field whose keyboard is hidden first. */
class PickerFragment : Fragment() {
    @JvmField var tracker: View? = null
    val popup: ListPopupWindow by lazy { ListPopupWindow(requireContext()) }
}
