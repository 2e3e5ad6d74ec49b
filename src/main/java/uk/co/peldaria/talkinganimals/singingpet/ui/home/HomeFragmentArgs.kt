/*
 * Navigation arguments for the home screen: two booleans with defaults, showHamburger true and
 * showBanner false. They convert to and from a Bundle or a SavedStateHandle under the same key
 * names. A missing key always falls back to its default; for example, a bundle holding only
 * showBanner=true yields HomeFragmentArgs(true, true).
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.home

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class HomeFragmentArgs(
        val showHamburger: Boolean = true,
        val showBanner: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showHamburger", this.showHamburger)
        result.putBoolean("showBanner", this.showBanner)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("showHamburger", this.showHamburger)
        result.set("showBanner", this.showBanner)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // Sets the loader the bundle uses when it unpacks stored values.
            bundle.setClassLoader(HomeFragmentArgs::class.java.classLoader)
            val __showHamburger : Boolean
            // Only key presence decides; a present key is read as stored, even if false.
            if (bundle.containsKey("showHamburger")) {
                __showHamburger = bundle.getBoolean("showHamburger")
            } else {
                __showHamburger = true
            }
            val __showBanner : Boolean
            if (bundle.containsKey("showBanner")) {
                __showBanner = bundle.getBoolean("showBanner")
            } else {
                __showBanner = false
            }
            return HomeFragmentArgs(__showHamburger, __showBanner)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HomeFragmentArgs {
            val __showHamburger : Boolean?
            if (savedStateHandle.contains("showHamburger")) {
                __showHamburger = savedStateHandle["showHamburger"]
                // Unlike the Bundle path, a key that is present but set to null is rejected
                // instead of getting the default.
                if (__showHamburger == null) {
                    throw IllegalArgumentException("Argument \"showHamburger\" of type boolean does not support null values")
                }
            } else {
                __showHamburger = true
            }
            val __showBanner : Boolean?
            if (savedStateHandle.contains("showBanner")) {
                __showBanner = savedStateHandle["showBanner"]
                // Same rule as showHamburger: present but null throws, absent falls back to false.
                if (__showBanner == null) {
                    throw IllegalArgumentException("Argument \"showBanner\" of type boolean does not support null values")
                }
            } else {
                __showBanner = false
            }
            return HomeFragmentArgs(__showHamburger, __showBanner)
        }
    }
}
