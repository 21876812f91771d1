package app.mobile.tools.ui;

/** Told which tool of the grid was tapped, by its type. */
public interface OnToolClickListener {
    void onToolClick(int type);
}
