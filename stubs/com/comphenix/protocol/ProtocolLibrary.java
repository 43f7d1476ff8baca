/*
 * Stand-in for ProtocolLib's entry point: hands out the manager the stand-in server sets, or null
 * when ProtocolLib is not running.
 */
package com.comphenix.protocol;

public class ProtocolLibrary {

    private static ProtocolManager protocolManager;

    public static ProtocolManager getProtocolManager() {
        return protocolManager;
    }

    /**
     * Stand-in only: set by the server that runs ProtocolLib.
     */
    public static void setProtocolManager(ProtocolManager protocolManager) {
        ProtocolLibrary.protocolManager = protocolManager;
    }
}
