/*
 * Stand-in for RoutePlanModel of the Baidu navigation SDK: the nodes of the route being guided,
 * start first and destination last.
 */
package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

public class RoutePlanModel {
	public static ArrayList<RoutePlanNode> sNavNodeList = new ArrayList<RoutePlanNode>();
}
