package kotlin.text;

import java.io.IOException;
import java.util.List;

/**
 * Each method passes its arguments unchanged and in the same order to the same-named static method
 * of p, q, s, h, i or o, and returns that result. Nothing is checked here, so null, empty and
 * range behaviour is whatever the target does. The mask and marker arguments are never read in
 * this class.
 */
public final class g extends s {
    public static boolean A(String text, String other, boolean flag) {
        return p.A(text, other, flag);
    }

    public static String A0(String text, char ch, String other, int mask, Object marker) {
        return q.A0(text, ch, other, mask, marker);
    }

    public static boolean B(String text, String other, int index, boolean flag, int mask, Object marker) {
        return p.B(text, other, index, flag, mask, marker);
    }

    public static boolean C(String text, String other, boolean flag, int mask, Object marker) {
        return p.C(text, other, flag, mask, marker);
    }

    public static String D0(String text, char ch, String other, int mask, Object marker) {
        return q.D0(text, ch, other, mask, marker);
    }

    public static String E0(String text, String other, String extra, int mask, Object marker) {
        return q.E0(text, other, extra, mask, marker);
    }

    public static boolean G(CharSequence sequence, char ch, boolean flag, int mask, Object marker) {
        return q.G(sequence, ch, flag, mask, marker);
    }

    public static String G0(String text, char ch, String other, int mask, Object marker) {
        return q.G0(text, ch, other, mask, marker);
    }

    public static boolean H(CharSequence sequence, CharSequence other, boolean flag, int mask, Object marker) {
        return q.H(sequence, other, flag, mask, marker);
    }

    public static CharSequence H0(CharSequence sequence) {
        return q.H0(sequence);
    }

    public static String J0(String text, int count) {
        // Unqualified, J0 here would call this same method and recurse forever. The s qualifier
        // binds the call to the superclass's static method instead.
        return s.J0(text, count);
    }

    public static boolean K(CharSequence sequence, char ch, boolean flag, int mask, Object marker) {
        return q.K(sequence, ch, flag, mask, marker);
    }

    public static int T(CharSequence sequence, char ch, int index, boolean flag, int mask, Object marker) {
        return q.T(sequence, ch, index, flag, mask, marker);
    }

    public static int U(CharSequence sequence, String other, int index, boolean flag, int mask, Object marker) {
        return q.U(sequence, other, index, flag, mask, marker);
    }

    public static int Y(CharSequence sequence, char ch, int index, boolean flag, int mask, Object marker) {
        return q.Y(sequence, ch, index, flag, mask, marker);
    }

    public static int Z(CharSequence sequence, String other, int index, boolean flag, int mask, Object marker) {
        return q.Z(sequence, other, index, flag, mask, marker);
    }

    public static void a(Appendable appendable, Object element, kotlin.jvm.functions.l function) throws IOException {
        h.a(appendable, element, function);
    }

    public static String f(String text) {
        return i.f(text);
    }

    public static String h(String text, String other, int mask, Object marker) {
        // In a qualified call the name before the dot is taken as a type, not a method. So i.h
        // reaches class i and does not recurse into this class's i or h.
        return i.h(text, other, mask, marker);
    }

    public static Integer i(String text) {
        return o.i(text);
    }

    public static String i0(String text, CharSequence sequence) {
        return q.i0(text, sequence);
    }

    public static String j0(String text, CharSequence sequence) {
        return q.j0(text, sequence);
    }

    public static Long k(String text) {
        return o.k(text);
    }

    public static String m(char[] chars) {
        return p.m(chars);
    }

    public static String n(char[] chars, int start, int end) {
        return p.n(chars, start, end);
    }

    public static List n0(CharSequence sequence, char[] chars, boolean flag, int count, int mask, Object marker) {
        return q.n0(sequence, chars, flag, count, mask, marker);
    }

    public static boolean o(String text, String other, boolean flag) {
        return p.o(text, other, flag);
    }

    public static boolean p(String text, String other, boolean flag, int mask, Object marker) {
        // p.p names class p, not this method, so the call leaves this class and does not recurse.
        return p.p(text, other, flag, mask, marker);
    }

    public static boolean q(String text, String other, boolean flag) {
        return p.q(text, other, flag);
    }

    public static boolean r(CharSequence sequence) {
        return p.r(sequence);
    }

    public static boolean s0(CharSequence sequence, char ch, boolean flag, int mask, Object marker) {
        return q.s0(sequence, ch, flag, mask, marker);
    }

    public static boolean t(String text, int index, String other, int otherIndex, int length, boolean flag, int mask, Object marker) {
        return p.t(text, index, other, otherIndex, length, flag, mask, marker);
    }

    public static String u(CharSequence sequence, int count) {
        return p.u(sequence, count);
    }

    public static String x(String text, char ch, char replacement, boolean flag, int mask, Object marker) {
        return p.x(text, ch, replacement, flag, mask, marker);
    }

    public static String x0(String text, char ch, String other, int mask, Object marker) {
        return q.x0(text, ch, other, mask, marker);
    }

    public static String y(String text, String other, String extra, boolean flag, int mask, Object marker) {
        return p.y(text, other, extra, flag, mask, marker);
    }

    public static String y0(String text, String other, String extra, int mask, Object marker) {
        return q.y0(text, other, extra, mask, marker);
    }

    public static boolean z(String text, String other, int index, boolean flag) {
        return p.z(text, other, index, flag);
    }

    public static String z0(String text, char ch, String other) {
        return q.z0(text, ch, other);
    }
}
