/*
 * Holds one public int constant per colour name. Each is a compile-time constant, so code reading
 * one has the value compiled in and only sees a change once recompiled.
 */
package uk.co.peldaria.talkinganimals.singingpet;

public final class R$color {
    public static final int app_black = 0x7f050034;
    public static final int app_gray = 0x7f050035;
    public static final int black = 0x7f05003a;
    public static final int dot_background = 0x7f050087;
    public static final int dot_eyes = 0x7f050088;
    public static final int dot_face = 0x7f050089;
    public static final int dot_mouth = 0x7f05008a;
    public static final int dot_nose = 0x7f05008b;
    public static final int playing_red = 0x7f05026e;
    public static final int process_gray = 0x7f050279;
    public static final int purple_200 = 0x7f05027a;
    public static final int purple_500 = 0x7f05027b;
    public static final int purple_700 = 0x7f05027c;
    public static final int tutor_text_color = 0x7f050291;
    public static final int tutor_title_color = 0x7f050292;
    public static final int white = 0x7f050293;

    /**
     * Private so the class is never instantiated.
     */
    private R$color() {
    }
}
