/*
 * Pages the process screen can show; ProcessViewModel starts at EMPTY.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.process

enum class PageState {
    EMPTY,
    GALLERY,
    RECORDING,
    LIBRARY
}
