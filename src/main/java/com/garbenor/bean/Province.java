/*
 * Holds a two-level list of provinces, each with an id, a name and a nested city list;
 * CityListBean sits inside DataBean, so from outside it is named Province.DataBean.CityListBean.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of arealabel: provinces with their cities. PersonInfoActivity reuses it for the local
 * stage/grade table.
 */
public class Province {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String province_id;
        private String province_name;
        /**
         * Null when a province entry has no city_list key, so check it before iterating.
         */
        private List<CityListBean> city_list;

        public String getProvince_id() {
            return province_id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public List<CityListBean> getCity_list() {
            return city_list;
        }

        public static class CityListBean {

            private String city_id;
            private String city_name;

            public String getCity_id() {
                return city_id;
            }

            public String getCity_name() {
                return city_name;
            }
        }
    }
}
