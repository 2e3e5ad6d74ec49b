/*
 * Holds int constants for theme and style names. Capitalised names sort ahead of
 * toolbar_text_style, and the private constructor blocks instantiation.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$style {
    public static final int FullScreenDialogTheme = 0x7f13011e;
    public static final int Theme_SingingPet = 0x7f130296;
    public static final int Theme_SingingPet_AppBarOverlay = 0x7f130297;
    public static final int Theme_SingingPet_NoActionBar = 0x7f130298;
    public static final int Theme_SingingPet_NoActionBar_StartTheme = 0x7f130299;
    public static final int Theme_SingingPet_PopupOverlay = 0x7f13029a;
    public static final int toolbar_text_style = 0x7f13045e;

    private R$style() {
    }
}
