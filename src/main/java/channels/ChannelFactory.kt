package channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Makes the daily reminder's notification channel; the id is also its name. */
object ChannelFactory {
    /** Nothing has to be set up before a channel is made; kept for the activity's call order. */
    fun prepare() {}

    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(id: String) = NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT)
}
