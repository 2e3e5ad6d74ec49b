/*
 * Carries the single showBanner navigation argument for the settings screen. It converts that
 * value to and from a Bundle or a SavedStateHandle under the key "showBanner", and it falls back
 * to false when the key is absent.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SettingsFragmentArgs(
    val showBanner: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showBanner", this.showBanner)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["showBanner"] = this.showBanner
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
            bundle.setClassLoader(SettingsFragmentArgs::class.java.classLoader)
            val __showBanner : Boolean
            // A bundle built without this key yields false, which matches the constructor default.
            if (bundle.containsKey("showBanner")) {
                __showBanner = bundle.getBoolean("showBanner")
            } else {
                __showBanner = false
            }
            return SettingsFragmentArgs(__showBanner)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingsFragmentArgs {
            // Nullable so that a stored null can be told apart from a missing key: a missing key
            // falls back to false, while a key mapped to null throws IllegalArgumentException.
            val __showBanner : Boolean?
            if (savedStateHandle.contains("showBanner")) {
                __showBanner = savedStateHandle["showBanner"]
                if (__showBanner == null) {
                    throw IllegalArgumentException("Argument \"showBanner\" of type boolean does not support null values")
                }
            } else {
                __showBanner = false
            }
            return SettingsFragmentArgs(
                showBanner = __showBanner
            )
        }
    }
}
