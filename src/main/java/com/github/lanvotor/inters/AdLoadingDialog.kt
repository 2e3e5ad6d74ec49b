/*
 * Shows a non-cancelable loading dialog for a short wait, then runs a callback and dismisses
 * itself. The factory reads "adwarning_time" from config: a negative value runs the callback at
 * once with no dialog, a positive value replaces the 500 ms default, and zero keeps the default.
 * The dialog is only added when the activity is alive and is an AppCompatActivity; otherwise it is
 * returned without being added. The wait starts from the first view only, and the callback fires
 * on the main thread just before dismissal.
 */
package com.github.lanvotor.inters

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.github.lanvotor.R
import com.github.lanvotor.helper.AdConfigReader
import com.github.lanvotor.utils.AdUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdLoadingDialog : DialogFragment() {


    /**
     * Runs once when the wait ends; create() stores it before the dialog is added.
     */
    private var listener: () -> Unit = {}
    /**
     * Wait in milliseconds; create() overwrites it only with a positive configured value.
     */
    private var time = 500L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ut_adloading_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks back press and outside touches, so the dialog cannot close before the listener
        // runs.
        isCancelable = false

        // The dialog is retained, so a recreated activity gets this same instance, listener and
        // running wait back; only its first view starts the wait.
        if (savedInstanceState != null) return
        // The coroutine belongs to the fragment's lifecycle, so if the fragment is destroyed
        // before the delay ends, the listener is never called.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(time)
            listener()
            // Allowing state loss keeps the dismiss from throwing when the activity has already
            // saved its state.
            dismissAllowingStateLoss()
        }
    }

    companion object Factory {

        fun create(activity: Activity?, listener: () -> Unit): AdLoadingDialog {
            val adLoadingDialog = AdLoadingDialog()
            if (!AdUtils.isActivityAlive(activity)) return adLoadingDialog

            adLoadingDialog.listener = listener
            if (!AdUtils.isActivityAlive(activity)) return adLoadingDialog

            if (activity is AppCompatActivity) {
                val helper = AdConfigReader.getInstance(activity)
                // For example, -1 runs the listener immediately, 0 waits 500 ms, and 2000 waits
                // 2000 ms.
                val timeLimit = helper.getInt("adwarning_time")
                // a negative time skips the loading dialog
                if (timeLimit < 0) {
                    listener()
                    return adLoadingDialog
                }
                if (timeLimit > 0) {
                    adLoadingDialog.time = timeLimit.toLong()
                }
                // Keeps this instance across configuration changes, which the early return in
                // onViewCreated depends on.
                @Suppress("DEPRECATION")
                adLoadingDialog.retainInstance = true
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(adLoadingDialog, adLoadingDialog.tag)
                // The commit is allowed after the activity saved its state, so showing an ad late
                // in the lifecycle does not throw.
                transaction.commitAllowingStateLoss()
            }
            return adLoadingDialog
        }

    }
}
