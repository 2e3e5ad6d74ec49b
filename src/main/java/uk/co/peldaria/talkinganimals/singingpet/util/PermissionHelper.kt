/*
 * Shared holder that requests the record-audio, camera and storage permissions through activity
 * result launchers. For each kind, register creates the launcher on a fragment, and request stores
 * the callback and then launches. The result lambda passes the answer to whichever callback was
 * stored last. A request made before its register call finds a null launcher, so it launches
 * nothing and never calls back.
 */
package uk.co.peldaria.talkinganimals.singingpet.util

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

object PermissionHelper {

    private var audioLauncher: ActivityResultLauncher<String>? = null
    private var audioCallback: PermissionCallback? = null

    /**
     * registerForActivityResult must run before the fragment is started. A later call replaces the
     * launcher that every caller of requestAudioPermission uses.
     */
    fun registerAudioPermission(fragment: Fragment) {
        audioLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            onAudioPermissionResult(granted)
        }
    }

    private fun onAudioPermissionResult(isGranted: Boolean) {
        audioCallback?.onResult(isGranted)
    }

    fun requestAudioPermission(permissionInterface: PermissionCallback) {
        // Each request overwrites the previous callback, so when two requests overlap, only the
        // latest callback receives the result.
        audioCallback = permissionInterface
        audioLauncher?.launch(Manifest.permission.RECORD_AUDIO)
    }

    private var cameraLauncher: ActivityResultLauncher<String>? = null
    private var cameraCallback: PermissionCallback? = null

    fun registerCameraPermission(fragment: Fragment) {
        cameraLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            onCameraPermissionResult(granted)
        }
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        cameraCallback?.onResult(isGranted)
    }

    fun requestCameraPermission(permissionInterface: PermissionCallback) {
        cameraCallback = permissionInterface
        cameraLauncher?.launch(Manifest.permission.CAMERA)
    }

    private var storageLauncher: ActivityResultLauncher<Array<String>>? = null
    private var storageCallback: PermissionCallback? = null

    fun registerStoragePermission(fragment: Fragment) {
        storageLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissionsResult ->
            onStoragePermissionResult(permissionsResult)
        }
    }

    private fun onStoragePermissionResult(permissionsResult: Map<String, Boolean>) {
        val readGranted = permissionsResult[Manifest.permission.READ_EXTERNAL_STORAGE] ?: false

        // From Q on, the write permission is not requested, so it counts as granted; below Q both
        // permissions must be true. For example, read granted with write denied gives false on API
        // 28, while read granted alone gives true on API 30.
        val writeGranted = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionsResult[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
        } else true

        storageCallback?.onResult(readGranted && writeGranted)
    }

    fun requestStoragePermission(storagePermissionInterface: PermissionCallback) {
        this.storageCallback = storagePermissionInterface
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        storageLauncher?.launch(permissions)
    }

    interface PermissionCallback {
        fun onResult(isGranted: Boolean);
    }
}
