// Stand-in for Minecraft's DamageSource (the game can't be had here).
package net.minecraft.world.damagesource;

public class DamageSource {
    /** OUT_OF_WORLD. */
    public static final DamageSource f_19318_ = new DamageSource("outOfWorld");
    private final String msgId;

    public DamageSource(String msgId) {
        this.msgId = msgId;
    }

    /** getMsgId. */
    public String m_19385_() {
        return msgId;
    }
}
