// Stand-in for Bukkit's Command (see README.md): the plug-ins read only the label that comes with it.
package org.bukkit.command;

public class Command {
}
