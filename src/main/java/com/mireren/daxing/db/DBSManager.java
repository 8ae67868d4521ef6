/*
 * Reads and writes the three tables created by DBSHelper through one writable connection, which
 * the constructor opens. The user row supplies the owner id for every contact inserted, so addUser
 * must run before addContacts or addCon. addContacts skips friend ids already stored, while addCon
 * inserts every entry. Contact rows get a null date at insert, and updateContactsByFriendId fills
 * it later so that queryContacts can order by it.
 */
package com.mireren.daxing.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mireren.daxing.moudel.Contacts;
import com.mireren.daxing.moudel.User;

import java.util.ArrayList;
import java.util.List;

public class DBSManager {
    /**
     * Opened once in the constructor and shared by every method. All instances share the same
     * helper.
     */
    private SQLiteDatabase db;
    private DBSHelper dbsHelper;

    public DBSManager(Context context) {
        // The shared helper means every DBSManager uses the same database file.
        dbsHelper = DBSHelper.getHelper(context);
        db = dbsHelper.getWritableDatabase();
    }

    /**
     * Inserts by position: null lets SQLite assign _id, then nine values follow in table order,
     * from mobile through impassword. Existing rows are kept, so call deleteU first to keep a
     * single user.
     */
    public void addUser(User user) {
        db.beginTransaction();   // 开始事务
        try {
            String sql = "insert into " + DBSHelper.TABLE_USER + " values(null, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            db.execSQL(sql, new Object[]{user.getData().getMobile(),
                    user.getData().getPasswrod(),
                    user.getData().getNickName(),
                    user.getData().getMember_ID(),
                    user.getData().getWeChatID_Token(),
                    user.getData().getHeadimgurl(),
                    user.getData().getWechat_app(),
                    user.getData().getLineStatus(),
                    user.getData().getIM_PassWord()});
            db.setTransactionSuccessful();  // 设置事务处理成功，不设置会自动回滚不提交
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Removes every row from contacts. No filter is applied.
     */
    public void deleteContacts() {
        String sql = "delete from " + DBSHelper.TABLE_CONTACTS;
        db.execSQL(sql);
    }

    /**
     * Removes every row from the user table. addContacts and addCon need a user row again
     * afterwards.
     */
    public void deleteU() {
        String sql = "delete from " + DBSHelper.TABLE_USER;
        db.execSQL(sql);
    }
    /**
     * Removes every row from con.
     */
    public void deleteCon() {
        String sql = "delete from " + DBSHelper.TABLE_CON;
        db.execSQL(sql);
    }

    // 只更新会话状态，不删除记录
    public void deleteContactsByFriendId(String friendid ,String status) {
        String sql = "update " + DBSHelper.TABLE_CONTACTS+" set converstatus = ? where memberfriendid = ?";
        db.execSQL(sql, new Object[]{status, friendid});
    }
    /**
     * The long is concatenated into the SQL as a number literal. For example, date 42 gives "set
     * date = 42". Every row with this friend id is updated.
     */
    public void updateContactsByFriendId(String friendid ,long date) {
        String sql = "update " + DBSHelper.TABLE_CONTACTS+" set date = " + date+" where memberfriendid = ?";
        db.execSQL(sql, new Object[]{friendid});
    }
    /**
     * Replaces headimgurl on every user row whose memberid matches.
     */
    public void updateUserByMemberid(String memberid ,String path) {
        String sql = "update " + DBSHelper.TABLE_USER+" set headimgurl = ? where memberid = ?";
        db.execSQL(sql, new Object[]{path, memberid});
    }

