package unnamed;

import android.app.Activity;

/**
 * Base of the name wallpaper screens. Their headers and buttons come from their layouts, whose
 * onClick handlers each screen declares.
 */
public class BaseActivity extends Activity {
}
