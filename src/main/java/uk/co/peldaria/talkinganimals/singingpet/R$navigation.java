/*
 * Holds a single int constant, mobile_navigation, whose value differs from R$id.mobile_navigation.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$navigation {
    public static final int mobile_navigation = 0x7f0f0000;

    private R$navigation() {
    }
}
