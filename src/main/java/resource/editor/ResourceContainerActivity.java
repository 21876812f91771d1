/*
 * Hosts a ResourceContainerFragment in fl_container and routes back presses and swipe gestures
 * through it. onCreate reuses a fragment the fragment manager has already restored, or else
 * creates one with the intent extras as its arguments. Back presses are offered to the fragment
 * first, and a swipe is intercepted while the fragment can go back.
 */
package resource.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;

import a.f.n.base.BaseProtectionActivity;
import app.swipeback.SwipeInterceptor;

import com.elnoren.mobile.R;

public class ResourceContainerActivity extends BaseProtectionActivity implements SwipeInterceptor {

    public ResourceContainerFragment container;

    @Override
    public boolean shouldIntercept() {
        // container is assigned in onCreate, so this relies on onCreate having run first.
        return container.canGoBack();
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment handled the back press itself and the activity stays
        // open.
        if (container.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        container = (ResourceContainerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // After recreation the manager restores the fragment; returning early avoids adding a
        // second copy on top of it.
        if (container != null) {
            return;
        }
        container = new ResourceContainerFragment();
        Bundle extras = getIntent().getExtras();
        container.setArguments(extras);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, container).commit();
    }
}
