/*
 * Holds one public int constant per text name, sorted so the upper-case names come before the
 * lower-case ones, with values rising along the list. Each is a compile-time constant compiled
 * into the code that uses it; the private constructor blocks instantiation.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$string {
    /**
     * The six upper-case names come first only because upper-case letters sort before lower-case
     * ones. Their values run from 0x7f120000 to 0x7f120005 without gaps.
     */
    public static final int ADJUST_APP_TOKEN = 0x7f120000;
    public static final int ADJUST_SECRET_ID = 0x7f120001;
    public static final int ADJUST_SECRET_INFO_1 = 0x7f120002;
    public static final int ADJUST_SECRET_INFO_2 = 0x7f120003;
    public static final int ADJUST_SECRET_INFO_3 = 0x7f120004;
    public static final int ADJUST_SECRET_INFO_4 = 0x7f120005;
    /**
     * The lower-case run starts at 0x7f120068, so values leap after the upper-case block and
     * cannot be derived from their neighbours.
     */
    public static final int ad_settings = 0x7f120068;
    public static final int admob_id = 0x7f120069;
    public static final int app_name = 0x7f12006b;
    public static final int are_you_sure = 0x7f12006d;
    /**
     * cancel (0x7f120076) and cancel_big (0x7f120077) are separate entries, so swapping one for
     * the other selects a different value.
     */
    public static final int cancel = 0x7f120076;
    public static final int cancel_big = 0x7f120077;
    public static final int cats = 0x7f120078;
    public static final int chin = 0x7f12007c;
    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f12007f;
    public static final int continue_big = 0x7f120092;
    public static final int default_web_client_id = 0x7f12009d;
    public static final int do_the_markers_look_right = 0x7f12009e;
    public static final int do_you_want_to_discard_the_video = 0x7f12009f;
    public static final int dogs = 0x7f1200a0;
    public static final int enhance_your_video = 0x7f1200a1;
    public static final int eye_left = 0x7f1200a5;
    public static final int eye_right = 0x7f1200a6;
    public static final int fb_client_token = 0x7f1200ac;
    public static final int fb_key = 0x7f1200ad;
    public static final int gcm_defaultSenderId = 0x7f1200af;
    public static final int google_api_key = 0x7f1200b0;
    public static final int google_app_id = 0x7f1200b1;
    public static final int google_crash_reporting_api_key = 0x7f1200b2;
    public static final int google_storage_bucket = 0x7f1200b3;
    public static final int hamster = 0x7f1200b4;
    public static final int home = 0x7f1200b6;
    public static final int leaving = 0x7f1200ba;
    public static final int let_s_start_big = 0x7f1200bb;
    public static final int let_s_upload_your_pet = 0x7f1200bc;
    public static final int marker = 0x7f1200cc;
    public static final int mouth = 0x7f1200e1;
    /**
     * no sorts before no_audio_recorded_yet because a name that is a prefix of another comes
     * first. yes and the you_ names at the end follow the same rule.
     */
    public static final int no = 0x7f120108;
    public static final int no_audio_recorded_yet = 0x7f120109;
    public static final int no_microphone = 0x7f12010a;
    public static final int nose = 0x7f12010b;
    public static final int notification = 0x7f12010d;
    public static final int please_wait = 0x7f12011b;
    public static final int processing = 0x7f12011d;
    public static final int project_id = 0x7f12011e;
    public static final int rare_animals = 0x7f120126;
    public static final int rate = 0x7f120127;
    public static final int recording = 0x7f120128;
    public static final int settings = 0x7f120131;
    public static final int setup = 0x7f120132;
    public static final int share = 0x7f120133;
    public static final int stop = 0x7f120135;
    public static final int tiny_animals = 0x7f12013b;
    public static final int top_of_head = 0x7f12013c;
    public static final int towering_animals = 0x7f12013d;
    /**
     * tut_text_1, tut_text_2, tut_title_1 and tut_title_2 hold consecutive values, 0x7f12013e
     * through 0x7f120141, with the text names placed before the title names by character order.
     */
    public static final int tut_text_1 = 0x7f12013e;
    public static final int tut_text_2 = 0x7f12013f;
    public static final int tut_title_1 = 0x7f120140;
    public static final int tut_title_2 = 0x7f120141;
    public static final int video_play_desc = 0x7f120166;
    public static final int video_saved = 0x7f120167;
    public static final int yes = 0x7f120168;
    public static final int you_are_about_to_leave = 0x7f120169;
    public static final int you_can_enrich_your_video = 0x7f12016a;
    public static final int you_can_manually_adjust_them_if_you_like = 0x7f12016b;

    /**
     * Private so no instance is ever created.
     */
    private R$string() {
    }
}
