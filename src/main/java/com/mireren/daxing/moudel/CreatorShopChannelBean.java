/*
 * Holds a reply made of an error code string and a list of Data records. Each record has six int
 * fields (ID, int_type, user_Group_ID, Member_ID, parent_ID, int_order) and two Strings
 * (ClassName, Icon). Values move only through paired setters and getters, which store and return
 * them unchanged, with no validation, defaults or derived state.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class CreatorShopChannelBean
{
    /**
     * Plain text; nothing here parses it or ties its value to whether data is set.
     */
    private String errorCode;
    /**
     * Starts null, and setData keeps the caller's list reference rather than a copy, so later
     * edits to that list show through getData.
     */
    private List<Data> data;

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setData(List<Data> data)
    {
        this.data = data;
    }

    public List<Data> getData()
    {
        return data;
    }

    /**
     * Declared without static, so each Data belongs to an enclosing CreatorShopChannelBean, and
     * plain Java code can create one only as outer.new Data().
     */
    public class Data
    {
        private int ID;
        private int int_type;
        private int user_Group_ID;
        private int Member_ID;
        private int parent_ID;
        private String ClassName;
        private int int_order;
        private String Icon;

        public void setID(int ID)
        {
            this.ID = ID;
        }

        public int getID()
        {
            return ID;
        }

        public void setInt_type(int int_type)
        {
            this.int_type = int_type;
        }

        public int getInt_type()
        {
            return int_type;
        }

        public void setUser_Group_ID(int user_Group_ID)
        {
            this.user_Group_ID = user_Group_ID;
        }

        public int getUser_Group_ID()
        {
            return user_Group_ID;
        }

        public void setMember_ID(int Member_ID)
        {
            this.Member_ID = Member_ID;
        }

        public int getMember_ID()
        {
            return Member_ID;
        }

        public void setParent_ID(int parent_ID)
        {
            this.parent_ID = parent_ID;
        }

        public int getParent_ID()
        {
            return parent_ID;
        }

        public void setClassName(String ClassName)
        {
            this.ClassName = ClassName;
        }

        public String getClassName()
        {
            return ClassName;
        }

        public void setInt_order(int int_order)
        {
            this.int_order = int_order;
        }

        public int getInt_order()
        {
            return int_order;
        }

        public void setIcon(String Icon)
        {
            this.Icon = Icon;
        }

        public String getIcon()
        {
            return Icon;
        }
    }
}
