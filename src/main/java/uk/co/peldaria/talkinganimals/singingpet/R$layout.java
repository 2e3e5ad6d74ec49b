/*
 * Holds int constants for layout names, in name order with rising values; the private constructor
 * blocks instantiation.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$layout {
    public static final int activity_main = 0x7f0c001c;
    public static final int activity_start = 0x7f0c001d;
    /**
     * Distinct from R$id.app_bar_main (0x7f09008a). This one is 0x7f0c0047, so passing the other
     * class's constant selects a different entry.
     */
    public static final int app_bar_main = 0x7f0c0047;
    public static final int dialog_discard = 0x7f0c0061;
    public static final int dialog_exit = 0x7f0c0062;
    public static final int dialog_gallery_camera = 0x7f0c0063;
    public static final int dialog_tutor = 0x7f0c0064;
    public static final int fragment_animal_list = 0x7f0c0066;
    public static final int fragment_dot = 0x7f0c0067;
    public static final int fragment_home = 0x7f0c0068;
    public static final int fragment_process_singing = 0x7f0c0069;
    public static final int fragment_settings = 0x7f0c006a;
    public static final int item_home = 0x7f0c006c;
    public static final int item_image = 0x7f0c006d;
    public static final int item_process_music = 0x7f0c006e;
    public static final int nav_header_main = 0x7f0c009f;

    private R$layout() {
    }
}
