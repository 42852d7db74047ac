/* Stand-in for Bukkit's Material, known here by its numeric id alone. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public final class Material {

    private static final Map<Integer, Material> BY_ID = new HashMap<>();

    private Material() {
    }

    /** Two look-ups of one id give the same object, so materials compare with ==. */
    public static synchronized Material getMaterial(int id) {
        return BY_ID.computeIfAbsent(id, key -> new Material());
    }
}
