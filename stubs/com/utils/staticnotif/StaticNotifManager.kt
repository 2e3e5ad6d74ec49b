// Stands in for the in-house static-notification library's switch (not served). Here: the menu's
// on/off state is a stored preference (file "static_notification", key "enabled", on by default);
// turning it on posts the notification last built, turning it off cancels it. isMenuIntent tells
// an intent that a menu item started by the extra StaticNotification puts on each item's intent.
package com.utils.staticnotif

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat

object StaticNotifManager {
    internal const val EXTRA_MENU_ITEM = "com.utils.staticnotif.MENU_ITEM"
    private const val PREFS = "static_notification"
    private const val KEY_ENABLED = "enabled"

    internal var notification: StaticNotification? = null

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true)

    fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply()
        if (enabled) notification?.post()
        else NotificationManagerCompat.from(context).cancel(StaticNotification.NOTIFICATION_ID)
    }

    fun isMenuIntent(intent: Intent): Boolean = intent.getBooleanExtra(EXTRA_MENU_ITEM, false)
}
