/*
 * Loads an image when run, passing ImageLoader.display the view's display target and its
 * displaySource field; the field is read at run time, not when the runnable is built.
 */
package app.note.listener;

import com.elnoren.mobile.note.widget.ContentTextViewNew;

import app.base.util.ImageLoader;

public class ContentTextRunnable implements Runnable {
    public final ContentTextViewNew textView;

    public ContentTextRunnable(ContentTextViewNew textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        ImageLoader.display(ContentTextViewNew.getDisplayTarget(textView),
                textView.displaySource);
    }
}
