package app.garvotor.listener;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import app.listeners.ResultCallback;
import app.core.util.TimeUtils;

/**
 * Applies the server's create time to the recorder editor, then shows the sync bar with the
 * push_bottom_in animation and dismisses the loading dialog.
 */
public class RecorderCreateTimeCallback implements ResultCallback<JSONObject> {
    private final SearchSubmitListener holder;

    public RecorderCreateTimeCallback(SearchSubmitListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(com.alibaba.fastjson.JSONObject jsonObject) {
        String createTime = jsonObject.getString("createtime");
        long timeNow =0;
        if(createTime!= null){
            // SimpleDateFormat parses in the device's default time zone, and formatDateTime must
            // yield "yyyy-MM-dd HH:mm:ss" text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                timeNow  = simpleDateFormat.parse(TimeUtils.formatDateTime(jsonObject.getString("createtime"))).getTime();
                GarvoTorActivity.setClassCreateTime(holder.activity, timeNow);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The sync offset is reset to 0 whether or not parsing worked. It is set to the time
            // elapsed since the class creation time only while the service is in STATUS_START.
            GarvoTorActivity.setSyncOffset(holder.activity, 0L);
            if(holder.activity.recorderBinder !=null && holder.activity.recorderBinder.getService().getStatus() == RecorderService.Status.STATUS_START){
                GarvoTorActivity.setSyncOffset(holder.activity, TimeUtils.elapsedSince(GarvoTorActivity.getClassCreateTime(holder.activity)));
            }
        }
        // These steps run even when createtime is missing.
        GarvoTorActivity.setSyncing(holder.activity, true);

        GarvoTorActivity.setSyncCode(holder.activity, GarvoTorActivity.getInputEditText(holder.activity).getText().toString());
        android.view.animation.Animation animation = android.view.animation.AnimationUtils
                .loadAnimation(holder.activity, R.anim.push_bottom_in);
        GarvoTorActivity.getSyncBar(holder.activity).setVisibility(View.VISIBLE);
        GarvoTorActivity.getSyncBar(holder.activity).startAnimation(animation);
        if (GarvoTorActivity.getLoadingDialog(holder.activity) != null) {
            GarvoTorActivity.getLoadingDialog(holder.activity).dismiss();
        }
    }

    @Override
    public void onError(String err) {
        // On error, the message is shown and the loading dialog is dismissed.
        Toast.makeText(holder.activity, err, Toast.LENGTH_SHORT).show();
        if (GarvoTorActivity.getLoadingDialog(holder.activity) != null) {
            GarvoTorActivity.getLoadingDialog(holder.activity).dismiss();
        }
    }
}
