/*
 * Popup contract: show, dismiss, visibility check and access to its ListView.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopupContract {

    void show();

    void dismiss();

    boolean isShowing();

    ListView getListView();
}
