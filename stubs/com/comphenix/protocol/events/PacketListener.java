/*
 * Stand-in for ProtocolLib's PacketListener: receives the packets a client sends.
 */
package com.comphenix.protocol.events;

public interface PacketListener {

    void onPacketReceiving(PacketEvent event);
}
