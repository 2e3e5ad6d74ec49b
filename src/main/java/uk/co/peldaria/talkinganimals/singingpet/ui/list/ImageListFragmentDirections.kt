/*
 * Builds the navigation actions that leave the image list screen. One goes to the dot screen and
 * carries a uriString and a showBanner flag. The other goes to the process screen and carries no
 * arguments.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.list

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uk.co.peldaria.talkinganimals.singingpet.R

public class ImageListFragmentDirections {
    private data class ActionImageListFragmentToDotFragment(
        val uriString: String,
        val showBanner: Boolean = true
    ) : NavDirections {
        public override val actionId: Int = R.id.action_imageListFragment_to_dotFragment

        /**
         * A fresh Bundle is built on each read. showBanner is always written, and here it defaults
         * to true, unlike the false default in ImageListFragmentArgs.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("uriString", this.uriString)
                result.putBoolean("showBanner", this.showBanner)
                return result
            }
    }

    public companion object {
        public fun actionToDotFragment(uriString: String, showBanner: Boolean = true):
                NavDirections = ActionImageListFragmentToDotFragment(uriString, showBanner)

        public fun actionOnly(): NavDirections =
            ActionOnlyNavDirections(R.id.action_imageListFragment_to_processFragment)
    }
}
