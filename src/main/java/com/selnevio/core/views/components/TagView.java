package com.selnevio.core.views.components;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * One tag of a {@link TagContainerLayout}: a text that can be selected.
 */
public class TagView extends TextView {

    /**
     * Taps on the tags of a container. The screens implement the events they use; the others do
     * nothing.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        default void onTagLongClick(int position, String text) {
        }

        default void onTagDoubleClick(int position, String text) {
        }

        default void onTagCrossClick(int position) {
        }

        default void onTagRemove(int position) {
        }

        default void onTagLongPress(int position, String text) {
        }

        default void onTagDrag(int position, String text) {
        }

        default void onSelectedTagDrag(int position, String text) {
        }

        default void onTagCrossClick(int position, String text) {
        }

        default void onTagRemoved(int position) {
        }
    }

    private boolean viewSelected;

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        deselect();
    }

    public boolean getIsViewSelected() {
        return viewSelected;
    }

    public void select() {
        viewSelected = true;
        setBackgroundColor(0xFF3A7BD5);
        setTextColor(Color.WHITE);
    }

    public void deselect() {
        viewSelected = false;
        setBackgroundColor(0xFFE4E4E4);
        setTextColor(0xFF333333);
    }
}
