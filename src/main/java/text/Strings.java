package text;

public final class Strings {
    public static StringBuilder builder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String finish(String first, String second) {
        return first + second;
    }
}
