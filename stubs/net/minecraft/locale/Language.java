// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.locale;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import com.google.gson.Gson;

/** en_us from every assets/<ns>/lang/en_us.json on the class path. */
public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
    }

    /**
     * Minecraft's default instance reads only the minecraft namespace's en_us file and is replaced
     * by the client language when resources load.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    private void load() {
        Set<String> jars = new HashSet<>();
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                if (url.getProtocol().equals("file")) {
                    try (var dirs = Files.list(Path.of(url.toURI()))) {
                        for (Path ns : (Iterable<Path>) dirs::iterator) {
                            Path lang = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(lang)) {
                                read(Files.newInputStream(lang));
                            }
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    readJar(((JarURLConnection) url.openConnection()).getJarFile(), jars);
                }
            }
            // jars without directory entries are not found through getResources("assets")
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                if (entry.endsWith(".jar") && new File(entry).isFile()) {
                    try (JarFile jar = new JarFile(entry)) {
                        readJar(jar, jars);
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read language files", e);
        }
    }

    private void readJar(JarFile jar, Set<String> done) throws IOException {
        if (done.add(new File(jar.getName()).getCanonicalPath())) {
            for (JarEntry e : Collections.list(jar.entries())) {
                if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                    read(jar.getInputStream(e));
                }
            }
        }
    }

    private void read(InputStream in) throws IOException {
        try (in) {
            Object json = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Object.class);
            if (json instanceof Map<?, ?> map) {
                // Values are kept exactly as read, while Minecraft's loader rewrites %d and %f
                // style placeholders to %s.
                map.forEach((k, v) -> entries.put(String.valueOf(k), String.valueOf(v)));
            }
        }
    }
}
