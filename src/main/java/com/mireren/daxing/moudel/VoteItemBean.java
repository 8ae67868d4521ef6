/*
 * Holds a data list of Data options, each with ID and VoteName strings and a select flag.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class VoteItemBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String ID;
        private String VoteName;
        /**
         * Starts false; it is the only field with a setter, so selection state is kept in these
         * objects.
         */
        private boolean select;

        public String getID() {
            return ID;
        }

        public String getVoteName() {
            return VoteName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
