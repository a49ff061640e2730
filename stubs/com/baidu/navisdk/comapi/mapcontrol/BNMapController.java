/*
 * Stand-in for BNMapController of the Baidu navigation SDK, the control of its map renderer
 * (native, not to be had). It keeps the state it is told: which layers are shown and how often
 * each was asked to redraw.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

public class BNMapController {
	private static BNMapController instance;

	private final SparseBooleanArray shownLayers = new SparseBooleanArray();
	private final SparseIntArray layerUpdates = new SparseIntArray();

	private BNMapController() {
	}

	public static synchronized BNMapController getInstance() {
		if (instance == null) {
			instance = new BNMapController();
		}
		return instance;
	}

	/**
	 * Only records the call; no layer is drawn, unlike the SDK's native renderer.
	 */
	public synchronized void showLayer(int layer, boolean show) {
		shownLayers.put(layer, show);
	}

	public synchronized void updateLayer(int layer) {
		layerUpdates.put(layer, layerUpdates.get(layer) + 1);
	}
}
