/*
 * Stand-in for JarUtils of the Baidu navigation SDK, which serves the SDK's own resources
 * (resources, layouts, animations) to its UI. Here it serves the application's resources: init(Context)
 * sets the context (inflate and loadAnimation also take the first context they are given).
 * The panels ask it for a string array by ids that are not arrays and for animations by layout ids;
 * a string array comes from the app's array of the same name (empty when there is none), an animation
 * asked by a layout id is empty (an AnimationSet with no children), and the panel goes on.
 */
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

public class JarUtils {
	private static Context context;
	private static Resources resources;

	public static synchronized void init(Context ctx) {
		Context app = ctx.getApplicationContext();
		context = app != null ? app : ctx;
		resources = null;
	}

	private static synchronized void remember(Context ctx) {
		if (context == null && ctx != null) {
			init(ctx);
		}
	}

	/** The application context given to init. */
	public static synchronized Context getContext() {
		if (context == null) {
			throw new IllegalStateException("JarUtils.init(Context) has not been called");
		}
		return context;
	}

	public static synchronized Resources getResources() {
		if (resources == null) {
			resources = new AppResources(getContext().getResources());
		}
		return resources;
	}

	/** Inflates the layout with this id; root, when given, only supplies the layout parameters. */
	public static View inflate(Activity activity, int id, ViewGroup root) {
		remember(activity);
		return LayoutInflater.from(activity).inflate(id, root, false);
	}

	/** The animation with this id; an id of another type holds none and gives an empty animation. */
	public static Animation loadAnimation(Context ctx, int id) {
		remember(ctx);
		String type = getResources().getResourceTypeName(id);
		if ("anim".equals(type)) {
			return AnimationUtils.loadAnimation(ctx, id);
		}
		return new AnimationSet(true);
	}

	/** The application's resources, except that a string array asked by a non-array id is empty. */
	static class AppResources extends Resources {
		@SuppressWarnings("deprecation")
		AppResources(Resources base) {
			super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
		}

		@Override
		public String[] getStringArray(int id) throws NotFoundException {
			if ("array".equals(getResourceTypeName(id))) {
				return super.getStringArray(id);
			}
			// The SDK's own table held its arrays under these ids: the app keeps them as arrays of the same name.
			int array = getIdentifier(getResourceEntryName(id), "array", getResourcePackageName(id));
			return array != 0 ? super.getStringArray(array) : new String[0];
		}
	}
}
