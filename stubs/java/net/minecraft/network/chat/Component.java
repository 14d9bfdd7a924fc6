// Stand-in for Minecraft's chat Component (the game can't be had here).
package net.minecraft.network.chat;

public interface Component {
    String getString();
}
