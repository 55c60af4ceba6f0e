// Stand-in for the Facebook SDK's Sharer (no real Facebook SDK can be had here).
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
