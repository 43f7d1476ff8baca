/*
 * Stand-in for Bukkit's ChatColor: the colours the plug-in uses, printed as their section-sign code.
 */
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), GOLD('6'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
