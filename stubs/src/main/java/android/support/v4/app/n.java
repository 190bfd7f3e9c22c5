/*
 * Stand-in for the support library's FragmentActivity, under the name the app's files call it by.
 * Only the members the app calls; fragments come from the platform FragmentManager.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;

public class n extends Activity {

    /** The fragment manager, as getSupportFragmentManager gives it. */
    public Fragments f() {
        return new Fragments();
    }

    public class Fragments {
        /** The fragment with that id, as findFragmentById finds it. */
        public Fragment a(int id) {
            return getFragmentManager().findFragmentById(id);
        }
    }
}
