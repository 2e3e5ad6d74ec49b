/*
 * Holds int constants for four app_icon names, with values 0x7f0e0000 to 0x7f0e0003; the private
 * constructor blocks instantiation.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$mipmap {
    public static final int app_icon = 0x7f0e0000;
    public static final int app_icon_background = 0x7f0e0001;
    public static final int app_icon_foreground = 0x7f0e0002;
    public static final int app_icon_round = 0x7f0e0003;

    private R$mipmap() {
    }
}
