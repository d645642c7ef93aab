// Stand-in for the InMobi SDK's ad response; the stand-in never makes one.
package com.inmobi.androidsdk.impl;

public class b_2 {
}
