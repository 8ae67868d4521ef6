// Stand-in backend: IMChatHandle/LvbHandle.ashx (follows).
package standin;

import java.util.Map;

public class LvbHandle extends Handler {
    public LvbHandle(Store store) {
        super(store);
    }

    /** Member_ID follows Member_ID_Friend (once); a guest or oneself cannot be followed. */
    public Object AddAttention(Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", ""), friend = p.getOrDefault("Member_ID_Friend", "");
        if (store.byId("members", me) == null || store.byId("members", friend) == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "用户不存在");
        if (me.equals(friend)) return Store.obj("errorCode", "404", "msg", "失败", "data", "不能关注自己");
        if (!follows(me, friend)) {
            store.insert("attentions", Store.obj("Member_ID", me, "Member_ID_Friend", friend, "Name", p.get("Name"),
                    "user_Group_ID", p.get("user_Group_ID")));
        }
        return ok("关注成功");
    }

    /** Member_ID stops following Member_ID_Friend. */
    public Object DelAttention(Map<String, String> p) {
        boolean gone = store.remove("attentions", a -> Store.str(a, "Member_ID").equals(p.get("Member_ID"))
                && Store.str(a, "Member_ID_Friend").equals(p.get("Member_ID_Friend")));
        return gone ? ok("取消关注成功") : Store.obj("errorCode", "404", "msg", "失败", "data", "未关注该用户");
    }

    private boolean follows(String me, String friend) {
        return !store.where("attentions", a -> Store.str(a, "Member_ID").equals(me) && Store.str(a, "Member_ID_Friend").equals(friend)).isEmpty();
    }

    /** 200 when Member_ID follows Member_ID_Friend, else 404. */
    public Object GetAttentionState(Map<String, String> p) {
        return follows(p.getOrDefault("Member_ID", ""), p.getOrDefault("Member_ID_Friend", ""))
                ? ok("已关注") : fail404("未关注");
    }

    /**
     * Opens a live room for Member_ID named Chatname with Chatdesc and the uploaded pic; the member's earlier
     * rooms go off line. Answers the room with its chat-room id (LVB_ID) and stream addresses.
     */
    public Object ChatRoomCreate(Map<String, String> p) {
        Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail("404", "请先登录");
        String pic = p.getOrDefault("pic", "");
        Map<String, Object> room = openRoom(store, m, p, p.getOrDefault("Chatname", ""), p.getOrDefault("Chatdesc", ""),
                pic.startsWith("file:") ? url("upload/live/" + System.currentTimeMillis() + "_" + pic.substring(5)) : "");
        return ok(java.util.List.of(roomRow(room)));
    }

    /** The latest live room of Member_ID; errorCode 404 when it has none. */
    public Object GetRoomInfo(Map<String, String> p) {
        java.util.List<Map<String, Object>> rooms = store.where("lives", r -> Store.str(r, "Member_ID").equals(p.get("Member_ID"))
                && !Store.str(r, "bit_del").equals("1"));
        return rooms.isEmpty() ? fail("404", "暂无直播间") : ok(java.util.List.of(roomRow(rooms.get(rooms.size() - 1))));
    }

    /** One page (PageSize, CurrentIndex) of the city's rooms now on line, newest first. */
    public Object GetRoomList(Map<String, String> p) {
        java.util.List<Map<String, Object>> rows = new java.util.ArrayList<>();
        for (Map<String, Object> r : store.where("lives", r -> Store.str(r, "user_Group_ID").equals(p.get("user_Group_ID"))
                && Store.str(r, "bit_onLine").equals("1") && !Store.str(r, "bit_del").equals("1"))) {
            rows.add(0, roomRow(r));
        }
        return ok(paged(rows, p, 20));
    }

    /** Renames Member_ID's live room ID to RoomName and answers the room. */
    public Object UpdateRoomName(Map<String, String> p) {
        Map<String, Object> room = store.byId("lives", p.get("ID"));
        if (room == null || !Store.str(room, "Member_ID").equals(p.get("Member_ID"))) return fail("404", "直播间不存在");
        if (!p.getOrDefault("RoomName", "").isEmpty()) room.put("Name", p.get("RoomName"));
        return ok(java.util.List.of(roomRow(room)));
    }

    /** Inserts an on-line live room of member m (its earlier rooms go off line), with its chat-room id and stream addresses. */
    static Map<String, Object> openRoom(Store store, Map<String, Object> m, Map<String, String> p, String name, String des, String pic) {
        for (Map<String, Object> r : store.where("lives", r -> Store.str(r, "Member_ID").equals(Store.str(m, "ID")))) r.put("bit_onLine", "0");
        Map<String, Object> room = store.insert("lives", Store.obj("Account_ID", p.get("Account_ID"), "user_Group_ID", p.get("user_Group_ID"),
                "Member_ID", Store.str(m, "ID"), "Name", name, "description", des, "maxusers", "5000", "affiliations_count", "0",
                "Pic", pic, "Label", "", "Longitude", p.getOrDefault("Longitude", ""), "Latitude", p.getOrDefault("Latitude", ""),
                "int_share", "0", "bit_onLine", "1", "bit_state", "1", "bit_del", "0", "bit_vod_save", "0"));
        String id = Store.str(room, "ID"), stream = "live" + Store.str(m, "ID") + "_" + id, rtmp = "rtmp" + base().substring(4) + "/live/";
        room.put("LVB_ID", String.valueOf(2000000000L + Long.parseLong(id)));
        room.put("Stream_ID", stream);
        room.put("FileStream_Push", rtmp + stream);
        room.put("FileStream_Pull", rtmp + stream + "|" + base() + "/live/" + stream + ".m3u8");
        return room;
    }

    /** A live room as the app's Live bean reads it, with its owner's name and picture. */
    private Map<String, Object> roomRow(Map<String, Object> room) {
        Map<String, Object> m = store.byId("members", room.get("Member_ID"));
        Map<String, Object> row = new java.util.LinkedHashMap<>(room);
        row.put("headimgurl", url(Store.str(m, "headimgurl")));
        row.put("MemberName", MemberHandle.name(m));
        return row;
    }
}
