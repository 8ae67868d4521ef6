// Stand-in backend: ajax/IMHandler.ashx.
package standin;

public class IMHandler extends Handler {
    public IMHandler(Store store) {
        super(store);
    }

    /** Registers Member_ID for chat: gives it a chat password once; data is that password. */
    public Object EasemoReg(java.util.Map<String, String> p) {
        java.util.Map<String, Object> m = store.byId("members", p.get("Member_ID"));
        if (m == null) return fail404("用户不存在");
        if (Store.str(m, "IM_PassWord").isEmpty()) m.put("IM_PassWord", java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        return ok(Store.str(m, "IM_PassWord"));
    }

    /** Creates the chat group of Post_Member_ID (the owner) with the members of Member_ID_Arr ("a;b;c"); data is its group id. */
    public Object AddChatGroup(java.util.Map<String, String> p) {
        String owner = p.getOrDefault("Post_Member_ID", "");
        if (store.byId("members", owner) == null) return fail("404", "用户不存在");
        java.util.Map<String, Object> g = store.insert("chatgroups", Store.obj("user_Group_ID", p.get("user_Group_ID"), "Account_ID", p.get("Account_ID"),
                "ChatGroupName", p.getOrDefault("ChatName", ""), "Owner_ID", owner, "OwnerName", p.getOrDefault("OwnerName", ""),
                "GroupPic", "", "pubdate", now()));
        g.put("Group_ID", String.valueOf(1000000000L + Long.parseLong(Store.str(g, "ID"))));
        addGroupMembers(g, owner + ";" + p.getOrDefault("Member_ID_Arr", ""));
        syncChatService(Store.str(g, "Group_ID"));
        return ok(Store.str(g, "Group_ID"));
    }

    /** Dissolves the chat group Group_ID with all its members. */
    public Object ChatGroupDel(java.util.Map<String, String> p) {
        String gid = p.getOrDefault("Group_ID", "");
        store.remove("chatgroupmembers", m -> Store.str(m, "Group_ID").equals(gid));
        boolean gone = store.remove("chatgroups", g -> Store.str(g, "Group_ID").equals(gid));
        syncChatService(gid);
        return gone ? ok("解散成功") : Store.obj("errorCode", "404", "msg", "失败", "data", "该群不存在");
    }

    /** Adds the members of Member_ID ("a;b") to the chat group Group_ID; data says how many joined. */
    public Object ChatGroupMemberAdd(java.util.Map<String, String> p) {
        java.util.Map<String, Object> g = chatGroup(p.get("Group_ID"));
        if (g == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "该群不存在");
        int added = addGroupMembers(g, p.getOrDefault("Member_ID", ""));
        syncChatService(Store.str(g, "Group_ID"));
        return ok("已添加" + added + "人");
    }

    /** Removes the membership row ID (or else Member_ID) from the chat group Group_ID; the owner stays. */
    public Object ChatGroupMemberDel(java.util.Map<String, String> p) {
        java.util.Map<String, Object> g = chatGroup(p.get("Group_ID"));
        boolean gone = g != null && store.remove("chatgroupmembers", m -> Store.str(m, "Group_ID").equals(Store.str(g, "Group_ID"))
                && !Store.str(m, "Member_ID").equals(Store.str(g, "Owner_ID"))
                && (Store.str(m, "ID").equals(p.get("ID")) || Store.str(m, "Member_ID").equals(p.get("Member_ID"))));
        if (gone) syncChatService(Store.str(g, "Group_ID"));
        return gone ? ok("删除成功") : Store.obj("errorCode", "404", "msg", "失败", "data", "该成员不在群中");
    }

    /** Renames the chat group Group_ID to ChatGroupName. */
    public Object ChatGroupNameUpdate(java.util.Map<String, String> p) {
        java.util.Map<String, Object> g = chatGroup(p.get("Group_ID"));
        if (g == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "该群不存在");
        if (p.getOrDefault("ChatGroupName", "").isEmpty()) return Store.obj("errorCode", "404", "msg", "失败", "data", "群名称不能为空");
        g.put("ChatGroupName", p.get("ChatGroupName"));
        syncChatService(Store.str(g, "Group_ID"));
        return ok("修改成功");
    }

    /** Sets the chat group's picture from the uploaded imgFile (and its name from ChatGroupName); data is the picture address. */
    public Object ChatGroupPicUpdate(java.util.Map<String, String> p) {
        java.util.Map<String, Object> g = chatGroup(p.get("Group_ID"));
        if (g == null) return Store.obj("errorCode", "404", "msg", "失败", "data", "该群不存在");
        String file = p.getOrDefault("imgFile", "");
        if (file.startsWith("file:")) {
            g.put("GroupPic", url("upload/chatgroup/" + Store.str(g, "Group_ID") + "_" + System.currentTimeMillis() + "_" + file.substring(5)));
        }
        if (!p.getOrDefault("ChatGroupName", "").isEmpty()) g.put("ChatGroupName", p.get("ChatGroupName"));
        syncChatService(Store.str(g, "Group_ID"));
        return ok(Store.str(g, "GroupPic"));
    }

    /** One page of the chat group's members, the owner first, with their names and pictures. */
    public Object ChatGroup_MemberList(java.util.Map<String, String> p) {
        java.util.Map<String, Object> g = chatGroup(p.get("Group_ID"));
        if (g == null) return fail("404", "该群不存在");
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> m : store.where("chatgroupmembers", m -> Store.str(m, "Group_ID").equals(Store.str(g, "Group_ID")))) {
            java.util.Map<String, Object> row = memberRow(store, Store.str(m, "Member_ID"));
            row.putAll(m);
            rows.add("1".equals(Store.str(m, "role")) ? 0 : rows.size(), row);
        }
        return ok(paged(rows, p, 20));
    }

