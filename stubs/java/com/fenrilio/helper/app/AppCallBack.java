// Stand-in for the helper library's AppCallBack marker, written from this app's calls; no registry serves it.
package com.fenrilio.helper.app;

/**
 * Marker for the callbacks that screens register in AppApplication under their own class.
 */
public interface AppCallBack {
}
