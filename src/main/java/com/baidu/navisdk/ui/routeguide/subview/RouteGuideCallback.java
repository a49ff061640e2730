package com.baidu.navisdk.ui.routeguide.subview;

/**
 * The route-guidance host handed to each subview when it is built.
 */
public interface RouteGuideCallback {
}
