/*
 * Stores the personalization consent choice in private shared preferences as "true" or "false", or
 * as an empty string when null is passed. Access goes through a lazily created process-wide
 * instance.
 */
package com.github.zaltetor.admost.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

@SuppressLint("CommitPrefEdits")
class ConsentTracker(private var context: Context) {
    private val consentPrefsName = "zaltetor_consent_tracker"
    private val personalizationKey = "zaltetor_personalization"

    /**
     * The editor uses the given context and the reader uses the application context, but both open
     * the same named preferences file.
     */
    private val editor: SharedPreferences.Editor = context.getSharedPreferences(consentPrefsName, Context.MODE_PRIVATE).edit()
    private val prefs: SharedPreferences = this.context.applicationContext.getSharedPreferences(consentPrefsName, Context.MODE_PRIVATE)

    fun getPersonalization(): String? {
        // Returns an empty string both when nothing was stored and when null was stored.
        return prefs.getString(personalizationKey, "")
    }

    fun setPersonalization(personalization: Boolean?) {
        val consent = personalization?.toString() ?: ""
        editor.putString(personalizationKey, consent)
        editor.apply()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: ConsentTracker? = null

        fun getInstance() = instance

        // singleton
        fun setInstance(tracker: ConsentTracker?) {
            instance = tracker
        }

        /**
         * Not synchronized; the first caller's context creates the instance, and contexts passed
         * later are ignored.
         */
        fun getOrCreate(context: Context): ConsentTracker? {
            if (getInstance() == null) {
                setInstance(ConsentTracker(context))
            }
            return getInstance()
        }

    }
}
