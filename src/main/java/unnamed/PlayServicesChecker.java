/*
 * Static package-state checks made through the Android package manager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PlayServicesChecker {

    public static boolean isPackageEnabled(Context context, String packageName) {
        try {
            // Returns true only when the package's ApplicationInfo flags include FLAG_STOPPED; a
            // package that is not found yields false.
            return (PackageWrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException ignore) {
            return false;
        }
    }

    public static boolean isEnabled() {
        return false;
    }
}
