/*
 * Builds the items of a static notification menu: Home, Cats and Dogs, in that order. Each item
 * has a title from resources, a drawable and an intent that opens StartActivity. The intents
 * differ only in the int stored under the singing_pet_static_menu_key extra, 880, 881 or 882,
 * which is the only value that tells them apart.
 */
package uk.co.peldaria.talkinganimals.singingpet.util

import android.content.Context
import android.content.Intent
import com.utils.staticnotif.StaticMenuItem
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.activity.StartActivity

object StaticNotifMenu {

    private fun createMenuIntent(context: Context, menuId: Int): Intent {
        return Intent(context, StartActivity::class.java)
            .putExtra("singing_pet_static_menu_key", menuId)
    }

    /**
     * Titles are read from the given context on each call, so they follow that context's current
     * resources.
     */
    fun buildStaticMenuItems(context: Context): List<StaticMenuItem> {
        val menuList = mutableListOf<StaticMenuItem>()

        // Home menu
        val homeTitle = context.getString(R.string.home)

        menuList.add(
            StaticMenuItem(
                homeTitle,
                R.drawable.ic_notif_home,
                createMenuIntent(context, 880)
            )
        )

        // Cats menu
        val catsTitle = context.getString(R.string.cats)

        menuList.add(
            StaticMenuItem(
                catsTitle,
                R.drawable.ic_notif_cats,
                createMenuIntent(context, 881)
            )
        )

        // Dogs menu
        val dogsTitle = context.getString(R.string.dogs)

        menuList.add(
            StaticMenuItem(
                dogsTitle,
                R.drawable.ic_notif_dogs,
                createMenuIntent(context, 882)
            )
        )

        return menuList
    }
}
