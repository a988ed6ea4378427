package d;

import android.app.Activity;

/* Base activity of IntroActivity and MainActivity; all they call is Activity's. */
public class g_2 extends Activity {
}
