/*
 * Shows a full-screen, non-cancelable two-page tutorial. On the second page, its forward button
 * stays hidden behind a loading text until the shared view model's tutorIntersLoaded flag turns
 * true. The current page lives in curTutor (1 or 2), which is changed both by the button here and
 * by TutorSwipeListener, and both call showTutor with a zero-based index. Finishing dismisses the
 * dialog first and then notifies the listener set by show.
 */
package uk.co.peldaria.talkinganimals.singingpet.tutor

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.SingingApp
import uk.co.peldaria.talkinganimals.singingpet.databinding.DialogTutorBinding
import uk.co.peldaria.talkinganimals.singingpet.ui.ShareViewModel

class TutorDialog : DialogFragment() {

    interface TutorListener {
        fun onTutorFinished()
    }

    /**
     * _binding is non-null only between onCreateView and onDestroyView, so reading binding outside
     * that window throws.
     */
    private var _binding: DialogTutorBinding? = null
    val binding get() = _binding!!
    /**
     * Set once the shared flag reports true and never cleared, so going back and forward keeps the
     * button visible.
     */
    internal var intersLoadingFinished = false
    internal var onTutorListener: TutorListener? = null

    /**
     * One-based, while showTutor takes a zero-based index, so page 2 is shown with showTutor(1).
     */
    internal var curTutor = 1
    private val shareViewModel: ShareViewModel by activityViewModels()

    /**
     * The image, title and text lists are read with the same index and must each hold an entry for
     * every page.
     */
    private val tutorImageList = listOf(
        R.drawable.img_tuts_1, R.drawable.img_tuts_2
    )
    private val tutorTitleList = listOf(
        R.string.tut_title_1, R.string.tut_title_2
    )

    private val tutorTextList = listOf(
        R.string.tut_text_1, R.string.tut_text_2
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogTutorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        Firebase.analytics.logEvent("TUTOR_FINISHED", null)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Shows the ad into layoutNative on each resume, and does nothing if no ad is held.
        this.activity?.let { SingingApp.firstNativeAd?.show(it, binding.layoutNative) }
    }

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    @SuppressLint("ClickableViewAccessibility", "MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Firebase.analytics.logEvent("TUTOR_STARTED", null)
        // The tutorial can then only be left through the next button or a swipe, not by back or an
        // outside tap.
        isCancelable = false
        showTutor(0)

        binding.imageNextStart.setOnClickListener {
            if (curTutor == 1) {
                curTutor = 2
                showTutor(1)
            } else {
                dismissAllowingStateLoss()
                onTutorListener?.onTutorFinished()
            }
        }

        // A false value is ignored, so the flag never flips back. If this arrives while on page 1,
        // it sets the same visibility that showTutor(0) already set.
        shareViewModel.tutorIntersLoaded.observe(viewLifecycleOwner) {
            if (!it) return@observe
            intersLoadingFinished = true
            binding.imageNextStart.isVisible = intersLoadingFinished
            binding.textNextStart.isVisible = !intersLoadingFinished
        }

        context?.let {
            binding.mainLayout.setOnTouchListener(TutorSwipeListener(it, this))
        }
    }

    /**
     * Only indices 0 and 1 are valid, and any other index throws from the list lookups.
     */
    internal fun showTutor(index: Int) {
        // Page index 1 shows the loading text instead of the next button until the flag is set;
        // page index 0 always shows the button.
        if (index == 1) {
            binding.imageNextStart.isVisible = intersLoadingFinished
            binding.textNextStart.isVisible = !intersLoadingFinished
        } else {
            binding.imageNextStart.isVisible = true
            binding.textNextStart.isVisible = false
        }
        binding.tutorImage.setImageResource(tutorImageList[index])
        binding.imageIndicator1.setImageResource(
            if (index == 0) R.drawable.tut_indicator_active else R.drawable.tut_indicator_passive
        )
        binding.imageIndicator2.setImageResource(
            if (index == 1) R.drawable.tut_indicator_active else R.drawable.tut_indicator_passive
        )
        binding.tutorTitle.text = getString(tutorTitleList[index])
        binding.tutorDesc.text = getString(tutorTextList[index])
    }

    companion object {
        /**
         * The listener is attached before show, so it is in place by the time the user can finish
         * the tutorial.
         */
        fun show(activity: FragmentActivity, onTutorListener: TutorListener) {
            val dialog = TutorDialog()
            dialog.onTutorListener = onTutorListener
            dialog.show(
                activity.supportFragmentManager,
                dialog.tag
            )
        }
    }
}
