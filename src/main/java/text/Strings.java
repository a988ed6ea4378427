package text;

public final class Strings {
    /* The text, or "" for none. */
    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
