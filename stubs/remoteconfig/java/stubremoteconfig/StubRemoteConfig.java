package stubremoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Firebase Remote Config server, which the app cannot reach here: loads
 * stubs/remoteconfig/remote-config.json into the real Firebase SDK as its defaults, which the app
 * reads while no fetch succeeds. Call once the Application has started (it starts FirebaseApp) and
 * before the screens read the config.
 */
public final class StubRemoteConfig {

    private StubRemoteConfig() {}

    /** Loads the file's sections. */
    public static void load() {
        load(Map.of());
    }

    /**
     * Loads the file's sections with {@code values} on top: a value that is a JSON object sets only its
     * keys in the file's section of that name, any other replaces the section.
     */
    public static void load(Map<String, String> values) {
        Map<String, Object> sections = new HashMap<>();
        try {
            JSONObject file = new JSONObject(read());
            for (Iterator<String> keys = file.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.startsWith("_")) sections.put(key, file.get(key).toString());
            }
            for (Map.Entry<String, String> e : values.entrySet()) {
                Object section = sections.get(e.getKey());
                sections.put(e.getKey(), section == null ? e.getValue() : merge((String) section, e.getValue()));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stubs/remoteconfig/remote-config.json: " + e, e);
        }
        Task<Void> task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(sections);
        long end = System.currentTimeMillis() + 120_000;
        while (!task.isComplete()) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("remote config defaults not set");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String merge(String section, String value) {
        try {
            JSONObject merged = new JSONObject(section);
            JSONObject given = new JSONObject(value);
            for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
                String key = keys.next();
                merged.put(key, given.get(key));
            }
            return merged.toString();
        } catch (JSONException e) {
            return value;
        }
    }

    private static String read() throws IOException {
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/remoteconfig/remote-config.json");
            if (Files.exists(f)) return Files.readString(f);
        }
        throw new IOException("not found");
    }
}
