/*
 * Comparator bound to a cloud fragment that treats two files as the same when their resource ids
 * are equal.
 */
package dalnetia.callbacks;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

import java.util.Comparator;
import java.util.Objects;

public class FragmentResidComparator implements Comparator<DalneTiaFile1> {

    public final CloudFragment fragment;
    public FragmentResidComparator(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(DalneTiaFile1 o1, DalneTiaFile1 o2) {
        // Objects.equals handles null resids, so two files without a resid compare as 0 and no
        // exception is thrown.
        return Objects.equals(o1.getResid(), o2.getResid()) ? 0 : 1;
    }
}
