// Stand-in backend: ajax/WxHandle.ashx.
package standin;

public class WxHandle extends Handler {
    public WxHandle(Store store) {
        super(store);
    }

    /** The creator shop of Member_ID: the member's card, the shops they run, the goods they sell, their articles and their goods classes. */
    public Object Get_Member_Shop_PageInit(java.util.Map<String, String> p) {
        java.util.Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail("404", "用户不存在");
        String id = Store.str(m, "ID");
        String viewer = p.getOrDefault("Member_ID_LoginIn", "");
        java.util.Map<String, Object> card = Store.obj("ID", num0(m, "ID"), "Account_ID", num0(m, "Account_ID"), "user_Group_ID", num0(m, "user_Group_ID"),
                "Member_ID_Parent", Store.str(m, "Member_ID_Parent").isEmpty() ? num0(m, "ID") : num0(m, "Member_ID_Parent"),
                "Account_ID_admin", MallHandler.shopsOf(store, id).isEmpty() ? 0 : Integer.parseInt(MallHandler.shopsOf(store, id).get(0)),
                "mobile", Store.str(m, "Mobile"), "realname", Store.str(m, "RealName"), "Card_ID", Store.str(m, "Card_ID"), "bit_auth", Store.str(m, "bit_auth"),
                "nickName", MemberHandle.name(m), "sex", num0(m, "sex"), "job_business", Store.str(m, "Job_business"), "Address", Store.str(m, "Address"),
                "headimgurl", url(Store.str(m, "headimgurl")), "Class_Name", Store.str(m, "Class_Name"), "color_shop_Back", "",
                "AttentionCount", store.where("attentions", a -> Store.str(a, "Member_ID").equals(id)).size(),
                "FunsCount", store.where("attentions", a -> Store.str(a, "Member_ID_Friend").equals(id)).size(),
                "IsAttention", store.where("attentions", a -> Store.str(a, "Member_ID").equals(viewer) && Store.str(a, "Member_ID_Friend").equals(id)).isEmpty() ? 0 : 1,
                "int_Member_Article", store.where("articles", a -> Store.str(a, "Member_ID").equals(id)).size(),
                "int_products", memberGoods(id, "").size(), "IsMyClient", "0", "bit_state", 1, "Tel", Store.str(m, "Mobile"), "shop_tel", "",
                "user_Balance_Total", (int) MallHandler.balance(store, id));
        java.util.List<java.util.Map<String, Object>> shops = new java.util.ArrayList<>();
        for (String s : MallHandler.shopsOf(store, id)) {
            java.util.Map<String, Object> a = store.byId("accounts", s);
            shops.add(Store.obj("Account_ID", num0(a, "ID"), "site_title", Store.str(a, "site_title"), "site_Logo", url(Store.str(a, "site_Logo")),
                    "weight_value", 0, "site_url", "", "int_orderID", num0(a, "int_OrderID")));
        }
        java.util.List<java.util.Map<String, Object>> goods = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> g : memberGoods(id, "")) {
            if (goods.size() >= 6) break;
            goods.add(Store.obj("ID", num0(g, "ID"), "product_ID", num0(g, "ID"), "商品名称", Store.str(g, "商品名称"), "商品主图", url(Store.str(g, "商品主图")),
                    "一句话描述", Store.str(g, "一句话描述"), "销售价", (int) MallHandler.num(g, "销售价"), "市场价", (int) MallHandler.num(g, "市场价"),
                    "int_hist", num0(g, "int_hist"), "int_sell", num0(g, "int_sell"), "int_type", num0(g, "int_type"), "排序", num0(g, "排序"), "排序_平台", num0(g, "排序_平台"),
                    "int_orderID", 0, "bit_Share", false, "SN", goods.size() + 1, "RecordCount", memberGoods(id, "").size(), "PageCount", 1));
        }
        return ok(Store.obj("MemberInfo", java.util.List.of(card), "AccountShop", shops, "Products", goods, "News", new java.util.ArrayList<>(), "Channle", classes(id)));
    }

    /** The goods classes of Member_ID's creator shop. */
    public Object Get_Member_Shop_Class(java.util.Map<String, String> p) {
        java.util.List<java.util.Map<String, Object>> rows = classes(p.get("Member_ID"));
        return rows.isEmpty() ? fail("404", "暂无分类") : ok(rows);
    }

    /** One page of the goods Member_ID sells (of class Menu_one; of shop ID when given). */
    public Object GetProducts_Member(java.util.Map<String, String> p) {
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> g : memberGoods(p.get("Member_ID"), p.getOrDefault("Menu_one", ""))) {
            if (all(p.get("ID")) || Store.str(g, "Account_ID").equals(p.get("ID"))) rows.add(MallHandler.goodsRow(g));
        }
        return ok(paged(rows, p, 10));
    }

    /** One page of the members who sell the goods ProID (or goods of shop ID), nearest to x/y first. */
    public Object Get_Product_MemberList(java.util.Map<String, String> p) {
        String pro = p.get("ProID"), shop = p.get("ID");
        java.util.Set<String> sellers = new java.util.LinkedHashSet<>();
        for (java.util.Map<String, Object> mp : store.table("memberproducts")) {
            java.util.Map<String, Object> g = store.byId("products", mp.get("Product_ID"));
            if (g != null && (all(pro) || Store.str(g, "ID").equals(pro)) && (all(shop) || Store.str(g, "Account_ID").equals(shop))) sellers.add(Store.str(mp, "Member_ID"));
        }
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (String id : sellers) {
            java.util.Map<String, Object> m = store.byId("members", id);
            if (m == null) continue;
            double km = distance(m, p);
            rows.add(Store.obj("ID", id, "Member_ID_Parent", Store.str(m, "Member_ID_Parent").isEmpty() ? id : Store.str(m, "Member_ID_Parent"),
                    "RealName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")),
                    "int_Member_Article", String.valueOf(store.where("articles", a -> Store.str(a, "Member_ID").equals(id)).size()),
                    "job_business", Store.str(m, "Job_business"), "authID", Store.str(m, "authID"), "Class_Name", Store.str(m, "Class_Name"), "icon", "",
                    "int_orderID", Store.str(m, "int_orderID"), "IsAttention", "0", "bit_auth", Store.str(m, "bit_auth"),
                    "dist", Double.isNaN(km) ? "" : String.valueOf(km), "distance", Double.isNaN(km) ? "未知" : String.format("%.1fkm", km),
                    "Address_X", Store.str(m, "Address_X"), "Address_Y", Store.str(m, "Address_Y"), "Address", Store.str(m, "Address"), "Tel", Store.str(m, "Mobile"),
                    "user_Integral", "0", "pubDate_last", "", "pubDate_reg", "", "km", Double.isNaN(km) ? Double.MAX_VALUE : km));
        }
        rows.sort(java.util.Comparator.comparing(r -> (Double) r.get("km")));
        rows.forEach(r -> r.remove("km"));
        java.util.List<java.util.Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无数据") : ok(page);
    }

    /** The goods member sells: chosen from the platform (memberproducts, of class cls when given) and those of the shops they run. */
    private java.util.List<java.util.Map<String, Object>> memberGoods(String member, String cls) {
        java.util.List<java.util.Map<String, Object>> goods = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> mp : store.where("memberproducts", mp -> Store.str(mp, "Member_ID").equals(member) && (all(cls) || Store.str(mp, "Class_ID").equals(cls)))) {
            java.util.Map<String, Object> g = store.byId("products", mp.get("Product_ID"));
            if (g != null && "1".equals(Store.str(g, "bit_On")) && !goods.contains(g)) goods.add(g);
        }
        if (all(cls)) {
            java.util.List<String> shops = MallHandler.shopsOf(store, member);
            for (java.util.Map<String, Object> g : store.where("products", g -> shops.contains(Store.str(g, "Account_ID")) && "1".equals(Store.str(g, "bit_On")))) {
                if (!goods.contains(g)) goods.add(g);
            }
        }
        return goods;
    }

    private java.util.List<java.util.Map<String, Object>> classes(String member) {
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> c : store.where("membershopclasses", c -> Store.str(c, "Member_ID").equals(member))) {
            rows.add(Store.obj("ID", num0(c, "ID"), "int_type", num0(c, "int_type"), "user_Group_ID", num0(c, "user_Group_ID"), "Member_ID", num0(c, "Member_ID"),
                    "parent_ID", num0(c, "parent_ID"), "ClassName", Store.str(c, "ClassName"), "int_order", num0(c, "int_order"), "Icon", url(Store.str(c, "Icon"))));
        }
        return rows;
    }

    /** Distance in km from the asker's x/y to the member's Address_X/Address_Y; NaN when either is unknown. */
    private static double distance(java.util.Map<String, Object> m, java.util.Map<String, String> p) {
        return km(p.get("x"), p.get("y"), Store.str(m, "Address_X"), Store.str(m, "Address_Y"));
    }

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
}
