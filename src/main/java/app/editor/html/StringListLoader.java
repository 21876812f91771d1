/*
 * Callback for a list of strings that keeps the ImageLimitObserver it belongs to. It declares no
 * methods of its own, so it keeps AbstractCallback's behaviour.
 */
package app.editor.html;

import java.util.ArrayList;

import app.callback.AbstractCallback;

public class StringListLoader extends AbstractCallback<ArrayList<String>> {
    public final ImageLimitObserver owner;

    public StringListLoader(ImageLimitObserver owner) {
        this.owner = owner;
    }
}
