package com.elnoren.mobile.resource.flower;

/**
 * How many flowers a user has received.
 */
public class UserFlowerData {
    private int flowerCount;

    public int getFlowerCount() {
        return flowerCount;
    }
}
