/*
 * Holds the parsed reply that lists activation codes: an error code, a message, and a list of
 * per-code records. TestActiveActivity fills it with Gson, which matches JSON keys to these field
 * names exactly, so the snake_case names must stay as they are for parsing to work.
 */
package com.garbenor.activity.testactive;

import java.io.Serializable;
import java.util.List;

public class ActivateCodeListRsp implements Serializable {

    private int error_code;
    private String message;
    /**
     * Stays null if the JSON carries no data key, since Gson sets only the fields it finds in the
     * reply.
     */
    private List<DataBean> data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static so Gson can create it without an outer instance. Every value, times included, is kept
     * as the raw string from the reply; ActiveCodeAdapter shows the group name, activation time
     * and expiry time unchanged.
     */
    public static class DataBean {

        private String code_id;
        private String code_card;
        private String code_num;
        private String code_validtime;
        private String activitedtime;
        private String expiretime;
        private String test_group_id;
        private String test_group_name;//试题名字

        public String getCode_id() {
            return code_id;
        }

        public void setCode_id(String code_id) {
            this.code_id = code_id;
        }

        public String getCode_card() {
            return code_card;
        }

        public void setCode_card(String code_card) {
            this.code_card = code_card;
        }

        public String getCode_num() {
            return code_num;
        }

        public void setCode_num(String code_num) {
            this.code_num = code_num;
        }

        public String getCode_validtime() {
            return code_validtime;
        }

        public void setCode_validtime(String code_validtime) {
            this.code_validtime = code_validtime;
        }

        public String getActivitedtime() {
            return activitedtime;
        }

        public void setActivitedtime(String activitedtime) {
            this.activitedtime = activitedtime;
        }

        public String getExpiretime() {
            return expiretime;
        }

        public void setExpiretime(String expiretime) {
            this.expiretime = expiretime;
        }

        public String getTest_group_name() {
            return test_group_name;
        }

        public void setTest_group_name(String test_group_name) {
            this.test_group_name = test_group_name;
        }

        public String getTest_group_id() {
            return test_group_id;
        }

        public void setTest_group_id(String test_group_id) {
            this.test_group_id = test_group_id;
        }
    }
}
