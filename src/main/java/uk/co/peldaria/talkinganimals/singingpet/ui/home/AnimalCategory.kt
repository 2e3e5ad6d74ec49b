/*
 * Lists the fixed animal categories shown on the home screen, each pairing a lowercase keyword
 * with a title string and an icon; the adapter shows them in declaration order, and the fragment
 * forwards the constant name and keyword on a pick.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import uk.co.peldaria.talkinganimals.singingpet.R

enum class AnimalCategory(
        val keyword: String,
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int
) {

    /**
     * Entry order is the on-screen order, because HomeAdapter takes values() unchanged.
     */
    CATS(keyword = "cat", titleRes = R.string.cats, iconRes = R.drawable.img_pet_home_cat),
    DOGS(keyword = "dog", titleRes = R.string.dogs, iconRes = R.drawable.img_pet_home_dog),
    HAMSTERS(keyword = "hamster", titleRes = R.string.hamster, iconRes = R.drawable.img_pet_home_hamster),
    TINY_ANIMALS(keyword = "tiny", titleRes = R.string.tiny_animals, iconRes = R.drawable.img_pet_home_tiny_animals),
    TOWERING_ANIMALS(keyword = "towering", titleRes = R.string.towering_animals, iconRes = R.drawable.img_pet_home_towering_animals),
    RARE_ANIMALS(keyword = "rare", titleRes = R.string.rare_animals, iconRes = R.drawable.img_pet_home_rare_animals),
}
