// Stands in for the in-house static-notification library's notification (not served). Here: an
// ongoing notification (id 7001, channel "static_notification_menu", low importance) titled with
// the app's name, with one action per menu item that opens the item's intent, marked so that
// StaticNotifManager.isMenuIntent tells it apart. The one caller passes no content intent, so none
// is kept. build() posts it when StaticNotifManager says
// the menu is enabled, and StaticNotifManager posts or cancels it when the switch changes.
package com.utils.staticnotif

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class StaticNotification private constructor(
    private val context: Context,
    private val smallIcon: Int,
    private val items: List<StaticMenuItem>,
    private val color: Int
) {

    internal fun post() {
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName("Menu")
                .build()
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIcon)
            .setColor(color)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setOngoing(true)
            .setShowWhen(false)
            .setPriority(NotificationCompat.PRIORITY_LOW)
        // Items differ only in their extras, which PendingIntent matching ignores, so each gets its
        // own request code.
        items.forEachIndexed { index, item ->
            val intent = Intent(item.intent).putExtra(StaticNotifManager.EXTRA_MENU_ITEM, true)
            builder.addAction(item.icon, item.title, pendingIntent(index + 1, intent))
        }
        manager.notify(NOTIFICATION_ID, builder.build())
    }

    private fun pendingIntent(requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getActivity(
            context, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    class Builder(context: Context) {
        private val context = context.applicationContext
        private var smallIcon = 0
        private var items: List<StaticMenuItem> = emptyList()
        private var color = 0

        fun setup(smallIcon: Int, items: List<StaticMenuItem>, contentIntent: Intent?, color: Int): Builder {
            this.smallIcon = smallIcon
            this.items = items
            this.color = color
            return this
        }

        fun build(): StaticNotification {
            val notification = StaticNotification(context, smallIcon, items, color)
            StaticNotifManager.notification = notification
            if (StaticNotifManager.isEnabled(context)) notification.post()
            return notification
        }
    }

    companion object {
        internal const val NOTIFICATION_ID = 7001
        private const val CHANNEL_ID = "static_notification_menu"
    }
}
