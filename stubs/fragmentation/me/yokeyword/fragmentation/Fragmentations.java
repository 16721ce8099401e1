// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, 0.10.x line), written for
// this project. Package-private helpers (not library API) shared by SupportActivity and
// SupportFragment: find a fragment by class, find the top visible fragment, dispatch back presses.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/** Package-private helpers shared by SupportActivity and SupportFragment (not library API). */
final class Fragmentations {

    private Fragmentations() {
    }

    static <T extends SupportFragment> T find(FragmentManager fm, Class<T> cls) {
        Fragment byTag = fm.findFragmentByTag(cls.getName());
        if (byTag != null && byTag.getClass() == cls) {
            return cls.cast(byTag);
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f != null && f.getClass() == cls) {
                    return cls.cast(f);
                }
            }
        }
        return null;
    }

    /**
     * The SupportFragment in {@code fm} that is currently support-visible, preferring the one opened
     * by the newest back stack entry; null if none is visible.
     */
    static SupportFragment topVisible(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            String name = fm.getBackStackEntryAt(count - 1).getName();
            Fragment f = name == null ? null : fm.findFragmentByTag(name);
            if (f instanceof SupportFragment && ((SupportFragment) f).isSupportVisibleNow()) {
                return (SupportFragment) f;
            }
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f instanceof SupportFragment && ((SupportFragment) f).isSupportVisibleNow()) {
                    return (SupportFragment) f;
                }
            }
        }
        return null;
    }

    /** Children first (deepest visible one), then the fragment itself. True if consumed. */
    static boolean dispatchBack(SupportFragment fragment) {
        if (fragment.isAdded()) {
            SupportFragment child = topVisible(fragment.getChildFragmentManager());
            if (child != null && dispatchBack(child)) {
                return true;
            }
        }
        return fragment.onBackPressedSupport();
    }
}
