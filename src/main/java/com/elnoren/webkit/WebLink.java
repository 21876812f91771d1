package com.elnoren.webkit;

/**
 * A link to a web page (the web part fills it).
 */
public class WebLink {
}
