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
     * keyword becomes the category navigation argument and the constant name becomes the title, so
     * renaming either changes what the image list receives.
     */
    CATS(keyword = "cat", titleRes = R.string.animal_cat, iconRes = R.drawable.ic_cat),
    DOGS(keyword = "dog", titleRes = R.string.animal_dog, iconRes = R.drawable.ic_dog),
    HAMSTERS(keyword = "hamster", titleRes = R.string.animal_hamster, iconRes = R.drawable.ic_hamster),
    TINY_ANIMALS(keyword = "tiny", titleRes = R.string.animal_tiny, iconRes = R.drawable.microscope),
    TOWERING_ANIMALS(keyword = "towering", titleRes = R.string.animal_towering, iconRes = R.drawable.giraffe),
    RARE_ANIMALS(keyword = "rare", titleRes = R.string.animal_rare, iconRes = R.drawable.ic_toucan),
}
