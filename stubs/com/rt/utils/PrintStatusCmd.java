package com.rt.utils;

/**
 * Stand-in for the RT SDK's status kinds read from a printer reply.
 */
public enum PrintStatusCmd {
    cmd_Normal,
    cmd_Opencover,
    cmd_Exhausted_paper,
    cmd_Offline,
    cmd_UnKnow
}
