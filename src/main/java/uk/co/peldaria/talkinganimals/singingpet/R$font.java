/*
 * Holds int constants for three font names in name order; the private constructor blocks
 * instantiation.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$font {
    public static final int mont_bold = 0x7f080003;
    public static final int mont_regular = 0x7f080004;
    public static final int mont_semi_bold = 0x7f080005;

    private R$font() {
    }
}
