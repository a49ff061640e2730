/*
 * Raw Comparator that orders CameraSize values by pixel area, casting both arguments.
 */
package com.TelbeVan.SweetShow.camera.size;

import java.util.Comparator;

class SizeComparator implements Comparator {

    public SizeComparator() {

    }

    public int compareSizes(CameraSize lhs, CameraSize rhs) {
        // Products are taken as long so large sizes cannot overflow int, and signum reduces the
        // result to -1, 0 or 1.
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSizes((CameraSize) lhs, (CameraSize) rhs);
    }
}
