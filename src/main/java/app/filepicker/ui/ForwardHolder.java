/*
 * AsyncTaskBase subclass that only keeps a reference to the ForwardFragment it was created for.
 */
package app.filepicker.ui;

import app.common.task.AsyncTaskBase;

public class ForwardHolder extends AsyncTaskBase {

    public final ForwardFragment owner;

    public ForwardHolder(ForwardFragment forwardFragment) {
        owner = forwardFragment;
    }
}
