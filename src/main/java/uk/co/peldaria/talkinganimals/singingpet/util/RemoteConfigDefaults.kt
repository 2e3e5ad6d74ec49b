package uk.co.peldaria.talkinganimals.singingpet.util

object RemoteConfigDefaults {

    /**
     * Returns the map of default Remote Config key-value pairs for the app feature flags and IDs.
     */
    fun getDefaults(): Map<String, Any> {
        // Each key must appear only once, because a repeated put in buildMap silently replaces the
        // earlier value instead of failing.
        return buildMap {
            // --- Ad Flags ---
            put("main_rewarded_enabled", true)
            put("banner_enabled", true)
            put("main_inters_enabled", true)
            put("intro_inters_enabled", true)
            put("tutor_native_enabled", true)
            put("zaltetor_tutor_enable", true)
            put("rewarded_enabled", true)

            // --- Frequency Capping ---
            put("inters_frequency_main", 3)

            // --- AdMost Zone IDs ---
            put("admost_app_id", "YOUR_ADMOST_APP_ID")
            put("banner_zone_id", "YOUR_BANNER_ZONE_ID")
            put("native_250_zone_id", "YOUR_NATIVE_250_ZONE_ID")
            put("inters_zone_id", "YOUR_INTERS_ZONE_ID")
            put("intro_inters_zone_id", "YOUR_INTRO_INTERS_ZONE_ID")
            put("rewarded_inters_zone_id", "YOUR_REWARDED_INTERS_ZONE_ID")

            // --- App Settings & Notifications ---
            put("app_updated", false)
            // Values keep the type they are put with (Int here, not Long), so any cast of this
            // value must expect Int.
            put(
                "notif_days",
                1
            )
            put("notif_enabled", true) // Flag to enable/disable notifications
            put("notif_title", "🎶Singing Pet🎤")
            put("notif_desc", "🎙️Make your pet a star🌟😂")
        }
    }
}
