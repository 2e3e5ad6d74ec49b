/*
 * Holds the process screen's state as LiveData: the page shown, whether recording is on, the video
 * play state and the video processing state. Each starts at EMPTY, false or NONE. Every change
 * method uses postValue, so it can be called from any thread. The value updates later on the main
 * thread, and quick successive posts may deliver only the last one.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.process

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProcessViewModel : ViewModel() {

    private val _pageState = MutableLiveData(PageState.EMPTY)
    val pageState: LiveData<PageState> = _pageState

    private val _isRecording = MutableLiveData(false)
    private val isRecording: LiveData<Boolean> = _isRecording

    private val _isVideoPlaying = MutableLiveData(VideoPlayState.NONE)
    private val isVideoPlaying: LiveData<VideoPlayState> = _isVideoPlaying

    private val _videoProcessState = MutableLiveData(VideoProcessState.NONE)
    val videoProcessState: LiveData<VideoProcessState> = _videoProcessState

    fun changePageState(state: PageState) {
        _pageState.postValue(state)
    }

    fun changeRecordStatus(isRecording: Boolean) {
        _isRecording.postValue(isRecording)
    }

    fun changeVideoPlayingStatus(status: VideoPlayState) {
        _isVideoPlaying.postValue(status)
    }

    fun changeVideoProcessState(status: VideoProcessState) {
        _videoProcessState.postValue(status)
    }

    /**
     * Recording and play state are exposed only through these read-only getters. pageState and
     * videoProcessState are public properties instead.
     */
    fun isRecording(): LiveData<Boolean> {
        return isRecording
    }

    fun isVideoPlaying(): LiveData<VideoPlayState> {
        return isVideoPlaying
    }
}
