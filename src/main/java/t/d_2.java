package t;

import java.util.Collections;
import java.util.List;

public class d_2 {
    /* The stored login key as the LK value. */
    public static String a(String loginKey) {
        return loginKey == null ? "" : loginKey;
    }

    /* The list made read-only and small. */
    public static <T> List<T> H(List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                return list;
        }
    }
}
