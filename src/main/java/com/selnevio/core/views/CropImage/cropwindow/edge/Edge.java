/*
 * Four constants, one for each side: left, top, right and bottom.
 */
package com.selnevio.core.views.CropImage.cropwindow.edge;

public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM
}
