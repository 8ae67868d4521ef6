/*
 * Carries data between parts of the app as an event object holding a message plus optional extra
 * values. Each constructor fills a different subset of fields. The rest keep Java defaults: null,
 * 0 or false. Receivers must know which constructor built the event to know which getters hold
 * meaningful values.
 */
package com.mireren.daxing;

import com.mireren.daxing.moudel.Menu;

import java.util.List;

public class AnyEventType {
    /**
     * mMsg is set by most constructors. It stays null only for the list-only and boolean-only
     * forms.
     */
    private String mMsg; //消息
    private String position;
    private String currentPos;
    private List<Menu.DataBean> mlist;
    /**
     * open is written by two constructors with different meanings, so getOpen returns whichever
     * int was passed in.
     */
    private  int  open;
    private int mposition;
    private boolean red;

    public AnyEventType(String msg, boolean red) {
        this.mMsg = msg;
        this.red = red;
    }

    public boolean isRed() {
        return red;
    }

    public void setRed(boolean red) {
        this.red = red;
    }

    public int getMposition() {
        return mposition;
    }

    public void setMposition(int mposition) {
        this.mposition = mposition;
    }

    public AnyEventType(String msg,int mposition,int open) {
        this.mMsg = msg;
        this.mposition=mposition;
        this.open=open;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    /**
     * Keeps the given list reference as-is, with no copy made.
     */
    public AnyEventType(List<Menu.DataBean> data) {
        this.mlist = data;
    }
    public AnyEventType(String msg) {
        this.mMsg = msg;
    }
    /**
     * The first argument is stored in open, so it is read back through getOpen.
     */
    public AnyEventType(int topuserId,String msg) {
        this.open = topuserId;
        this.mMsg = msg;
    }


    public AnyEventType(boolean b) {
        this.red = b;
    }

    public AnyEventType(String msg, String position) {
        this.mMsg = msg;
        this.position = position;
    }

    /**
     * All three values are kept as strings, and no parsing is done here.
     */
    public AnyEventType(String msg, String position, String currentPos) {
        this.mMsg = msg;
        this.position = position;
        this.currentPos = currentPos;

    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getmMsg() {
        return mMsg;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(String currentPos) {
        this.currentPos = currentPos;
    }

    public List<Menu.DataBean> getMlist() {
        return mlist;
    }

    public void setMlist(List<Menu.DataBean> mlist) {
        this.mlist = mlist;
    }
}
