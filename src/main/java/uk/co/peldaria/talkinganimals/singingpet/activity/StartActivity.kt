package uk.co.peldaria.talkinganimals.singingpet.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.github.zaltetor.admost.b
import com.github.zaltetor.admost.c
import com.github.lanvotor.model.a
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.SingingApp
import uk.co.peldaria.talkinganimals.singingpet.util.AdjustConfig2

class StartActivity : AppCompatActivity() {


    /**
     * Both requests share the same keys and zone and differ only in the format argument; results
     * are held in SingingApp statics.
     */
    private fun loadTutorNative(){
        //ZalteTor
        SingingApp.firstNativeAd = c.a(this)
            .l("tutor_native_enabled", "admost_app_id", "native_250_zone_id")
            .m("zaltetor_tutorial_native_xl")
            .i(a.NATIVE_XL)
            .k(AdjustConfig2.callbackB)
            .j()

        SingingApp.secondNativeAd = c.a(this)
            .l("tutor_native_enabled", "admost_app_id", "native_250_zone_id")
            .m("zaltetor_tutorial_native_xl")
            .i(a.NATIVE_LARGE)
            .k(AdjustConfig2.callbackB)
            .j()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starting)

        // With no menu key in the launching intent, 879 is used; the value reaches MainActivity
        // unchanged.
        val parameters = intent.getIntExtra("singing_pet_static_menu_key", 879)

        val mainIntent = Intent(this, MainActivity::class.java).apply {
            putExtra("singing_pet_static_menu_key", parameters)
        }

        // When this check on the incoming intent passes, no ads are requested and MainActivity
        // opens at once; finish() keeps this screen off the back stack.
        if (com.utils.a.a(intent)) {
            startActivity(mainIntent)
            finish()
        } else {
            val interAd = b.a(this)
                .h("intro_inters_enabled", "admost_app_id", "intro_inters_zone_id")
                .e("zaltetor_intro_inters")
                .f {
                    com.github.lanvotor.utils.a.a.b(this@StartActivity, 1660032701780L)
                }
                .c(AdjustConfig2.callbackC)
                .g()

            loadTutorNative()

            // MainActivity is not started directly on this path; the intent is handed to interAd.
            interAd.R(mainIntent)
        }
    }


}
