/*
 * Video processing stages held by ProcessViewModel, starting at NONE.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.process

enum class VideoProcessState {
    NONE,
    PROCESSING,
    PROCESSED
}
