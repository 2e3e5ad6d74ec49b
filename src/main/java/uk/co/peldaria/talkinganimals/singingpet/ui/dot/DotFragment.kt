/*
 * Shows a bitmap in the dot image view. After the user taps the verified button and an ad has been
 * shown, it stores the view's body points and the bitmap in the activity-scoped ShareViewModel and
 * navigates on. The bitmap comes from the view model when uriString is empty, and otherwise from
 * that URI. If neither yields one, nothing is displayed and the button gets no listener.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.dot

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.custom.Dot
import uk.co.peldaria.talkinganimals.singingpet.databinding.FragmentDotBinding
import uk.co.peldaria.talkinganimals.singingpet.ui.ShareViewModel
import uk.co.peldaria.talkinganimals.singingpet.util.loadBitmapFromUri
import uk.co.peldaria.talkinganimals.singingpet.util.runIfOnDestination

@AndroidEntryPoint
class DotFragment : Hilt_DotFragment<FragmentDotBinding>(R.layout.fragment_dot, false) {

    private val args by navArgs<DotFragmentArgs>()
    private val shareViewModel by activityViewModels<ShareViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (args.uriString.isEmpty()) {
            shareViewModel.sharedBitmap.value?.let { image ->
                process(image)
            }
        } else {
            view.context.loadBitmapFromUri(Uri.parse(args.uriString))?.let { image ->
                process(image)
            }
        }
    }

    private fun process(image: Bitmap) {
        binding.dotImageView.setImageBitmap(image)
        binding.verifiedImageView.setOnClickListener {
            (activity as MainActivity?)?.showAds {
                // The callback may arrive after the screen has changed, and navigating with this
                // action from another destination would throw, so the block is tied to
                // dotFragment.
                runIfOnDestination(R.id.dotFragment) {
                    val list = binding.dotImageView.getAllBodyPoints().toList()
                    // Saved as copies whose posX/posY are the bitmap-pixel coordinates, as
                    // FacePointFactory reads them.
                    MainActivity.lastDotList = list.map { Dot(it.coordX, it.coordY, it.coordX, it.coordY, it.radius, it.dotBodyType, it.dotName, it.color) }
                    shareViewModel.fillDots(list)
                    shareViewModel.fillDots(binding.dotImageView.getAllBodyPoints().toList())
                    // The bitmap is stored alongside the points, so the next screen gets it
                    // whichever source it came from.
                    shareViewModel.fillSharedBitmap(image)
                    findNavController().navigate(DotFragmentDirections.actionToNext())
                }
            }
        }
    }
}
