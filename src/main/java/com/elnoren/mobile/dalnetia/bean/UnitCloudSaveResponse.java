package com.elnoren.mobile.dalnetia.bean;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;

/**
 * The reply to saving shared files into one's own cloud.
 */
public class UnitCloudSaveResponse extends CloudBaseResponse {
}
