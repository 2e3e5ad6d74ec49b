/*
 * Shows a list of images for the category passed as a navigation argument, loaded through
 * NetworkViewModel.fill. Tapping an image goes through MainActivity.showAds and then stores that
 * image's dots in the activity-scoped ShareViewModel. Glide loads the image as a Bitmap, and when
 * it is ready the bitmap is stored and the screen navigates on. A croppedUri set in ShareViewModel
 * also triggers navigation to the dot screen. The large native ad is shown on resume and again in
 * the callback passed to openBottomDialog.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.list

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import dagger.hilt.android.AndroidEntryPoint
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.SingingApp
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.databinding.FragmentAnimalListBinding
import uk.co.peldaria.talkinganimals.singingpet.model.toDots
import uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel
import uk.co.peldaria.talkinganimals.singingpet.ui.ShareViewModel
import uk.co.peldaria.talkinganimals.singingpet.util.runIfOnDestination

@AndroidEntryPoint
class ImageListFragment : Hilt_ImageListFragment<FragmentAnimalListBinding>(R.layout.fragment_animal_list, false) {
    private val networkViewModel: NetworkViewModel by viewModels()
    private val args: ImageListFragmentArgs by navArgs()
    /**
     * Scoped to the activity so the bitmap, dots and cropped Uri outlive this fragment and reach
     * the next destination.
     */
    internal val shareViewModel : ShareViewModel by activityViewModels()

    /**
     * The as? cast makes this do nothing when the host is not a MainActivity.
     */
    fun openBottomDialog() =
        (activity as? MainActivity)?.openBottomDialog {
            SingingApp.firstNativeAd?.show(activity as MainActivity, binding.nativeLarge)
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; if firstNativeAd is null the ad is skipped.
        SingingApp.firstNativeAd?.show(activity as MainActivity, binding.nativeLarge)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData bound in the layout update the views only while the view lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.networkViewModel = networkViewModel
        binding.fragment = this
        networkViewModel.fill(false, args.category)
        val adapter = ImageAdapter{
            (activity as MainActivity?)?.showAds{
                // Dots are stored before the bitmap load starts, so they are already in place when
                // navigation happens.
                shareViewModel.fillDots(it.custom_dots.toDots())
                Glide.with(this)
                    .asBitmap()
                    .load(it.url)
                    .into(object : CustomTarget<Bitmap?>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            // Navigation is wrapped in runIfOnDestination with this fragment's id,
                            // tying a late Glide callback to this screen as the current
                            // destination.
                            runIfOnDestination(R.id.imageListFragment) {
                                shareViewModel.fillSharedBitmap(resource)
                                findNavController().navigate(ImageListFragmentDirections.actionOnly())
                            }
                        }
                    })

            }
        }
        binding.rvList.adapter = adapter
        shareViewModel.croppedUri.observe(viewLifecycleOwner){
            if(it!=null){
                runIfOnDestination(R.id.imageListFragment) {
                    val action = ImageListFragmentDirections.actionToDotFragment(it.toString())
                    // Cleared before navigating, so the LiveData's stored value does not fire
                    // again and navigate a second time when this view is recreated.
                    shareViewModel.setNewCroppedUri(null)
                    findNavController().navigate(action)
                }
            }
        }
    }
}
