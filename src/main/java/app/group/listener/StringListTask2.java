package app.group.listener;

import app.callback.AbstractCallback;

import java.util.List;

/**
 * Callback for a List<String> result. It overrides nothing and holds only its owner.
 */
public class StringListTask2 extends AbstractCallback<List<String>> {

    public final PostSubmitter owner;


    public StringListTask2(PostSubmitter owner) {
        this.owner = owner;
    }
}
