package app.filepicker.ui;

import android.view.View;

/**
 * Retry button handler that calls ResourceUploader.retry on its owner.
 */
public class RetryClickListener2 implements View.OnClickListener {
    public final ResourceUploader owner;

    public RetryClickListener2(ResourceUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ResourceUploader.retry(owner);
    }
}
