package com.github.lanvotor.helper

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.github.lanvotor.utils.AdUtils
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Singleton; obtain through getInstance(context).
 */
class AdConfigReader private constructor(context: Context) {
    private val logTag = "ZALTETOR_"
    private val testMode = AdUtils.isTestMode(context)
    /**
     * Read once at construction with default true, so later changes to that preference are not
     * seen by this instance.
     */
    private var adsEnabled = run {
        val prefs: SharedPreferences =
            context.getSharedPreferences("premium_ads_enabled", Context.MODE_PRIVATE)
        prefs.getBoolean("ads_enabled", true)
    }

    val isAdsEnabled: Boolean
        get() = adsEnabled

    /**
     * In test mode, or when the source is static, the map from applyDefaults wins if it holds the
     * key. That default must be a Boolean or the cast throws.
     */
    fun isEnabled(key: String): Boolean {
        val value = Firebase.remoteConfig.getBoolean(key)
        var isStatic = false
        if (getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) isStatic = true

        Log.d(logTag, "$key : $value")
        if (testMode.or(isStatic)) {
            val defMap = RemoteConfigHelper.getDefaults()
            // Whether it is false or true that we want,
            // we give it priority in test mode or when no value is set.
            return defMap?.get(key)?.let { it as Boolean } ?: value
        }
        return value
    }

    fun isTestMode(): Boolean = testMode

    /**
     * Firebase longs are narrowed to Int. A default for this key must be an Int; a Long default
     * fails the cast.
     */
    fun getInt(key: String): Int {
        val value = Firebase.remoteConfig.getLong(key).toInt()
        var isStatic = false
        if (getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) isStatic = true

        Log.d(logTag, "$key : $value")
        if (testMode.or(isStatic)) {
            val defMap = RemoteConfigHelper.getDefaults()
            // Whether it is false or true that we want,
            // we give it priority in test mode or when no value is set.
            return defMap?.get(key)?.let { it as Int } ?: value
        }
        return value
    }

    /**
     * Same precedence as isEnabled; the default for this key must be a String.
     */
    fun getString(key: String): String {
        val value = Firebase.remoteConfig.getString(key)
        var isStatic = false
        if (getValue(key).source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) isStatic = true

        Log.d(logTag, "$key : $value")
        if (testMode.or(isStatic)) {
            val defMap = RemoteConfigHelper.getDefaults()
            // Whether it is false or true that we want,
            // we give it priority in test mode or when no value is set.
            return defMap?.get(key)?.let { it as String } ?: value
        }
        return value
    }

    /**
     * Shortcut to get value and its source
     *
     * @return value, source
     * */
    fun getValue(key: String): FirebaseRemoteConfigValue = Firebase.remoteConfig.getValue(key)

    companion object {
        // volatile is to ensure that the instance variable is never cached
        @Volatile
        private var instance: AdConfigReader? = null

        fun getInstance() = instance

        // singleton
        private fun setInstance(reader: AdConfigReader?) {
            instance = reader
        }


        // Double-checked locking, so only one instance is created. The first caller's context is
        // the one kept.
        fun getInstance(context: Context): AdConfigReader {
            if (getInstance() == null) {
                synchronized(this) {
                    if (getInstance() == null) setInstance(AdConfigReader(context))
                }
            }
            // Non-null here because the block above always sets an instance.
            return getInstance()!!
        }

    }
}
