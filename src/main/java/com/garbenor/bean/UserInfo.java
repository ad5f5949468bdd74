/*
 * Holds the login result: a token, the user's name, uid and identity, and the place and school
 * level as id and name pairs for province, city, degree and grade. Every value is a string,
 * read-only through getters.
 */
package com.garbenor.bean;

/**
 * Response of login.
 */
public class UserInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private String name;
        private String uid;
        /** "teacher" or "student". */
        private String identity;
        /**
         * Each id comes with its display name in a separate field, so a screen can show the name
         * without looking up the id.
         */
        private String province_id;
        private String province_name;
        private String city_id;
        private String city_name;
        /**
         * degree_id and grade_id are separate fields here, while TestGroupSelectRsp keys its
         * grades as "degree-grade".
         */
        private String degree_id;
        private String degree_name;
        private String grade_id;
        private String grade_name;

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }

        public String getIdentity() {
            return identity;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDegree_id() {
            return degree_id;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }
    }
}
