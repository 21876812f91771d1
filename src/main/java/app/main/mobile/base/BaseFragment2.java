package app.main.mobile.base;

import android.widget.Button;

import app.base.BaseFragment;

/**
 * Base of the list pages that can search (searchMode, onSearch) and pick items (onButtonCount
 * shows the count of picked items on the confirm button). baseHelper is the page's search
 * helper while one is attached.
 */
public class BaseFragment2 extends BaseFragment {
    public boolean searchMode;
    public Object baseHelper;
    private CharSequence buttonText;

    public void onSearch(String keyword) {
    }

    /** The button keeps its own text and shows "(sum)" after it while something is picked. */
    public void onButtonCount(Button buttonCount, int sum) {
        if (buttonText == null) {
            buttonText = buttonCount.getText().length() > 0 ? buttonCount.getText() : getString(com.elnoren.mobile.R.string.ok);
        }
        buttonCount.setText(sum > 0 ? buttonText + "(" + sum + ")" : buttonText);
        buttonCount.setEnabled(sum > 0);
    }
}
