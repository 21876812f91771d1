package com.elnoren.webkit;

/**
 * A page of the in-app browser (the web part fills it).
 */
public class Page {
}
