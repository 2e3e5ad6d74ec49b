// Stands in for the in-house remote-notification library's setup (not served). Here: build() sets
// up its notification channel ("remote_notification", default importance) and keeps the tray and
// large icons the pushes would use; the push side is a server and isn't rebuilt, so nothing is
// posted. With logs enabled it logs the setup.
package com.remote_notification

import android.content.Context
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

class NotificationBuilder(context: Context) {
    private val context = context.applicationContext
    private var trayIcon = 0
    private var largeIcon = 0
    private var logs = false

    fun setTrayIcon(icon: Int): NotificationBuilder {
        trayIcon = icon
        return this
    }

    fun setLargeIcon(icon: Int): NotificationBuilder {
        largeIcon = icon
        return this
    }

    fun enableLogs(enabled: Boolean): NotificationBuilder {
        logs = enabled
        return this
    }

    fun build() {
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName("Notifications")
                .build()
        )
        if (logs) Log.d("RemoteNotification", "channel $CHANNEL_ID ready, tray icon $trayIcon, large icon $largeIcon")
    }

    companion object {
        private const val CHANNEL_ID = "remote_notification"
    }
}
