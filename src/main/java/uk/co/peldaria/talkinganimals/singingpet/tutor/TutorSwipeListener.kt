/*
 * Maps swipes on the tutorial to page changes. A right swipe goes back from page 2 to 1, and a
 * left swipe advances from 1 to 2. On page 2, a left swipe finishes only once
 * intersLoadingFinished is set.
 */
package uk.co.peldaria.talkinganimals.singingpet.tutor

import android.content.Context

class TutorSwipeListener(context: Context, private val dialog: TutorDialog) :
    SwipeGestureListener(context) {

    override fun onSwipeRight() {
        if (dialog.curTutor == 2) {
            dialog.curTutor = 1
            dialog.showTutor(0)
        }
    }

    override fun onSwipeLeft() {
        if (dialog.curTutor == 1) {
            dialog.curTutor = 2
            dialog.showTutor(1)
        } else if (dialog.intersLoadingFinished) {
            dialog.dismissAllowingStateLoss()
            dialog.onTutorListener?.onTutorFinished()
        }
    }
}
