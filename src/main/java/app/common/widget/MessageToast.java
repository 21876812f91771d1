package app.common.widget;

import android.content.Context;
import android.widget.Toast;

/** Shows its message as a short toast as soon as it is made. */
public class MessageToast {

    public MessageToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
