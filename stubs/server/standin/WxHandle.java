// Stand-in backend: ajax/WxHandle.ashx.
package standin;

public class WxHandle extends Handler {
    public WxHandle(Store store) {
        super(store);
    }

    // ---- part articles-home ----

    // ---- end articles-home ----

    // ---- part publish-recruit ----

    // ---- end publish-recruit ----

    // ---- part account ----

    // ---- end account ----

    // ---- part shop ----

    // ---- end shop ----

    // ---- part new-retail ----

    /** The models (sizes, prices, stock) of the goods Product_ID; 404 when it has none. */
    public Object GetProduct_Model(java.util.Map<String, String> p) {
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> m : store.where("productmodels", m -> Store.str(m, "product_ID").equals(p.get("Product_ID")))) {
            java.util.Map<String, Object> row = new java.util.LinkedHashMap<>(m);
            for (String k : new String[]{"Account_ID", "int_type", "结算价", "销售价", "市场价", "库存", "重量", "体积"}) {
                if (Store.str(m, k).isEmpty()) row.put(k, "0");
            }
            row.put("bit_state", !"0".equals(Store.str(m, "bit_state")) && !"false".equals(Store.str(m, "bit_state")));
            row.put("pic", url(Store.str(m, "pic")));
            row.put("商品主图", url(Store.str(m, "商品主图")));
            rows.add(row);
        }
        return rows.isEmpty() ? fail("404", "暂无型号") : ok(rows);
    }

    // ---- end new-retail ----

    // ---- part carpool-maps ----

    // ---- end carpool-maps ----

    // ---- part chat-calls ----

    // ---- end chat-calls ----

    // ---- part live-video ----

    // ---- end live-video ----
}
