package a4;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class m_2 {
    /* The view's styled attributes. */
    public static TypedArray d(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
