/*
 * Holds a single int constant for a menu name, in a class that cannot be instantiated.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$menu {
    public static final int activity_main_drawer = 0x7f0d0000;

    private R$menu() {
    }
}
