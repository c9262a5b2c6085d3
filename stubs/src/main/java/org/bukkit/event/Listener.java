// Stand-in for Bukkit's Listener (see README.md).
package org.bukkit.event;

public interface Listener {
}
