/*
 * Holds one public int constant per view, destination and navigation-action name. Names run in
 * ASCII order, where digits and upper-case letters sort before the underscore and lower-case
 * letters, and values rise with that order. As compile-time constants they are compiled into every
 * class that uses them; the private constructor blocks instantiation.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$id {
    /**
     * The action_ names join two destination names with _to_.
     * action_homeFragment_to_imageListFragment is 0x7f090046 and the next,
     * action_imageListFragment_to_dotFragment, is 0x7f090048, so values skip numbers.
     */
    public static final int action_dotFragment_to_processFragment = 0x7f090044;
    public static final int action_homeFragment_to_dotFragment = 0x7f090045;
    public static final int action_homeFragment_to_imageListFragment = 0x7f090046;
    public static final int action_imageListFragment_to_dotFragment = 0x7f090048;
    public static final int action_imageListFragment_to_processFragment = 0x7f090049;
    public static final int app_bar = 0x7f090089;
    /**
     * Shares its name with R$layout.app_bar_main but not its value: 0x7f09008a here against
     * 0x7f0c0047 there, so the class prefix decides which constant is meant.
     */
    public static final int app_bar_main = 0x7f09008a;
    public static final int botNative = 0x7f0900a4;
    public static final int bottom_banner = 0x7f0900a6;
    public static final int bottom_banner_container = 0x7f0900a7;
    public static final int custom_fab = 0x7f0900f2;
    public static final int dotFragment = 0x7f09010f;
    public static final int dotImageView = 0x7f090110;
    public static final int drawer_layout = 0x7f090119;
    /**
     * Ordering is by character, not by number: guideline11 (0x7f090154) comes before guideline2
     * (0x7f090155) because '1' sorts before '2', and guideline22 comes before guideline5 for the
     * same reason.
     */
    public static final int guideline11 = 0x7f090154;
    public static final int guideline2 = 0x7f090155;
    public static final int guideline22 = 0x7f090156;
    public static final int guideline5 = 0x7f090159;
    public static final int homeFragment = 0x7f090162;
    public static final int imageListFragment = 0x7f09016d;
    public static final int imageView = 0x7f09016e;
    public static final int imageView2 = 0x7f09016f;
    public static final int imageView4 = 0x7f090170;
    /**
     * image_add_remove follows imageView4 because 'V' sorts before '_'.
     */
    public static final int image_add_remove = 0x7f090171;
    public static final int image_audio_record = 0x7f090172;
    public static final int image_camera = 0x7f090173;
    public static final int image_close = 0x7f090174;
    public static final int image_download = 0x7f090177;
    public static final int image_gallery = 0x7f090178;
    public static final int image_gallery_record = 0x7f090179;
    public static final int image_indicator_1 = 0x7f09017a;
    public static final int image_indicator_2 = 0x7f09017b;
    public static final int image_main = 0x7f09017c;
    public static final int image_music_lib = 0x7f09017e;
    public static final int image_next_start = 0x7f09017f;
    public static final int image_play_stop = 0x7f090180;
    public static final int image_play_stop_video = 0x7f090181;
    public static final int image_share = 0x7f090182;
    public static final int layout_ad_settings = 0x7f0901a0;
    public static final int layout_image = 0x7f0901a1;
    public static final int layout_middle = 0x7f0901a2;
    public static final int layout_native = 0x7f0901a3;
    public static final int layout_recording = 0x7f0901a4;
    public static final int layout_recording_stop = 0x7f0901a5;
    public static final int layout_upload = 0x7f0901a6;
    public static final int main_layout = 0x7f0901b6;
    /**
     * R$navigation also has a mobile_navigation, with the value 0x7f0f0000 rather than 0x7f0901d2;
     * the two are not interchangeable.
     */
    public static final int mobile_navigation = 0x7f0901d2;
    public static final int native_large = 0x7f0901f2;
    public static final int nav_cats = 0x7f0901f3;
    public static final int nav_dogs = 0x7f0901f5;
    public static final int nav_hamster = 0x7f0901f6;
    public static final int nav_home = 0x7f0901f7;
    public static final int nav_host_fragment_content_main = 0x7f0901f9;
    public static final int nav_rare_animals = 0x7f0901fa;
    public static final int nav_rate = 0x7f0901fb;
    public static final int nav_settings = 0x7f0901fc;
    public static final int nav_share = 0x7f0901fd;
    public static final int nav_tiny_animals = 0x7f0901fe;
    public static final int nav_towering_animals = 0x7f0901ff;
    public static final int nav_view = 0x7f090200;
    public static final int nested_view = 0x7f090208;
    public static final int processFragment = 0x7f090241;
    public static final int process_layout_start = 0x7f090242;
    public static final int progress_bar = 0x7f090243;
    public static final int progress_bar_processing = 0x7f090244;
    public static final int rv_gallery_music = 0x7f090258;
    public static final int rv_home = 0x7f090259;
    public static final int rv_list = 0x7f09025a;
    public static final int rv_music_library = 0x7f09025b;
    public static final int settingsFragment = 0x7f09027a;
    public static final int switch_notif = 0x7f0902b1;
    /**
     * textView, textView12 and textView2 run in that order for the same character-by-character
     * reason as the guideline names, and text_cancel comes after textView9 since 'V' precedes '_'.
     */
    public static final int textView = 0x7f0902cb;
    public static final int textView12 = 0x7f0902cc;
    public static final int textView2 = 0x7f0902cd;
    public static final int textView3 = 0x7f0902ce;
    public static final int textView4 = 0x7f0902cf;
    public static final int textView5 = 0x7f0902d0;
    public static final int textView7 = 0x7f0902d1;
    public static final int textView8 = 0x7f0902d2;
    public static final int textView9 = 0x7f0902d3;
    public static final int text_cancel = 0x7f0902d6;
    public static final int text_continue = 0x7f0902d7;
    public static final int text_music_name = 0x7f0902db;
    public static final int text_next_start = 0x7f0902dc;
    public static final int text_recording_time = 0x7f0902dd;
    public static final int toolbar = 0x7f0902f0;
    public static final int tutor_desc = 0x7f0902fd;
    public static final int tutor_image = 0x7f0902fe;
    public static final int tutor_title = 0x7f0902ff;
    public static final int verifiedImageView = 0x7f090308;

    /**
     * Private so no instance is ever created.
     */
    private R$id() {
    }
}
