/*
 * Comparator that the category selection callback passes to the selector's contains check,
 * matching files by resource id.
 */
package dalnetia.callbacks;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.Comparator;
import java.util.Objects;

public class CategoryFileComparator implements Comparator<DalneTiaFile1> {

    public final CategorySelectionCallback owner;
    public CategoryFileComparator(CategorySelectionCallback owner) {
        this.owner = owner;
    }

    @Override
    public int compare(DalneTiaFile1 o1, DalneTiaFile1 o2) {
        // Objects.equals also treats two null resids as a match and returns 0 for them.
        return Objects.equals(o1.getResid(), o2.getResid()) ? 0 : 1;
    }
}
