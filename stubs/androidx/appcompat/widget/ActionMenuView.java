/*
 * Stand-in for appcompat's menu view (appcompat comes only as an AAR): a plain android.widget.ActionMenuView.
 */
package androidx.appcompat.widget;

import android.content.Context;

public class ActionMenuView extends android.widget.ActionMenuView {
    public ActionMenuView(Context context) {
        super(context);
    }
}
