package text;

public final class Strings {
    public static StringBuilder builder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /* The text, or "" for none. */
    public static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String finish(String first, String second) {
        return first + second;
    }
}
