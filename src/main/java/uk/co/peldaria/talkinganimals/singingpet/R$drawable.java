/*
 * Holds one public int constant per drawable name, listed in ASCII order of name, with each value
 * larger than the one before. As compile-time constants the numbers are compiled into the code
 * that uses them, which must be rebuilt if a value changes. The private constructor blocks
 * instantiation.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$drawable {
    /**
     * Values are not consecutive: ad_setting_black_bg is 0x7f070062 and bg_head is 0x7f070079, so
     * no identifier can be worked out by adding one to its neighbour.
     */
    public static final int ad_setting_black_bg = 0x7f070062;
    public static final int bg_head = 0x7f070079;
    public static final int bg_popup = 0x7f07007a;
    public static final int bg_splash = 0x7f07007c;
    public static final int btn_cancel = 0x7f07007f;
    public static final int btn_continue = 0x7f070084;
    public static final int dialog_no_bg = 0x7f0700a6;
    public static final int dialog_yes_bg = 0x7f0700a7;
    public static final int discard_dialog_bg = 0x7f0700a8;
    public static final int ic_add_green = 0x7f0700ae;
    public static final int ic_back = 0x7f0700b1;
    public static final int ic_bottom_camera = 0x7f0700b2;
    public static final int ic_bottom_gallery = 0x7f0700b3;
    public static final int ic_check_btn = 0x7f0700b4;
    public static final int ic_close = 0x7f0700b6;
    public static final int ic_continue = 0x7f0700b7;
    public static final int ic_download_video = 0x7f0700b8;
    public static final int ic_drawer_cats = 0x7f0700b9;
    public static final int ic_drawer_dogs = 0x7f0700ba;
    public static final int ic_drawer_hamster = 0x7f0700bb;
    public static final int ic_drawer_home = 0x7f0700bc;
    public static final int ic_drawer_rare = 0x7f0700bd;
    public static final int ic_drawer_rate = 0x7f0700be;
    public static final int ic_drawer_settings = 0x7f0700bf;
    public static final int ic_drawer_share = 0x7f0700c0;
    public static final int ic_drawer_tiny_animals = 0x7f0700c1;
    public static final int ic_drawer_towering = 0x7f0700c2;
    public static final int ic_fab = 0x7f0700c3;
    public static final int ic_gallery_record = 0x7f0700c4;
    /**
     * Gaps also occur mid-list: ic_gallery_record is 0x7f0700c4, and ic_nav_gallery_active jumps
     * to 0x7f0700cd.
     */
    public static final int ic_nav_gallery_active = 0x7f0700cd;
    public static final int ic_nav_music_lib = 0x7f0700ce;
    /**
     * ic_nav_music_lib (0x7f0700ce) and ic_nav_music_lib_active (0x7f0700cf) are separate
     * constants, so code switching between the two states has to pick the right one.
     */
    public static final int ic_nav_music_lib_active = 0x7f0700cf;
    public static final int ic_nav_record = 0x7f0700d0;
    public static final int ic_notif_cats = 0x7f0700d1;
    public static final int ic_notif_dogs = 0x7f0700d2;
    public static final int ic_notif_home = 0x7f0700d3;
    public static final int ic_pause_red = 0x7f0700d4;
    public static final int ic_pause_video = 0x7f0700d5;
    public static final int ic_play_music = 0x7f0700d6;
    public static final int ic_play_video = 0x7f0700d7;
    public static final int ic_plus_yellow = 0x7f0700d8;
    public static final int ic_remove = 0x7f0700d9;
    public static final int ic_share_video = 0x7f0700da;
    public static final int ic_splash_logo = 0x7f0700db;
    public static final int ic_stop_black = 0x7f0700dc;
    public static final int img_pet_home_cat = 0x7f0700dd;
    public static final int img_pet_home_dog = 0x7f0700de;
    public static final int img_pet_home_hamster = 0x7f0700df;
    public static final int img_pet_home_rare_animals = 0x7f0700e0;
    public static final int img_pet_home_tiny_animals = 0x7f0700e1;
    public static final int img_pet_home_towering_animals = 0x7f0700e2;
    /**
     * img_tuts_1 and img_tuts_2 happen to sit one apart in value; callers may not count on that
     * spacing.
     */
    public static final int img_tuts_1 = 0x7f0700e3;
    public static final int img_tuts_2 = 0x7f0700e4;
    public static final int logo = 0x7f0700e5;
    public static final int menu_drawer = 0x7f0700f8;
    public static final int notif_icon = 0x7f070105;
    public static final int pets_hero = 0x7f070113;
    public static final int process_gray_bg = 0x7f070118;
    public static final int record_stop_bg = 0x7f07011d;
    public static final int setting_notif_gray_bg = 0x7f07011e;
    public static final int start_screen_background = 0x7f07011f;
    public static final int tut_arrow = 0x7f070124;
    public static final int tut_indicator_active = 0x7f070125;
    public static final int tut_indicator_passive = 0x7f070126;

    /**
     * Private so no instance is ever created.
     */
    private R$drawable() {
    }
}
