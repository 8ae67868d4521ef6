// Stand-in backend: the one in-memory store that every handler works on, seeded with what operators create.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Tables of records; a record is a map from the JSON keys that the app's beans read to their values.
 * Each table numbers its records in the "ID" key.
 */
public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastId = new LinkedHashMap<>();

    /** Seed files beside this class: the common one, then one per area of the app (articles, shop, chat ...) where that area has one. */
    private static final String[] SEEDS = {"seed.json", "seed-articles-home.json", "seed-publish-recruit.json", "seed-account.json",
            "seed-shop.json", "seed-new-retail.json", "seed-carpool-maps.json", "seed-chat-calls.json", "seed-live-video.json"};

    /** The store with the seed files (stubs/server/standin/seed*.json, on the class path beside this class). */
    public static Store seeded() throws IOException {
        Store s = new Store();
        s.reset();
        return s;
    }

    /** Back to the seed alone: what members created is gone. */
    public synchronized void reset() throws IOException {
        tables.clear();
        lastId.clear();
        for (String name : SEEDS) {
            if (Store.class.getResource(name) != null) load(name);
        }
    }

    private void load(String name) throws IOException {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(r,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> t : seed.entrySet()) {
                for (Map<String, Object> rec : t.getValue()) insert(t.getKey(), rec);
            }
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the record, giving it the next ID of its table unless it has one. Returns the record. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> rec) {
        Map<String, Object> r = new LinkedHashMap<>(rec);
        int id;
        if (r.get("ID") == null || String.valueOf(r.get("ID")).isEmpty()) {
            id = lastId.getOrDefault(table, 0) + 1;
            r.put("ID", String.valueOf(id));
        } else {
            id = (int) Double.parseDouble(String.valueOf(r.get("ID")));
            r.put("ID", String.valueOf(id));
        }
        lastId.merge(table, id, Math::max);
        table(table).add(r);
        return r;
    }

    public synchronized List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    public synchronized Map<String, Object> byId(String table, Object id) {
        for (Map<String, Object> r : table(table)) {
            if (String.valueOf(r.get("ID")).equals(String.valueOf(id))) return r;
        }
        return null;
    }

    public synchronized boolean remove(String table, Predicate<Map<String, Object>> test) {
        return table(table).removeIf(test);
    }

    /** The text of a record's field ("" when absent), as the app's String fields expect. */
    public static String str(Map<String, Object> rec, String key) {
        Object v = rec == null ? null : rec.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** Page {@code page} (from 1) of {@code size} records. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A JSON object from key/value pairs, in order. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
