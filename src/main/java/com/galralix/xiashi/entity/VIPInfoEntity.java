/*
 * Splits the answer into the caller's own membership (VipBean) and a list of tiers for purchase
 * (MembersBean).
 */
package com.galralix.xiashi.entity;

import java.util.List;

/**
 * Membership center: the user's own membership and the tiers on sale.
 */
public class VIPInfoEntity {
    private VipBean vip;
    /**
     * Null when the key is absent, so check it before iterating.
     */
    private List<MembersBean> members;

    public VipBean getVip() {
        return vip;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    /**
     * The current user's membership; end_time stays a String with no date parsing.
     */
    public static class VipBean {
        private int level;
        private String username;
        private String avatar;
        private String end_time;
        private int release_num;
        /**
         * time_limit appears in both beans as an int; no unit is given here.
         */
        private int time_limit;

        public int getLevel() {
            return level;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getRelease_num() {
            return release_num;
        }

        public int getTime_limit() {
            return time_limit;
        }
    }

    /**
     * One tier offered for purchase; id is its own identifier, separate from level.
     */
    public static class MembersBean {
        private int id;
        private int level;
        /**
         * Price is a String, unlike level and time_limit.
         */
        private String price;
        private String desc;
        private int time_limit;

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getPrice() {
            return price;
        }

        public String getDesc() {
            return desc;
        }

        public int getTime_limit() {
            return time_limit;
        }
    }
}
