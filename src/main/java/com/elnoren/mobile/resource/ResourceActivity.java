package com.elnoren.mobile.resource;

import a.f.n.base.BaseProtectionActivity;

/**
 * The subscription centre (the resource part's screen); options come in the "args" bundle.
 */
public class ResourceActivity extends BaseProtectionActivity {
}
