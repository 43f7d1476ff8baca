/*
 * Stand-in for ProtocolLib's PacketAdapter: a listener for the packet types it is created with.
 */
package com.comphenix.protocol.events;

import java.util.List;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {

    protected Plugin plugin;
    private final List<PacketType> types;

    public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, PacketType... types) {
        this.plugin = plugin;
        this.types = List.of(types);
    }

    /**
     * Stand-in only: whether the stand-in server passes packets of this type here.
     */
    public boolean listensTo(PacketType type) {
        return types.contains(type);
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {}
}
