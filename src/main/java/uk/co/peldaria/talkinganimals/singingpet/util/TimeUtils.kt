/*
 * Sends elapsed time since the call as mm:ss text to a callback once per second; every call shares
 * one flag, so a later call passing false stops a running loop.
 */
package uk.co.peldaria.talkinganimals.singingpet.util

import java.text.SimpleDateFormat
import kotlinx.coroutines.delay
import logcat.logcat

object TimeUtils {
    private val simpleDateFormat: SimpleDateFormat by lazy(SimpleDateFormatFactory)
    private var trackingActive = false
    suspend fun startTimeTracking(value: Boolean,update:(String)->Unit) {
        logcat { "aaa startTimeTracking value:$value" }
        val startTime: Long = System.currentTimeMillis()
        trackingActive = value
        // Reports the elapsed time once per second until tracking is switched off
        while (trackingActive) {
            val millis = System.currentTimeMillis() - startTime
            // Elapsed milliseconds are formatted as a UTC time since the epoch, so 65000 shows as
            // 01:05, and minutes wrap to 00 after an hour.
            val result = simpleDateFormat.format(millis)
            update.invoke(result)
            delay(1000)
        }
    }
}
