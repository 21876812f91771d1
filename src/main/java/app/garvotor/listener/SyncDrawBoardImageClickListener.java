/*
 * Opens the clicked draw-board image full screen by passing the image viewer a one-element list
 * holding its imagePath, starting at index 0.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;
import com.selnevio.garvotor.activity.ViewImageActivity;

import java.util.ArrayList;
import java.util.Map;

import app.widget.recycler.ItemClickListener;

public class SyncDrawBoardImageClickListener implements ItemClickListener {
    public final SyncDrawBoardManageActivity activity;

    public SyncDrawBoardImageClickListener(SyncDrawBoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        ArrayList<String> images = new ArrayList<>();
        // 全屏查看图片信息
        Map<String, Object> map = (Map<String, Object>) SyncDrawBoardManageActivity.getDrawBoardImages(activity).get(position);
        if (map.containsKey("imagePath")) {
            images.add((String) map.get("imagePath"));
        }
        Intent intent = new Intent(activity, ViewImageActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("current", 0); // 一次只能看到一张图片
        activity.startActivity(intent);
    }
}
