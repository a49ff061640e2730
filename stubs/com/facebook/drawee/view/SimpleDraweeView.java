/*
 * Unlike Fresco's view, XML attributes do not shape the hierarchy, since only ImageView reads
 * them, and a controller starts loading when it is set, not when the view is attached to a window.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;

/**
 * Stand-in for Fresco's SimpleDraweeView: an ImageView whose image comes from its controller,
 * shown the way its hierarchy says.
 */
public class SimpleDraweeView extends ImageView {
	private GenericDraweeHierarchy hierarchy;
	private AbstractDraweeController controller;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context);
		this.hierarchy = hierarchy;
	}

	/** The hierarchy set, or a plain one (default fade, no rounding) when none was. */
	public GenericDraweeHierarchy getHierarchy() {
		if (hierarchy == null) {
			hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
		}
		return hierarchy;
	}

	public void setHierarchy(GenericDraweeHierarchy hierarchy) {
		this.hierarchy = hierarchy;
	}

	public AbstractDraweeController getController() {
		return controller;
	}

	/** Shows controller's image (it loads it now); the controller it replaces is released. */
	public void setController(AbstractDraweeController controller) {
		if (this.controller != null && this.controller != controller) {
			this.controller.onDetach();
		}
		this.controller = controller;
		if (controller != null) {
			controller.onAttach(this);
		} else {
			setImageDrawable(null);
		}
	}

	public SimpleDraweeControllerBuilder getControllerBuilder() {
		return Fresco.newDraweeControllerBuilder();
	}

	/** Loads uri through a new controller (reusing the current one). */
	public void setImageURI(Uri uri, Object callerContext) {
		setController(getControllerBuilder().setUri(uri).setCallerContext(callerContext).setOldController(getController()).build());
	}
}
