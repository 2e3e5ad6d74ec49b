/*
 * Loads either the music list or the image list through NetworkApi in the view model's coroutine
 * scope. It publishes each result into one of two LiveData holders, which screens observe through
 * read-only getters. A failed response, an empty body or a thrown exception leaves the previous
 * value untouched.
 */
package uk.co.peldaria.talkinganimals.singingpet.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem
import uk.co.peldaria.talkinganimals.singingpet.model.MusicModel

class NetworkViewModel(private val networkApi: NetworkApi) : ViewModel() {

    private val _musicLibraryList: MutableLiveData<List<MusicModel>> = MutableLiveData()
    private val _imageList: MutableLiveData<List<ImageModelNewItem>> = MutableLiveData()

    /**
     * The music flag chooses the endpoint, and category is not used for music. The returned Job
     * lets a caller wait for or cancel the load. Assigning value directly relies on viewModelScope
     * running on the main thread.
     */
    fun fill(music: Boolean, category: String = ""): Job = viewModelScope.launch {
        try {
            if (music) {
                val result = networkApi.getMusicLibrary()
                if (result.isSuccessful && result.body() != null) {
                    _musicLibraryList.value = result.body()
                }
            } else {
                val result = networkApi.getImages(category)
                if (result.isSuccessful && result.body() != null) {
                    _imageList.value = result.body()
                }
            }
        } catch (e: Exception) {
            // Errors are printed and swallowed, so observers see no change and get no error
            // signal.
            e.printStackTrace()
        }
    }

    fun getImageList(): LiveData<List<ImageModelNewItem>> = _imageList

    fun getMusicLibraryList(): LiveData<List<MusicModel>> = _musicLibraryList
}
