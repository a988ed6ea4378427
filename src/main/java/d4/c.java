package d4;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class c {
    /* The colour state list at the index: from the resource it names where it names one, else its value. */
    public static ColorStateList a(Context context, TypedArray typedArray, int index) {
        int resourceId = typedArray.getResourceId(index, 0);
        if (resourceId != 0) {
            ColorStateList list = context.getColorStateList(resourceId);
            if (list != null) {
                return list;
            }
        }
        return typedArray.getColorStateList(index);
    }
}
