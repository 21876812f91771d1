package com.elnoren.mobile.resource;

/**
 * A control entry that comes with a channel list ("controlList"); the tree reads none of its fields.
 */
public class ResControl {
}
