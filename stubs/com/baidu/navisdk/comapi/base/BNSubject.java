/*
 * Stand-in for BNSubject of the Baidu navigation SDK: the base of its observable engine parts,
 * handed to observers as the source of an update.
 */
package com.baidu.navisdk.comapi.base;

public abstract class BNSubject {
}
