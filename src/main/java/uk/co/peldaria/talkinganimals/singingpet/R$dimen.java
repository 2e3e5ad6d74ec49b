/*
 * Holds a single int constant for a dimension name; the private constructor blocks instantiation.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$dimen {
    public static final int nav_header_height = 0x7f060232;

    private R$dimen() {
    }
}