    /** Member_ID leaves the chat group Group_ID (the owner dissolves it instead). */
    public Object ChatGrouplogOut(java.util.Map<String, String> p) {
        java.util.Map<String, Object> g = chatGroup(p.get("Group_ID"));
        if (g != null && Store.str(g, "Owner_ID").equals(p.get("Member_ID"))) {
            return Store.obj("errorCode", "404", "msg", "失败", "data", "群主不能退出，请解散该群");
        }
        boolean gone = g != null && store.remove("chatgroupmembers", m -> Store.str(m, "Group_ID").equals(Store.str(g, "Group_ID"))
                && Store.str(m, "Member_ID").equals(p.get("Member_ID")));
        if (gone) syncChatService(Store.str(g, "Group_ID"));
        return gone ? ok("已退出该群") : Store.obj("errorCode", "404", "msg", "失败", "data", "您不在该群中");
    }

    /** One page of the members Member_ID can invite (those it follows and its fans); IsAdd "1" when already in Group_ID. */
    public Object ChatMemberList(java.util.Map<String, String> p) {
        String me = p.getOrDefault("Member_ID", ""), gid = p.getOrDefault("Group_ID", "");
        java.util.Set<String> ids = new java.util.LinkedHashSet<>();
        for (java.util.Map<String, Object> a : store.table("attentions")) {
            if (Store.str(a, "Member_ID").equals(me)) ids.add(Store.str(a, "Member_ID_Friend"));
            if (Store.str(a, "Member_ID_Friend").equals(me)) ids.add(Store.str(a, "Member_ID"));
        }
        java.util.List<java.util.Map<String, Object>> rows = new java.util.ArrayList<>();
        for (String id : ids) {
            if (store.byId("members", id) == null) continue;
            java.util.Map<String, Object> row = memberRow(store, id);
            row.put("IsAdd", !gid.isEmpty() && !store.where("chatgroupmembers", m -> Store.str(m, "Group_ID").equals(gid)
                    && Store.str(m, "Member_ID").equals(id)).isEmpty() ? "1" : "0");
            rows.add(row);
        }
        return ok(paged(rows, p, 20));
    }

    /**
     * Tells the chat service (Hyphenate's REST side; here the in-process SDK stand-in when the app runs in this JVM)
     * the group's name, picture (as the description's JSON), owner and members as the store now holds them, or that it is gone.
     */
    private void syncChatService(String gid) {
        java.util.Map<String, Object> g = chatGroup(gid);
        java.util.List<String> members = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> m : store.where("chatgroupmembers", m -> Store.str(m, "Group_ID").equals(gid))) {
            members.add(Store.str(m, "Member_ID"));
        }
        try {
            Class<?> client = Class.forName("com.hyphenate.chat.EMClient");
            Object groups = client.getMethod("groupManager").invoke(client.getMethod("getInstance").invoke(null));
            groups.getClass().getMethod("syncFromServer", String.class, String.class, String.class, String.class, java.util.List.class)
                    .invoke(groups, gid, g == null ? null : Store.str(g, "ChatGroupName"),
                            g == null ? null : new com.google.gson.Gson().toJson(Store.obj("groupPic", Store.str(g, "GroupPic"))),
                            g == null ? null : Store.str(g, "Owner_ID"), members);
        } catch (ClassNotFoundException e) {
            // the server runs by itself: no chat service to tell
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The chat group record whose group id (as the chat SDK is handed it) is gid. */
    private java.util.Map<String, Object> chatGroup(String gid) {
        java.util.List<java.util.Map<String, Object>> found = store.where("chatgroups", g -> Store.str(g, "Group_ID").equals(gid));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds each known member of ids ("a;b") not yet in group g; the owner gets role "1". Returns how many joined. */
    private int addGroupMembers(java.util.Map<String, Object> g, String ids) {
        int added = 0;
        for (String id : ids.split(";")) {
            String m = id.trim();
            if (m.isEmpty() || store.byId("members", m) == null || !store.where("chatgroupmembers", r -> Store.str(r, "Group_ID")
                    .equals(Store.str(g, "Group_ID")) && Store.str(r, "Member_ID").equals(m)).isEmpty()) continue;
            store.insert("chatgroupmembers", Store.obj("Member_ChatGroup_ID", Store.str(g, "ID"), "Group_ID", Store.str(g, "Group_ID"),
                    "Member_owner", Store.str(g, "Owner_ID"), "Member_ID", m, "role", m.equals(Store.str(g, "Owner_ID")) ? "1" : "0",
                    "pubdate", now()));
            added++;
        }
        return added;
    }

    /** A member as a row of the chat and fans lists: name, picture, job, authentication and article count. */
    static java.util.Map<String, Object> memberRow(Store store, String id) {
        java.util.Map<String, Object> m = store.byId("members", id);
        return Store.obj("Member_ID", id, "RealName", MemberHandle.name(m), "headimgurl", url(Store.str(m, "headimgurl")),
                "job_business", Store.str(m, "Job_business"), "Class_Name", Store.str(m, "Class_Name"),
                "bit_auth", "1".equals(Store.str(m, "bit_auth")) ? "1" : "0", "Account_ID", Store.str(m, "Account_ID").isEmpty() ? "0" : Store.str(m, "Account_ID"),
                "user_Group_ID", Store.str(m, "user_Group_ID").isEmpty() ? "0" : Store.str(m, "user_Group_ID"),
                "int_Article_count", String.valueOf(store.where("articles", a -> Store.str(a, "Member_ID").equals(id)
                        && !Store.str(a, "bit_state").equals("0")).size()));
    }
}
