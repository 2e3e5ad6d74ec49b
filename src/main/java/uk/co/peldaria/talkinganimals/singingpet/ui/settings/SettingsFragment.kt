/*
 * Builds the settings screen once its view exists: it ties a notification switch to
 * StaticNotifManager, shows an ad-settings row only when ConsentManager reports that consent is
 * required, and places the second native ad in botNative. All wiring runs inside the host
 * activity, so nothing is bound while the fragment has no activity.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.github.zaltetor.admost.consent.ConsentManager
import com.utils.staticnotif.StaticNotifManager
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.SingingApp
import uk.co.peldaria.talkinganimals.singingpet.databinding.FragmentSettingsBinding
import uk.co.peldaria.talkinganimals.singingpet.ui.BaseDataBindingFragment

class SettingsFragment : BaseDataBindingFragment<FragmentSettingsBinding>(
    R.layout.fragment_settings, false
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { context ->


            binding.switchNotif.isChecked = StaticNotifManager.isEnabled(context);
            // The switch is set from the stored value before this listener is attached, so loading
            // the state never writes it back; only later toggles reach setEnabled.
            binding.switchNotif.setOnCheckedChangeListener { buttonView, isChecked ->
                StaticNotifManager.setEnabled(context, isChecked)
            }

            binding.layoutAdSettings.setOnClickListener {
                // Needs the host activity to be an AppCompatActivity, since the cast throws
                // otherwise.
                ConsentManager.showConsentDialog(
                    context as AppCompatActivity,
                    force = true
                )
            }

            // The row is VISIBLE only when the callback gets true; any other value hides it with
            // GONE, so it takes no space.
            ConsentManager.requestConsent(context) { consentRequired ->
                when (consentRequired) {
                    true -> {
                        binding.layoutAdSettings.visibility = View.VISIBLE
                    }

                    else -> {
                        binding.layoutAdSettings.visibility = View.GONE
                    }
                }

            }

            // When secondNativeAd is null, no ad is shown in botNative.
            SingingApp.secondNativeAd?.show(context, binding.botNative)

        }
    }
}