    /**
     * Inserts each entry whose friend id is not yet stored, all within one transaction. Reads run
     * on the same connection inside that transaction, so a friend id repeated within one batch is
     * inserted only once.
     */
    public void addContacts(Contacts contacts) {
        db.beginTransaction();   // 开始事务
        try {
            // Nine placeholders fill memberid through converstatus, and the final null leaves date
            // empty until updateContactsByFriendId sets it.
            String sql = "insert into " + DBSHelper.TABLE_CONTACTS + " values(null, ?, ?, ?, ?, ?, ?, ?, ?,null)";
            for (int i = 0; i < contacts.getData().size(); i++) {
                // A row is written only when the lookup for this friend id returns an empty list.
                if ( queryContactsByFriendId(contacts.getData().get(i).getMember_Friend_ID()).getData() != null
                        && queryContactsByFriendId(contacts.getData().get(i).getMember_Friend_ID()).getData().size()==0) {
                    // The owner id is read from the stored user for every inserted row, so a user
                    // row must exist first.
                    db.execSQL(sql, new Object[]{queryUser().getData().getMember_ID(),
                            contacts.getData().get(i).getMember_Friend_ID(),
                            contacts.getData().get(i).getConnect_UserName(),
                            contacts.getData().get(i).getMember_Friend_Request_ID(),
                            contacts.getData().get(i).getLastcontent(),
                            contacts.getData().get(i).getDate_Last(),
                            contacts.getData().get(i).getHeadimgurl(),
                            contacts.getData().get(i).getConverStatus()});
                }
            }
            db.setTransactionSuccessful();  // 设置事务处理成功，不设置会自动回滚不提交
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Unlike addContacts, every entry is inserted even if its friend id is already present in con.
     */
    public void addCon(Contacts contacts) {
        db.beginTransaction();   // 开始事务
        try {
            String sql = "insert into " + DBSHelper.TABLE_CON + " values(null, ?, ?, ?, ?, ?, ?, ?, ?,null)";
            for (int i = 0; i < contacts.getData().size(); i++) {

                db.execSQL(sql, new Object[]{queryUser().getData().getMember_ID(),
                        contacts.getData().get(i).getMember_Friend_ID(),
                        contacts.getData().get(i).getConnect_UserName(),
                        contacts.getData().get(i).getMember_Friend_Request_ID(),
                        contacts.getData().get(i).getLastcontent(),
                        contacts.getData().get(i).getDate_Last(),
                        contacts.getData().get(i).getHeadimgurl(),
                        contacts.getData().get(i).getConverStatus()});

            }
            db.setTransactionSuccessful();  // 设置事务处理成功，不设置会自动回滚不提交
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every row with this friend id, or an empty list when there are none. memberid and
     * date are not copied into the beans.
     */
    public Contacts queryContactsByFriendId(String friendiId) {
        Contacts contacts = new Contacts();
        String sql = "select * from " + DBSHelper.TABLE_CONTACTS + " where memberfriendid = ? ";
        Cursor cursor = db.rawQuery(sql, new String[]{friendiId});
        List<Contacts.DataBean> dataBeanList = new ArrayList<>();
        while (cursor.moveToNext()) {
            Contacts.DataBean dataBean = new Contacts.DataBean();
            dataBean.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
            dataBean.setMember_Friend_ID(cursor.getString(cursor.getColumnIndex("memberfriendid")));
            dataBean.setMember_Friend_Request_ID(cursor.getString(cursor.getColumnIndex("memberfriendrequestid")));
            dataBean.setLastcontent(cursor.getString(cursor.getColumnIndex("lastcontent")));
            dataBean.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
            dataBean.setConnect_UserName(cursor.getString(cursor.getColumnIndex("connectusername")));
            dataBean.setDate_Last(cursor.getString(cursor.getColumnIndex("datelast")));
            dataBean.setConverStatus(cursor.getString(cursor.getColumnIndex("converstatus")));
            dataBeanList.add(dataBean);
        }
        contacts.setData(dataBeanList);
        cursor.close();
        return contacts;
    }

    /**
     * SQLite places null below any value, so descending order lists dated rows newest first and
     * undated ones last. For example, dates 5, null and 9 come back as 9, 5, null.
     */
    public Contacts queryContacts() {
        Contacts contacts = new Contacts();
        String sql = "select * from " + DBSHelper.TABLE_CONTACTS+" order by date desc";
        Cursor cursor = db.rawQuery(sql, null);
        List<Contacts.DataBean> dataBeanList = new ArrayList<>();
        while (cursor.moveToNext()) {
            Contacts.DataBean dataBean = new Contacts.DataBean();
            dataBean.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
            dataBean.setMember_Friend_ID(cursor.getString(cursor.getColumnIndex("memberfriendid")));
            dataBean.setMember_Friend_Request_ID(cursor.getString(cursor.getColumnIndex("memberfriendrequestid")));
            dataBean.setLastcontent(cursor.getString(cursor.getColumnIndex("lastcontent")));
            dataBean.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
            dataBean.setConnect_UserName(cursor.getString(cursor.getColumnIndex("connectusername")));
            dataBean.setDate_Last(cursor.getString(cursor.getColumnIndex("datelast")));
            dataBean.setConverStatus(cursor.getString(cursor.getColumnIndex("converstatus")));
            dataBeanList.add(dataBean);
        }
        contacts.setData(dataBeanList);
        cursor.close();
        return contacts;
    }
    /**
     * No ORDER BY is given, so the row order is whatever SQLite returns.
     */
    public Contacts queryCon() {
        Contacts contacts = new Contacts();
        String sql = "select * from " + DBSHelper.TABLE_CON;
        Cursor cursor = db.rawQuery(sql, null);
        List<Contacts.DataBean> dataBeanList = new ArrayList<>();
        while (cursor.moveToNext()) {
            Contacts.DataBean dataBean = new Contacts.DataBean();
            dataBean.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
            dataBean.setMember_Friend_ID(cursor.getString(cursor.getColumnIndex("memberfriendid")));
            dataBean.setMember_Friend_Request_ID(cursor.getString(cursor.getColumnIndex("memberfriendrequestid")));
            dataBean.setLastcontent(cursor.getString(cursor.getColumnIndex("lastcontent")));
            dataBean.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
            dataBean.setConnect_UserName(cursor.getString(cursor.getColumnIndex("connectusername")));
            dataBean.setDate_Last(cursor.getString(cursor.getColumnIndex("datelast")));
            dataBean.setConverStatus(cursor.getString(cursor.getColumnIndex("converstatus")));
            dataBeanList.add(dataBean);
        }
        contacts.setData(dataBeanList);
        cursor.close();
        return contacts;
    }

    /**
     * Each row replaces the data bean, so with several user rows the last one read wins. An empty
     * table leaves the User as its constructor made it.
     */
    public User queryUser() {
        User user = new User();
        String sql = "select * from " + DBSHelper.TABLE_USER;
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            User.DataBean dataBean = new User.DataBean();
            // _id is read as a string here, while the contact queries read it with getInt.
            dataBean.setID(cursor.getString(cursor.getColumnIndex("_id")));
            dataBean.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            dataBean.setPasswrod(cursor.getString(cursor.getColumnIndex("password")));
            dataBean.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
            dataBean.setMember_ID(cursor.getString(cursor.getColumnIndex("memberid")));
            dataBean.setWeChatID_Token(cursor.getString(cursor.getColumnIndex("token")));
            dataBean.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
            dataBean.setWechat_app(cursor.getString(cursor.getColumnIndex("wechatapp")));
            dataBean.setLineStatus(cursor.getString(cursor.getColumnIndex("linestatus")));
            dataBean.setIM_PassWord(cursor.getString(cursor.getColumnIndex("impassword")));
            user.setData(dataBean);
        }
        cursor.close();
        return user;
    }

}
