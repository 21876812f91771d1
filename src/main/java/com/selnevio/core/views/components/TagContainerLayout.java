/*
 * Keeps a list of tag strings in step with one child TagView per tag, so list index i and child i
 * are always the same tag, and every add and remove changes both. Measuring and layout walk the
 * children in order with the same wrapping rule, so both passes break rows at the same tags. A tap
 * is resolved to the child's current index and reported with the matching string. Selection lives
 * in each TagView and is read back by scanning the children.
 */
package com.selnevio.core.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows, wrapping at the container's width.
 */
public class TagContainerLayout extends ViewGroup {
    private final List<String> tags = new ArrayList<>();
    private TagView.OnTagClickListener listener;
    private final int gap;

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 6 dp in pixels, truncated; at density 2 it is 12 px, used both between tags
        // and between rows.
        gap = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.listener = listener;
    }

    public TagView.OnTagClickListener getOnTagClickListener() {
        return listener;
    }

    /** The tags are not dragged here: always idle (0). */
    public int getTagViewState() {
        return 0;
    }

    public void setTags(List<String> texts) {
        tags.clear();
        removeAllViews();
        for (String text : texts) {
            addTag(text);
        }
    }

    public void addTag(String text) {
        addTag(text, tags.size());
    }

    public void addTag(String text, int position) {
        // The list is changed first, so a position out of range throws before any view is made and
        // the list and children stay aligned.
        tags.add(position, text);
        TagView tag = new TagView(getContext(), text);
        tag.setOnClickListener(v -> {
            // The index is looked up at tap time rather than captured, because later inserts and
            // removals shift the tag's place.
            int index = indexOfChild(v);
            if (listener != null && index >= 0) {
                listener.onTagClick(index, tags.get(index));
            }
        });
        addView(tag, position);
    }

    /**
     * Callers must not change the returned list, because it is the same list that is kept aligned
     * with the children.
     */
    public List<String> getTags() {
        return tags;
    }

    public TagView getTagView(int position) {
        return (TagView) getChildAt(position);
    }

    public TagView getTagAt(int position) {
        return getTagView(position);
    }

    public void selectTag(int position) {
        getTagView(position).select();
    }

    public void unselectTag(int position) {
        getTagView(position).deselect();
    }

    public void removeTag(int position) {
        tags.remove(position);
        removeViewAt(position);
    }

    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getTagView(i).deselect();
        }
    }

    /** No tag chosen (the search's filter reset). */
    public void reset() {
        clearSelection();
    }

    public List<Integer> getSelectedTagViewPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getTagView(i).getIsViewSelected()) {
                positions.add(i);
            }
        }
        return positions;
    }

    public List<String> getSelectedTagViewText() {
        List<String> texts = new ArrayList<>();
        // Positions come from the children and are mapped to text through the list, which relies
        // on the two staying aligned.
        for (int position : getSelectedTagViewPositions()) {
            texts.add(tags.get(position));
        }
        return texts;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may be at most the container's width, and its height is left free.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Wraps when a tag would pass the right edge; x > 0 keeps a tag wider than the row on
            // a row of its own instead of leaving an empty row. With width 300 and gap 12, tags
            // 100 and 150 wide end at x 262, and a third 50 wide (274 + 50 > 300) moves to y =
            // rowHeight + 12.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the last row's top plus its height, or 0 with no tags, fitted to the
        // parent's limit by resolveSize.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This must match the rule in onMeasure, or tags would be placed in rows of a
            // different height than was measured.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
