/*
 * Item click handler for the phone number popup. It reads the string resource id stored as the
 * clicked item, calls the matching method on the popup's callback, then dismisses the window.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PhoneMenuItemClickListener implements AdapterView.OnItemClickListener{
    public final PhoneMenuPopup menu;
    public final PopupWindow window;

    public PhoneMenuItemClickListener(PhoneMenuPopup menu, PopupWindow window) {
        this.menu = menu;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(v, position, this);
        // Items come from PhoneMenuPopup.menuItems as boxed resource ids, so the cast holds; an id
        // matching none of the three branches calls nothing.
        int action = (Integer)parent.getItemAtPosition(position);
        if(PhoneMenuPopup.getCallback(menu) != null) {
            if (action == R.string.chat_phone_call) {
                PhoneMenuPopup.getCallback(menu).onCall();
            } else if (action == R.string.chat_phone_copy) {
                PhoneMenuPopup.getCallback(menu).onCopy();
            } else if (action == R.string.chat_phone_add_to_contact) {
                PhoneMenuPopup.getCallback(menu).onAddToContact();
            }
        }
        // The window is dismissed even when no callback is set or no branch matched, so any tap on
        // a row closes the menu.
        window.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
