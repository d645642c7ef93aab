// Stand-in for the InMobi SDK's ad listener of a request.
package com.inmobi.androidsdk.impl.b;

public interface e {
}
