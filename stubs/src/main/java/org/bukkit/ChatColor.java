// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    /**
     * Only six of Bukkit's many colours and formats are defined here.
     */
    RESET, GREEN, BOLD, DARK_AQUA, DARK_RED, GOLD;

    @Override
    public String toString() {
        return "\u00a7" + "ral346".charAt(ordinal());
    }
}
