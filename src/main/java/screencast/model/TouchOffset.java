/*
 * Holds a mutable pair of integer X and Y offsets, both 0 until set.
 */
package screencast.model;

public class TouchOffset {

    public int offsetX;
    public int offsetY;

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
