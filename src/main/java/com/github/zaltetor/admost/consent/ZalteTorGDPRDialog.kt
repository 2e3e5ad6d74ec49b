/*
 * A non-cancelable dialog that asks whether to allow personalized ads. create stores a
 * ConsentCallback in the dialog. The view wires the yes and thanks buttons to onClick, a tap
 * button that swaps itself for the thanks button, and a check image that toggles isConsentChecked.
 * onClick stores the choice through ConsentManager.setStoredConsent and dismisses the dialog.
 * onDismiss then posts the callback to the UI thread, so onDone follows any dismissal.
 */
package com.github.zaltetor.admost.consent

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.github.zaltetor.admost.R
import com.github.lanvotor.utils.AdUtils

/**
 * Dialog asking the user whether to consent to personalized ads.
 *
 * The choice is stored through [ConsentManager].
 */
class ZalteTorGDPRDialog : DialogFragment(), View.OnClickListener {

    /**
     * Set only by create; when it is null, dismissal notifies no one.
     */
    private var listener: ConsentManager.ConsentCallback? = null
    /**
     * Starts ticked, and only a yes press while it is still ticked stores consent as true.
     */
    private var isConsentChecked = true

    /**
     * The callback is queued on the UI thread only while the host activity is alive;
     * super.onDismiss then runs in either case.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (AdUtils.isActivityAlive(activity)) {
            activity?.runOnUiThread {
                listener?.onDone()
            }
        }
        super.onDismiss(dialog)
    }

    /**
     * Runs after super.onStart so the dialog window exists, then makes the background transparent
     * and the width full with height fitting the content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zaltetor_gdpr_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val txtDialog: TextView = view.findViewById(R.id.txt_dialog)
        val btnYes: TextView = view.findViewById(R.id.btn_yes)
        val btnThanks: TextView = view.findViewById(R.id.btn_thanks)
        val btnTap: TextView = view.findViewById(R.id.btn_tap)
        val imageConsentChecked:ImageView=view.findViewById(R.id.image_consent_checked)
        Linkify.addLinks(txtDialog, Linkify.ALL)
        txtDialog.movementMethod = LinkMovementMethod.getInstance()
        btnYes.setOnClickListener(this)
        btnThanks.setOnClickListener(this)
        // The tap button hides itself and shows the thanks (decline) button in its place.
        btnTap.setOnClickListener {
            btnTap.visibility = View.GONE
            btnThanks.visibility = View.VISIBLE
        }
        // Flips the flag and swaps the icon together, so the picture always matches the value
        // onClick reads.
        imageConsentChecked.setOnClickListener {
            isConsentChecked = !isConsentChecked
            val checkIcon=if (isConsentChecked)R.drawable.admost_consent_checked else R.drawable.admost_consent_unchecked
            imageConsentChecked.setImageResource(checkIcon)
        }
    }

    /**
     * Only btn_yes with the box ticked stores true; btn_thanks, or btn_yes with the box unticked,
     * stores false.
     */
    override fun onClick(view: View?) {
        val isConsented = (view?.id == R.id.btn_yes && isConsentChecked)
        Log.d(TAG, "onClick: consent:$isConsented")
        saveConsent(activity, isConsented)
        // A failing dismiss is swallowed; the consent has already been saved by then.
        try {
            dismiss()
        } catch (ignore: Exception) {
        }
    }

    companion object {
        const val TAG = "ZalteTorGDPRDialog"

        @JvmStatic
        fun newInstance(listener: ConsentManager.ConsentCallback?): ZalteTorGDPRDialog {
            return create(listener)
        }

        /**
         * isCancelable false stops back presses and outside taps from closing it, so the dialog
         * closes through its buttons.
         */
        fun create(listener: ConsentManager.ConsentCallback?): ZalteTorGDPRDialog {
            val dialog = ZalteTorGDPRDialog()
            dialog.listener = listener
            dialog.isCancelable = false
            return dialog
        }

        /**
         * Stores nothing when the activity is not alive.
         */
        fun saveConsent(activity: Activity?, isConsented: Boolean) {
            if (!AdUtils.isActivityAlive(activity)) return
            ConsentManager.setStoredConsent(activity!!, isConsented)
        }
    }
}
