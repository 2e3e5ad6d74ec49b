package uk.co.peldaria.talkinganimals.singingpet.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import uk.co.peldaria.talkinganimals.singingpet.R

class HomeFragmentDirections {
    /**
     * As a data class, two directions with equal fields compare equal.
     */
    private data class ActionHomeFragmentToImageListFragment(
            val title: String,
            val category: String,
            val showBanner: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_imageListFragment

        /**
         * A new Bundle is built on each read, so changing one copy does not affect later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("category", this.category)
                result.putBoolean("showBanner", this.showBanner)
                return result
            }
    }

    private data class ActionHomeFragmentToDotFragment(
            val uriString: String,
            val showBanner: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_dotFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("uriString", this.uriString)
                result.putBoolean("showBanner", this.showBanner)
                return result
            }
    }

    companion object Actions {

        fun toImageListFragment(
                title: String,
                category: String,
                showBanner: Boolean = false
        ): NavDirections = ActionHomeFragmentToImageListFragment(title, category, showBanner)

        fun toDotFragment(uriString: String, showBanner: Boolean = true): NavDirections = ActionHomeFragmentToDotFragment(uriString, showBanner)
    }
}
