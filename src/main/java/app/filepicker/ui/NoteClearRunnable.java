/*
 * Runnable that resets the forward fragment's keyword to an empty string when it runs.
 */
package app.filepicker.ui;

public class NoteClearRunnable implements Runnable {

    public final ForwardFragment fragment;

    public NoteClearRunnable(ForwardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ForwardFragment.setKeyword(fragment, "");
    }

}
