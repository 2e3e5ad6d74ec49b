/*
 * Lets the user choose an audio track (a downloaded library track, a WAV file from the device or a
 * new microphone recording) and plays it through an animation of the shared image, recording the
 * result as a video file that can then be saved or shared. The image comes from the
 * activity-scoped ShareViewModel; each image rebuilds the media objects and the library list, and
 * then the dots build the SingingAnimalRecorder that draws frames into imageView4. audioFilePath
 * is the state every audio source writes and btnPlayPressed reads. A videoProcessState of
 * PROCESSED means a track is ready, and switching source while PROCESSED first goes through
 * DiscardDialog, whose onDiscard resets the state to NONE.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.process

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.AudioFormat
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.github.squti.androidwaverecorder.WaveRecorder
import com.google.android.material.snackbar.Snackbar
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.custom.Dot
import uk.co.peldaria.talkinganimals.singingpet.custom.SingingAnimalRecorder
import uk.co.peldaria.talkinganimals.singingpet.databinding.FragmentProcessSingingBinding
import uk.co.peldaria.talkinganimals.singingpet.helper.MusicPlayer
import uk.co.peldaria.talkinganimals.singingpet.model.MusicModel
import uk.co.peldaria.talkinganimals.singingpet.network.NetworkViewModel
import uk.co.peldaria.talkinganimals.singingpet.ui.ShareViewModel
import uk.co.peldaria.talkinganimals.singingpet.ui.dialog.DiscardDialog
import uk.co.peldaria.talkinganimals.singingpet.util.FileHelper
import uk.co.peldaria.talkinganimals.singingpet.util.PermissionHelper
import uk.co.peldaria.talkinganimals.singingpet.util.TimeUtils
import uk.co.peldaria.talkinganimals.singingpet.util.VideoSharer

/**
 * MusicPlayer reports preview playback through playing(), which highlights the playing row in
 * whichever list started it.
 */
