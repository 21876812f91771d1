/*
 * Observes the fragment's file selector and refreshes the fragment's toolbar each time a selection
 * value is delivered.
 */
package dalnetia.callbacks;

import app.fennobex.DataSelector;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

public class FragmentRefreshObserver implements Observer<DataSelector<DalneTiaFile1>> {
    public final CloudFragment fragment;

    public FragmentRefreshObserver(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable DataSelector<DalneTiaFile1> selector) {
        // The delivered selector is not read; only the toolbar refresh is triggered.
        fragment.updateToolbar();
    }
}
