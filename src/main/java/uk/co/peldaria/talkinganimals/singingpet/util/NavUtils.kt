/*
 * Extension helpers for fragments and contexts: a NavController lookup that tolerates null, bitmap
 * loading from a content uri, theme-aware color lookup, and guards that run a block or navigate
 * only while a given destination is current.
 */
package uk.co.peldaria.talkinganimals.singingpet.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Lets callers chain with ?. instead of calling findNavController on a fragment that is not added.
 */
fun Fragment.findNavControllerOrNull(): NavController? {
    if (isAdded) {
        return findNavController()
    } else {
        return null
    }
}

/**
 * Returns null for a null uri, when the stream cannot be opened, or when decoding throws; an
 * exception is only printed.
 */
fun Context.loadBitmapFromUri(uri: Uri?): Bitmap? {
    if (uri == null) return null

    var bitmap: Bitmap? = null
    val cr = this@loadBitmapFromUri.contentResolver
    if (cr != null) {
        try {
            bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                MediaStore.Images.Media.getBitmap(cr, uri)
            } else {
                cr.openInputStream(uri)?.use { source ->
                    BitmapFactory.decodeStream(source, null, BitmapFactory.Options())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    return bitmap
}

fun Context.getThemeColor(@ColorRes id: Int): Int =
    ResourcesCompat.getColor(resources, id, theme)

fun Fragment.runIfOnDestination(
    destinationId: Int,
    runSafely: () -> Unit
) {
    findNavControllerOrNull()?.currentDestination?.let { currentDestination ->
        if (currentDestination.id == destinationId) runSafely()
    }
}

fun NavController.navigateIfOnDestination(
    currentDestinationId: Int,
    direction: NavDirections
) {
    // After a first navigate the current destination changes, so a repeated call with the same id,
    // for example from a double tap, no longer matches and does nothing.
    currentDestination?.let { currentDestination ->
        if (currentDestination.id == currentDestinationId) {
            navigate(direction)
        }
    }
}
