/*
 * Stand-in for ProtocolLib's ProtocolManager: the member the plug-in calls.
 */
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketListener;

public interface ProtocolManager {

    void addPacketListener(PacketListener listener);
}
