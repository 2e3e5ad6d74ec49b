/*
 * Non-cancelable bottom sheet that lets the user pick an image from the camera or the gallery and
 * reports the chosen Uri, or null when closed without a pick, to the ImageSelectionListener passed
 * to BottomDialogLauncher.show. Permission helpers are registered in onCreate and the
 * activity-result launchers in onViewCreated. The layout, bound to this instance, calls openCamera
 * or openGallery, which first request the matching permission and then start the launcher. A
 * camera shot is written to a FileProvider Uri kept in cameraUri, because the TakePicture result
 * carries only a success flag.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.dialog

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.SingingApp
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.databinding.DialogGalleryCameraBinding
import uk.co.peldaria.talkinganimals.singingpet.util.PermissionHelper

class BottomGalleryCameraDialog : BottomSheetDialogFragment() {
    private lateinit var binding: DialogGalleryCameraBinding

    /**
     * Set only by BottomDialogLauncher.show; a sheet recreated by the system through the no-arg
     * constructor has it null, and every callback is then silently skipped.
     */
    private var bottomDialogInterface: ImageSelectionListener? = null
    private var takePhoto: ActivityResultLauncher<Uri>? = null
    private var openGallery: ActivityResultLauncher<String>? = null

    private var cameraUri: Uri? = null

    private fun hasDeviceCamera(context: Context): Boolean {
        // A null package manager counts as no camera, which hides the camera option.
        return context.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA) ?: false
    }

    /**
     * Reached from the layout through binding.dialog; null tells the listener that no image was
     * chosen.
     */
    fun dismissDialog() {
        bottomDialogInterface?.onImageSelected(null)

        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionHelper.registerCameraPermission(this)
        PermissionHelper.registerStoragePermission(this)

        // Back presses and outside taps do not close the sheet; only a successful pick or
        // dismissDialog does.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_gallery_camera, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the ad is shown again into nativeLarge each time; a null ad
        // skips it.
        SingingApp.secondNativeAd?.show(activity as MainActivity, binding.nativeLarge)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.dialog = this

        // Each view creation clears MainActivity's static lastDotList.
        MainActivity.lastDotList = null

        // A cancelled or failed capture leaves the sheet open and sends no callback.
        takePhoto =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
                if (isSuccess) {
                    cameraUri?.let { uri ->
                        bottomDialogInterface?.onImageSelected(uri)

                        dismissAllowingStateLoss()
                    }
                }
            }

        openGallery =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
                uri?.let {
                    bottomDialogInterface?.onImageSelected(uri)

                    dismissAllowingStateLoss()
                }
            }

        if (!hasDeviceCamera(view.context)) {
            binding.imageCamera.visibility = View.GONE
        }
    }

    fun openCamera() {
        PermissionHelper.requestCameraPermission(object : PermissionHelper.PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (granted) {
                    context?.let {
                        // The fixed name means every capture overwrites the same cache file.
                        val file = File(it.cacheDir?.absolutePath + "/temp.png")

                        // The authority must match a provider declared as packageName +
                        // ".fileProvider", and the file's path must be covered by that provider's
                        // paths, or getUriForFile throws IllegalArgumentException.
                        cameraUri = FileProvider.getUriForFile(
                            it,
                            it.packageName + ".fileProvider",
                            file
                        )

                        takePhoto?.launch(cameraUri)
                    }
                }
            }
        })
    }

    fun openGallery() {
        PermissionHelper.requestStoragePermission(object : PermissionHelper.PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (granted)
                    // The MIME filter limits the picker to images of any subtype.
                    openGallery?.launch("image/*")
            }
        })
    }

    companion object BottomDialogLauncher {
        /**
         * This is the only place the listener is attached; the sheet is added under the tag
         * "bottom_dialog".
         */
        fun show(activity: FragmentActivity, bottomDialogInterface: ImageSelectionListener) {
            BottomGalleryCameraDialog().apply {
                this.bottomDialogInterface = bottomDialogInterface
                show(activity.supportFragmentManager, "bottom_dialog")
            }
        }
    }

    interface ImageSelectionListener {
        fun onImageSelected(uri: Uri?)
    }
}
