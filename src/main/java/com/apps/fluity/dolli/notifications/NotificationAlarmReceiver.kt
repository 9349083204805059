/*
 * Each alarm broadcast builds one notification on the channel named by the channel string
 * resource. It is posted under a fixed id, so it replaces an earlier one that is still shown.
 */
package com.apps.fluity.dolli.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.apps.fluity.dolli.MainActivity
import com.apps.fluity.dolli.R

/** The daily alarm: posts the reminder on the app's channel; tapping it opens the app. */
class NotificationAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across alarms. Android
        // 12 and up require a mutability flag, which FLAG_IMMUTABLE supplies.
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, context.getString(R.string.channel))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.notification_title))
            .setContentText(context.getString(R.string.notification_text))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val NOTIFICATION_ID = 1
    }
}
