/*
 * Declares a nested constant holding a custom permission name string.
 */
package com.mideno.deliprint.deliprint;

public final class Manifest {

	public static final class permission {

		public static final String TT_PANGOLIN = "com.mideno.deliprint.deliprint.openadsdk.permission.TT_PANGOLIN";
	}
}
