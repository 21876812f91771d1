/*
 * Keeps one inflated item view and looks up its tip and close text views once, at construction, so
 * binding code reuses them.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class LiveItemViewHolder{
    public View itemView;
    public TextView tipText;
    public TextView closeText;

    public LiveItemViewHolder(View itemView){
        this.itemView = itemView;
        tipText = itemView.findViewById(R.id.tvLiveItemTip);
        closeText = itemView.findViewById(R.id.tvLiveItemClose);
    }
}
