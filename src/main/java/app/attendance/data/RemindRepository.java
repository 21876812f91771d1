/*
 * Gives callers one point of access to the reminder and reminder-config DAOs, scoping
 * single-remind lookups and deletes to the signed-in account's puid; inserts, updates and config
 * reads pass straight through without that filter.
 */
package app.attendance.data;

import android.content.Context;

import com.elnoren.mobile.wifi.bean.RemindConfig;
import com.elnoren.mobile.wifi.bean.RemindInfo;
import com.elnoren.mobile.wifi.datarepository.WiFiDataBase;
import com.elnoren.study.account.AccountManager;

import java.util.List;

/**
 * 考勤提醒仓库。
 * 单例，持有应用级 Context 创建的数据库实例。
 */
public class RemindRepository {

    public WiFiDataBase database;
    public AccountManager accountManager;
    /**
     * The context is reduced to its application context, so no Activity is handed to the database.
     */
    public RemindRepository(Context context){
        database = WiFiDataBase.getInstance(context.getApplicationContext());
        accountManager = AccountManager.getInstance();
    }

    public static volatile  RemindRepository instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one;
     * later calls ignore their context.
     */
    public static RemindRepository getInstance(Context context){
        if(instance == null){
            synchronized (RemindRepository.class){
                if(instance == null){
                    instance = new RemindRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public long insertRemind(RemindInfo remind){
        return database.remindDao().insert(remind);
    }
    public RemindInfo findRemind(long id){
        // Reads the current account on every call, so results follow account switches and a remind
        // stored under another puid is not found.
        return database.remindDao().findByIdAndPuid(id,accountManager.getAccount().getPuid());
    }
    public int updateRemind(RemindInfo remindInfo){
        return database.remindDao().update(remindInfo);
    }
    public int deleteRemind(long remindId){
        return database.remindDao().deleteByIdAndPuid(remindId,accountManager.getAccount().getPuid());
    }

    /**
     * Unlike findRemind, the caller chooses the puid here.
     */
    public List<RemindInfo> listReminds(String puid){return  database.remindDao().findAllByPuid(puid);}


    public RemindConfig getRemindConfig(long remindId){
        return database.remindConfigDao().query(remindId);
    }

    public RemindInfo findRemindByConfig(long remindId) {
        return database.remindConfigDao().queryRemind(remindId, accountManager.getAccount().getPuid());
    }

    public long insertRemindConfig(RemindConfig config){
        return database.remindConfigDao().insert(config);
    }

    public int updateRemindConfig(RemindConfig config){
        return database.remindConfigDao().update(config);
    }
    public int deleteRemindConfig(long remindId){
        return database.remindConfigDao().delete(remindId);
    }
}
