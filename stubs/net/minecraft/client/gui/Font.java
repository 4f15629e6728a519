// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.client.gui;

import java.util.Arrays;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** split: one line per line break (widths are not measured) */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        return Arrays.stream(text.getString().split("\n")).map(line -> (FormattedCharSequence) () -> line).toList();
    }
}
