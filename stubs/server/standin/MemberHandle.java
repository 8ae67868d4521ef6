// Stand-in backend: ajax/MemberHandle.ashx (members, follows, start-up reports).
package standin;

import java.util.Map;

public class MemberHandle extends Handler {
    public MemberHandle(Store store) {
        super(store);
    }

    /** Records an app start with its device and position. */
    public Object StartApp(Map<String, String> p) {
        store.insert("starts", Store.obj("Member_ID", p.get("Member_ID"), "WeChatID", p.get("WeChatID"),
                "Longitude", p.get("Longitude"), "Latitude", p.get("Latitude"), "user_Group_ID", p.get("user_Group_ID")));
        return ok("");
    }
}
