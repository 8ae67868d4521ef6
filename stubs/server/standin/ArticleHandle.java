// Stand-in backend: ajax/ArticleHandle.ashx (ads, channels, articles).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ArticleHandle extends Handler {
    public ArticleHandle(Store store) {
        super(store);
    }

    /** The start-up ad of the city (user_Group_ID); errorCode 404 when the city has none. */
    public Object AppLoadAdv(Map<String, String> p) {
        List<Map<String, Object>> ads = store.where("ads", a -> Store.str(a, "user_Group_ID").equals(p.get("user_Group_ID")));
        if (ads.isEmpty()) return fail("404", "暂无广告");
        Map<String, Object> ad = ads.get(ads.size() - 1);
        return ok(Store.obj("ID", ad.get("ID"), "PicArr", url(Store.str(ad, "PicArr")), "Url_app", Store.str(ad, "Url_app"),
                "otherParameter", Store.str(ad, "otherParameter")));
    }

    /** The channels of the city, in their order, each with its second-level channels. */
    public Object GetChannelListJson(Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("channels", c -> Store.str(c, "user_Group_ID").equals(p.get("user_Group_ID"))
                && Store.str(c, "Parent_ID").isEmpty())) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(c);
            row.put("ChannelTwo", store.where("channels", t -> Store.str(t, "Parent_ID").equals(Store.str(c, "ID"))));
            out.add(row);
        }
        return ok(out);
    }

    /** One page (PageSize, Page) of the city's published articles of a channel, newest first. */
    public Object GetArticleList(Map<String, String> p) {
        String one = p.getOrDefault("Channel_one", "0");
        String two = p.getOrDefault("Channel_two", "0");
        List<Map<String, Object>> all = store.where("articles", a -> Store.str(a, "user_Group_ID").equals(p.get("user_Group_ID"))
                && (one.equals("0") || one.isEmpty() || Store.str(a, "Channel_one").equals(one))
                && (two.equals("0") || two.isEmpty() || Store.str(a, "Channel_two").equals(two))
                && !Store.str(a, "bit_state").equals("0"));
        all.sort(Comparator.comparing((Map<String, Object> a) -> Integer.parseInt(Store.str(a, "ID"))).reversed());
        int size = intParam(p, "PageSize", 20);
        int pageCount = Math.max(1, (all.size() + size - 1) / size);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : Store.page(all, intParam(p, "Page", 1), size)) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(a);
            row.put("RecordCount", String.valueOf(all.size()));
            row.put("PageCount", String.valueOf(pageCount));
            rows.add(row);
        }
        return ok(rows);
    }
}
