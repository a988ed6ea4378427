/*
 * Stand-in for Material's resource helpers (Material comes only as an AAR): a colour state list
 * from styled attributes.
 */
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class MaterialResources {
    /* The colour state list at the index: from the resource it names where it names one, else its value. */
    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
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
