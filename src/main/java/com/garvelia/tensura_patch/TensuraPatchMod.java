package com.garvelia.tensura_patch;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 主 Mod 类：补丁逻辑都在 Mixin 中。
 *
 * <p>职责：
 * <ul>
 *   <li>作为 Forge Mod 入口存在</li>
 *   <li>提供日志/标识信息</li>
 * </ul>
 */
@Mod(TensuraPatchMod.MOD_ID)
public final class TensuraPatchMod {

    public static final String MOD_ID = "tensura_patch";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public TensuraPatchMod() {
        // 不做逻辑处理
        LOGGER.info("[{}] Loaded patch mod", MOD_ID);
    }
}
