/*
 * Exposes the Kotlin string helpers as static Java methods under short names, so callers reach
 * startsWith, indexOf, the substring helpers, split, trim, replace and the numeric parsers through
 * one class. Two kinds of method sit side by side: plain forms that pass every argument straight
 * through, and mask forms that fill in defaults before the call. No method keeps state or calls
 * another method of this class, so they can be called in any order. Because the class extends
 * StringsKt___StringsKt, its public static helpers can also be reached through g.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

/**
 * Each method calls the public Kotlin stdlib function of StringsKt that it stands for and returns
 * that result. Nothing is checked here, so null, empty and range behaviour is whatever the target
 * does. In the forms that take a mask and a marker, each set bit of the mask (bit 1 << i for the
 * i-th argument after the receiver) replaces that argument with the function's default value, as
 * Kotlin's default-argument call does; the marker is never read.
 */
public final class g extends StringsKt___StringsKt {
    public static boolean A(String text, String other, boolean flag) {
        return StringsKt.startsWith(text, other, flag);
    }

    /**
     * Bit 2 (the second argument after the receiver) makes text itself the fallback when ch is
     * absent. With mask 2, "a/b/c" and '/' give "c", and "abc" gives "abc". Without that bit,
     * other is returned when ch is missing.
     */
    public static String A0(String text, char ch, String other, int mask, Object marker) {
        return StringsKt.substringAfterLast(text, ch, (mask & 2) != 0 ? text : other);
    }

    /**
     * Only the ignore-case flag can be defaulted here, through bit 4 for the third argument after
     * the receiver. The index is always passed as given, so bit 2 changes nothing.
     */
    public static boolean B(String text, String other, int index, boolean flag, int mask, Object marker) {
        return StringsKt.startsWith(text, other, index, (mask & 4) != 0 ? false : flag);
    }

    public static boolean C(String text, String other, boolean flag, int mask, Object marker) {
        return StringsKt.startsWith(text, other, (mask & 2) != 0 ? false : flag);
    }

    /**
     * substringBefore stops at the first ch, so "a/b/c" with '/' gives "a". With mask 2 and no ch
     * present, the whole text comes back.
     */
    public static String D0(String text, char ch, String other, int mask, Object marker) {
        return StringsKt.substringBefore(text, ch, (mask & 2) != 0 ? text : other);
    }

    public static String E0(String text, String other, String extra, int mask, Object marker) {
        return StringsKt.substringBefore(text, other, (mask & 2) != 0 ? text : extra);
    }

    public static boolean G(CharSequence sequence, char ch, boolean flag, int mask, Object marker) {
        return StringsKt.contains(sequence, ch, (mask & 2) != 0 ? false : flag);
    }

    /**
     * substringBeforeLast cuts at the last ch, so "a/b/c" with '/' gives "a/b".
     */
    public static String G0(String text, char ch, String other, int mask, Object marker) {
        return StringsKt.substringBeforeLast(text, ch, (mask & 2) != 0 ? text : other);
    }

    public static boolean H(CharSequence sequence, CharSequence other, boolean flag, int mask, Object marker) {
        return StringsKt.contains(sequence, other, (mask & 2) != 0 ? false : flag);
    }

    public static CharSequence H0(CharSequence sequence) {
        return StringsKt.trim(sequence);
    }

    public static String J0(String text, int count) {
        return StringsKt.take(text, count);
    }

    public static boolean K(CharSequence sequence, char ch, boolean flag, int mask, Object marker) {
        return StringsKt.endsWith(sequence, ch, (mask & 2) != 0 ? false : flag);
    }

    /**
     * Each default is chosen on its own: bit 2 resets the start index to 0 and bit 4 clears the
     * flag. Mask 6 does both, giving indexOf(sequence, ch, 0, false).
     */
    public static int T(CharSequence sequence, char ch, int index, boolean flag, int mask, Object marker) {
        return StringsKt.indexOf(sequence, ch, (mask & 2) != 0 ? 0 : index, (mask & 4) != 0 ? false : flag);
    }

    public static int U(CharSequence sequence, String other, int index, boolean flag, int mask, Object marker) {
        return StringsKt.indexOf(sequence, other, (mask & 2) != 0 ? 0 : index, (mask & 4) != 0 ? false : flag);
    }

