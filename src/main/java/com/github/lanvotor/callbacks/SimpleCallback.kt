package com.github.lanvotor.callbacks

/**
 * Simple callback for notifying when a task is completed.
 * */
interface SimpleCallback {
    /**
     * Called once the task has finished.
     */
    fun onComplete()
}