class ProcessFragment : Hilt_ProcessFragment<FragmentProcessSingingBinding>(
    R.layout.fragment_process_singing,
    false
), MusicPlayer.PlaybackListener {

    /**
     * Holds the latest shared image; initAnimationDelegate does nothing while it is null.
     */
    private var curBitmap: Bitmap? = null
    /**
     * Replaced whenever a new set of dots arrives. onFrame shows each frame, and
     * onRecordingFinished resets the play state.
     */
    private var animationDelegate: SingingAnimalRecorder? = null
    /**
     * Created in onViewCreated and released in onDestroyView, so it lives exactly as long as the
     * view.
     */
    lateinit var playerHelper: MusicPlayer
    /**
     * mediaPlayer and mediaRecorder are always assigned together in initMedia, so checking only
     * mediaPlayer.isInitialized is enough to guard both releases.
     */
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var mediaRecorder: MediaRecorder
    /**
     * Null until the first fresh start in btnPlayPressed; while it is null, save and share only
     * show an error snackbar.
     */
    private var sharingVideoFile: File? = null
    private val processViewModel by viewModels<ProcessViewModel>()
    private val networkViewModel by viewModels<NetworkViewModel>()
    private val shareViewModel by activityViewModels<ShareViewModel>()
    /**
     * Together with isMusicGalleryAdapter, this records which list last started a preview, so
     * playing() updates the right adapter.
     */
    var curPlayingMusicModel: MusicModel? = null
    var isMusicGalleryAdapter: Boolean = true
    /**
     * The audio the video is built from: the cache default, a gallery file's own path, or the path
     * of a downloaded track.
     */
    var audioFilePath: String = ""
    private var musicLibAdapter: MusicAdapter? = null
    /**
     * Rebuilt each time storage permission is granted in gallerySelected.
     */
    var musicGalleryAdapter: MusicAdapter? = null

    // Initialize the WaveRecorder
    private val waveRecorder: WaveRecorder by lazy {
        // The path is read only once, on first access, so the recorder keeps writing to whatever
        // audioFilePath held at that moment.
        WaveRecorder(audioFilePath).apply {
            // At 16000 samples a second, mono, 16-bit PCM, one second of recording is 16000 × 2 =
            // 32000 bytes of audio data.
            waveConfig.sampleRate = 16000
            waveConfig.channels = AudioFormat.CHANNEL_IN_MONO
            waveConfig.audioEncoding = AudioFormat.ENCODING_PCM_16BIT
            noiseSuppressorActive = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both helpers are registered once per fragment instance, before the storage and audio
        // requests that user actions make later.
        PermissionHelper.registerStoragePermission(this)
        PermissionHelper.registerAudioPermission(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delegate outlives the view; it is stopped only when the fragment itself is
        // destroyed.
        animationDelegate?.stop()
    }

    override fun onDestroyView() {
        // The player is created per view in onViewCreated, so it is released with the view, as
        // are the media objects each bitmap creates.
        playerHelper.release()
        if (::mediaPlayer.isInitialized) { mediaPlayer.release(); mediaRecorder.release() }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Safe to repeat, because initAnimationDelegateCallbacks fills only callbacks that are
        // still null.
        initAnimationDelegateCallbacks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        audioFilePath = requireActivity().cacheDir?.absolutePath + DEFAULT_AUDIO_FILE

        val mainActivity = requireActivity() as MainActivity
        mainActivity.loadRewarded()
        binding.apply {
            // Giving the binding the view's lifecycle ties its LiveData bindings to the view, and
            // the layout gets this fragment and both view models.
            lifecycleOwner = viewLifecycleOwner
            fragment = this@ProcessFragment
            processViewModel = this@ProcessFragment.processViewModel
            networkViewModel = this@ProcessFragment.networkViewModel
        }
        playerHelper = MusicPlayer(view.context, this@ProcessFragment)
        // Every image posted to the shared LiveData resets the media objects and the library
        // adapter, and it is delivered again whenever the view is recreated.
        shareViewModel.sharedBitmap.observe(viewLifecycleOwner) {
            curBitmap = it
            initMedia()
            initMusicLib()
            // Dots are only watched once a bitmap has arrived, because initAnimationDelegate
            // returns without a bitmap; a later bitmap replaces the watcher, which then builds
            // the delegate from the current dots.
            shareViewModel.dots.removeObservers(viewLifecycleOwner)
            shareViewModel.dots.observe(viewLifecycleOwner) { dots ->
                initAnimationDelegate(dots.toTypedArray())
            }
        }
        processViewModel.videoProcessState.observe(viewLifecycleOwner) {
            // Runs on every change to PROCESSED, including a replay when the view is recreated
            // while a track is already set.
            if (VideoProcessState.PROCESSED == it)
                Snackbar.make(binding.root, "New audio file added", Snackbar.LENGTH_SHORT).show()
        }

    }

    private fun initMedia() {
        // Releasing the previous pair before replacing it leaves at most one player and one
        // recorder per fragment.
        if (::mediaPlayer.isInitialized) { mediaPlayer.release(); mediaRecorder.release() }
        mediaPlayer = MediaPlayer()
        // From API 31 the recorder takes a context. Older versions use the deprecated constructor
        // with no arguments.
        mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(requireContext())
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }
    }

    private fun initMusicLib() {
        networkViewModel.fill(true)
        // In the library list, select downloads the track, while play only previews it through
        // playerHelper.
        musicLibAdapter = MusicAdapter(object : MusicAdapter.OnMusicAdapterListener {
            override fun onSelectClick(musicModel: MusicModel) {
                // A track that is already PROCESSED is only replaced after the discard dialog; its
                // onDiscard resets to NONE before downloading.
                if (processViewModel.videoProcessState.value == VideoProcessState.PROCESSED) {
                    DiscardDialog.show(requireActivity(), object :
                        DiscardDialog.DiscardListener {
                        override fun onDiscard() {
                            processViewModel.changeVideoProcessState(VideoProcessState.NONE)
                            addSelectedMusic(musicModel)
                        }
                    })
                } else {
                    addSelectedMusic(musicModel)
                }
            }

            override fun onPlayClick(musicModel: MusicModel) {
                // Marks the library list as the source, so playing() updates musicLibAdapter.
                isMusicGalleryAdapter = false
                playerHelper.play(musicModel)
                curPlayingMusicModel = musicModel
            }
        })
        binding.rvMusicLibrary.adapter = musicLibAdapter
        // Keeps up to 10 off-screen row views without rebinding them.
        binding.rvMusicLibrary.setItemViewCacheSize(10)
    }

    private fun gallerySelected() {
        // The page switches to GALLERY before the permission result arrives, so if permission is
        // denied the page shows whatever adapter it had before, or none.
        processViewModel.changePageState(PageState.GALLERY)
        PermissionHelper.requestStoragePermission(object : PermissionHelper.PermissionCallback {
            override fun onResult(isSuccess: Boolean) {
                if (isSuccess) {
                    // Only runs after permission is granted; each grant lists the WAV files afresh
                    // and builds a new adapter for them.
                    val items = FileHelper.getWavMusicModels(context)
                    musicGalleryAdapter = MusicAdapter(object : MusicAdapter.OnMusicAdapterListener {
                        override fun onSelectClick(musicModel: MusicModel) {
                            if (processViewModel.videoProcessState.value == VideoProcessState.PROCESSED) {
                                DiscardDialog.show(requireActivity(), object :
                                    DiscardDialog.DiscardListener {
                                    override fun onDiscard() {
                                        processViewModel.changeVideoProcessState(VideoProcessState.NONE)
                                        // Gallery files need no download: their own path becomes
                                        // the audio and the state goes straight to PROCESSED. A
                                        // model with no galleryFilePath leaves the state at NONE,
                                        // because onDiscard has already reset it.
                                        musicModel.galleryFilePath?.let {
                                            audioFilePath = it
                                            processViewModel.changeVideoProcessState(VideoProcessState.PROCESSED)
                                            musicGalleryAdapter?.setSelectedModel(musicModel)
                                        }
                                    }
                                })
                            } else {
                                musicModel.galleryFilePath?.let {
                                    audioFilePath = it
                                    processViewModel.changeVideoProcessState(VideoProcessState.PROCESSED)
                                    musicGalleryAdapter?.setSelectedModel(musicModel)
                                }
                            }
                        }

                        override fun onPlayClick(musicModel: MusicModel) {
                            // Marks the gallery list as the source, so playing() updates
                            // musicGalleryAdapter.
                            isMusicGalleryAdapter = true
                            playerHelper.play(musicModel)
                            curPlayingMusicModel = musicModel
                        }
                    })
                    binding.rvGalleryMusic.adapter = musicGalleryAdapter
                    musicGalleryAdapter?.setData(items)
                    // A freshly listed gallery starts with no track chosen.
                    processViewModel.changeVideoProcessState(VideoProcessState.NONE)
                }
            }
        })
    }

    //region Animation
    private fun initAnimationDelegate(dots: Array<Dot>) {
        // Nothing is built until an image is present.
        val bitmap = curBitmap ?: return
        // The delegate it replaces stops, so its render thread ends.
        animationDelegate?.stop()
        animationDelegate = SingingAnimalRecorder(requireActivity(), bitmap, dots, true) {}
        initAnimationDelegateCallbacks()
    }

    private fun initAnimationDelegateCallbacks() {
        // Only missing callbacks are set, so repeated calls from onResume and
        // initAnimationDelegate keep the existing ones.
        if (animationDelegate?.onFrame == null) animationDelegate?.onFrame = ::setImageIntoContainer
        if (animationDelegate?.onRecordingFinished == null) {
            animationDelegate?.onRecordingFinished = ::onRecordingCompleted
        }
    }

    private fun setImageIntoContainer(frame: Bitmap) {
        // Frames are shown on the main thread, and each frame is copied into a new mutable bitmap
        // so the view never holds the delegate's own instance.
        lifecycleScope.launch(Dispatchers.Main) { binding.imageView4.setImageBitmap(frame.copy(frame.config, true)) }
    }

    private fun onRecordingCompleted(file: String) {
        // Setting STOP lets the next play press start a fresh recording into a new video file.
        processViewModel.changeVideoPlayingStatus(VideoPlayState.STOP)
    }

    //endregion

    fun btnPlayPressed() {
        // Works as a state machine. NONE or STOP starts recording after an ad, PAUSE resumes after
        // an ad, PLAYING pauses at once, and null does nothing. For example, the first press goes
        // from NONE to PLAYING, the second to PAUSE and the third back to PLAYING, and when the
        // delegate finishes, STOP makes the next press start over.
        when (processViewModel.isVideoPlaying().value) {
            VideoPlayState.NONE, VideoPlayState.STOP -> {
                (activity as MainActivity?)?.showAds {
                    // The file is checked only after the ad, inside its callback.
                    if (File(audioFilePath).exists()) {
                        // Each fresh start replaces the video file, so save and share always use
                        // the latest recording.
                        sharingVideoFile = FileHelper.createVideoFile(requireActivity())
                        processViewModel.changeVideoPlayingStatus(VideoPlayState.PLAYING)
                        animationDelegate?.startRecording(audioFilePath, sharingVideoFile)
                    } else {
                        Snackbar.make(binding.root, getString(R.string.no_audio_recorded_yet), Snackbar.LENGTH_SHORT).show()
                    }
                }
            }

            VideoPlayState.PAUSE -> {
                (activity as MainActivity?)?.showAds {
                    processViewModel.changeVideoPlayingStatus(VideoPlayState.PLAYING)
                    animationDelegate?.resume()
                }
            }

            VideoPlayState.PLAYING -> {
                processViewModel.changeVideoPlayingStatus(VideoPlayState.PAUSE)
                animationDelegate?.pause()
            }
            else -> {}
        }
    }

    fun openMusicLibrary() {
        // An active recording is cancelled first, which also deletes the default cache file.
        if (processViewModel.isRecording().value == true) {
            cancelRecording()
        }
        if (processViewModel.videoProcessState.value == VideoProcessState.PROCESSED) {
            DiscardDialog.show(requireActivity(), object : DiscardDialog.DiscardListener {
                override fun onDiscard() {
                    processViewModel.changeVideoProcessState(VideoProcessState.NONE)
                    processViewModel.changePageState(PageState.LIBRARY)
                }
            })
        } else {
            processViewModel.changePageState(PageState.LIBRARY)
        }
    }

    private fun addSelectedMusic(musicModel: MusicModel) {
        // The state is PROCESSING while the download runs, then becomes PROCESSED on success or
        // NONE on error.
        processViewModel.changeVideoProcessState(VideoProcessState.PROCESSING)
        PRDownloader
            .download(musicModel.url, requireActivity().cacheDir?.absolutePath, DEFAULT_AUDIO_FILE)
            .build().start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    // Nothing is left to update once the user has left the screen.
                    if (!isAdded) return
                    // Reset here because a gallery choice may have pointed the path at another
                    // file.
                    audioFilePath = requireActivity().cacheDir?.absolutePath + DEFAULT_AUDIO_FILE
                    processViewModel.changeVideoProcessState(VideoProcessState.PROCESSED)
                    // The row is marked selected only after the download has succeeded.
                    musicLibAdapter?.setSelectedModel(musicModel)
                }

                override fun onError(error: com.downloader.Error?) {
                    // No track was added; the user is told while the screen shows.
                    processViewModel.changeVideoProcessState(VideoProcessState.NONE)
                    if (view != null) Snackbar.make(binding.root, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show()
                }
            })
    }

    fun saveVideoFile() {
        // A video file must exist before the rewarded ad is shown; saving happens only after the
        // ad.
        if (sharingVideoFile != null)
            (requireActivity() as MainActivity?)?.showRewarded {
                saveVideo()
            }

        else Snackbar.make(binding.root, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show()

    }

    private fun saveVideo() {
        PermissionHelper.requestStoragePermission(object : PermissionHelper.PermissionCallback {
            override fun onResult(isSuccess: Boolean) {
                if (isSuccess) {
                    // Runs only after storage permission is granted, and passes the latest video
                    // file and the root view to FileHelper.
                    FileHelper.saveVideoToDownloads(context, binding.root, sharingVideoFile)
                }
            }
        })
    }

    fun shareVideo() {
        // Shares the same file that saveVideo stores.
        sharingVideoFile?.let {
            VideoSharer.shareVideo(context, it)
        } ?: Snackbar.make(binding.root, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show()
    }

    fun selectRecordedAudio() {
        processViewModel.changePageState(PageState.EMPTY)
        // Setting the status to false reaches the observer registered in manageRecording, which
        // stops the WaveRecorder and the timer.
        processViewModel.changeRecordStatus(false)
        // The recorded file is set as the current item with a fixed title, and the state moves
        // straight to PROCESSED.
        curPlayingMusicModel = MusicModel("Recorded Voice", null, null, audioFilePath)
        processViewModel.changeVideoProcessState(VideoProcessState.PROCESSED)
    }

    fun getMusicsFromGallery() {
        // Same order as openMusicLibrary: cancel any recording, then confirm the discard of a
        // ready track.
        if (processViewModel.isRecording().value == true) {
            cancelRecording()
        }
        if (processViewModel.videoProcessState.value == VideoProcessState.PROCESSED) {
            DiscardDialog.show(requireActivity(), object : DiscardDialog.DiscardListener {
                override fun onDiscard() {
                    processViewModel.changeVideoProcessState(VideoProcessState.NONE)
                    gallerySelected()
                }
            })
        } else {
            gallerySelected()
        }
    }

    fun recordStartStopPressed() {
        // A ready track is replaced only after the discard dialog; if the fragment is detached,
        // nothing happens.
        if (processViewModel.videoProcessState.value == VideoProcessState.PROCESSED) {
            activity?.let {
                DiscardDialog.show(it, object : DiscardDialog.DiscardListener {
                    override fun onDiscard() {
                        processViewModel.changeVideoProcessState(VideoProcessState.NONE)
                        startRecording()
                    }
                })
            }
        } else {
            startRecording()
        }
    }

    private fun startRecording() {
        PermissionHelper.requestAudioPermission(object : PermissionHelper.PermissionCallback {
            override fun onResult(isSuccess: Boolean) {
                // The microphone is checked before the permission result, so a device without one
                // gets the snackbar even when permission is granted.
                val hasMicrophone = requireActivity().packageManager.hasSystemFeature(
                    PackageManager.FEATURE_MICROPHONE
                )
                if (!hasMicrophone) {
                    Snackbar.make(binding.root, getString(R.string.no_microphone), Snackbar.LENGTH_SHORT).show()
                    return
                }
                if (isSuccess) {
                    manageRecording()
                }
            }
        })
    }

    private fun manageRecording() {
        processViewModel.changePageState(PageState.RECORDING)
        // Toggles the status: false becomes true to start, and true becomes false to stop. A null
        // value is left unchanged.
        val isRecording = processViewModel.isRecording().value
        isRecording?.let {
            processViewModel.changeRecordStatus(it.not())
        }
        // Reset so that later play and select steps read the default cache file.
        audioFilePath = requireActivity().cacheDir?.absolutePath + DEFAULT_AUDIO_FILE

        // Observe isRecording state, once per view: later presses reach the observer through the
        // toggled value.
        processViewModel.isRecording().takeIf { !it.hasObservers() }?.observe(viewLifecycleOwner) { isRecording ->
            if (isRecording) {
                // Each value the observer receives, including the first one delivered when it
                // registers, starts or stops the WaveRecorder to match.
                waveRecorder.startRecording()
            } else {
                waveRecorder.stopRecording()
            }
            // Every toggle launches a new coroutine with the new value, and the formatted time it
            // reports is written into textRecordingTime.
            lifecycleScope.launch {
                TimeUtils.startTimeTracking(
                    value = isRecording,
                    update = { formattedTime ->
                        binding.textRecordingTime.text = formattedTime
                    }
                )
            }
        }
    }

    // Cancel recording
    fun cancelRecording() {
        // Stops the recorder and leaves the page and record status at EMPTY and false.
        waveRecorder.stopRecording()
        processViewModel.changePageState(PageState.EMPTY)
        processViewModel.changeRecordStatus(false)
        // Only the default cache file is deleted, so a gallery track's own file is kept; a
        // downloaded library track has the same name, so it is deleted too. For example,
        // "<cache>/audioFile.wav" is removed, while a gallery path is not.
        if (audioFilePath.contains(DEFAULT_AUDIO_FILE)) {
            FileHelper.deleteFile(audioFilePath)
        }
    }

    companion object {
        /**
         * A single name shared by microphone recordings and library downloads, added to the cache
         * directory path.
         */
        private const val DEFAULT_AUDIO_FILE = "/audioFile.wav"
    }

    override fun playing(isPlaying: Boolean) {
        // The row is highlighted only while playback runs; passing null clears it in the list that
        // started the preview.
        if (isMusicGalleryAdapter) {
            musicGalleryAdapter?.changePlayingItem(if (isPlaying) curPlayingMusicModel else null)
        } else {
            musicLibAdapter?.changePlayingItem(if (isPlaying) curPlayingMusicModel else null)
        }
    }
}
