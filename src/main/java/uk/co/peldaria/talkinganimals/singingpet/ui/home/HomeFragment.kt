/*
 * Home screen that logs an analytics start event, lists animal categories and fills a native ad
 * slot. Category taps and the floating button both run through MainActivity.showAds first and act
 * in its callback. A cropped image URI shared through the activity-scoped ShareViewModel triggers
 * navigation to the dot screen.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.SingingApp
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.databinding.FragmentHomeBinding
import uk.co.peldaria.talkinganimals.singingpet.ui.BaseDataBindingFragment
import uk.co.peldaria.talkinganimals.singingpet.ui.ShareViewModel
import uk.co.peldaria.talkinganimals.singingpet.util.runIfOnDestination

class HomeFragment: BaseDataBindingFragment<FragmentHomeBinding>(R.layout.fragment_home, true) {

    private val shareViewModel: ShareViewModel by activityViewModels()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the ad slot is refilled after returning from other screens; it
        // is skipped when no second native ad is held.
        SingingApp.secondNativeAd?.show(activity as MainActivity, binding.nativeLarge)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Obtain the FirebaseAnalytics instance.
        val firebaseAnalytics = Firebase.analytics

        firebaseAnalytics.logEvent("HOME_STARTED", null)

        // Needed so LiveData used in the layout updates only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this@HomeFragment

        val adapter = HomeAdapter { item ->
            (activity as MainActivity?)?.run {
                showAds {
                    // The ad callback can fire after the user has already left. The guard keeps
                    // navigate from running on a destination that lacks this action.
                    this@HomeFragment.runIfOnDestination(R.id.homeFragment) {
                        // The enum constant name, for example "CATS", is passed as the title and
                        // the keyword "cat" as the category.
                        val action = HomeFragmentDirections.Actions.toImageListFragment(item.name, item.keyword)
                        findNavController().navigate(action)
                    }
                }
            }
        }

        binding.rvHome.adapter = adapter

        shareViewModel.croppedUri.observe(viewLifecycleOwner) { uri ->
            if (uri == null) return@observe

            runIfOnDestination(R.id.homeFragment) {
                val action = HomeFragmentDirections.Actions.toDotFragment(uri.toString())
                // The shared URI is cleared before navigating. Otherwise, when the user comes back
                // and the observer re-attaches, it would see the same URI and open the dot screen
                // again.
                shareViewModel.setNewCroppedUri(null)
                findNavController().navigate(action)
            }
        }

        binding.customFab.setOnClickListener {
            (activity as MainActivity?)?.run {
                showAds {
                    // After the dialog's callback, the native ad is shown again in the same slot.
                    openBottomDialog {
                        SingingApp.secondNativeAd?.show(this@HomeFragment.activity as MainActivity, this@HomeFragment.binding.nativeLarge)
                    }
                }
            }
        }
    }
}
