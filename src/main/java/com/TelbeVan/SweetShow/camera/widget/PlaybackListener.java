/*
 * Marker interface with no methods; VideoController only stores an instance.
 */
package com.TelbeVan.SweetShow.camera.widget;

public interface PlaybackListener {
}
