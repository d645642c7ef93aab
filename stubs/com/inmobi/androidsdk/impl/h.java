// Stand-in for the InMobi SDK's ad request; it carries nothing.
package com.inmobi.androidsdk.impl;

public class h {
}
