package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.misavio.view.ClazzItem;

import a.Q.a.k_2;

public class ClazzItemClickListener implements k_2
{
    public final ClazzSelectFragment owner;

    public ClazzItemClickListener(ClazzSelectFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void a(View view, int position)
    {
        // The tapped class goes back to the caller under "selectClass" with RESULT_OK, and the
        // hosting activity closes.
        ClazzItem item = owner.getClazzList().get(position);
        Intent intent = new Intent();
        intent.putExtra("selectClass", item);
        owner.getActivity().setResult(Activity.RESULT_OK, intent);
        owner.getActivity().finish();
    }
}
