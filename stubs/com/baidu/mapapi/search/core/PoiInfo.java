package com.baidu.mapapi.search.core;

/**
 * Stand-in for the map SDK's place of interest (not served): its name.
 */
public class PoiInfo {
    public String name;
}
