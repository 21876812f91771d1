/*
 * Pairs a list position with a selected flag, both mutable through public fields or setters. The
 * position is never range-checked, so the caller must keep it valid for its list.
 */
package notice.model;

public class SelectionState {
    public int position;
    public boolean selected;

    public SelectionState(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
