package app.group.listener;

import app.callback.AbstractCallback;

import java.util.List;

/**
 * Callback bound to its owning holder; it overrides nothing, so the base class handles every
 * event.
 */
public class StringListTask extends AbstractCallback<List<String>> {

    public final StringCallbackHolder owner;

    public StringListTask(StringCallbackHolder owner) {
        this.owner = owner;
    }
}
