// Stand-in backend: ajax/CommonHandler.ashx (version check, functions, accounts).
package standin;

import java.util.List;
import java.util.Map;

public class CommonHandler extends Handler {
    public CommonHandler(Store store) {
        super(store);
    }

    /**
     * Compares the app's version with the newest one published for its platform. A newer one is
     * signalled with errorCode "404" and its type ("1" forced, "2" optional); otherwise type is "-1".
     */
    public Object CheckVersion(Map<String, String> p) {
        List<Map<String, Object>> versions = store.where("versions", v -> Store.str(v, "APPType").equals(p.get("APPType")));
        String template = "57";
        for (Map<String, Object> c : store.where("cities", c -> Store.str(c, "ID").equals(p.get("user_Group_ID")))) {
            template = Store.str(c, "Template_ID_app");
        }
        Map<String, Object> newest = versions.isEmpty() ? null : versions.get(versions.size() - 1);
        boolean newer = newest != null && compare(Store.str(newest, "version"), p.getOrDefault("version", "0")) > 0;
        Map<String, Object> data = Store.obj("type", newer ? Store.str(newest, "type") : "-1",
                "version", newest == null ? "" : Store.str(newest, "version"), "url", newest == null ? "" : Store.str(newest, "url"),
                "Template_ID_app", template);
        return Store.obj("errorCode", "404", "msg", newer ? "有新版本" : "已是最新版本", "data", data);
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
