/*
 * Gives the app one shared Room database for the punch reminders, created on first use, with
 * accessors for the reminder DAO and the reminder-config DAO.
 */
package com.elnoren.mobile.wifi.datarepository;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import app.wifi.reminder.dao.RemindConfigDao;
import app.wifi.reminder.dao.RemindDao;

/**
 * The punch reminders, on the device: tables punch_remind and punch_remind_config.
 */
public abstract class WiFiDataBase extends RoomDatabase {

    private static volatile WiFiDataBase instance;

    public abstract RemindDao remindDao();

    public abstract RemindConfigDao remindConfigDao();

    /**
     * Double-checked locking on the volatile field builds the database only once. The first
     * caller's application context is used, and later calls get that same instance.
     */
    public static WiFiDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (WiFiDataBase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), WiFiDataBase.class, "wifi_punch.db")
                            .build();
                }
            }
        }
        return instance;
    }
}
