package uk.co.peldaria.talkinganimals.singingpet.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal object SimpleDateFormatFactory : () -> SimpleDateFormat {
    /**
     * "mm" wraps at 60 minutes, so 3,725,000 ms formats as "02:05" and the hour is lost.
     */
    override fun invoke(): SimpleDateFormat {
    // Formats elapsed durations, so no time zone offset may be applied
    return SimpleDateFormat("mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}
}
