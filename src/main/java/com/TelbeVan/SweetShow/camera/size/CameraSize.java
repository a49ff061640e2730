/*
 * Immutable width and height pair used as a camera size value. Equality compares both fields, and
 * toString prints them as "640x480".
 */
package com.TelbeVan.SweetShow.camera.size;

public final class CameraSize {
    private final int width;
    private final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean equals(Object o) {
        if(o == null) {
            return false;
        } else if(this == o) {
            return true;
        } else if(o instanceof CameraSize) {
            CameraSize other = (CameraSize)o;
            return this.width != other.width?false:this.height == other.height;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Width is rotated by 16 bits before the XOR, so swapped pairs such as 640x480 and 480x640
        // get different hashes.
        return this.height ^ (this.width << 16 | this.width >>> 16);
    }

    public String toString() {
        return this.width + "x" + this.height;
    }
}
