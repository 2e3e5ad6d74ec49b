package uk.co.peldaria.talkinganimals.singingpet

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.activity.StartActivity
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class AppShellTest {

    @Test
    fun launchGoesThroughTheIntroAdToHomeWithSixCategories() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = main.findViewById<RecyclerView>(R.id.rv_home)
        assertEquals(6, list.adapter?.itemCount)
    }
}
