/*
 * Provides the single navigation action from the dot screen to the process screen, and it carries
 * no arguments.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.dot

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import uk.co.peldaria.talkinganimals.singingpet.R

class DotFragmentDirections {
    companion object {
        fun actionToNext(): NavDirections = ActionOnlyNavDirections(R.id.action_dotFragment_to_processFragment)
    }
}
