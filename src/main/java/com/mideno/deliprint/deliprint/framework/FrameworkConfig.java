/*
 * Holds shared string keys for a status color, a status alpha and a stored status-color
 * preference.
 */
package com.mideno.deliprint.deliprint.framework;

public abstract class FrameworkConfig {
    public static final String STATUS_COLOR = "status_color";
    public static final String STATUS_ALPHA = "status_alpha";
    public static final String PREFERENCE_STATUS_COLOR = "perference_status_color";

}
