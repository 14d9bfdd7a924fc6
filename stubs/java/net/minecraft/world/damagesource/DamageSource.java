// Stand-in for Minecraft's DamageSource (the game can't be had here).
package net.minecraft.world.damagesource;

public class DamageSource {
    /** OUT_OF_WORLD: the void and the kill command; it bypasses invulnerability. */
    public static final DamageSource f_19318_ = new DamageSource("outOfWorld", true);
    private final String msgId;
    private final boolean bypassInvul;

    public DamageSource(String msgId) {
        this(msgId, false);
    }

    private DamageSource(String msgId, boolean bypassInvul) {
        this.msgId = msgId;
        this.bypassInvul = bypassInvul;
    }

    /** isBypassInvul. */
    public boolean m_19378_() {
        return bypassInvul;
    }

    /** getMsgId. */
    public String m_19385_() {
        return msgId;
    }
}
