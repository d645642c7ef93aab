// Stand-in for the Google ads SDK's ad type.
package com.google.ads;

public interface Ad {
}
