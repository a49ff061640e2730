package com.c.a;

/**
 * Stand-in for the obfuscated update listener (au) of an animation library: told of every frame of
 * an animator (an).
 */
public interface au {
	void onAnimationUpdate(an animation);
}
