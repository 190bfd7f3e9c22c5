/*
 * Stand-in for Google's Maps SDK: UiSettings. It keeps what the app sets, in the order a to e; the
 * app's calls, each with true, do not show which five settings these are.
 */
package com.google.android.gms.maps;

public class UiSettings {

    /**
     * Each setter here only records its flag, while the real UiSettings changes the map's
     * on-screen controls.
     */
    public final boolean[] on = new boolean[5];

    public void a(boolean enabled) { on[0] = enabled; }

    public void b(boolean enabled) { on[1] = enabled; }

    public void c(boolean enabled) { on[2] = enabled; }

    public void d(boolean enabled) { on[3] = enabled; }

    public void e(boolean enabled) { on[4] = enabled; }
}
