package unnamed;

import hotchemi.android.rate.OnClickButtonListener;

/**
 * Listener of the rate dialog's buttons. AppRate itself opens the store or records the choice, so
 * nothing more is done here.
 */
public final class RateButtonListener implements OnClickButtonListener {

    @Override
    public final void onClickButton(int which) {
    }
}
