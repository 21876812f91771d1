/*
 * Returns the tapped class to the calling screen: the Clazz at the clicked position goes into the
 * result intent, the result is set to RESULT_OK, and the host activity finishes.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.misavio.common.model.Clazz;

import com.yanzhenjie.recyclerview.OnItemClickListener;

public class ClazzItemClickListener implements OnItemClickListener
{
    public final ClazzSelectFragment owner;

    public ClazzItemClickListener(ClazzSelectFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // position indexes getClazzList() directly, so that list must match the rows the adapter
        // shows.
        Clazz item = owner.getClazzList().get(position);
        Intent intent = new Intent();
        // The caller must read the result under the "selectClass" key.
        intent.putExtra("selectClass", item);
        owner.getActivity().setResult(Activity.RESULT_OK, intent);
        owner.getActivity().finish();
    }
}
