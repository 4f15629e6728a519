// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    /** The plain text, translations resolved. */
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    class Serializer {
        /** toJson */
        public static String m_130703_(Component component) {
            // Translations are flattened to plain text; Minecraft's JSON keeps a translatable's
            // key and arguments as translate and with.
            StringBuilder sb = new StringBuilder("{\"text\":\"");
            for (char c : component.getString().toCharArray()) {
                switch (c) {
                    case '"' -> sb.append("\\\"");
                    case '\\' -> sb.append("\\\\");
                    case '\n' -> sb.append("\\n");
                    default -> sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
            }
            return sb.append("\"}").toString();
        }
    }
}
