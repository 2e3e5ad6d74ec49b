/*
 * Activity-shared ViewModel that exposes the current dot list, a bitmap, a cropped image Uri and a
 * flag as read-only LiveData, backed by private mutable holders. The three setters assign inside
 * viewModelScope, which runs on the main dispatcher, so observers get values on the main thread;
 * the returned Job lets a caller wait for the assignment.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uk.co.peldaria.talkinganimals.singingpet.custom.Dot

class ShareViewModel : ViewModel() {

    /**
     * Starts false and is only ever set to true here; nothing in this class resets it.
     */
    private val _tutorIntersLoaded: MutableLiveData<Boolean> = MutableLiveData(false)
    val tutorIntersLoaded: LiveData<Boolean> = _tutorIntersLoaded

    private var _dots = MutableLiveData<List<Dot>>()
    val dots: LiveData<List<Dot>> = _dots

    private var _sharedBitmap = MutableLiveData<Bitmap>()
    val sharedBitmap: LiveData<Bitmap> = _sharedBitmap

    private var _croppedUri = MutableLiveData<Uri>()
    val croppedUri: LiveData<Uri> = _croppedUri

    fun fillDots(newDots: List<Dot>): Job = viewModelScope.launch {
        _dots.value = newDots
    }

    fun fillSharedBitmap(newBitmap: Bitmap): Job = viewModelScope.launch {
        _sharedBitmap.value = newBitmap
    }

    /**
     * A null uri is passed through as is, so observers receive null.
     */
    fun setNewCroppedUri(uri: Uri?): Job = viewModelScope.launch {
        _croppedUri.value = uri
    }

    fun tutorIntersLoadingFinished() {
        _tutorIntersLoaded.value = true
    }
}
