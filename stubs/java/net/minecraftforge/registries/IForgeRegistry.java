// Stand-in for Forge's registry type (Forge can't be had here).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** The entry registered under the id, or null. */
    V getValue(ResourceLocation id);
}
