/*
 * Turns meeting SDK events into UI changes on a MeetingActivity: toasts, logs, the audio and
 * camera button icons and labels, and the activity's muted and video-closed flags, all through
 * MeetingActivity's static accessors. Member events act only for the logged-in account, while
 * meeting-wide events apply to everyone, and both paths set the same flags and widgets so they
 * stay in step. Apart from the two toasts posted in onControlResultChanged, these methods touch
 * views directly and must be called on the UI thread.
 */
package app.meeting;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.util.Log;

import com.elnoren.mobile.R;
import com.elnoren.mobile.meeting.MeetingActivity;
import com.rongkecloud.sdkbase.RKCloud;

/**
 * 会议监听事件
 */
public class MeetingStateListener implements MeetingEventListener {

    public final MeetingActivity activity ;

    public MeetingStateListener(MeetingActivity activity){
        this.activity = activity ;
    }

    @Override
    public void onCallStateChanged(int callingState, int retCode) {
        Log.i("ElnoRenMeeting","会议呼叫状态：  " + callingState + "   状态码码：   " + retCode);
        // Only calling state 4 is acted on; other states are just logged.
        if (callingState == 4){

            if (retCode == 4001){//会议不存在
                Log.i("ElnoRenMeeting","会议不存在");
                ToastUtils.show(activity,"会议不存在");
            }else if (retCode == 4003){//进入多人音视频超时
                Log.i("ElnoRenMeeting","进入多人音视频超时");
                ToastUtils.show(activity, "进入会议失败，请重新再试");
            }else if (retCode == 4006){//被踢出会议
                ToastUtils.show(activity, "已被管理员踢出会议，暂时无法进入会议，请稍后再试。");

            }
            // The meeting is closed for every return code in state 4, including codes that show no
            // toast.
            MeetingActivity.closeMeeting(activity);
        }
    }

