package status;

public final class StatusNames {
    /* The name of an AppLifecycleTracker status, as the tracker sets it. */
    public static String nameOf(int status) {
        switch (status) {
            case 1:
                return "background";
            case 2:
                return "returned to foreground";
            case 3:
                return "foreground";
            default:
                return String.valueOf(status);
        }
    }
}
