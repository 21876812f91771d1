package app.wifi.reminder.dao;

import com.elnoren.mobile.wifi.bean.RemindInfo;

import java.util.List;

/**
 * The punch reminders of table punch_remind; lookups and deletes are by the owner's puid.
 */
public interface RemindDao {

    long insert(RemindInfo remindInfo);

    int update(RemindInfo remindInfo);

    int deleteByIdAndPuid(long remindId, String puid);

    RemindInfo findByIdAndPuid(long remindId, String puid);

    List<RemindInfo> findAllByPuid(String puid);
}