    /**
     * With bit 2 set, the search starts at getLastIndex, which is length minus one. For "abca" and
     * 'a' it starts at 3 and returns 3. For an empty sequence the start is -1.
     */
    public static int Y(CharSequence sequence, char ch, int index, boolean flag, int mask, Object marker) {
        return StringsKt.lastIndexOf(sequence, ch, (mask & 2) != 0 ? StringsKt.getLastIndex(sequence) : index, (mask & 4) != 0 ? false : flag);
    }

    public static int Z(CharSequence sequence, String other, int index, boolean flag, int mask, Object marker) {
        return StringsKt.lastIndexOf(sequence, other, (mask & 2) != 0 ? StringsKt.getLastIndex(sequence) : index, (mask & 4) != 0 ? false : flag);
    }

    public static void a(Appendable appendable, Object element, kotlin.jvm.functions.Function1 function) throws IOException {
        StringsKt.appendElement(appendable, element, function);
    }

    public static String f(String text) {
        return StringsKt.trimIndent(text);
    }

    /**
     * This is the only form that tests bit 1, because the margin prefix is the first argument
     * after the receiver. With that bit set, the prefix becomes "|".
     */
    public static String h(String text, String other, int mask, Object marker) {
        return StringsKt.trimMargin(text, (mask & 1) != 0 ? "|" : other);
    }

    /**
     * Returns null rather than throwing when the text is not a valid Int, for example "12a" or a
     * number above Integer.MAX_VALUE.
     */
    public static Integer i(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static String i0(String text, CharSequence sequence) {
        return StringsKt.removePrefix(text, sequence);
    }

    public static String j0(String text, CharSequence sequence) {
        return StringsKt.removeSuffix(text, sequence);
    }

    public static Long k(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static String m(char[] chars) {
        return StringsKt.concatToString(chars);
    }

    public static String n(char[] chars, int start, int end) {
        return StringsKt.concatToString(chars, start, end);
    }

    /**
     * Bit 2 clears the ignore-case flag and bit 4 sets the limit to 0, which split treats as no
     * limit on the number of parts.
     */
    public static List n0(CharSequence sequence, char[] chars, boolean flag, int count, int mask, Object marker) {
        return StringsKt.split(sequence, chars, (mask & 2) != 0 ? false : flag, (mask & 4) != 0 ? 0 : count);
    }

    public static boolean o(String text, String other, boolean flag) {
        return StringsKt.endsWith(text, other, flag);
    }

    public static boolean p(String text, String other, boolean flag, int mask, Object marker) {
        return StringsKt.endsWith(text, other, (mask & 2) != 0 ? false : flag);
    }

    public static boolean q(String text, String other, boolean flag) {
        return StringsKt.equals(text, other, flag);
    }

    public static boolean r(CharSequence sequence) {
        return StringsKt.isBlank(sequence);
    }

    public static boolean s0(CharSequence sequence, char ch, boolean flag, int mask, Object marker) {
        return StringsKt.startsWith(sequence, ch, (mask & 2) != 0 ? false : flag);
    }

    /**
     * The flag is the fifth argument after the receiver, so its default bit is 16 (1 << 4). The
     * four region arguments have no default and always pass through.
     */
    public static boolean t(String text, int index, String other, int otherIndex, int length, boolean flag, int mask, Object marker) {
        return StringsKt.regionMatches(text, index, other, otherIndex, length, (mask & 16) != 0 ? false : flag);
    }

    public static String u(CharSequence sequence, int count) {
        return StringsKt.repeat(sequence, count);
    }

    public static String x(String text, char ch, char replacement, boolean flag, int mask, Object marker) {
        return StringsKt.replace(text, ch, replacement, (mask & 4) != 0 ? false : flag);
    }

    public static String x0(String text, char ch, String other, int mask, Object marker) {
        return StringsKt.substringAfter(text, ch, (mask & 2) != 0 ? text : other);
    }

    public static String y(String text, String other, String extra, boolean flag, int mask, Object marker) {
        return StringsKt.replace(text, other, extra, (mask & 4) != 0 ? false : flag);
    }

    /**
     * Cuts at the first occurrence of the string other, so "k=v=w" with "=" gives "v=w". With mask
     * 2 and no match, text is returned.
     */
    public static String y0(String text, String other, String extra, int mask, Object marker) {
        return StringsKt.substringAfter(text, other, (mask & 2) != 0 ? text : extra);
    }

    public static boolean z(String text, String other, int index, boolean flag) {
        return StringsKt.startsWith(text, other, index, flag);
    }

    /**
     * Unlike A0 there is no mask, so other is always the fallback when ch is absent.
     */
    public static String z0(String text, char ch, String other) {
        return StringsKt.substringAfterLast(text, ch, other);
    }
}
