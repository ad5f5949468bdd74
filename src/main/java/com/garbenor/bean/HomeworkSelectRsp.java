/*
 * Holds the three filter lists for publishing homework. Areas and grades are two-level trees,
 * where each top entry has a subcat list of id and name pairs, while years are bare strings. The
 * two trees use separate leaf types, SubcatBean for areas and SubcatBeanX for grades, because
 * their keys differ: area_id and area_name against grade_id and grade_name.
 */
package com.garbenor.bean;

import java.util.ArrayList;

/**
 * Response of homework_select: the area, grade and year filters for publishing homework.
 */
public class HomeworkSelectRsp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Top level of the area tree; each entry's subcat holds the areas beneath it, with the
         * same key names as the parent.
         */
        private ArrayList<AreaBean> area;
        private ArrayList<GradeBean> grade;
        /** Plain year texts such as "2019"; "全部" means all. */
        private ArrayList<String> year;

        public ArrayList<AreaBean> getArea() {
            return area;
        }

        public ArrayList<GradeBean> getGrade() {
            return grade;
        }

        public ArrayList<String> getYear() {
            return year;
        }
    }

    public static class AreaBean {

        private String area_id;
        private String area_name;
        private ArrayList<SubcatBean> subcat;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public ArrayList<SubcatBean> getSubcat() {
            return subcat;
        }
    }

    /**
     * Leaf of the area tree; it has the same keys as AreaBean but no nested list, so the tree is
     * exactly two levels deep.
     */
    public static class SubcatBean {

        private String area_id;
        private String area_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }

    public static class GradeBean {

        private String grade_id;
        private String grade_name;
        private ArrayList<SubcatBeanX> subcat;

        public String getGrade_id() {
            return grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public ArrayList<SubcatBeanX> getSubcat() {
            return subcat;
        }
    }

    /**
     * Leaf of the grade tree, holding grade keys where SubcatBean holds area keys; it has no
     * nested list, so the grade tree is also two levels deep.
     */
    public static class SubcatBeanX {

        private String grade_id;
        private String grade_name;

        public String getGrade_id() {
            return grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }
    }
}
