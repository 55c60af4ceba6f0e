// Stand-in for the Facebook SDK's FacebookException (no real Facebook SDK can be had here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
