/*
 * Pairs a label with a count in public, mutable fields; of is shorthand for the constructor.
 */
package app.teaching.model;

public class LabelCount {

    public String label;
    public int count;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public static LabelCount of(String label, int count) {
        return new LabelCount(label, count);
    }
}
