// Stand-in for Minecraft/Forge (host), written for AtomCraft.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import com.google.gson.Gson;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The crafting recipes (minecraft:crafting_shaped / crafting_shapeless) of every data/<ns>/recipes/**.json
 * on the class path, read on first use (after registration, so mod items resolve). Recipes naming an
 * unknown item are skipped.
 */
public class RecipeManager {
    /**
     * Only recipe files found under a data folder on the class path are read, once; Minecraft
     * loads recipes from data packs again on each reload.
     */
    private static final Pattern RECIPE_PATH = Pattern.compile("data/([^/]+)/recipes/(.+)\\.json");
    private Map<ResourceLocation, Recipe<?>> recipes;

    /** getRecipeFor: the first recipe of the type that matches the container */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : getRecipes()) {
            if (recipe.getType() == type && ((T) recipe).matches(container, level)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }

    /** byKey */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes().get(id));
    }

    private Collection<Recipe<?>> getRecipes() {
        return recipes().values();
    }

    private synchronized Map<ResourceLocation, Recipe<?>> recipes() {
        if (recipes == null) {
            recipes = new LinkedHashMap<>();
            Items.AIR.m_5456_(); // vanilla items registered before ids are looked up
            try {
                for (URL url : Collections.list(RecipeManager.class.getClassLoader().getResources("data"))) {
                    if (url.getProtocol().equals("file")) {
                        Path root = Path.of(url.toURI()).getParent();
                        try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                            for (Path file : (Iterable<Path>) files::iterator) {
                                read(root.relativize(file).toString().replace('\\', '/'), () -> Files.newInputStream(file));
                            }
                        }
                    } else if (url.getProtocol().equals("jar")) {
                        JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            read(entry.getName(), () -> jar.getInputStream(entry));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read recipes", e);
            }
        }
        return recipes;
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private void read(String path, Source source) throws IOException {
        Matcher m = RECIPE_PATH.matcher(path);
        if (!m.matches()) {
            return;
        }
        ResourceLocation id = new ResourceLocation(m.group(1), m.group(2));
        try (InputStream in = source.open()) {
            // A broken recipe or one naming an unknown item is dropped without a log line, where
            // Minecraft logs the error.
            Recipe<?> recipe = parse(id, (Map<?, ?>) new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Object.class));
            if (recipe != null) {
                recipes.put(id, recipe);
            }
        } catch (RuntimeException unknownOrBroken) {
            // skipped, as the game skips a recipe it cannot load
        }
    }

    private static Recipe<?> parse(ResourceLocation id, Map<?, ?> json) {
        String type = String.valueOf(json.get("type"));
        ItemStack result = stack((Map<?, ?>) json.get("result"));
        if (type.equals("minecraft:crafting_shapeless")) {
            NonNullList<Ingredient> ingredients = NonNullList.create();
            for (Object entry : (List<?>) json.get("ingredients")) {
                ingredients.add(ingredient(entry));
            }
            // There is no check for an empty list or one longer than nine, both of which
            // Minecraft's shapeless serializer rejects.
            return new ShapelessRecipe(id, ingredients, result);
        }
        // Smelting, stonecutting and every other recipe type are never loaded here.
        if (!type.equals("minecraft:crafting_shaped")) {
            return null;
        }
        List<String> rows = new ArrayList<>();
        for (Object row : (List<?>) json.get("pattern")) {
            rows.add((String) row);
        }
        // trim empty rows and columns around the pattern
        int left = Integer.MAX_VALUE, right = -1, top = Integer.MAX_VALUE, bottom = -1;
        for (int y = 0; y < rows.size(); y++) {
            for (int x = 0; x < rows.get(y).length(); x++) {
                if (rows.get(y).charAt(x) != ' ') {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        Map<?, ?> key = (Map<?, ?>) json.get("key");
        int width = right - left + 1;
        int height = bottom - top + 1;
        NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * height, Ingredient.EMPTY);
        for (int y = 0; y < height; y++) {
            String row = rows.get(top + y);
            for (int x = 0; x < width; x++) {
                // Short rows are padded with spaces, where Minecraft rejects rows of unequal
                // width; unused keys and patterns larger than three by three are not rejected here
                // either.
                char c = left + x < row.length() ? row.charAt(left + x) : ' ';
                if (c != ' ') {
                    Object entry = key.get(String.valueOf(c));
                    if (entry == null) {
                        throw new IllegalArgumentException("Undefined key " + c);
                    }
                    ingredients.set(x + y * width, ingredient(entry));
                }
            }
        }
        return new ShapedRecipe(id, width, height, ingredients, result);
    }

    private static Ingredient ingredient(Object json) {
        List<ItemStack> stacks = new ArrayList<>();
        for (Object entry : json instanceof List<?> list ? list : List.of(json)) {
            Map<?, ?> map = (Map<?, ?>) entry;
            // The type field of Forge custom ingredients is ignored, so only item and tag are
            // read.
            if (map.containsKey("item")) {
                stacks.add(new ItemStack(item(map.get("item"))));
            } else {
                stacks.addAll(tag(new ResourceLocation(String.valueOf(map.get("tag")))));
            }
        }
        if (stacks.isEmpty()) {
            throw new IllegalArgumentException("Empty ingredient");
        }
        return Ingredient.m_43927_(stacks.toArray(ItemStack[]::new));
    }

    /** Item tag members from data/<ns>/tags/items/<path>.json on the class path ("#" entries followed). */
    private static List<ItemStack> tag(ResourceLocation tag) {
        List<ItemStack> stacks = new ArrayList<>();
        String path = "data/" + tag.getNamespace() + "/tags/items/" + tag.m_135815_() + ".json";
        // Only the first class-path file for a tag is read, with no merging across jars as
        // Minecraft does unless replace is set.
        try (InputStream in = RecipeManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                Map<?, ?> json = (Map<?, ?>) new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Object.class);
                for (Object value : (List<?>) json.get("values")) {
                    // An entry with required set to false still throws through item when its item
                    // is unknown, where Minecraft skips it.
                    String name = String.valueOf(value instanceof Map<?, ?> m ? m.get("id") : value);
                    if (name.startsWith("#")) {
                        stacks.addAll(tag(new ResourceLocation(name.substring(1))));
                    } else {
                        stacks.add(new ItemStack(item(name)));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return stacks;
    }

    private static Item item(Object name) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(String.valueOf(name)));
        if (item == null || item == Items.AIR) {
            throw new IllegalArgumentException("Unknown item " + name);
        }
        return item;
    }

    private static ItemStack stack(Map<?, ?> json) {
        Object count = json.get("count");
        return new ItemStack(item(json.get("item")), count == null ? 1 : ((Number) count).intValue());
    }
}
