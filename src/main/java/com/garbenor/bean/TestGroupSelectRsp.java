/*
 * Holds the filter choices for the test screen: grade and year as id-to-name maps, and areas as a
 * two-level tree where each Area lists Subcat children with the same id and name keys.
 */
package com.garbenor.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * Response of test_group_select: the filter choices of the listening/speaking test screen.
 */
public class TestGroupSelectRsp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /** grade id ("degree-grade") to name. */
        private Map<String, String> grade;
        /** year id to name. */
        private Map<String, String> year;
        /**
         * Unlike grade and year, area is a list, so its order is the server's; the iteration order
         * of the grade and year maps depends on the Map implementation the parser creates.
         */
        private ArrayList<Area> area;

        public Map<String, String> getGrade() {
            return grade;
        }

        public Map<String, String> getYear() {
            return year;
        }

        public ArrayList<Area> getArea() {
            return area;
        }
    }

    public static class Area {

        private String area_id;
        private String area_name;
        private ArrayList<Subcat> subcat;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public ArrayList<Subcat> getSubcat() {
            return subcat;
        }
    }

    public static class Subcat {

        private String area_id;
        private String area_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
