/*
 * Click handler that opens one catalog entry through the presenter obtained from the stored
 * CatalogPresenter. The call is wrapped in the instrumentation agent's enter and exit calls.
 */
package reader.epub.ui;

import android.view.View;

import com.elnoren.reader.epub.nativeapi.Catalog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CatalogClickListener implements View.OnClickListener {

    public final CatalogPresenter presenter;

    public final Catalog catalog;

    public CatalogClickListener(
        CatalogPresenter presenter, Catalog catalog) {
        this.presenter = presenter;
        this.catalog = catalog;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit pair around the action, and the exit call runs only when openCatalog
        // returns without throwing.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CatalogPresenter.getPresenter(presenter).openCatalog(catalog);
        NBSActionInstrumentation.onClickEventExit();
    }

}
