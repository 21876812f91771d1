package app.course.listener;

import android.view.View;

/**
 * Opens the fragment's menu on click.
 */
public class ClassMenuClickListener implements View.OnClickListener {
    public final ClassFragment owner;

    public ClassMenuClickListener(ClassFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClassFragment.showMenu(owner);
    }
}
