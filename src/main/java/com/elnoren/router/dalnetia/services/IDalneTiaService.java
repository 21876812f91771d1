/*
 * Declares the cloud disk's entry points as an interface, so callers depend only on these
 * signatures. The two selection methods differ only in whether an activity or a fragment hosts the
 * picker, and both hand the picked files back as a LiveData list. The remaining calls take a
 * CloudParams to say what to open.
 */
package com.elnoren.router.dalnetia.services;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import app.base.mobile.cloud.select.CloudSelectConfig;
import app.core.router.model.SelectConfig;

import com.elnoren.mobile.clouddisk.bean.CloudParams;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.util.List;

/**
 * What the cloud disk offers other screens: opening it, a folder or a file, and picking files.
 */
public interface IDalneTiaService {
    void init(Context context);

    SelectConfig getSelectConfig();

    LiveData<List<DalneTiaFile1>> selectFilesFromActivity(AppCompatActivity activity, CloudSelectConfig config);

    LiveData<List<DalneTiaFile1>> selectFilesFromFragment(Fragment fragment, CloudSelectConfig config);

    Intent getDetailsIntent(Context context, CloudParams params);

    void openFolder(Context context, CloudParams params);

    void openDalneTia(Context context, CloudParams params);

    void openDetails(Context context, CloudParams params);
}
