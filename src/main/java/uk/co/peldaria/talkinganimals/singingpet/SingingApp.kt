/*
 * Sets up process-wide services once at application start, all inside onCreate and in a fixed
 * order: debug-only logcat logging, the downloader, remote-config defaults, the push and
 * persistent notification builders, and finally install tracking. The companion object holds two
 * nullable native-ad slots that live for the whole process and start as null.
 */
package uk.co.peldaria.talkinganimals.singingpet

import android.graphics.Color
import com.torbero.AdjustTracker
import com.downloader.PRDownloader
import com.github.lanvotor.helper.AdConfigReader
import com.github.lanvotor.helper.RemoteConfigHelper
import com.github.lanvotor.nativead.NativeAd
import com.remote_notification.NotificationBuilder
import com.utils.staticnotif.StaticNotification
import logcat.AndroidLogcatLogger
import logcat.LogPriority
import uk.co.peldaria.talkinganimals.singingpet.util.RemoteConfigDefaults
import uk.co.peldaria.talkinganimals.singingpet.util.StaticNotifMenu

class SingingApp : HiltSingingApp() {


    companion object {
        /**
         * Nothing in this class assigns these, so every reader has to handle null.
         */
        var firstNativeAd: NativeAd? = null
        var secondNativeAd: NativeAd? = null
    }

    override fun onCreate() {
        super.onCreate()
        AndroidLogcatLogger.installOnDebuggableApp(this, LogPriority.VERBOSE)
        PRDownloader.initialize(this)
        RemoteConfigHelper(this).applyDefaults(RemoteConfigDefaults.getDefaults())
        NotificationBuilder(this)
            .setTrayIcon(R.drawable.notif_icon)
            .setLargeIcon(R.drawable.logo)
            .enableLogs(AdConfigReader.getInstance(this).isTestMode())
            .build()
        StaticNotification.Builder(this)
            .setup(
                R.drawable.logo,
                StaticNotifMenu.buildStaticMenuItems(this),
                null,
                Color.parseColor("#883A50")
            )
            .build()

        val adjustBuilder = AdjustTracker.AdjustBuilder(this)
        // Each numeric argument is a string resource parsed with toLong, so a non-numeric resource
        // throws NumberFormatException and aborts startup in onCreate.
        adjustBuilder.configure(
            getString(R.string.ADJUST_APP_TOKEN),
            getString(R.string.ADJUST_SECRET_ID).toLong(),
            getString(R.string.ADJUST_SECRET_INFO_1).toLong(),
            getString(R.string.ADJUST_SECRET_INFO_2).toLong(),
            getString(R.string.ADJUST_SECRET_INFO_3).toLong(),
            getString(R.string.ADJUST_SECRET_INFO_4).toLong(),
            null
        ).start()
    }
}
