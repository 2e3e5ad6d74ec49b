/*
 * Holds the dot screen's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys uriString and showBanner. Both readers require uriString to be
 * present and non-null and throw IllegalArgumentException otherwise, while a missing showBanner
 * becomes true. The writers always store both keys, so fromBundle(toBundle()) gives back an equal
 * object.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.dot

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DotFragmentArgs(
    val uriString: String,
    val showBanner: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("uriString", this.uriString)
        result.putBoolean("showBanner", this.showBanner)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("uriString", this.uriString)
        result.set("showBanner", this.showBanner)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DotFragmentArgs {
            bundle.setClassLoader(DotFragmentArgs::class.java.classLoader)
            val __uriString : String?
            if (bundle.containsKey("uriString")) {
                __uriString = bundle.getString("uriString")
                // A key that is present but holds null, as after putString with a null value,
                // fails here rather than taking a default.
                if (__uriString == null) {
                    throw IllegalArgumentException("Argument \"uriString\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uriString\" is missing and does not have an android:defaultValue")
            }
            val __showBanner : Boolean
            if (bundle.containsKey("showBanner")) {
                // getBoolean alone would return false for a missing key, so it is the containsKey
                // check that makes the default true.
                __showBanner = bundle.getBoolean("showBanner")
            } else {
                __showBanner = true
            }
            return DotFragmentArgs(__uriString, __showBanner)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DotFragmentArgs {
            val __uriString : String?
            if (savedStateHandle.contains("uriString")) {
                __uriString = savedStateHandle["uriString"]
                if (__uriString == null) {
                    throw IllegalArgumentException("Argument \"uriString\" is marked as non-null but was passed a null value")
                }
            } else {
                // uriString has no default, so its absence is an error in both readers.
                throw IllegalArgumentException("Required argument \"uriString\" is missing and does not have an android:defaultValue")
            }
            val __showBanner : Boolean?
            if (savedStateHandle.contains("showBanner")) {
                __showBanner = savedStateHandle["showBanner"]
                // Unlike a Bundle boolean, a SavedStateHandle entry can hold null, so that case is
                // rejected instead of being unboxed.
                if (__showBanner == null) {
                    throw IllegalArgumentException("Argument \"showBanner\" of type boolean does not support null values")
                }
            } else {
                __showBanner = true
            }
            return DotFragmentArgs(__uriString, __showBanner)
        }
    }
}
