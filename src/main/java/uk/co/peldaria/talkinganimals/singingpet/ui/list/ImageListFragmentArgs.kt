/*
 * Holds the three navigation arguments of the image list screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys title, category and showBanner. Both readers apply
 * the same rules: title and category must be present and non-null, and showBanner falls back to
 * false when its key is absent. A value written by toBundle or toSavedStateHandle reads back equal
 * through the matching reader.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ImageListFragmentArgs(
    val title: String,
    val category: String,
    val showBanner: Boolean = false
) : NavArgs {
    /**
     * Writes every field, including showBanner when it is the default false, so fromBundle always
     * finds all three keys.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("category", this.category)
        result.putBoolean("showBanner", this.showBanner)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("title", this.title)
        result.set("category", this.category)
        result.set("showBanner", this.showBanner)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageListFragmentArgs {
            // Sets the class loader before any read, so values stored in the bundle can be
            // unparcelled with this app's classes.
            bundle.setClassLoader(ImageListFragmentArgs::class.java.classLoader)
            // A missing key and a key mapped to null both throw IllegalArgumentException, but with
            // different messages. The same pattern repeats for category below.
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __category : String?
            if (bundle.containsKey("category")) {
                __category = bundle.getString("category")
                if (__category == null) {
                    throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            val __showBanner : Boolean
            // getBoolean would itself return false for a missing key. The explicit branch keeps
            // the default in step with the constructor's default of false.
            if (bundle.containsKey("showBanner")) {
                __showBanner = bundle.getBoolean("showBanner")
            } else {
                __showBanner = false
            }
            return ImageListFragmentArgs(__title, __category, __showBanner)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ImageListFragmentArgs {
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __category : String?
            if (savedStateHandle.contains("category")) {
                __category = savedStateHandle["category"]
                if (__category == null) {
                    throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            // Unlike the Bundle path, a SavedStateHandle can hold an explicit null for showBanner,
            // and that null throws instead of becoming false. Only an absent key gives false.
            val __showBanner : Boolean?
            if (savedStateHandle.contains("showBanner")) {
                __showBanner = savedStateHandle["showBanner"]
                if (__showBanner == null) {
                    throw IllegalArgumentException("Argument \"showBanner\" of type boolean does not support null values")
                }
            } else {
                __showBanner = false
            }
            return ImageListFragmentArgs(__title, __category, __showBanner)
        }
    }
}
