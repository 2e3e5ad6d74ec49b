/*
 * Confirmation dialog whose layout is bound to this instance, so the layout can call
 * dismissDialog. That call notifies the DiscardListener and then closes the dialog. The dialog is
 * created and given its listener only through DiscardDialogLauncher.show, and it sets its own
 * window background once its view exists.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.databinding.DialogDiscardBinding

class DiscardDialog : DialogFragment() {
    private lateinit var binding: DialogDiscardBinding

    /**
     * Null after a system recreation through the no-arg constructor, in which case onDiscard is
     * skipped.
     */
    private var discardDialogInterface: DiscardListener? = null

    /**
     * The listener is notified before dismissal; dismissAllowingStateLoss does not throw if the
     * host's state was already saved.
     */
    fun dismissDialog() {
        discardDialogInterface?.onDiscard()

        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_discard, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // Exposes this dialog to the layout's binding expressions.
        binding.dialog = this

        // App drawable used as the dialog window background
        dialog?.window?.setBackgroundDrawableResource(2131165352)
    }

    companion object DiscardDialogLauncher {
        /**
         * Attaches the listener before adding the dialog under the tag "discard_dialog".
         */
        fun show(activity: FragmentActivity, discardDialogInterface: DiscardListener) {
            DiscardDialog().apply {
                this.discardDialogInterface = discardDialogInterface
                show(activity.supportFragmentManager, "discard_dialog")
            }
        }
    }

    interface DiscardListener {
        fun onDiscard()
    }
}
