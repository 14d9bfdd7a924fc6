// Launch stand-in, Forge's part (Forge can't be had here). As a java agent it boots Mixin with the
// mixin config named in its argument and applies it to classes as they load; as a program it
// constructs the mod as Forge does and loads every mixin target, as the game's start does.
package standin;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launch {
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/asm/", "com/google/", "standin/");
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private Launch() {
    }

    public static void premain(String config, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = LaunchService.transformerFactory.createTransformer();
        // Selects the configs now, so that the classes their plugin loads are not caught mid-transform.
        transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), Launch.class.getName());
        ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || busy.get() || SKIPPED.stream().anyMatch(name::startsWith)) {
                    return null;
                }
                busy.set(true);
                try {
                    String dotted = name.replace('/', '.');
                    byte[] transformed = transformer.transformClassBytes(dotted, dotted, bytes);
                    return transformed == bytes ? null : transformed;
                } catch (Throwable t) {
                    // The JVM drops what a transformer throws and loads the class unpatched.
                    t.printStackTrace();
                    return null;
                } finally {
                    busy.set(false);
                }
            }
        });
    }

    public static void main(String[] args) throws Exception {
        launch();
    }

    /** Constructs the class whose @Mod value is the id in META-INF/mods.toml, then loads every mixin target. */
    public static Object launch() throws Exception {
        URL modsToml = ClassLoader.getSystemResource("META-INF/mods.toml");
        String modId;
        try (InputStream in = modsToml.openStream()) {
            Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            modId = matcher.find() ? matcher.group(1) : null;
        }
        URI uri = modsToml.toURI();
        if (uri.getScheme().equals("jar")) {
            FileSystems.newFileSystem(uri, Map.of());
        }
        String modClass = null;
        try (Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Read, not loaded: no class of the mixin package may be loaded.
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals(MOD_ANNOTATION) && annotation.values.contains(modId)) {
                        modClass = node.name.replace('/', '.');
                    }
                }
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for mod id " + modId);
        }
        Object mod = Class.forName(modClass).getDeclaredConstructor().newInstance();
        MixinEnvironment.getCurrentEnvironment().audit();
        return mod;
    }
}
