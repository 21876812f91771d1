package app.wifi.reminder.dao;

import com.elnoren.mobile.wifi.bean.RemindConfig;
import com.elnoren.mobile.wifi.bean.RemindInfo;

/**
 * The alarm settings of a reminder (table punch_remind_config, one row a reminder).
 */
public interface RemindConfigDao {

    RemindConfig query(long remindId);

    RemindInfo queryRemind(long remindId, String puid);

    long insert(RemindConfig config);

    int update(RemindConfig config);

    int delete(long remindId);
}
