// Stand-in backend: ajax/MallHandler.ashx (the retail tab: shops, shop channels, group-buy orders).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Serves the retail tab's shop, cart, order, refund, comment and wallet requests by reading and
 * changing the shared in-memory Store tables. Where the app expects data from a payment provider,
 * it builds unsigned order strings and empty WeChat fields itself instead of calling Alipay or
 * WeChat Pay.
 */
public class MallHandler extends Handler {
    public MallHandler(Store store) {
        super(store);
    }

    /** The retail tab's head: the city's shop channels, newest articles, retail functions and retail ads. */
    public Object GetAccountPageInit(Map<String, String> p) {
        String city = p.get("user_Group_ID");
        List<Map<String, Object>> articles = new ArrayList<>();
        List<Map<String, Object>> published = store.where("articles", a -> Store.str(a, "user_Group_ID").equals(city) && !Store.str(a, "bit_state").equals("0"));
        for (int i = published.size() - 1; i >= 0 && articles.size() < 5; i--) {
            Map<String, Object> a = published.get(i);
            articles.add(Store.obj("ID", Store.str(a, "ID"), "title", Store.str(a, "Title"), "int_hist", Store.str(a, "int_hist").isEmpty() ? "0" : Store.str(a, "int_hist")));
        }
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Map<String, Object> ad : store.where("retailads", a -> Store.str(a, "user_Group_ID").equals(city))) {
            ads.add(Store.obj("ID", Store.str(ad, "ID"), "title", Store.str(ad, "title"), "PicUrl", url(Store.str(ad, "PicUrl")), "Url_app", Store.str(ad, "Url_app"), "int_hist", "0"));
        }
        return Store.obj("errorCode", "200", "msg", "成功", "ChannleData", channels(city, "0"), "ArticleData", articles,
                "FunctionData", store.where("retailfunctions", f -> Store.str(f, "user_Group_ID").equals(city)), "AdvertData", ads);
    }

    /** The city's shop channels under parentid ("0" the top level). */
    public Object GetChannelList(Map<String, String> p) {
        return ok(channels(p.get("user_Group_ID"), p.getOrDefault("parentid", "0")));
    }

    /**
     * One page of the city's shops of channel Channel_one / Channel_two with KeyWord in the name, and their
     * distance from x (longitude), y (latitude). type: 0 nearest first, 1 system order, 2/3 score down/up,
     * 4..8 within 1, 3, 5, 10, 50 km.
     */
    public Object GetAccountList(Map<String, String> p) {
        String one = p.get("Channel_one"), two = p.get("Channel_two"), key = p.getOrDefault("KeyWord", "");
        int type = intParam(p, "type", 0);
        double[] within = {1, 3, 5, 10, 50};
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : store.where("accounts", s -> Store.str(s, "user_Group_ID").equals(p.get("user_Group_ID"))
                && (all(one) || Store.str(s, "Channel_one").equals(one)) && (all(two) || Store.str(s, "Channel_two").equals(two))
                && Store.str(s, "site_title").contains(key))) {
            double km = km(s, p);
            if (type >= 4 && type <= 8 && !(km <= within[type - 4])) continue;
            rows.add(shop(s, km));
        }
        Comparator<Map<String, Object>> order = type == 1 ? Comparator.comparing(s -> num(s, "int_OrderID"))
                : type == 2 ? Comparator.comparing((Map<String, Object> s) -> num(s, "int_score")).reversed()
                : type == 3 ? Comparator.comparing(s -> num(s, "int_score")) : Comparator.comparing(s -> num(s, "km"));
        rows.sort(order);
        rows.forEach(r -> r.remove("km"));
        return ok(paged(rows, p, 10));
    }

    /** One page of Member_ID's orders of state OrderNm_state_ID ("0" all) with KeyWord in the product name, newest first. */
    public Object GetOrderList(Map<String, String> p) {
        String state = p.get("OrderNm_state_ID"), key = p.getOrDefault("KeyWord", "");
        List<Map<String, Object>> found = store.where("orders", o -> Store.str(o, "Member_ID").equals(p.get("Member_ID"))
                && (all(state) || Store.str(o, "OrderNm_state_ID").equals(state)) && Store.str(o, "商品名称").contains(key));
        found.sort(Comparator.comparing((Map<String, Object> o) -> num(o, "ID")).reversed());
        return ok(paged(found, p, 10));
    }

    /** The order OrderNm_ID (of Member_ID when given), with its shop's name. */
    public Object GetOrderInfo(Map<String, String> p) {
        String id = p.get("OrderNm_ID"), member = p.get("Member_ID");
        List<Map<String, Object>> found = store.where("orders", o -> (Store.str(o, "ID").equals(id) || Store.str(o, "OrderID").equals(id))
                && (member == null || member.isEmpty() || Store.str(o, "Member_ID").equals(member)));
        if (found.isEmpty()) return fail("404", "订单不存在");
        Map<String, Object> o = new java.util.LinkedHashMap<>(found.get(0));
        o.put("AccountName", Store.str(store.byId("accounts", o.get("Account_ID_Current")), "site_title"));
        return ok(List.of(o));
    }

    private List<Map<String, Object>> channels(String city, String parent) {
        List<Map<String, Object>> found = store.where("mallchannels", c -> Store.str(c, "user_Group_ID").equals(city) && Store.str(c, "Parent_ID").equals(parent));
        found.sort(Comparator.comparing(c -> num(c, "int_OrderID")));
        return found;
    }

    /** A shop as a list row: its distance as text and its newest coupon as the second line. */
    private Map<String, Object> shop(Map<String, Object> s, double km) {
        List<Map<String, Object>> coupons = store.where("coupons", c -> Store.str(c, "Account_ID").equals(Store.str(s, "ID")));
        return Store.obj("ID", Store.str(s, "ID"), "x", Store.str(s, "x"), "y", Store.str(s, "y"), "site_Logo", url(Store.str(s, "site_Logo")),
                "site_title", Store.str(s, "site_title"), "Slogan", Store.str(s, "Slogan"), "int_score", Store.str(s, "int_score"),
                "CostPerPerson", Store.str(s, "CostPerPerson"), "distance", Double.isNaN(km) ? "未知" : String.format("%.1fkm", km),
                "icon1", url(Store.str(s, "icon1")), "des1", Store.str(s, "des1"), "icon2", url(Store.str(s, "icon2")),
                "des2", coupons.isEmpty() ? "" : Store.str(coupons.get(coupons.size() - 1), "CouponName"),
                "int_OrderID", Store.str(s, "int_OrderID"), "km", Double.isNaN(km) ? Double.MAX_VALUE : km);
    }

    /** Great-circle distance in km from the asker's x/y to the shop; NaN when either position is unknown. */
    private static double km(Map<String, Object> s, Map<String, String> p) {
        return km(p.get("x"), p.get("y"), Store.str(s, "x"), Store.str(s, "y"));
    }

    static double num(Map<String, Object> r, String key) {
        try {
            return Double.parseDouble(Store.str(r, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The shop that Member_ID runs (an article's author on the detail screen), as Account_ID_admin with its name and contacts; 404 when none. */
    public Object Get_Member_Account(Map<String, String> p) {
        List<String> shops = shopsOf(store, p.getOrDefault("Member_ID", ""));
        if (shops.isEmpty()) return fail("404", "该用户没有店铺");
        Map<String, Object> a = store.byId("accounts", shops.get(0));
        return ok(List.of(Store.obj("ID", (int) num(a, "ID"), "Account_ID", (int) num(a, "ID"), "site_title", Store.str(a, "site_title"),
                "Slogan", Store.str(a, "Slogan"), "site_Description", Store.str(a, "des1"), "shop_Introduction", Store.str(a, "shop_Introduction"),
                "site_Logo", url(Store.str(a, "site_Logo")), "shop_tel", Store.str(a, "shop_tel"), "shop_BusinessHours", Store.str(a, "shop_BusinessHours"),
                "Account_ID_admin", (int) num(a, "ID"), "user_Group_ID", (int) num(a, "user_Group_ID"), "shop_address", Store.str(a, "shop_address"))));
    }

    /** The shop home: banners of the city (data1) and its shortcut entries (data2). */
    public Object GetShopHomeBanner(Map<String, String> p) {
        String city = p.get("user_Group_ID");
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Map<String, Object> b : store.where("shopbanners", b -> Store.str(b, "user_Group_ID").equals(city))) {
            banners.add(Store.obj("ID", Store.str(b, "ID"), "imgurl", url(Store.str(b, "imgurl")), "linkurl", Store.str(b, "linkurl")));
        }
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> e : store.where("shophomechannels", e -> Store.str(e, "user_Group_ID").equals(city))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(e);
            row.put("Channel_icon", url(Store.str(e, "Channel_icon")));
            entries.add(row);
        }
        return Store.obj("errorCode", "200", "msg", "成功", "data1", banners, "data2", entries);
    }

    /** The city's goods categories under parent_ID ("0" the top level). */
    public Object GetShopChannel(Map<String, String> p) {
        String parent = p.getOrDefault("parent_ID", "0");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("shopcatalogs", c -> Store.str(c, "user_Group_ID").equals(p.get("user_Group_ID"))
                && Store.str(c, "parent_ID").equals(all(parent) ? "0" : parent))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(c);
            row.put("Catalog_Ico", url(Store.str(c, "Catalog_Ico")));
            rows.add(row);
        }
        return ok(rows);
    }

    /**
     * One page of goods: of shop ID (when given) else of the city, of category Catalog_one/Catalog_two and shop menu
     * Menu_one, with keyword in the name; type "-1" the shop's goods off the shelf, otherwise those on it. Top first; 404 when the page is empty.
     */
    public Object GetProducts(Map<String, String> p) {
        String shop = p.get("ID"), one = p.get("Catalog_one"), two = p.get("Catalog_two"), menu = p.get("Menu_one");
        String key = p.getOrDefault("keyword", ""), on = "-1".equals(p.get("type")) ? "0" : "1";
        List<Map<String, Object>> found = store.where("products", g -> (all(shop) ? Store.str(g, "user_Group_ID").equals(p.get("user_Group_ID"))
                : Store.str(g, "Account_ID").equals(shop)) && (all(one) || Store.str(g, "Catalog_one").equals(one))
                && (all(two) || Store.str(g, "Catalog_two").equals(two)) && (all(menu) || Store.str(g, "Menu_one").equals(menu))
                && Store.str(g, "商品名称").contains(key) && Store.str(g, "bit_On").equals(on));
        found.sort(Comparator.comparing((Map<String, Object> g) -> -num(g, "排序")).thenComparing(g -> -num(g, "ID")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : found) rows.add(goodsRow(g));
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无商品") : ok(page);
    }

    /** Puts the goods Product_IDs ("12,15,") of Member_ID's shops on the shelf (bit_On 1) or off it (0). */
    public Object ProductOnOff(Map<String, String> p) {
        int n = 0;
        for (String id : p.getOrDefault("Product_IDs", "").split(",")) {
            Map<String, Object> g = store.byId("products", id.trim());
            if (g == null || !ownsShop(store, p.get("Member_ID"), Store.str(g, "Account_ID"))) continue;
            g.put("bit_On", "1".equals(p.get("bit_On")) ? "1" : "0");
            n++;
        }
        if (n == 0) return refused("请选择您店铺的商品");
        return ok("1".equals(p.get("bit_On")) ? "上架成功" : "下架成功");
    }

    /** Member_ID's delivery addresses, the default first; 404 when there are none. */
    public Object MyAddressList(Map<String, String> p) {
        List<Map<String, Object>> found = store.where("addresses", a -> Store.str(a, "Member_ID").equals(p.get("Member_ID")));
        found.sort(Comparator.comparing(a -> "1".equals(Store.str(a, "bit_默认")) ? 0 : 1));
        return found.isEmpty() ? fail("404", "暂无收货地址") : ok(found);
    }

    /** Adds an address for Member_ID (ID empty or "0") or changes Member_ID's address ID; the first one is the default. */
    public Object AddorModifyAddress(Map<String, String> p) {
        String member = p.get("Member_ID");
        if (all(member)) return refused("请先登录");
        Map<String, Object> a = store.byId("addresses", p.get("ID"));
        boolean isNew = a == null || !Store.str(a, "Member_ID").equals(member);
        if (isNew) a = store.insert("addresses", Store.obj("Member_ID", member, "bit_默认",
                store.where("addresses", x -> Store.str(x, "Member_ID").equals(member)).isEmpty() ? "1" : "0", "bit_del", "0", "pubDate", now()));
        for (String k : new String[]{"收件人姓名", "收件人详细地址", "收件人手机号码", "收件人固定电话", "Email", "S_Province", "S_City", "S_District"}) {
            a.put(k, p.getOrDefault(k, Store.str(a, k)));
        }
        return ok(isNew ? "添加成功" : "修改成功");
    }

    /** Removes Member_ID's address ID; the next one becomes the default when it was. */
    public Object DelAddress(Map<String, String> p) {
        Map<String, Object> a = store.byId("addresses", p.get("ID"));
        if (a == null || !Store.str(a, "Member_ID").equals(p.get("Member_ID"))) return refused("地址不存在");
        store.remove("addresses", x -> x == a);
        List<Map<String, Object>> rest = store.where("addresses", x -> Store.str(x, "Member_ID").equals(p.get("Member_ID")));
        if ("1".equals(Store.str(a, "bit_默认")) && !rest.isEmpty()) rest.get(0).put("bit_默认", "1");
        return ok("删除成功");
    }

    /** Member_ID's cart grouped by shop, with the count, amount and freight of the selected rows. */
    public Object MyBuyCarList(Map<String, String> p) {
        List<Map<String, Object>> shops = new ArrayList<>();
        Map<String, Map<String, Object>> byShop = new java.util.LinkedHashMap<>();
        for (Map<String, Object> c : cart(p.get("Member_ID"))) {
            Map<String, Object> g = store.byId("products", c.get("product_ID"));
            if (g == null) continue;
            String sid = Store.str(g, "Account_ID");
            Map<String, Object> shop = byShop.computeIfAbsent(sid, k -> {
                Map<String, Object> s = store.byId("accounts", k);
                Map<String, Object> row = Store.obj("ID", k, "site_title", Store.str(s, "site_title"), "site_url", Store.str(s, "site_url"), "products", new ArrayList<>());
                shops.add(row);
                return row;
            });
            Map<String, Object> m = model(store, Store.str(g, "ID"), Store.str(c, "Model_Value"));
            @SuppressWarnings("unchecked") List<Object> rows = (List<Object>) shop.get("products");
            rows.add(Store.obj("ID", Store.str(c, "ID"), "Num", Store.str(c, "Num"), "运费", money(num(g, "运费")), "int_type", Store.str(g, "int_type"),
                    "stock_style", "0", "库存", m == null ? Store.str(g, "库存") : Store.str(m, "库存"), "货期", "", "价格_type", Store.str(g, "价格_type"),
                    "商品ID码", Store.str(g, "货号_平台"), "积分", "0", "product_ID", Store.str(g, "ID"), "商品名称", Store.str(g, "商品名称"),
                    "一句话描述", Store.str(g, "一句话描述"), "货号", Store.str(g, "货号_平台"), "product_Attribute_Model_Value_ID", m == null ? "0" : Store.str(m, "ID"),
                    "Model_Value_str", modelText(store, Store.str(c, "Model_Value")), "销售价", money(price(store, c)), "市场价", Store.str(m == null ? g : m, "市场价"),
                    "最低销售价", money(price(store, c)), "pubDate", Store.str(c, "pubDate"), "bitstate", Store.str(g, "bit_On"),
                    "bit_select", Store.str(c, "bit_select"), "货期_buycar", "", "Remarks_sale", "", "商品主图", url(Store.str(c, "pic").isEmpty() ? Store.str(g, "商品主图") : Store.str(c, "pic"))));
        }
        Map<String, Object> answer = cartTotals(p.get("Member_ID"), null, false);
        answer.put("data", shops);
        return answer;
    }

    /** Adds Num of product_ID in model Model_Value (joined "12_34_") to Member_ID's cart. */
    public Object AddBuyCar(Map<String, String> p) {
        if (all(p.get("Member_ID"))) return refused("请先登录");
        Map<String, Object> g = store.byId("products", p.get("product_ID"));
        if (g == null || !"1".equals(Store.str(g, "bit_On"))) return refused("该商品已下架");
        addToCart(store, p.get("Member_ID"), Store.str(g, "ID"), p.getOrDefault("Model_Value", ""), Math.max(1, intParam(p, "Num", 1)), p.getOrDefault("pic", ""));
        return ok("加入购物车成功");
    }

    /** Selects (bit_select 1) or unselects Member_ID's cart row ID. */
    public Object BuyCarSelect(Map<String, String> p) {
        for (Map<String, Object> c : cart(p.get("Member_ID"))) {
            if (Store.str(c, "ID").equals(p.get("ID"))) c.put("bit_select", "1".equals(p.get("bit_select")) ? "1" : "0");
        }
        return cartTotals(p.get("Member_ID"), "操作成功", false);
    }

    /** Selects or unselects all of Member_ID's cart rows, or those of shop Account_ID_Current. */
    public Object BuyCarSelectAll(Map<String, String> p) {
        String shop = p.get("Account_ID_Current");
        for (Map<String, Object> c : cart(p.get("Member_ID"))) {
            if (all(shop) || Store.str(store.byId("products", c.get("product_ID")), "Account_ID").equals(shop)) {
                c.put("bit_select", "1".equals(p.get("bit_select")) ? "1" : "0");
            }
        }
        return cartTotals(p.get("Member_ID"), "操作成功", true);
    }

    /** Removes Member_ID's selected cart rows (of shop Account_ID_Current when given). */
    public Object DelSelectBuyCar(Map<String, String> p) {
        String shop = p.get("Account_ID_Current");
        store.remove("buycar", c -> Store.str(c, "Member_ID").equals(p.get("Member_ID")) && "1".equals(Store.str(c, "bit_select"))
                && (all(shop) || Store.str(store.byId("products", c.get("product_ID")), "Account_ID").equals(shop)));
        return cartTotals(p.get("Member_ID"), "删除成功", false);
    }

    /** Sets the quantity Num of Member_ID's cart row ID. */
    public Object UpdateNum(Map<String, String> p) {
        int n = intParam(p, "Num", 0);
        if (n < 1) return fail("404", "数量不能小于1");
        for (Map<String, Object> c : cart(p.get("Member_ID"))) {
            if (Store.str(c, "ID").equals(p.get("ID"))) c.put("Num", String.valueOf(n));
        }
        return cartTotals(p.get("Member_ID"), "修改成功", true);
    }

    /** The payment ways that the platform offers (WeChat 552, Alipay 19). */
    public Object GetAccountProductPayStyle(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.table("paytypes")) {
            rows.add(Store.obj("System_Class_ID", Store.str(t, "System_Class_ID"), "PayName", Store.str(t, "PayName"), "pic", url(Store.str(t, "pic"))));
        }
        return rows.isEmpty() ? fail("404", "暂无支付方式") : ok(rows);
    }

    /**
     * Turns Member_ID's selected cart rows into one unpaid order per shop, delivered to Address_ID, less the taken coupon
     * o2o_Account_CouponUsed_ID; answers what the chosen PayType needs to start paying (nothing marks the orders paid).
     */
    public Object SubmitOrder(Map<String, String> p) {
        String member = p.get("Member_ID");
        Map<String, Object> address = store.byId("addresses", p.get("Address_ID"));
        if (address == null || !Store.str(address, "Member_ID").equals(member)) return refused("请选择收货地址");
        List<Map<String, Object>> chosen = store.where("buycar", c -> Store.str(c, "Member_ID").equals(member) && "1".equals(Store.str(c, "bit_select")));
        if (chosen.isEmpty()) return refused("请选择要结算的商品");
        Map<String, List<Map<String, Object>>> byShop = new java.util.LinkedHashMap<>();
        for (Map<String, Object> c : chosen) {
            byShop.computeIfAbsent(Store.str(store.byId("products", c.get("product_ID")), "Account_ID"), k -> new ArrayList<>()).add(c);
        }
        Map<String, Object> coupon = store.byId("membercoupons", p.get("o2o_Account_CouponUsed_ID"));
        double discount = coupon != null && Store.str(coupon, "Member_ID").equals(member) && !"1".equals(Store.str(coupon, "int_state"))
                ? num(store.byId("coupons", coupon.get("Coupon_ID")), "CouponMoney") : 0;
        if (discount > 0) coupon.putAll(Store.obj("int_state", "1", "Usepudate", now()));
        List<String> ids = new ArrayList<>();
        double total = 0;
        for (Map.Entry<String, List<Map<String, Object>>> e : byShop.entrySet()) {
            Map<String, Object> o = store.insert("mallorders", Store.obj("Member_ID", member, "Shop_ID", e.getKey(), "user_Group_ID", p.get("user_Group_ID"),
                    "OrderNm_state_ID", "10", "pay_type", p.getOrDefault("PayType", ""), "pubDate", now(), "pubDate_付款日期", "",
                    "收货人_姓名", Store.str(address, "收件人姓名"), "收货人_详细地址", Store.str(address, "收件人详细地址"),
                    "收货人_手机号码", Store.str(address, "收件人手机号码"), "收货人_固定电话", Store.str(address, "收件人固定电话"),
                    "订单_店铺_备注", p.getOrDefault("OrderRemark", ""), "订单_总额_已付", "0.00", "bit_Split_bill", "0", "bit_del", "0"));
            o.put("OrderID", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + o.get("ID"));
            double goods = 0, freight = 0;
            int count = 0;
            for (Map<String, Object> c : e.getValue()) {
                Map<String, Object> g = store.byId("products", c.get("product_ID"));
                int n = (int) num(c, "Num");
                goods += price(store, c) * n;
                freight = Math.max(freight, num(g, "运费"));
                count += n;
                store.insert("mallorderproducts", Store.obj("OrderNm_ID", o.get("ID"), "Product_ID", Store.str(g, "ID"), "Account_ID", e.getKey(),
                        "Model_Value", Store.str(c, "Model_Value"), "Model_Value_str", modelText(store, Store.str(c, "Model_Value")),
                        "商品名称", Store.str(g, "商品名称"), "商品主图", Store.str(c, "pic").isEmpty() ? Store.str(g, "商品主图") : Store.str(c, "pic"),
                        "Num", String.valueOf(n), "Num_发货", "0", "Num_已退", "0", "销售价", money(price(store, c)), "市场价", Store.str(g, "市场价"),
                        "运费", money(num(g, "运费")), "int_state", "1", "RefundID", "0", "IsEvaluated", "0"));
            }
            double off = Math.min(discount, goods);
            discount -= off;
            o.putAll(Store.obj("订单_商品数量", String.valueOf(count), "订单_商品小计", money(goods), "订单_快递小计", money(freight), "订单_总额", money(goods + freight - off)));
            total += goods + freight - off;
            ids.add(Store.str(o, "ID"));
        }
        store.remove("buycar", chosen::contains);
        return prepay(p.getOrDefault("PayType", ""), String.join(",", ids), total, "商城订单");
    }

    /** The numbers of orders per state: int_type 1 Member_ID's purchases, 3 the orders of Member_ID's shops, 4 their group-buy orders. */
    public Object GetNums(Map<String, String> p) {
        String member = p.get("Member_ID"), type = p.getOrDefault("int_type", "1");
        if ("4".equals(type)) {
            List<Map<String, Object>> gp = store.where("orders", o -> ownsShop(store, member, Store.str(o, "Account_ID_Current")));
            return Store.obj("errorCode", "200", "msg", "成功", "UnPayed", count(gp, "10"), "Payed", count(gp, "20"), "Used", count(gp, "40"), "Refunded", count(gp, "110"));
        }
        List<Map<String, Object>> mine = store.where("mallorders", o -> !"1".equals(Store.str(o, "bit_del"))
                && ("3".equals(type) ? ownsShop(store, member, Store.str(o, "Shop_ID")) : Store.str(o, "Member_ID").equals(member)));
        List<Map<String, Object>> done = store.where("mallorders", o -> mine.contains(o) && "50".equals(Store.str(o, "OrderNm_state_ID")));
        long rated = done.stream().filter(o -> rated(store, o)).count();
        long refunds = mine.stream().filter(o -> hasRefund(store, o)).count();
        return Store.obj("errorCode", "200", "msg", "成功", "UnPayed", count(mine, "10"),
                "Payed", String.valueOf(Integer.parseInt(count(mine, "20")) + Integer.parseInt(count(mine, "30"))), "Delivered", count(mine, "40"),
                "Receipt", "3".equals(type) ? String.valueOf(done.size()) : String.valueOf(done.size() - rated),
                "Evaluated", "3".equals(type) ? String.valueOf(done.size()) : String.valueOf(rated), "Refund", String.valueOf(refunds));
    }

    /** Member_ID's order OrderNm_ID with its shop and goods. */
    public Object GetOrderInfoUser(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("OrderNm_ID"));
        if (o == null || !Store.str(o, "Member_ID").equals(p.get("Member_ID")) || "1".equals(Store.str(o, "bit_del"))) return fail("404", "订单不存在");
        return orderDetail(store, o, null);
    }

    /** The order OrderNm_ID of one of Member_ID's shops, with its buyer and goods. */
    public Object GetOrderInfoShopOwner(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("OrderNm_ID"));
        if (o == null || !ownsShop(store, p.get("Member_ID"), Store.str(o, "Shop_ID"))) return fail("404", "订单不存在");
        return orderDetail(store, o, null);
    }

    /** The refund ID of Member_ID (the buyer) with its order and the goods it covers. */
    public Object GetOrderInfoUser_Refund(Map<String, String> p) {
        Map<String, Object> r = store.byId("refunds", p.get("ID"));
        if (r == null || !Store.str(r, "Member_ID").equals(p.get("Member_ID"))) return fail("404", "退款申请不存在");
        return orderDetail(store, store.byId("mallorders", r.get("OrderNm_ID")), r);
    }

    /** The refund ID asked of one of Member_ID's shops, with its order and the goods it covers. */
    public Object GetOrderInfoShopOwner_Refund(Map<String, String> p) {
        Map<String, Object> r = store.byId("refunds", p.get("ID"));
        if (r == null || !ownsShop(store, p.get("Member_ID"), Store.str(store.byId("mallorders", r.get("OrderNm_ID")), "Shop_ID"))) return fail("404", "退款申请不存在");
        return orderDetail(store, store.byId("mallorders", r.get("OrderNm_ID")), r);
    }

    /** The buyer asks to have the goods OrderNm_product_IDs of order OrderNm_ID refunded: type 1 returning them, 0 money only. */
    public Object OrderNmMallApplyRefund(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("OrderNm_ID"));
        if (o == null || !Store.str(o, "Member_ID").equals(p.get("Member_ID"))) return refused("订单不存在");
        if ("10".equals(Store.str(o, "OrderNm_state_ID"))) return refused("订单未付款");
        String state = "1".equals(p.get("type")) ? "-3" : "-1";
        Map<String, Object> r = store.insert("refunds", Store.obj("OrderNm_ID", Store.str(o, "ID"), "Member_ID", p.get("Member_ID"),
                "OrderNm_product_IDs", p.getOrDefault("OrderNm_product_IDs", ""), "RefundMoney", p.getOrDefault("RefundMoney", "0"),
                "Remark", p.getOrDefault("Remark", ""), "type", p.getOrDefault("type", "0"), "int_state", state, "pubDate", now(),
                "Product_Library_Billint_state", "10"));
        setRefundState(store, r, state);
        for (Map<String, Object> x : refundGoods(store, r)) x.put("Num_已退", Store.str(x, "Num"));
        return ok("退款申请已提交");
    }

    /** The buyer withdraws the refund request ID: its goods go back to normal. */
    public Object CancelOrderNmMallApplyRefund(Map<String, String> p) {
        Map<String, Object> r = store.byId("refunds", p.get("ID"));
        if (r == null || !Store.str(r, "Member_ID").equals(p.get("Member_ID"))) return refused("退款申请不存在");
        if (!Store.str(r, "int_state").equals("-1") && !Store.str(r, "int_state").equals("-3")) return refused("该申请已处理，不能撤销");
        setRefundState(store, r, "1");
        for (Map<String, Object> x : refundGoods(store, r)) x.putAll(Store.obj("RefundID", "0", "Num_已退", "0"));
        r.put("int_state", "-9");
        return ok("撤销成功");
    }

    /** The seller answers the refund request ID (money only): type 0 refunds it, 1 refuses. */
    public Object OrderNmMallAuditRefund(Map<String, String> p) {
        Map<String, Object> r = sellersRefund(p);
        if (r == null) return refused("退款申请不存在");
        setRefundState(store, r, "0".equals(p.get("type")) ? "-2" : "0");
        if ("0".equals(p.get("type"))) refunded(store, r);
        return ok("0".equals(p.get("type")) ? "已同意退款" : "已驳回");
    }

    /** The seller answers the return request ID: type 0 agrees and gives the return address (Name, Mobile, Address), 1 refuses. */
    public Object OrderNmMallAuditReturnGoods(Map<String, String> p) {
        Map<String, Object> r = sellersRefund(p);
        if (r == null) return refused("退货申请不存在");
        if (!"0".equals(p.get("type"))) {
            setRefundState(store, r, "0");
            return ok("已驳回");
        }
        String to = p.getOrDefault("Name", "") + " " + p.getOrDefault("Mobile", "") + " " + p.getOrDefault("Address", "");
        r.putAll(Store.obj("Product_Library_Billint_state", "20", "remark_退货收货人信息", to.trim()));
        for (Map<String, Object> x : refundGoods(store, r)) x.put("remark_退货收货人信息", to.trim());
        return ok("已同意退货，请等待买家寄回");
    }

    /** The seller has received the goods returned under request ID: they are refunded. */
    public Object OrderNmMallReceiptReturnGoods(Map<String, String> p) {
        Map<String, Object> r = sellersRefund(p);
        if (r == null || !"-5".equals(Store.str(r, "int_state"))) return refused("买家尚未寄回商品");
        setRefundState(store, r, "-4");
        refunded(store, r);
        return ok("已确认收货并退款");
    }

    /** The seller refunds the goods OrderNm_product_IDs of order OrderNm_ID at once (RefundMoney, Remark). */
    public Object OrderNmMallRefund(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("OrderNm_ID"));
        if (o == null || !ownsShop(store, p.get("Member_ID"), Store.str(o, "Shop_ID"))) return refused("订单不存在");
        Map<String, Object> r = store.insert("refunds", Store.obj("OrderNm_ID", Store.str(o, "ID"), "Member_ID", Store.str(o, "Member_ID"),
                "OrderNm_product_IDs", p.getOrDefault("OrderNm_product_IDs", ""), "RefundMoney", p.getOrDefault("RefundMoney", "0"),
                "Remark", p.getOrDefault("Remark", ""), "type", "0", "int_state", "-2", "pubDate", now()));
        setRefundState(store, r, "-2");
        refunded(store, r);
        return ok("退款成功");
    }

    /** The buyer confirms receipt of order OrderNm_ID (shipped, state 40): it is done (50). */
    public Object CommitPackage(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("OrderNm_ID"));
        if (o == null || !Store.str(o, "Member_ID").equals(p.get("Member_ID"))) return refused("订单不存在");
        if (!"40".equals(Store.str(o, "OrderNm_state_ID"))) return refused("订单尚未发货");
        o.putAll(Store.obj("OrderNm_state_ID", "50", "pubDate_收货日期", now()));
        return ok("确认收货成功");
    }

    /** Member_ID deletes the order ID (unpaid or done); type 1 the buyer. */
    public Object OrderNmDel(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("ID"));
        if (o == null || !Store.str(o, "Member_ID").equals(p.get("Member_ID"))) return refused("订单不存在");
        String s = Store.str(o, "OrderNm_state_ID");
        if (!s.equals("10") && !s.equals("50")) return refused("该订单当前不能删除");
        o.put("bit_del", "1");
        return ok("删除成功");
    }

    /** The parcels sent for order OrderNm_ID, with the order's head. */
    public Object OrderNmPackage(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("OrderNm_ID"));
        if (o == null) return fail("404", "订单不存在");
        return packages(store, o, pk -> Store.str(pk, "RefundID").isEmpty());
    }

    /** The parcels sent back under refund RefundID of order OrderNm_ID, with the order's head. */
    public Object BackOrderNmPackage(Map<String, String> p) {
        Map<String, Object> o = store.byId("mallorders", p.get("OrderNm_ID"));
        if (o == null) return fail("404", "订单不存在");
        return packages(store, o, pk -> Store.str(pk, "RefundID").equals(p.get("RefundID")));
    }

    /** The tracking of the parcel LogisId (company LogisCode): what the store knows of it, newest first. */
    public Object GetWuLiu(Map<String, String> p) {
        Map<String, Object> pk = store.byId("packages", p.get("LogisId"));
        List<Map<String, Object>> steps = new ArrayList<>();
        if (pk != null) {
            Map<String, Object> o = store.byId("mallorders", pk.get("OrderNm_ID"));
            if (o != null && ("50".equals(Store.str(o, "OrderNm_state_ID")) && Store.str(pk, "RefundID").isEmpty())) {
                steps.add(Store.obj("context", "已签收", "ftime", Store.str(o, "pubDate_收货日期"), "time", Store.str(o, "pubDate_收货日期")));
            }
            steps.add(Store.obj("context", (Store.str(pk, "RefundID").isEmpty() ? "卖家已发货，" : "买家已寄回，") + Store.str(pk, "LogisName") + " 运单号 " + Store.str(pk, "LogisticsNo"),
                    "ftime", Store.str(pk, "pubDate"), "time", Store.str(pk, "pubDate")));
        }
        return Store.obj("errorCode", pk == null ? "404" : "200", "msg", pk == null ? "暂无物流信息" : "成功",
                "data", Store.obj("nu", pk == null ? "" : Store.str(pk, "LogisticsNo"), "com", p.getOrDefault("LogisCode", ""), "data", steps));
    }

    /** Member_ID's completed sales IDs (order IDs, comma separated) go into Member_ID's balance. */
    public Object SplitOrder(Map<String, String> p) {
        String member = p.get("Member_ID");
        int n = 0;
        for (String id : p.getOrDefault("IDs", "").split(",")) {
            Map<String, Object> o = store.byId("mallorders", id.trim());
            if (o == null || !ownsShop(store, member, Store.str(o, "Shop_ID")) || !"50".equals(Store.str(o, "OrderNm_state_ID"))
                    || "1".equals(Store.str(o, "bit_Split_bill"))) continue;
            o.put("bit_Split_bill", "1");
            double value = num(o, "订单_总额_已付") - refundedMoney(store, o);
            store.insert("ledger", Store.obj("Member_ID", member, "Account_ID", Store.str(o, "Shop_ID"), "OrderNm_ID", Store.str(o, "ID"),
                    "OrderNm_product_ID", "0", "Member_Split_bill_type", "1", "int_style", "1", "pay_style", "订单结算", "value", money(value),
                    "pureprofit", money(value), "pubdate", now(), "Cash_ID", "0", "user_Group_ID", Store.str(o, "user_Group_ID"), "int_State", "1",
                    "Remarks", "订单" + Store.str(o, "OrderID") + "结算"));
            n++;
        }
        return n == 0 ? refused("没有可结算的订单") : ok("结算成功，共" + n + "笔");
    }

    /** Member_ID asks to withdraw JinE of the balance to the withdrawal account BankAccount_ID, checked with the SMS code. */
    public Object TixianApply(Map<String, String> p) {
        String member = p.get("Member_ID");
        if (!codeMatches(store, p.get("Mobile"), p.get("verifyMobile"))) return refused("验证码不正确");
        Map<String, Object> acc = store.byId("withdrawaccounts", p.get("BankAccount_ID"));
        if (acc == null || !Store.str(acc, "Member_ID").equals(member)) return refused("请选择提现账户");
        double amount;
        try {
            amount = Double.parseDouble(p.get("JinE"));
        } catch (RuntimeException e) {
            return refused("请输入提现金额");
        }
        if (amount <= 0 || amount > balance(store, member) + 1e-9) return refused("余额不足");
        Map<String, Object> w = store.insert("withdrawals", Store.obj("Member_ID", member, "pubDate_Apply", now(), "int_State", "0",
                "Amounts", money(amount), "Amounts_ServiceCharge", "0.00", "int_type", Store.str(acc, "int_type"),
                "CardNo", Store.str(acc, "CardNo"), "BankName", Store.str(acc, "BankName"), "Remarks", ""));
        store.insert("ledger", Store.obj("Member_ID", member, "Account_ID", "0", "OrderNm_ID", "0", "OrderNm_product_ID", "0", "Member_Split_bill_type", "2",
                "int_style", "2", "pay_style", "提现", "value", money(-amount), "pureprofit", money(-amount), "pubdate", now(),
                "Cash_ID", Store.str(w, "ID"), "user_Group_ID", p.getOrDefault("user_Group_ID", ""), "int_State", "0", "Remarks", "提现申请"));
        return Store.obj("errorCode", "200", "msg", "成功", "data", "提现申请已提交", "ID", Store.str(w, "ID"));
    }

    /** Member_ID's withdrawal ID. */
    public Object TixianApplyInfo(Map<String, String> p) {
        Map<String, Object> w = store.byId("withdrawals", p.get("ID"));
        if (w == null || !Store.str(w, "Member_ID").equals(p.get("Member_ID"))) return fail("404", "提现记录不存在");
        return ok(List.of(w));
    }

    /** A recharge of Amounts to Member_ID's balance: an unpaid recharge whose payment data the chosen PayType needs. */
    public Object ChongZhi(Map<String, String> p) {
        double amount;
        try {
            amount = Double.parseDouble(p.get("Amounts"));
        } catch (RuntimeException e) {
            return refused("请输入充值金额");
        }
        if (amount <= 0 || all(p.get("Member_ID"))) return refused("请输入充值金额");
        Map<String, Object> r = store.insert("recharges", Store.obj("Member_ID", p.get("Member_ID"), "Amounts", money(amount),
                "PayType", p.getOrDefault("PayType", ""), "int_state", "0", "pubDate", now()));
        return prepay(p.getOrDefault("PayType", ""), "CZ" + r.get("ID"), amount, "余额充值");
    }

    /** Member_ID rewards the author of Article_ID with Amounts: an unpaid reward whose payment data the chosen PayType needs. */
    public Object Reward(Map<String, String> p) {
        double amount;
        try {
            amount = Double.parseDouble(p.get("Amounts"));
        } catch (RuntimeException e) {
            return refused("请选择打赏金额");
        }
        if (amount <= 0 || all(p.get("Member_ID"))) return refused("请选择打赏金额");
        Map<String, Object> r = store.insert("rewards", Store.obj("Member_ID", p.get("Member_ID"), "Article_ID", p.getOrDefault("Article_ID", ""),
                "Amounts", money(amount), "PayType", p.getOrDefault("PayType", ""), "int_state", "0", "pubDate", now()));
        return prepay(p.getOrDefault("PayType", ""), "DS" + r.get("ID"), amount, "打赏");
    }

    /** One page of the comments on Product_ID (with its average score), or of the comments on shop ID with their replies. */
    public Object GetProductCommentList(Map<String, String> p) {
        if (!all(p.get("Product_ID"))) {
            List<Map<String, Object>> found = store.where("productcomments", c -> Store.str(c, "Product_ID").equals(p.get("Product_ID")) && all(Store.str(c, "Comments_ID")));
            found.sort(Comparator.comparing((Map<String, Object> c) -> -num(c, "ID")));
            double sum = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : found) {
                sum += num(c, "Score_product");
                Map<String, Object> m = store.byId("members", c.get("Member_ID"));
                rows.add(Store.obj("ID", Store.str(c, "ID"), "ContentEvaluation", Store.str(c, "ContentEvaluation"), "Image", Store.str(c, "Image"),
                        "Score_product", Store.str(c, "Score_product"), "int_praise", "0", "int_reply", String.valueOf(replies(c).size()),
                        "pubDate", Store.str(c, "pubDate"), "Member_ID", Store.str(c, "Member_ID"), "Member_ID_Parent", Store.str(m, "Member_ID_Parent"),
                        "NickName", MemberHandle.name(m), "RealName", Store.str(m, "RealName"), "headimgurl", url(Store.str(m, "headimgurl")), "CommentReply", replyRows(c)));
            }
            Map<String, Object> answer = ok(paged(rows, p, 10));
            answer.put("Product_score", found.isEmpty() ? "" : String.format("%.1f", sum / found.size()));
            return answer;
        }
        List<Map<String, Object>> found = store.where("productcomments", c -> Store.str(c, "Account_ID_admin").equals(p.get("ID")) && all(Store.str(c, "Comments_ID")));
        found.sort(Comparator.comparing((Map<String, Object> c) -> -num(c, "ID")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : found) {
            Map<String, Object> row = shopComment(c);
            List<Map<String, Object>> rs = new ArrayList<>();
            for (Map<String, Object> r : replies(c)) rs.add(shopComment(r));
            row.putAll(Store.obj("replyCount", String.valueOf(rs.size()), "CommentReply", rs, "Praises", new ArrayList<>()));
            rows.add(row);
        }
        return ok(paged(rows, p, 10));
    }

    /**
     * Member_ID comments on Product_ID (CommentsContent, int_Score; the bought row OrderNm_product_ID is marked rated),
     * or replies to the comment Comments_ID.
     */
    public Object ProductCommentAdd(Map<String, String> p) {
        if (all(p.get("Member_ID"))) return Store.obj("errorCode", "404", "ErrorCode", "404", "msg", "失败", "data", "请先登录");
        if (p.getOrDefault("CommentsContent", "").trim().isEmpty()) return Store.obj("errorCode", "404", "ErrorCode", "404", "msg", "失败", "data", "请输入评论内容");
        Map<String, Object> g = store.byId("products", p.get("Product_ID"));
        Map<String, Object> bought = store.byId("mallorderproducts", p.get("OrderNm_product_ID"));
        if (bought != null) bought.put("IsEvaluated", "1");
        Map<String, Object> c = store.insert("productcomments", Store.obj("Product_ID", p.getOrDefault("Product_ID", ""), "Member_ID", p.get("Member_ID"),
                "Account_ID_admin", g == null ? p.getOrDefault("ID", "") : Store.str(g, "Account_ID"), "ContentEvaluation", p.get("CommentsContent"),
                "Score_product", p.getOrDefault("int_Score", "5"), "Image", "", "Comments_ID", p.getOrDefault("Comments_ID", ""),
                "Comments_Member_ID", p.getOrDefault("Comments_Member_ID", ""), "Longitude", p.getOrDefault("Longitude", ""),
                "Latitude", p.getOrDefault("Latitude", ""), "MachineVersion", p.getOrDefault("MachineVersion", ""), "pubDate", now()));
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        Map<String, Object> answer = ok(!p.containsKey("Comments_ID") ? "评论成功" : List.of(Store.obj("ID", Store.str(c, "ID"), "Product_ID", Store.str(c, "Product_ID"),
                "Member_ID_Parent", Store.str(m, "Member_ID_Parent"), "Member_ID", Store.str(c, "Member_ID"), "ContentEvaluation", Store.str(c, "ContentEvaluation"),
                "int_praise", "0", "Score_product", Store.str(c, "Score_product"), "Image", "", "pubDate", Store.str(c, "pubDate"), "int_reply", "0",
                "RealName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")))));
        answer.put("ErrorCode", "200");
        answer.put("ID", Store.str(c, "ID"));
        return answer;
    }

    private Map<String, Object> shopComment(Map<String, Object> c) {
        Map<String, Object> m = store.byId("members", c.get("Member_ID"));
        return Store.obj("ID", Store.str(c, "ID"), "Member_ID_Parent", Store.str(m, "Member_ID_Parent"), "Member_ID", Store.str(c, "Member_ID"),
                "CommentsContent", Store.str(c, "ContentEvaluation"), "Article_Comments_ID", Store.str(c, "Comments_ID"), "user_Group_ID", Store.str(m, "user_Group_ID"),
                "Account_ID_admin", Store.str(c, "Account_ID_admin"), "Account_ID", Store.str(m, "Account_ID"), "int_Praise", "0",
                "int_Score", Store.str(c, "Score_product"), "Image", Store.str(c, "Image"), "bit_del", "0", "Longitude", Store.str(c, "Longitude"),
                "Latitude", Store.str(c, "Latitude"), "MachineVersion", Store.str(c, "MachineVersion"), "pubDate", Store.str(c, "pubDate"),
                "RealName", MemberHandle.name(m), "NickName", MemberHandle.name(m), "Mobile", Store.str(m, "Mobile"), "headimgurl", url(Store.str(m, "headimgurl")));
    }

    /** The replies to a goods comment as its list reads them. */
    private List<Map<String, Object>> replyRows(Map<String, Object> c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : replies(c)) {
            Map<String, Object> m = store.byId("members", r.get("Member_ID"));
            rows.add(Store.obj("ID", Store.str(r, "ID"), "Member_ID", Store.str(r, "Member_ID"), "RealName", MemberHandle.name(m),
                    "ContentReply", Store.str(r, "ContentEvaluation"), "pubDate", Store.str(r, "pubDate")));
        }
        return rows;
    }

    private List<Map<String, Object>> replies(Map<String, Object> c) {
        return store.where("productcomments", r -> Store.str(r, "Comments_ID").equals(Store.str(c, "ID")));
    }

    private Map<String, Object> sellersRefund(Map<String, String> p) {
        Map<String, Object> r = store.byId("refunds", p.get("ID"));
        return r != null && ownsShop(store, p.get("Member_ID"), Store.str(store.byId("mallorders", r.get("OrderNm_ID")), "Shop_ID")) ? r : null;
    }

    private List<Map<String, Object>> cart(String member) {
        return store.where("buycar", c -> Store.str(c, "Member_ID").equals(member));
    }

    /**
     * The cart answer: number, amount and freight of Member_ID's selected rows, and a message. The cart screen shows the
     * amount of select-all and count changes as the sum to pay, so there (withFreight) it holds the freight too.
     */
    private Map<String, Object> cartTotals(String member, String msg, boolean withFreight) {
        int n = 0;
        double amount = 0;
        Map<String, Double> freight = new java.util.LinkedHashMap<>();
        for (Map<String, Object> c : cart(member)) {
            if (!"1".equals(Store.str(c, "bit_select"))) continue;
            Map<String, Object> g = store.byId("products", c.get("product_ID"));
            n += (int) num(c, "Num");
            amount += price(store, c) * num(c, "Num");
            freight.merge(Store.str(g, "Account_ID"), num(g, "运费"), Math::max);
        }
        double f = freight.values().stream().mapToDouble(Double::doubleValue).sum();
        return Store.obj("errorCode", "200", "msg", "成功", "合计数量", String.valueOf(n), "合计金额", money(withFreight ? amount + f : amount), "合计运费", money(f), "data", msg);
    }

    /** A refusal as the screens that toast its "data" read it. */
    static Map<String, Object> refused(String msg) {
        return Store.obj("errorCode", "404", "msg", msg, "data", msg);
    }

    // shop helpers shared with MallOrderHandler, WxHandle and MemberHandle

    protected static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Whether member administers the retail shop (accounts record) shopId. */
    static boolean ownsShop(Store store, String member, String shopId) {
        Map<String, Object> s = store.byId("accounts", shopId);
        return s != null && member != null && !member.isEmpty() && Store.str(s, "Member_ID").equals(member);
    }

    /** The IDs of the shops that member administers. */
    static List<String> shopsOf(Store store, String member) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> s : store.where("accounts", s -> !Store.str(s, "Member_ID").isEmpty() && Store.str(s, "Member_ID").equals(member))) ids.add(Store.str(s, "ID"));
        return ids;
    }

    /** A goods row as the goods lists read it. */
    static Map<String, Object> goodsRow(Map<String, Object> g) {
        return Store.obj("ID", Store.str(g, "ID"), "product_ID", Store.str(g, "ID"), "int_type", Store.str(g, "int_type"), "排序", Store.str(g, "排序"),
                "排序_平台", Store.str(g, "排序_平台"), "商品名称", Store.str(g, "商品名称"), "商品主图", url(Store.str(g, "商品主图")),
                "一句话描述", Store.str(g, "一句话描述"), "销售价", Store.str(g, "销售价"), "价格_type", Store.str(g, "价格_type"),
                "priceType", Store.str(g, "价格_type"), "市场价", Store.str(g, "市场价"), "int_sell", Store.str(g, "int_sell"), "int_hist", Store.str(g, "int_hist"),
                "货号_平台", Store.str(g, "货号_平台"), "运费", Store.str(g, "运费"), "库存", Store.str(g, "库存"), "bit_On", Store.str(g, "bit_On"),
                "Account_ID", Store.str(g, "Account_ID"), "ischecked", 0);
    }

    /** The model (price/stock variant) of a product whose attribute value IDs are those of modelValue ("12_34_"); null when none. */
    static Map<String, Object> model(Store store, String productId, String modelValue) {
        java.util.Set<String> want = ids(modelValue);
        if (want.isEmpty()) return null;
        for (Map<String, Object> m : store.where("productmodels", m -> Store.str(m, "product_ID").equals(productId))) {
            if (ids(Store.str(m, "Model_Value")).equals(want)) return m;
        }
        return null;
    }

    static java.util.Set<String> ids(String joined) {
        java.util.Set<String> s = new java.util.TreeSet<>();
        for (String x : joined.split("[_,|]")) if (!x.trim().isEmpty()) s.add(x.trim());
        return s;
    }

    /** The names of the attribute values in modelValue, space separated ("红色 XL"). */
    static String modelText(Store store, String modelValue) {
        List<String> names = new ArrayList<>();
        for (String id : ids(modelValue)) names.add(Store.str(store.byId("attributevalues", id), "product_Attribute_Value"));
        return String.join(" ", names);
    }

    /** The unit price of a cart row: its model's price, else the product's. */
    static double price(Store store, Map<String, Object> c) {
        Map<String, Object> m = model(store, Store.str(c, "product_ID"), Store.str(c, "Model_Value"));
        return num(m != null ? m : store.byId("products", c.get("product_ID")), "销售价");
    }

    static void addToCart(Store store, String member, String productId, String modelValue, int n, String pic) {
        for (Map<String, Object> c : store.where("buycar", c -> Store.str(c, "Member_ID").equals(member) && Store.str(c, "product_ID").equals(productId)
                && ids(Store.str(c, "Model_Value")).equals(ids(modelValue)))) {
            c.put("Num", String.valueOf((int) num(c, "Num") + n));
            return;
        }
        store.insert("buycar", Store.obj("Member_ID", member, "product_ID", productId, "Model_Value", modelValue, "Num", String.valueOf(n),
                "pic", pic, "bit_select", "1", "pubDate", now()));
    }

    /** What a payment way needs to start paying: Alipay (19) an order string, other ways WeChat's prepay data; nothing is paid here. */
    static Map<String, Object> prepay(String payType, String tradeNo, double amount, String subject) {
        if ("19".equals(payType)) {
            // Alipay's app payment expects an order string that carries the merchant's app id,
            // method and signature. This one holds only the trade number, amount and unencoded
            // subject, with no signature, so the Alipay SDK cannot start a real payment with it.
            return ok("out_trade_no=" + tradeNo + "&total_amount=" + money(amount) + "&subject=" + subject);
        }
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay's app payment needs a prepayid issued by WeChat's order call and a sign
        // computed with the merchant key over these fields. Here appid, partnerid and sign are
        // empty and prepayid is built from the trade number, so the WeChat SDK cannot open a real
        // payment with them.
        return ok(Store.obj("appid", "", "partnerid", "", "prepayid", "prepay-" + tradeNo, "package", "Sign=WXPay",
                "noncestr", Integer.toHexString(tradeNo.hashCode()), "timestamp", stamp, "timeStamp", stamp, "sign", "", "total_fee", money(amount)));
    }

    static String count(List<Map<String, Object>> orders, String state) {
        return String.valueOf(orders.stream().filter(o -> Store.str(o, "OrderNm_state_ID").equals(state)).count());
    }

    static boolean hasRefund(Store store, Map<String, Object> o) {
        return !store.where("refunds", r -> Store.str(r, "OrderNm_ID").equals(Store.str(o, "ID")) && !"-9".equals(Store.str(r, "int_state"))).isEmpty();
    }

    /** The order rows that a refund covers (all of the order's when it names none). */
    static List<Map<String, Object>> refundGoods(Store store, Map<String, Object> r) {
        java.util.Set<String> want = ids(Store.str(r, "OrderNm_product_IDs"));
        return store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(Store.str(r, "OrderNm_ID"))
                && (want.isEmpty() || want.contains(Store.str(x, "ID"))));
    }

    /** Sets the state of a refund and of the order rows it covers. */
    static void setRefundState(Store store, Map<String, Object> r, String state) {
        r.put("int_state", state);
        if (state.equals("-5")) r.put("Product_Library_Billint_state", "40");
        if (state.equals("0")) r.put("Product_Library_Billint_state", "30");
        for (Map<String, Object> x : refundGoods(store, r)) x.putAll(Store.obj("int_state", state, "RefundID", Store.str(r, "ID")));
    }

    /** Marks a refund's goods as given back (Num_已退). */
    static void refunded(Store store, Map<String, Object> r) {
        for (Map<String, Object> x : refundGoods(store, r)) x.put("Num_已退", Store.str(x, "Num"));
        r.put("pubDate_退款", now());
    }

    static double refundedMoney(Store store, Map<String, Object> o) {
        return store.where("refunds", r -> Store.str(r, "OrderNm_ID").equals(Store.str(o, "ID"))
                && ("-2".equals(Store.str(r, "int_state")) || "-4".equals(Store.str(r, "int_state")))).stream().mapToDouble(r -> num(r, "RefundMoney")).sum();
    }

    /** Member's balance: the sum of the money moves the store holds for them. */
    static double balance(Store store, String member) {
        return store.where("ledger", l -> Store.str(l, "Member_ID").equals(member)).stream().mapToDouble(l -> num(l, "value")).sum();
    }

    /** Whether code is the last SMS code sent to mobile. */
    static boolean codeMatches(Store store, String mobile, String code) {
        List<Map<String, Object>> sent = store.where("smscodes", s -> Store.str(s, "Mobile").equals(mobile == null ? "" : mobile));
        return code != null && !sent.isEmpty() && Store.str(sent.get(sent.size() - 1), "code").equals(code);
    }

    /** The order detail answer: the order's head, its buyer, and its shop with its goods (only those of refund r when given). */
    static Map<String, Object> orderDetail(Store store, Map<String, Object> o, Map<String, Object> r) {
        if (o == null) return fail("404", "订单不存在");
        Map<String, Object> shop = store.byId("accounts", o.get("Shop_ID"));
        Map<String, Object> buyer = store.byId("members", o.get("Member_ID"));
        Map<String, Object> owner = store.byId("members", Store.str(shop, "Member_ID"));
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> x : r == null ? store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(Store.str(o, "ID"))) : refundGoods(store, r)) {
            goods.add(orderGoods(o, x));
        }
        Map<String, Object> group = Store.obj("Account_ID", Store.str(o, "Shop_ID"), "Member_ID_admin", Store.str(shop, "Member_ID"),
                "Member_ID_Parent", Store.str(owner, "Member_ID_Parent").isEmpty() ? Store.str(shop, "Member_ID") : Store.str(owner, "Member_ID_Parent"),
                "shop_tel", Store.str(shop, "shop_tel"), "site_title", Store.str(shop, "site_title"), "site_url", Store.str(shop, "site_url"),
                "shop_address", Store.str(shop, "shop_address"), "NickName", MemberHandle.name(owner), "products", goods);
        Map<String, Object> a = Store.obj("errorCode", "200", "msg", "成功");
        for (String k : new String[]{"ID", "pubDate", "OrderID", "Member_ID", "OrderNm_state_ID", "pubDate_付款日期", "订单_商品数量", "订单_总额",
                "订单_快递小计", "订单_总额_已付", "pubDate_发货提醒", "收货人_姓名", "收货人_详细地址", "收货人_手机号码", "收货人_固定电话", "pay_type", "订单_店铺_备注"}) {
            a.put(k, Store.str(o, k));
        }
        a.putAll(Store.obj("Member_ID_Parent", Store.str(buyer, "Member_ID_Parent").isEmpty() ? Store.str(o, "Member_ID") : Store.str(buyer, "Member_ID_Parent"),
                "int_type", "1", "BillNo", Store.str(o, "OrderID"), "RealName", MemberHandle.name(buyer), "headimgurl", url(Store.str(buyer, "headimgurl")),
                "Product_Library_Billint_state", r == null ? "" : Store.str(r, "Product_Library_Billint_state"),
                "退款备注", r == null ? "" : Store.str(r, "Remark"), "申请退款金额", r == null ? "" : money(num(r, "RefundMoney")),
                "RefundID", r == null ? "" : Store.str(r, "ID"), "refund_state", r == null ? "" : Store.str(r, "int_state"), "data", List.of(group)));
        return a;
    }

    /** One bought row of an order as the order screens read it. */
    static Map<String, Object> orderGoods(Map<String, Object> o, Map<String, Object> x) {
        String state = Store.str(o, "OrderNm_state_ID");
        boolean paid = !state.equals("10");
        return Store.obj("Account_ID", Store.str(x, "Account_ID"), "OrderNm_product_ID", Store.str(x, "ID"), "Product_ID", Store.str(x, "Product_ID"),
                "Model_Value_str", Store.str(x, "Model_Value_str"), "商品名称", Store.str(x, "商品名称"), "商品主图", url(Store.str(x, "商品主图")),
                "Num", Store.str(x, "Num"), "Num_发货", Store.str(x, "Num_发货"), "Num_已退", Store.str(x, "Num_已退"), "Num_已采购", Store.str(x, "Num"),
                "ISCanDeliver", canDeliver(o, x) ? "1" : "0",
                "ISCanRefund", paid && ("1".equals(Store.str(x, "int_state")) || "0".equals(Store.str(x, "int_state"))) ? "1" : "0",
                "销售价", Store.str(x, "销售价"), "市场价", Store.str(x, "市场价"), "运费", Store.str(x, "运费"), "积分", "0",
                "IsEvaluated", Store.str(x, "IsEvaluated"), "int_state", Store.str(x, "int_state"), "RefundID", Store.str(x, "RefundID"),
                "remark_退货收货人信息", Store.str(x, "remark_退货收货人信息"), "bitState", canDeliver(o, x));
    }

    /** Whether the bought row x of order o is still to be shipped: paid, not all sent, not in a refund. */
    static boolean canDeliver(Map<String, Object> o, Map<String, Object> x) {
        return !Store.str(o, "OrderNm_state_ID").equals("10") && num(x, "Num_发货") < num(x, "Num") && "1".equals(Store.str(x, "int_state"));
    }

    /** Whether every bought row of order o has been rated. */
    static boolean rated(Store store, Map<String, Object> o) {
        return store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(Store.str(o, "ID")) && !"1".equals(Store.str(x, "IsEvaluated"))).isEmpty();
    }

    /** The parcels of an order that pass the test, each with its goods, under the order's head. */
    static Map<String, Object> packages(Store store, Map<String, Object> o, java.util.function.Predicate<Map<String, Object>> test) {
        Map<String, Object> a = orderDetail(store, o, null);
        List<Map<String, Object>> parcels = new ArrayList<>();
        for (Map<String, Object> pk : store.where("packages", pk -> Store.str(pk, "OrderNm_ID").equals(Store.str(o, "ID")) && test.test(pk))) {
            ArrayList<Map<String, Object>> goods = new ArrayList<>();
            for (String id : ids(Store.str(pk, "productids"))) {
                Map<String, Object> x = store.byId("mallorderproducts", id);
                if (x == null) continue;
                goods.add(Store.obj("ID", Store.str(x, "ID"), "product_ID", Store.str(x, "Product_ID"), "商品名称", Store.str(x, "商品名称"),
                        "商品主图", url(Store.str(x, "商品主图")), "商品ID码", "", "Num", Store.str(x, "Num"), "Num_发货", Store.str(x, "Num_发货"),
                        "Num_已退", Store.str(x, "Num_已退"), "最低销售价", Store.str(x, "销售价"), "市场价", Store.str(x, "市场价")));
            }
            parcels.add(Store.obj("ID", Store.str(pk, "ID"), "LogisId", Store.str(pk, "ID"), "LogisName", Store.str(pk, "LogisName"),
                    "Remark", Store.str(pk, "Remark"), "LogisCode", Store.str(pk, "LogisCode"), "LogisContext", Store.str(pk, "LogisName") + " " + Store.str(pk, "LogisticsNo"),
                    "products", goods));
        }
        a.put("data", parcels);
        return a;
    }

    /** The shop Account_ID's own article channels under parentid ("0" the top level), in their order. */
    public Object GetAccountChannelList(Map<String, String> p) {
        String parent = all(p.get("parentid")) ? "0" : p.get("parentid");
        List<Map<String, Object>> found = store.where("accountchannels", c -> Store.str(c, "Account_ID").equals(p.get("Account_ID"))
                && (Store.str(c, "Parent_ID").isEmpty() ? "0" : Store.str(c, "Parent_ID")).equals(parent));
        found.sort(Comparator.comparing(c -> num(c, "int_OrderID")));
        return ok(found);
    }

    /** The shop ID's page: its details, pictures, score and how many comments it has. */
    public Object GetAccountInfo(Map<String, String> p) {
        Map<String, Object> s = store.byId("accounts", p.get("ID"));
        if (s == null) return fail("404", "店铺不存在");
        List<Map<String, Object>> more = store.where("shopdetails", d -> Store.str(d, "Account_ID").equals(Store.str(s, "ID")));
        Map<String, Object> d = more.isEmpty() ? null : more.get(0);
        List<String> pics = new ArrayList<>();
        for (String pic : (Store.str(d, "site_Logo_arr").isEmpty() ? Store.str(s, "site_Logo") : Store.str(d, "site_Logo_arr")).split("\\|")) {
            if (!pic.isEmpty()) pics.add(url(pic));
        }
        return ok(List.of(Store.obj("ID", Store.str(s, "ID"), "site_Logo", url(Store.str(s, "site_Logo")), "site_Logo_arr", String.join("|", pics),
                "site_title", Store.str(s, "site_title"), "Slogan", Store.str(s, "Slogan"), "int_score", Store.str(s, "int_score"),
                "int_Comments", String.valueOf(shopComments(Store.str(s, "ID")).size()), "CostPerPerson", Store.str(s, "CostPerPerson"),
                "shop_address", Store.str(d, "shop_address"), "shop_tel", Store.str(d, "shop_tel"), "shop_BusinessHours", Store.str(d, "shop_BusinessHours"),
                "x", Store.str(s, "x"), "y", Store.str(s, "y"), "shop_Introduction", Store.str(d, "shop_Introduction"),
                "Member_ID", Store.str(d, "Member_ID"), "Member_ID_Parent", Store.str(d, "Member_ID_Parent"))));
    }

    /** The shop ID's goods by kind: data3 group buys, data4 bookings, data5 tickets, data6 its coupons (in the same row shape). */
    public Object GetAccountProducts(Map<String, String> p) {
        String shop = p.get("ID");
        Map<String, Object> out = Store.obj("errorCode", "200", "msg", "成功");
        for (String kind : new String[]{"3", "4", "5"}) {
            List<Map<String, Object>> rows = store.where("retailproducts", r -> Store.str(r, "Account_ID").equals(shop) && Store.str(r, "int_type").equals(kind));
            rows.sort(Comparator.comparing(r -> num(r, "排序")));
            List<Map<String, Object>> shaped = new ArrayList<>();
            for (Map<String, Object> r : rows) shaped.add(productRow(r));
            out.put("data" + kind, paged(shaped, Map.of(), Math.max(1, shaped.size())));
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> c : store.where("coupons", c -> Store.str(c, "Account_ID").equals(shop))) {
            coupons.add(Store.obj("ID", Store.str(c, "ID"), "int_type", "6", "排序", Store.str(c, "int_orderID"), "商品名称", Store.str(c, "CouponName"),
                    "商品主图", url(Store.str(c, "CouponPic")), "一句话描述", Store.str(c, "CouponInstructions"), "销售价", Store.str(c, "CouponSaleMoney"),
                    "市场价", Store.str(c, "CouponMoney"), "int_sell", String.valueOf(store.where("membercoupons", m -> Store.str(m, "Coupon_ID").equals(Store.str(c, "ID"))).size()),
                    "int_hist", "0"));
        }
        out.put("data6", paged(coupons, Map.of(), Math.max(1, coupons.size())));
        return out;
    }

    /** One page of the shop ID's comments (replies to Article_Comments_ID when given), newest first, each with its replies and praises. */
    public Object GetAccountComments(Map<String, String> p) {
        String parent = p.getOrDefault("Article_Comments_ID", "");
        List<Map<String, Object>> found = parent.isEmpty() ? shopComments(p.get("ID"))
                : store.where("comments", c -> Store.str(c, "Article_Comments_ID").equals(parent));
        found.sort(Comparator.comparing((Map<String, Object> c) -> num(c, "ID")).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : found) {
            Map<String, Object> row = commentRow(c);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> r : store.where("comments", r -> Store.str(r, "Article_Comments_ID").equals(Store.str(c, "ID")))) {
                Map<String, Object> reply = commentRow(r);
                Map<String, Object> m = store.byId("members", r.get("Member_ID"));
                reply.putAll(Store.obj("NickName", MemberHandle.name(m), "Mobile", Store.str(m, "Mobile"), "CommentReply", "", "Praises", ""));
                replies.add(reply);
            }
            List<Map<String, Object>> praises = new ArrayList<>();
            for (Map<String, Object> pr : store.where("praises", pr -> Store.str(pr, "Article_Comments_ID").equals(Store.str(c, "ID")))) {
                String who = Store.str(pr, "Member_ID").isEmpty() ? Store.str(pr, "Member_Id") : Store.str(pr, "Member_ID");
                praises.add(Store.obj("Member_ID", who, "RealName", MemberHandle.name(store.byId("members", who))));
            }
            row.putAll(Store.obj("replyCount", String.valueOf(replies.size()), "int_Praise", String.valueOf(praises.size()), "CommentReply", replies, "Praises", praises));
            rows.add(row);
        }
        return ok(paged(rows, p, 10));
    }

    /** Member_ID comments on the shop ID (or replies to Article_Comments_ID); a top comment's int_Score sets the shop's average. */
    public Object AccountCommentAdd(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "请先登录");
        if (store.byId("accounts", p.get("ID")) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "店铺不存在");
        String parent = p.getOrDefault("Article_Comments_ID", "");
        Map<String, Object> c = store.insert("comments", Store.obj("Articel_ID", "", "Article_Comments_ID", parent, "Account_ID_admin", p.get("ID"),
                "Account_ID", p.get("Account_ID"), "user_Group_ID", p.get("user_Group_ID"), "Member_ID", p.get("Member_ID"),
                "Member_ID_Parent", Store.str(m, "Member_ID_Parent"), "CommentsContent", p.getOrDefault("CommentsContent", ""),
                "Image", p.getOrDefault("Image", ""), "int_Score", p.getOrDefault("int_Score", "5"), "int_Praise", "0", "bit_del", "0",
                "Longitude", p.getOrDefault("Longitude", ""), "Latitude", p.getOrDefault("Latitude", ""), "MachineVersion", p.getOrDefault("MachineVersion", ""),
                "pubDate", now().replace('-', '/')));  // the comment list reads yyyy/MM/dd HH:mm:ss
        if (parent.isEmpty()) {
            List<Map<String, Object>> top = shopComments(p.get("ID"));
            store.byId("accounts", p.get("ID")).put("int_score", String.format("%.1f", top.stream().mapToDouble(x -> num(x, "int_Score")).average().orElse(5)));
        }
        return ok(List.of(commentRow(c)));
    }

    /** One page of the shop Account_ID_Current's orders of state OrderNm_state_ID with KeyWord in the goods' name, each with its buyer; 404 when none. */
    public Object GetAccountOrderList(Map<String, String> p) {
        String state = p.get("OrderNm_state_ID"), key = p.getOrDefault("KeyWord", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : store.where("orders", o -> Store.str(o, "Account_ID_Current").equals(p.get("Account_ID_Current"))
                && (all(state) || Store.str(o, "OrderNm_state_ID").equals(state)) && Store.str(o, "商品名称").contains(key))) {
            Map<String, Object> row = new java.util.LinkedHashMap<>(o);
            Map<String, Object> m = store.byId("members", o.get("Member_ID"));
            row.putAll(Store.obj("RealName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")), "Mobile", Store.str(m, "Mobile"),
                    "Member_ID_Parent", Store.str(m, "Member_ID_Parent")));
            rows.add(0, row);
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无订单") : ok(page);
    }

    /** The group-buy order whose code is o2o_Num, with its shop's name. */
    public Object GetOrderInfoByNum(Map<String, String> p) {
        List<Map<String, Object>> found = store.where("orders", o -> !Store.str(o, "o2o_Num").isEmpty() && Store.str(o, "o2o_Num").equals(p.get("o2o_Num")));
        if (found.isEmpty()) return fail("404", "订单不存在");
        Map<String, Object> o = new java.util.LinkedHashMap<>(found.get(0));
        o.put("AccountName", Store.str(store.byId("accounts", o.get("Account_ID_Current")), "site_title"));
        return ok(List.of(o));
    }

    /** The shop Account_ID_Current redeems the paid group-buy code o2o_Num: the order becomes used (40). */
    public Object UseTuangou(Map<String, String> p) {
        List<Map<String, Object>> found = store.where("orders", o -> !Store.str(o, "o2o_Num").isEmpty() && Store.str(o, "o2o_Num").equals(p.get("o2o_Num")));
        if (found.isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "团购券不存在");
        Map<String, Object> o = found.get(0);
        if (!Store.str(o, "Account_ID_Current").equals(p.get("Account_ID_Current"))) return Store.obj("errorCode", "404", "msg", "失败", "data", "该团购券不属于本店");
        if (!Store.str(o, "OrderNm_state_ID").equals("20")) return Store.obj("errorCode", "404", "msg", "失败",
                "data", Store.str(o, "OrderNm_state_ID").equals("10") ? "订单未支付" : "团购券已使用或已退款");
        o.put("OrderNm_state_ID", "40");
        o.put("o2o_pubDate_Use", now());
        return ok("验证成功");
    }

    /** The shop Account_ID_Current writes its remark on its order OrderNm_ID. */
    public Object ModifyOrderRemark(Map<String, String> p) {
        List<Map<String, Object>> found = store.where("orders", o -> (Store.str(o, "ID").equals(p.get("OrderNm_ID")) || Store.str(o, "OrderID").equals(p.get("OrderNm_ID")))
                && Store.str(o, "Account_ID_Current").equals(p.get("Account_ID_Current")));
        if (found.isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "订单不存在");
        found.get(0).put("订单_店铺_备注", p.getOrDefault("Remark", ""));
        return ok("备注修改成功");
    }

    /** Member_ID asks a refund of the paid order ID for the reasons in Remark: the order goes to refunding (110). */
    public Object OrderNmApplyRefund(Map<String, String> p) {
        List<Map<String, Object>> found = store.where("orders", o -> (Store.str(o, "ID").equals(p.get("ID")) || Store.str(o, "OrderID").equals(p.get("ID")))
                && Store.str(o, "Member_ID").equals(p.get("Member_ID")));
        if (found.isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "订单不存在");
        Map<String, Object> o = found.get(0);
        if (!Store.str(o, "OrderNm_state_ID").equals("20")) return Store.obj("errorCode", "404", "msg", "失败",
                "data", Store.str(o, "OrderNm_state_ID").equals("10") ? "订单未支付，无需退款" : "该订单不能申请退款");
        o.putAll(Store.obj("OrderNm_state_ID", "110", "RefundType", p.getOrDefault("type", ""), "RefundRemark", p.getOrDefault("Remark", ""), "RefundDate", now()));
        return ok("退款申请已提交");
    }

    /** One page of the replies to the goods comment Comments_ID, oldest first; 404 when none. */
    public Object GetProductCommentMoreList(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : store.where("productcomments", r -> Store.str(r, "Comments_ID").equals(p.get("Comments_ID")) && !Store.str(r, "Comments_ID").isEmpty())) {
            Map<String, Object> m = store.byId("members", r.get("Member_ID"));
            String text = Store.str(r, "ContentEvaluation").isEmpty() ? Store.str(r, "CommentsContent") : Store.str(r, "ContentEvaluation");
            rows.add(Store.obj("ID", Store.str(r, "ID"), "product_Evaluation_ID", Store.str(r, "Comments_ID"), "Member_ID", Store.str(r, "Member_ID"),
                    "Member_ID_Parent", Store.str(m, "Member_ID_Parent"), "ContentReply", text, "pubDate", Store.str(r, "pubDate"),
                    "RealName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")), "CommentReply", "", "Praises", ""));
        }
        List<Map<String, Object>> page = paged(rows, p, 10);
        return page.isEmpty() ? fail("404", "暂无更多数据") : ok(page);
    }

    /** The group buy ID of the shop Account_ID_Current with its shop, score, sales and comment count. */
    public Object GetTuanGouInfo(Map<String, String> p) {
        Map<String, Object> g = store.byId("retailproducts", p.get("ID"));
        if (g == null || !Store.str(g, "int_type").equals("3") || !Store.str(g, "Account_ID").equals(p.get("Account_ID_Current"))) return fail("404", "团购不存在");
        Map<String, Object> s = store.byId("accounts", g.get("Account_ID"));
        List<Map<String, Object>> more = store.where("shopdetails", d -> Store.str(d, "Account_ID").equals(Store.str(g, "Account_ID")));
        Map<String, Object> d = more.isEmpty() ? null : more.get(0);
        List<Map<String, Object>> comments = store.where("productcomments", c -> Store.str(c, "Product_ID").equals(Store.str(g, "ID")) && all(Store.str(c, "Comments_ID")));
        long sold = store.where("orders", o -> Store.str(o, "Product_ID").equals(Store.str(g, "ID")) && !Store.str(o, "OrderNm_state_ID").equals("10")).size();
        return ok(List.of(Store.obj("ID", Store.str(g, "ID"), "团购标题", Store.str(g, "商品名称"), "库存", Store.str(g, "库存"), "团购价", Store.str(g, "销售价"),
                "门店价", Store.str(g, "市场价"), "商品主图", url(Store.str(g, "商品主图")), "商品描述", Store.str(g, "商品描述"), "商品参数", Store.str(g, "商品参数"),
                "其它参数", Store.str(g, "其它参数"), "product_score", comments.isEmpty() ? "" : String.format("%.1f", comments.stream().mapToDouble(c -> num(c, "Score_product")).average().orElse(0)),
                "int_sell", String.valueOf(sold), "int_consumption", String.valueOf(store.where("orders", o -> Store.str(o, "Product_ID").equals(Store.str(g, "ID"))
                        && Store.str(o, "OrderNm_state_ID").equals("40")).size()), "int_Comment", String.valueOf(comments.size()),
                "site_title", Store.str(s, "site_title"), "shop_address", Store.str(d, "shop_address"), "o2o_pubDate_Begin", Store.str(g, "o2o_pubDate_Begin"),
                "o2o_pubDate_End", Store.str(g, "o2o_pubDate_End"), "shop_tel", Store.str(d, "shop_tel"), "x", Store.str(s, "x"), "y", Store.str(s, "y"),
                "o2o_Lable", Store.str(g, "o2o_Lable"), "Account_ID", Store.str(g, "Account_ID"), "user_Group_ID", Store.str(g, "user_Group_ID"))));
    }

    /** Member_ID orders Num of the group buy Product_ID of the shop Account_ID_Current, less the taken coupon o2o_Account_CouponUsed_ID: an unpaid order; data is its ID. */
    public Object OrderNmAdd(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return refused("请先登录");
        Map<String, Object> g = store.byId("retailproducts", p.get("Product_ID"));
        if (g == null || !Store.str(g, "Account_ID").equals(p.get("Account_ID_Current"))) return Store.obj("errorCode", "404", "msg", "失败", "data", "团购不存在");
        int n = intParam(p, "Num", 0);
        if (n < 1) return Store.obj("errorCode", "404", "msg", "失败", "data", "请至少选择一个团购");
        Map<String, Object> coupon = store.byId("membercoupons", p.get("o2o_Account_CouponUsed_ID"));
        double off = 0;
        if (coupon != null && Store.str(coupon, "Member_ID").equals(p.get("Member_ID")) && !"1".equals(Store.str(coupon, "int_state"))) {
            off = num(store.byId("coupons", coupon.get("Coupon_ID")), "CouponSaleMoney");  // the amount the app shows and takes off
            coupon.putAll(Store.obj("int_state", "1", "UseDate", now(), "UseType", "团购"));
        }
        double total = Math.max(0, num(g, "销售价") * n - off);
        Map<String, Object> o = store.insert("orders", Store.obj("Member_ID", p.get("Member_ID"), "Member_ID_Parent", Store.str(m, "Member_ID_Parent"),
                "user_Group_ID", Store.str(g, "user_Group_ID"), "Account_ID_Current", Store.str(g, "Account_ID"), "Product_ID", Store.str(g, "ID"), "int_type", "3",
                "商品名称", Store.str(g, "商品名称"), "商品主图", url(Store.str(g, "商品主图")), "商品描述", Store.str(g, "一句话描述"), "Num", String.valueOf(n),
                "销售价", Store.str(g, "销售价"), "市场价", Store.str(g, "市场价"), "积分", "0", "CouponSaleMoney", money(off), "订单_总额", money(total),
                "订单_总额_已付", "0.00", "PaidMoney", "0.00", "pay_type", p.getOrDefault("pay_type", ""), "OrderNm_state_ID", "10", "订单_店铺_备注", "",
                "o2o_pubDate_Begin", Store.str(g, "o2o_pubDate_Begin"), "o2o_pubDate_End", Store.str(g, "o2o_pubDate_End"), "o2o_Qrcode", "",
                "Mobile", Store.str(m, "Mobile"), "PlantName", "android", "pubDate", now()));
        o.put("OrderID", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + o.get("ID"));
        o.put("o2o_Num", String.format("%012d%04d", (Store.str(o, "OrderID").hashCode() & 0x7fffffffL) * 7919 % 1000000000000L, Integer.parseInt(Store.str(o, "ID")) % 10000));  // 16 digits, shown in fours
        return ok(Store.str(o, "ID"));
    }

    /** The Alipay order string for Member_ID's unpaid group-buy order OrderNm_ID (else the unpaid shop order of that ID). */
    public Object GetAliPayOrderInfo(Map<String, String> p) {
        String id = p.get("OrderNm_ID"), member = p.get("Member_ID");
        List<Map<String, Object>> found = store.where("orders", o -> Store.str(o, "ID").equals(id) && Store.str(o, "Member_ID").equals(member));
        String trade = "TG";
        if (found.isEmpty()) {
            found = store.where("mallorders", o -> Store.str(o, "ID").equals(id) && Store.str(o, "Member_ID").equals(member) && !"1".equals(Store.str(o, "bit_del")));
            trade = "SC";
        }
        if (found.isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "订单不存在");
        Map<String, Object> o = found.get(0);
        if (!Store.str(o, "OrderNm_state_ID").equals("10")) return Store.obj("errorCode", "404", "msg", "失败", "data", "该订单已支付");
        // As in prepay's Alipay branch, the string has no app id or signature, which a real Alipay
        // app payment requires; only the subject is URL-encoded here.
        return ok("out_trade_no=" + trade + Store.str(o, "ID") + "&total_amount=" + Store.str(o, "订单_总额")
                + "&subject=" + java.net.URLEncoder.encode(Store.str(o, "商品名称").isEmpty() ? "商城订单" : Store.str(o, "商品名称"), java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Member_ID_admin applies for a new shop (no ID: kept for review, with its licence), or updates the shop ID that it administers. */
    public Object Add_Member_Account(Map<String, String> p) {
        String member = p.get("Member_ID_admin");
        if (store.byId("members", member) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "请先登录");
        if (all(p.get("ID"))) {
            if (!store.where("shopapplies", a -> Store.str(a, "Member_ID_admin").equals(member) && Store.str(a, "int_state").equals("0")).isEmpty()) {
                return Store.obj("errorCode", "404", "msg", "失败", "data", "您已提交过申请，请等待审核");
            }
            Map<String, Object> a = new java.util.LinkedHashMap<>();
            for (String k : new String[]{"Member_ID_admin", "site_title", "site_Logo", "site_Logo_arr", "Catalog_ID", "shop_CompanyName", "shop_license",
                    "shop_legalPerson_Name", "shop_legalPerson_mobile", "shop_BusinessHours", "shop_Introduction", "shop_address", "shop_tel",
                    "shop_map_x", "shop_map_y", "user_Group_ID"}) a.put(k, p.getOrDefault(k, ""));
            a.put("int_state", "0");
            a.put("pubDate", now());
            store.insert("shopapplies", a);
            return ok("申请已提交，请等待审核");
        }
        Map<String, Object> s = store.byId("accounts", p.get("ID"));
        List<Map<String, Object>> more = store.where("shopdetails", d -> Store.str(d, "Account_ID").equals(p.get("ID")));
        boolean admin = s != null && (Store.str(s, "Member_ID").equals(member) || !more.isEmpty() && Store.str(more.get(0), "Member_ID").equals(member));
        if (!admin) return Store.obj("errorCode", "404", "msg", "失败", "data", "您不是该店铺的管理员");
        Map<String, Object> d = more.isEmpty() ? store.insert("shopdetails", Store.obj("Account_ID", p.get("ID"), "Member_ID", member)) : more.get(0);
        s.putAll(Store.obj("site_Logo", p.getOrDefault("site_Logo", ""), "CostPerPerson", p.getOrDefault("CostPerPerson", Store.str(s, "CostPerPerson"))));
        if (!p.getOrDefault("shop_map_x", "").isEmpty()) s.putAll(Store.obj("x", p.get("shop_map_x"), "y", p.getOrDefault("shop_map_y", "")));
        d.putAll(Store.obj("site_Logo_arr", p.getOrDefault("site_Logo_arr", ""), "shop_BusinessHours", p.getOrDefault("shop_BusinessHours", ""),
                "shop_Introduction", p.getOrDefault("shop_Introduction", ""), "shop_address", p.getOrDefault("shop_address", ""), "shop_tel", p.getOrDefault("shop_tel", "")));
        return ok("修改成功");
    }

    /** The shop's top-level comments (not replies, not deleted). */
    private List<Map<String, Object>> shopComments(String shop) {
        return store.where("comments", c -> Store.str(c, "Account_ID_admin").equals(shop) && Store.str(c, "Articel_ID").isEmpty()
                && Store.str(c, "Article_Comments_ID").isEmpty() && !Store.str(c, "bit_del").equals("1"));
    }

    /** A shop comment as the comment beans read it, with its writer's name and picture. */
    private Map<String, Object> commentRow(Map<String, Object> c) {
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        for (String k : new String[]{"ID", "Member_ID_Parent", "Member_ID", "CommentsContent", "Article_Comments_ID", "user_Group_ID", "Account_ID_admin",
                "Account_ID", "int_Praise", "int_Score", "bit_del", "Longitude", "Latitude", "MachineVersion", "pubDate"}) row.put(k, Store.str(c, k));
        List<String> pics = new ArrayList<>();
        for (String pic : Store.str(c, "Image").split("\\|")) if (!pic.isEmpty()) pics.add(url(pic));
        row.put("Image", String.join("|", pics));
        Map<String, Object> m = store.byId("members", c.get("Member_ID"));
        row.put("RealName", MemberHandle.name(m));
        row.put("headimgurl", url(Store.str(m, "headimgurl")));
        return row;
    }

    /** A shop's group buy, booking or ticket as a row of its goods list. */
    private static Map<String, Object> productRow(Map<String, Object> r) {
        return Store.obj("ID", Store.str(r, "ID"), "int_type", Store.str(r, "int_type"), "排序", Store.str(r, "排序"), "商品名称", Store.str(r, "商品名称"),
                "商品主图", url(Store.str(r, "商品主图")), "一句话描述", Store.str(r, "一句话描述"), "销售价", Store.str(r, "销售价"),
                "市场价", Store.str(r, "市场价"), "int_sell", Store.str(r, "int_sell").isEmpty() ? "0" : Store.str(r, "int_sell"),
                "int_hist", Store.str(r, "int_hist").isEmpty() ? "0" : Store.str(r, "int_hist"));
    }
}
