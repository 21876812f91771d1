/*
 * Implements the cloud-disk side of IDalneTiaService, registered as a router service at the @Route
 * path. Each method builds an Intent for CloudFileListActivity or CloudDetailsActivity and packs
 * its options into a Bundle, with editMode 1 for a selection screen and 0 for a browsing screen.
 * The two select methods wrap that intent in a FileListIntentProvider for a DataSelector and
 * return the selector's LiveData of chosen files. The open methods start the screen themselves,
 * while getDetailsIntent only returns the intent.
 */
package com.elnoren.mobile.clouddisk.service;

import app.fennobex.DataSelector;
import app.base.mobile.cloud.select.CloudSelectConfig;
import app.core.mobile.clouddisk.service.FileListIntentProvider;
import app.core.router.model.SelectConfig;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.bean.CloudParams;
import com.elnoren.mobile.clouddisk.ui.CloudDetailsActivity;
import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.router.dalnetia.services.IDalneTiaService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/moduleclouddisk/service/clouddiskservice")
public class CloudService implements IDalneTiaService {

    /**
     * No setup is done here, and the service keeps no fields, so other calls do not depend on init
     * running first.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Always returns null; selection options come instead through the CloudSelectConfig passed to
     * the select methods.
     */
    @Override
    public SelectConfig getSelectConfig() {
        return null;
    }

    @Override
    public LiveData<List<DalneTiaFile1>> selectFilesFromActivity(AppCompatActivity activity, CloudSelectConfig config) {
        // The parameter is already typed AppCompatActivity, so this check fails only for a null
        // activity, which gets null instead of LiveData.
        if (activity instanceof AppCompatActivity) {
            // A max count of 0 is treated as unset and replaced by 10, and the value is written
            // back into the caller's config before the selector receives it.
            if (config.getMaxCount() == 0)
                config.setMaxCount(10);
            DataSelector selector = DataSelector.of(activity, DalneTiaFile1.class);
            Intent intent = new Intent(activity, CloudFileListActivity.class);
            // The selector's id goes to the list screen under selectId, so that screen knows which
            // selector opened it.
            String selector_id = selector.getSelectorId();
            Bundle bundle = new Bundle();
            //选择文件/文件夹模式
            bundle.putInt("editMode", 1);
            bundle.putInt("folderEnable", config.getFolderEnable());//是否可以选择文件夹
            bundle.putInt("titleClickAble", config.getTitleClickable());//列表标题执行点击事件
            bundle.putString("selectId", selector_id);
            intent.putExtras(bundle);
            // The provider gets the finished intent together with this service, and selectMulti
            // returns the LiveData typed to lists of DalneTiaFile1.
            return selector.setIntentProvider(new FileListIntentProvider(this, intent)).setConfig(config).selectMulti();
        }
        return null;
    }

    @Override
    public Intent getDetailsIntent(Context context, CloudParams params) {
        Intent intent = new Intent(context, CloudDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", params.getFrom());
        bundle.putParcelable("cloudFile", params.getDalneTiaFile());
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void openFolder(Context context, CloudParams params) {
        Intent intent = new Intent(context, CloudFileListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("editMode", 0);
        bundle.putParcelable("folder", params.getFolder());
        bundle.putInt("folderEnable", params.getFolderEnable());//是否可以选择文件夹
        bundle.putInt("titleClickAble", params.getTitleClickAble());//列表标题执行点击事件
        bundle.putInt("comeFrom", params.getFrom());
        intent.putExtras(bundle);
        // With a non-Activity context, such as an application context, this method does nothing.
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        }
    }

    @Override
    public void openDalneTia(Context context, CloudParams params) {
        Intent intent = new Intent(context, CloudFileListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("editMode", 0);
        bundle.putInt("folderEnable", params.getFolderEnable());//是否可以选择文件夹
        bundle.putInt("titleClickAble", params.getTitleClickAble());//列表标题执行点击事件
        bundle.putInt("yunPanType", params.getCloudType());
        bundle.putStringArrayList("supports", new ArrayList<>());
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        }
    }

    @Override
    public void openDetails(Context context, CloudParams params) {
        Intent intent = new Intent(context, CloudDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cloudFile", params.getDalneTiaFile());
        bundle.putInt("forbidDownload", params.getForbidDownload());
        bundle.putInt("canStartClass", params.getCanStartClass());
        intent.putExtras(bundle);
        // Unlike openFolder and openDalneTia, this starts from any context without checking for
        // an Activity.
        context.startActivity(intent);
    }

    @Override
    public LiveData<List<DalneTiaFile1>> selectFilesFromFragment(Fragment fragment, CloudSelectConfig config) {
        Context context = fragment.getContext();
        if (context instanceof AppCompatActivity) {
            if (config.getMaxCount() == 0)
                config.setMaxCount(10);
            DataSelector selector = DataSelector.of((AppCompatActivity) context, DalneTiaFile1.class);
            Intent intent = new Intent(fragment.getContext(), CloudFileListActivity.class);
            String selector_id = selector.getSelectorId();
            Bundle bundle = new Bundle();
            //选择文件/文件夹模式
            bundle.putInt("editMode", 1);
            bundle.putInt("folderEnable", config.getFolderEnable());//是否可以选择文件夹
            bundle.putInt("titleClickAble", config.getTitleClickable());//列表标题执行点击事件
            bundle.putString("selectId", selector_id);
            intent.putExtras(bundle);
            // Same flow as selectFilesFromActivity.
            return selector.setIntentProvider(new FileListIntentProvider(this, intent)).setConfig(config).selectMulti();
        }
        return null;
    }
}
