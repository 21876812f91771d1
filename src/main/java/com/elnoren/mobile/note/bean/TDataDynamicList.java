package com.elnoren.mobile.note.bean;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.fanzhou.to.TDataList;

/**
 * The group service's page of a user's dynamics.
 */
public class TDataDynamicList extends TDataList<DynamicDataInfo> {
}
