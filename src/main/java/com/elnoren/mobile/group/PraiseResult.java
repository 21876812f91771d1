package com.elnoren.mobile.group;

/**
 * The answer to praising or un-praising a topic or a notice.
 */
public class PraiseResult {
}
