/*
 * Video playback states set through changeVideoPlayingStatus, starting at NONE.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.process

enum class VideoPlayState {
    NONE,
    PLAYING,
    PAUSE,
    STOP
}
