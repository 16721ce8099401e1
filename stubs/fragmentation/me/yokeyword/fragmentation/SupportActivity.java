// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, 0.10.x line), written for
// this project. Covers only what the project uses on SupportActivity: loadMultipleRootFragment,
// showHideFragment, findFragment and the back-press chain (onBackPressed -> the top visible
// fragment's onBackPressedSupport, then this activity's onBackPressedSupport).
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /**
     * Adds every fragment to {@code containerId} in one transaction, tagged with its class name, and
     * hides all but the one at {@code showPosition}. Root fragments are not put on the back stack.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment f = toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows {@code showFragment} and hides {@code hideFragment} in one transaction. A null or
     * identical {@code hideFragment} only shows; a null {@code showFragment} does nothing.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide(hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns the fragment of exactly this class in the activity's FragmentManager: first by tag
     * (the class name, as used by loadMultipleRootFragment/start), then by scanning the active
     * fragments. Null if there is none.
     */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return Fragmentations.find(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * Back press: the deepest visible SupportFragment gets onBackPressedSupport() first, then its
     * parents; if none of them consumes it, {@link #onBackPressedSupport()} runs.
     */
    @Override
    public void onBackPressed() {
        SupportFragment top = Fragmentations.topVisible(getSupportFragmentManager());
        if (top != null && Fragmentations.dispatchBack(top)) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Called when no fragment consumed the back press: pops the activity's fragment back stack
     * (fragments opened with start()) if it has entries, otherwise finishes the activity.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        // This pops as soon as there is one entry, since root fragments are kept off the back
        // stack here. The library's loadRootFragment puts the root on the back stack, so the
        // library pops only above one entry and finishes the activity otherwise.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
