// Stands in for the in-house utils' app sharing (not served). Here: opens a share chooser with a
// text naming the app and its store page (https://play.google.com/store/apps/details?id=<package>).
package com.utils

import android.app.Activity
import android.content.Intent

object ShareUtils {
    fun shareApp(activity: Activity, appName: String) {
        val link = "https://play.google.com/store/apps/details?id=${activity.packageName}"
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, appName)
            .putExtra(Intent.EXTRA_TEXT, "$appName\n$link")
        activity.startActivity(Intent.createChooser(send, appName))
    }
}
