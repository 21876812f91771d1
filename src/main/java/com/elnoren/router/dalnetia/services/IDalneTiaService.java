package com.elnoren.router.dalnetia.services;

import android.content.Context;

import com.elnoren.mobile.clouddisk.bean.CloudParams;

/**
 * What the cloud disk offers other screens (the cloud disk part holds the whole interface and
 * its implementation).
 */
public interface IDalneTiaService {
    void openDalneTia(Context context, CloudParams params);
}
