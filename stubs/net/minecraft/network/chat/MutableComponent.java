// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Literal text or a translation key with arguments; styles are accepted and not kept (drawing is inert). */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    /** withStyle */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        return this;
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        String format = Language.getInstance().getOrDefault(key);
        Matcher m = FORMAT.matcher(format);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        try {
            while (m.find()) {
                String arg;
                if (m.group(2).equals("%")) {
                    arg = "%";
                } else if (m.group(2).equals("s")) {
                    int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    Object value = args[index];
                    arg = value instanceof Component c ? c.getString() : String.valueOf(value);
                } else {
                    return format;
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(arg));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return format;
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String toString() {
        // Gives the plain text, unlike the game's toString, which shows the component's contents,
        // siblings and style.
        return getString();
    }
}
