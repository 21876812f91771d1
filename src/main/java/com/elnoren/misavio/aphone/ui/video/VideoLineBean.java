/*
 * Plain Serializable holder for one line of a course video: its network type, resolution, display
 * name, address, line key and clarity key. Each field has a matching getter and setter. Being
 * Serializable, it can be passed whole in Intent or Bundle extras.
 */
package com.elnoren.misavio.aphone.ui.video;

import java.io.Serializable;

/**
 * One playable address of a course video: a CDN line ("line", shown as lineName) at one clarity
 * ("px").
 */
public class VideoLineBean implements Serializable {
    private int networkType;
    private int resolution;
    private String lineName;
    /**
     * The address of this line at this clarity.
     */
    private String lineUrl;
    private String line;
    private String px;

    public int getNetworkType() { return networkType; }
    public void setNetworkType(int networkType) { this.networkType = networkType; }
    public int getResolution() { return resolution; }
    public void setResolution(int resolution) { this.resolution = resolution; }
    public String getLineName() { return lineName; }
    public void setLineName(String lineName) { this.lineName = lineName; }
    public String getLineUrl() { return lineUrl; }
    public void setLineUrl(String lineUrl) { this.lineUrl = lineUrl; }
    public String getLine() { return line; }
    public void setLine(String line) { this.line = line; }
    public String getPx() { return px; }
    public void setPx(String px) { this.px = px; }
}
