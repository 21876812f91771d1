/*
 * Receives meeting, call, member and control events from the meeting SDK as integer codes, with a
 * return code or member account.
 */
package app.meeting;

/**
 * 会议事件监听
 */
public interface MeetingEventListener {
    public void onMeetingStateChanged(int state) ;
    public void onCallStateChanged(int callState,int retCode) ;
    public void onMemberStatusChanged(String account, int status) ;
    public void onControlResultChanged(int funcType,int retCode);
}
