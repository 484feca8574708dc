// Stand-in for the Bukkit API of Minecraft 1.4-1.5: a class that holds event handlers.
package org.bukkit.event;

public interface Listener
{
}
