package com.rongkecloud.multiVoice;

/**
 * Stand-in for the RongKe meeting SDK's attendee (not served): the account and its role, 1 for
 * the meeting's host.
 */
public class RKCloudMeetingUserBean {
    public int role;
    private final String attendeeAccount;

    public RKCloudMeetingUserBean(String attendeeAccount, int role) {
        this.attendeeAccount = attendeeAccount;
        this.role = role;
    }

    public String getAttendeeAccount() {
        return attendeeAccount;
    }
}
