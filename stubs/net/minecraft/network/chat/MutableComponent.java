// Stand-in for Minecraft 1.20.1's MutableComponent: text with a style, translated through assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * Replaces any earlier formatting instead of adding to it as Minecraft does.
     */
    public MutableComponent m_130940_(ChatFormatting formatting) {
        this.style = formatting;
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        return new MutableComponent(this.text, this.key, this.args).m_130940_(this.style);
    }

    @Override
    public String getString() {
        if (this.key == null) {
            return this.text;
        }
        // Only the lang file named by the key's second dotted part is searched, whereas Minecraft
        // merges the files of every namespace.
        String[] parts = this.key.split("\\.");
        String template = parts.length > 1 ? language(parts[1]).getOrDefault(this.key, this.key) : this.key;
        Object[] words = new Object[this.args.length];
        for (int i = 0; i < words.length; i++) {
            words[i] = this.args[i] instanceof Component component ? component.getString() : String.valueOf(this.args[i]);
        }
        return String.format(template, words);
    }

    @Override
    public String toString() {
        return getString();
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, name -> {
            InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + name + "/lang/en_us.json");
            if (in == null) {
                return Map.of();
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, Map.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
