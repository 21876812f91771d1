/*
 * Observer of integral responses that, on a successful result, writes the total points into the
 * fragment's score view and makes that view visible.
 */
package app.group.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.branch.model.Integral;
import com.elnoren.mobile.main.branch.model.ResponseResult;

// Observe integral status changes to update the score
public class ScoreObserver implements Observer<ResponseResult<Integral>> {
    public final MineFragment fragment;

    public ScoreObserver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable ResponseResult<Integral> result) {
        // Only a non-null result whose code is 1 is applied; anything else leaves the view as it
        // was.
        if (result != null && result.getResult() == 1) {
            Integral data = result.getData();
            // The text is the mine_score string with the points appended directly; e.g. a total of
            // 120 follows it with nothing inserted between them.
            MineFragment.getScoreView(fragment).setText(fragment.getString(R.string.mine_score) + data.getTotalPoints());
            MineFragment.getScoreView(fragment).setVisibility(View.VISIBLE);
        }
    }
}
