/*
 * Posted by the image collection task so that, after a delay, the editor is told the images have
 * been inserted.
 */
package app.editor.html;

public class DelayedCallRunnable implements Runnable{

    public final ImageCollectTask owner;

    public DelayedCallRunnable(ImageCollectTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editor.afterImagesInserted();
    }
}
