/*
 * Sets up Firebase Remote Config with app-supplied defaults. applyDefaults first creates the
 * AdConfigReader singleton through ModuleInitializer and initializes Firebase. It then stores the
 * defaults map in the companion, sets a one-hour fetch interval and the defaults, and starts an
 * asynchronous fetch-and-activate whose result is only logged.
 */
package com.github.lanvotor.helper

import android.content.Context
import android.util.Log
import com.github.lanvotor.module.ModuleInitializer
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class RemoteConfigHelper(private var context: Context) {

    private val logTag = "ZALTETOR_"

    companion object {
        // Make defaults accessible globally
        private var defaults: Map<String, Any?>? = null

        /**
         * Stays null until applyDefaults runs; AdConfigReader then falls back to the Firebase
         * value.
         */
        fun getDefaults(): Map<String, Any?>? {
            return defaults
        }

        private fun onFetchComplete(instance: RemoteConfigHelper, task: Task<*>) {
            if (task.isSuccessful) {
                // A successful fetchAndActivate task carries a Boolean that tells whether newly
                // fetched values were activated.
                val updated = task.result as Boolean?
                Log.d(instance.logTag, "Config params updated: $updated")
            } else {
                Log.e(instance.logTag, "Config params failed : ${task.exception}")
            }
        }
    }

    fun applyDefaults(byDefaults: Map<String, Any?>) {
        ModuleInitializer.initialize(AdConfigReader.getInstance(context))
        FirebaseApp.initializeApp(context)
        val firebaseConfig = Firebase.remoteConfig

        // Make defaults accessible within static function
        defaults = byDefaults

        // Set up settings for Remote Config
        val configSettings = remoteConfigSettings {
            // Within 3600 seconds of a successful fetch, later fetches reuse cached values instead
            // of contacting the server.
            minimumFetchIntervalInSeconds = 3600
        }
        firebaseConfig.setConfigSettingsAsync(configSettings)

        // Apply defaults
        firebaseConfig.setDefaultsAsync(byDefaults)

        // Fetch and activate remote values, then log the result
        firebaseConfig.fetchAndActivate().addOnCompleteListener {
            onFetchComplete(this, it)
        }
    }

}
