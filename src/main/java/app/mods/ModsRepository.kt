package app.mods

import androidx.lifecycle.MutableLiveData
import com.apps.fluity.dolli.mods.data.ResponseArray

/** The mods list from the server (null when none came), and four random positions in it for the recommendations. */
object ModsRepository {
    val mods = MutableLiveData<ResponseArray?>()
    val randomIndexes = ArrayList<Int>()
}