    @Override
    public void onControlResultChanged(int funcType, int retCode) {
        // Only 5002 has a visible effect; 5000, 5001, 5003 and 5004 are logged, and unknown types
        // are ignored.
        if (funcType == 5000){//结束会议
            Log.i("ElnoRenMeeting","管控接口结束会议"+ funcType + "回调，调用结果 " + retCode);

        }else if (funcType == 5001){//会场静音或取消静音
            Log.i("ElnoRenMeeting","管控接口会场静音或取消静音接口" + funcType + "回调，调用结果 " + retCode);

        }else if (funcType == 5002){//单人音视频 mute
            Log.i("ElnoRenMeeting","管控接口单人音视频 mute 接口" + funcType + "回调，调用结果 " + retCode);
            if (retCode == 4005){//取消静音失败
                // runOnUiThread posts the toast to the main thread, so these two toasts show
                // whichever thread delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, "取消静音失败");
                    }
                });
            }else if ( retCode == 4007){//开启视频失败
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, "开启视频失败失败");
                    }
                });
            }

        }else if (funcType == 5003){//指定查看单人视频
            Log.i("ElnoRenMeeting","管控接口指定查看单人视频接口" + funcType + "回调，调用结果 " + retCode);

        }else if (funcType == 5004){//踢出或被踢出
            Log.i("ElnoRenMeeting","管控接口踢出或被踢出接口" + funcType + "回调，调用结果 " + retCode);

        }
    }

    @Override
    public void onMemberStatusChanged(String memberId, int status) {
        Log.i("ElnoRenMeeting","会议成员状态变更： " + memberId + " : " + status);
        // Events for other members are logged above and otherwise ignored.
        if (StringUtils.isEqual(RKCloud.getUserName(),memberId)) {
            // 仅处理当前用户的状态变更
            if (status == 3) {//麦克风开启
                // Each status sets the flag, icon and label together so the button matches the
                // state; statuses outside 3 to 9 change nothing.
                MeetingActivity.setAudioMuted(activity, false);
                MeetingActivity.getAudioIcon(activity).setImageResource(R.drawable.meeting_audio_up);
                MeetingActivity.getAudioLabel(activity).setText("静音");

            } else if (status == 4) {//麦克风静音
                MeetingActivity.setAudioMuted(activity, true);
                MeetingActivity.getAudioIcon(activity).setImageResource(R.drawable.meeting_audio_down);
                MeetingActivity.getAudioLabel(activity).setText("取消静音");

            } else if (status == 5) {//管理员关闭麦克风
                // Ends in the same UI as status 4, plus a toast naming the administrator.
                MeetingActivity.setAudioMuted(activity, true);
                MeetingActivity.getAudioIcon(activity).setImageResource(R.drawable.meeting_audio_down);
                MeetingActivity.getAudioLabel(activity).setText("取消静音");
                ToastUtils.show(activity, "管理员已关闭您的麦克风");

            } else if (status == 6) {//摄像头开启
                MeetingActivity.setVideoClosed(activity, false);
                MeetingActivity.getCameraIcon(activity).setImageResource(R.drawable.meeting_camera_up);
                MeetingActivity.getCameraLabel(activity).setText("关闭摄像头");

            } else if (status == 7) {//摄像头关闭
                MeetingActivity.setVideoClosed(activity, true);
                MeetingActivity.getCameraIcon(activity).setImageResource(R.drawable.meeting_camera_down);
                MeetingActivity.getCameraLabel(activity).setText("开启摄像头");

            } else if (status == 8) {//管理员关闭摄像头
                MeetingActivity.setVideoClosed(activity, true);
                // Status 8 shows its toast before updating the icon and label, unlike status 5,
                // but the final UI is the same as status 7.
                ToastUtils.show(activity, "管理员已关闭您的摄像头");
                MeetingActivity.getCameraIcon(activity).setImageResource(R.drawable.meeting_camera_down);
                MeetingActivity.getCameraLabel(activity).setText("开启摄像头");

            } else if (status == 9) {//被管理员移出会议
                ToastUtils.show(activity,"您已被管理员移出会议");
                // Status 9 sets the video-closed flag and camera icon but leaves the camera label
                // and the audio state as they were.
                MeetingActivity.setVideoClosed(activity,true);
                MeetingActivity.getCameraIcon(activity).setImageResource(R.drawable.meeting_camera_down);
            }
        }
    }

    @Override
    public void onMeetingStateChanged(int meetingState) {
        // 当前会议状态
        if (meetingState == 3){//会场静音
            // Meeting-wide states 3 to 6 reproduce the member statuses 4, 3, 7 and 6 in flags,
            // icons and labels, adding a toast; any other state is neither logged nor handled.
            Log.i("ElnoRenMeeting", "当前会议状态有变更：" + meetingState + "会场静音");
                MeetingActivity.setAudioMuted(activity, true);
                MeetingActivity.getAudioIcon(activity).setImageResource(R.drawable.meeting_audio_down);
                MeetingActivity.getAudioLabel(activity).setText("取消静音");
                ToastUtils.show(activity,"管理员已关闭所有人的麦克风");

        }else if (meetingState == 4){//会场静音取消
            Log.i("ElnoRenMeeting","当前会议状态有变更：" + meetingState +"会场静音取消");
                MeetingActivity.setAudioMuted(activity,false);
                MeetingActivity.getAudioIcon(activity).setImageResource(R.drawable.meeting_audio_up);
                MeetingActivity.getAudioLabel(activity).setText("静音");
                ToastUtils.show(activity, "管理员已开启所有人的麦克风");

        }else if (meetingState == 5){//会场关闭视频
            Log.i("ElnoRenMeeting","当前会议状态有变更：" + meetingState +"会场关闭视频");
            MeetingActivity.setVideoClosed(activity,true);
            MeetingActivity.getCameraIcon(activity).setImageResource(R.drawable.meeting_camera_down);
            MeetingActivity.getCameraLabel(activity).setText("开启摄像头");
            ToastUtils.show(activity, "管理员已关闭所有人的摄像头");

        }else if (meetingState == 6){//会场取消关闭视频
            Log.i("ElnoRenMeeting","当前会议状态有变更：" + meetingState +"会场取消关闭视频");
            MeetingActivity.setVideoClosed(activity,false);
            MeetingActivity.getCameraIcon(activity).setImageResource(R.drawable.meeting_camera_up);
            MeetingActivity.getCameraLabel(activity).setText("关闭摄像头");
            ToastUtils.show(activity, "管理员已开启所有人的摄像头");
        }
    }
}
