// Stand-in for Minecraft's Blocks (the game can't be had here): the twelve small flowers.
package net.minecraft.world.level.block;

/**
 * Only these twelve flowers exist here, while the game's Blocks declares every block.
 */
public final class Blocks {
    public static final Block f_50111_ = new Block("dandelion");
    public static final Block f_50112_ = new Block("poppy");
    public static final Block f_50113_ = new Block("blue_orchid");
    public static final Block f_50114_ = new Block("allium");
    public static final Block f_50115_ = new Block("azure_bluet");
    public static final Block f_50116_ = new Block("red_tulip");
    public static final Block f_50117_ = new Block("orange_tulip");
    public static final Block f_50118_ = new Block("white_tulip");
    public static final Block f_50119_ = new Block("pink_tulip");
    public static final Block f_50120_ = new Block("oxeye_daisy");
    public static final Block f_50121_ = new Block("cornflower");
    public static final Block f_50071_ = new Block("lily_of_the_valley");
}
