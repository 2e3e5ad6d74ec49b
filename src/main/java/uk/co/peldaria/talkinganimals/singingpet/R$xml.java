/*
 * Holds a single int constant, file_paths, in a class that cannot be instantiated.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$xml {
    public static final int file_paths = 0x7f150001;

    private R$xml() {
    }
}
