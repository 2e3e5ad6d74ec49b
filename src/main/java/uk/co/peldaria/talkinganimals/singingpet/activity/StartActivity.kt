/*
 * Opens the main screen either directly or after an intro interstitial ad. A launch that
 * StaticNotifManager recognises as a menu intent goes straight to MainActivity and closes this
 * screen without building any ads. Any other launch builds the interstitial, requests two native
 * ads into SingingApp's shared fields, then hands the MainActivity intent to the interstitial. In
 * both paths the static menu key extra is copied onto the MainActivity intent.
 */
package uk.co.peldaria.talkinganimals.singingpet.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.github.zaltetor.admost.AdMostInterstitialAdapter
import com.github.zaltetor.admost.AdMostNativeAd
import com.github.lanvotor.model.NativeType
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.SingingApp
import uk.co.peldaria.talkinganimals.singingpet.util.AdjustConfig2

class StartActivity : AppCompatActivity() {


    /**
     * Both builders share keys, tag and listener and differ only in native type (XL versus large);
     * each call overwrites both SingingApp fields that other screens read.
     */
    private fun loadTutorNative(){
        //ZalteTor
        SingingApp.firstNativeAd = AdMostNativeAd.NativeAdBuilder(this)
            .setKeys("tutor_native_enabled", "admost_app_id", "native_250_zone_id")
            .setTag("zaltetor_tutorial_native_xl")
            .withAdType(NativeType.NATIVE_XL)
            .setListener(AdjustConfig2.callbackB)
            .build()

        SingingApp.secondNativeAd = AdMostNativeAd.NativeAdBuilder(this)
            .setKeys("tutor_native_enabled", "admost_app_id", "native_250_zone_id")
            .setTag("zaltetor_tutorial_native_xl")
            .withAdType(NativeType.NATIVE_LARGE)
            .setListener(AdjustConfig2.callbackB)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        // 879 is used when the launching intent carries no such extra.
        val staticMenuKey = intent.getIntExtra("singing_pet_static_menu_key", 879)

        val mainIntent = Intent(this, MainActivity::class.java).apply {
            putExtra("singing_pet_static_menu_key", staticMenuKey)
        }

        // finish() drops this screen from the back stack, so pressing back in MainActivity does
        // not return here.
        if (com.utils.staticnotif.StaticNotifManager.isMenuIntent(intent)) {
            startActivity(mainIntent)
            finish()
        } else {
            val interAd = AdMostInterstitialAdapter.AdMostInterstitialBuilder(this)
                .setKeys("intro_inters_enabled", "admost_app_id", "intro_inters_zone_id")
                .withTag("zaltetor_intro_inters")
                .withTimeout {
                    // The timeout is supplied as a lambda, so it is computed by AdUtils from this
                    // activity at the time the builder calls it.
                    com.github.lanvotor.utils.AdUtils.getAdLoadTimeout(this@StartActivity, 1660032701780L)
                }
                .withRevenueCallback(AdjustConfig2.callbackC)
                .build()

            // Native requests start before the interstitial gets the intent, so they are already
            // loading when MainActivity opens.
            loadTutorNative()

            // This branch has no startActivity call of its own, so reaching MainActivity here goes
            // through the interstitial adapter.
            interAd.prepareIntent(mainIntent)
        }
    }


}
