// Stand-in for Minecraft's EntityType (the game can't be had here).
package net.minecraft.world.entity;

public record EntityType(String id) {
    @Override
    public String toString() {
        return id;
    }
}
