// Stands in for the in-house rate dialog (not served). Here: an AppCompat alert dialog whose Rate
// button opens the app's store page (market://details?id=<package>, or the https store page when
// no store app takes it); Later just closes it. Its one caller (the drawer's rate item) passes
// true, and the dialog is shown every time.
package com.rate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class RateDialog {
    fun show(activity: AppCompatActivity, force: Boolean) {
        AlertDialog.Builder(activity)
            .setTitle("Rate ${activity.applicationInfo.loadLabel(activity.packageManager)}")
            .setMessage("Enjoying the app? Please rate it on the store.")
            .setPositiveButton("Rate") { _, _ -> openStore(activity) }
            .setNegativeButton("Later", null)
            .show()
    }

    private fun openStore(activity: AppCompatActivity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
