/*
 * Holds int constants for four raw entries, 0x7f110001 to 0x7f110004, in a class that cannot be
 * instantiated.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$raw {
    public static final int mean_shape = 0x7f110001;
    public static final int pca_eigen_vectors = 0x7f110002;
    public static final int sample = 0x7f110003;
    public static final int target_conditions = 0x7f110004;

    private R$raw() {
    }
}
