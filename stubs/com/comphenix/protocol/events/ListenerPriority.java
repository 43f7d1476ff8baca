/*
 * Stand-in for ProtocolLib's ListenerPriority: the priority the plug-in uses.
 */
package com.comphenix.protocol.events;

public enum ListenerPriority {
    NORMAL
}
