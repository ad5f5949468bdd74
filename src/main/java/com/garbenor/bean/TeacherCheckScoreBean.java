/*
 * Holds a homework's score report in three parts: chart data for a score distribution, a summary
 * of counts and averages, and a ranked student list, with error_code beside the data at the top.
 */
package com.garbenor.bean;

import java.util.List;

/**
 * Response of homework_teacher_check_score: score chart, summary and ranking of one homework.
 */
public class TeacherCheckScoreBean {

    /**
     * An int, so a response without this key reads as 0.
     */
    private int error_code;
    private String message;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ChartDataBean chart_data;
        private HomeworkInfoBean homework_info;
        private List<StudentListBean> student_list;

        public ChartDataBean getChart_data() {
            return chart_data;
        }

        public HomeworkInfoBean getHomework_info() {
            return homework_info;
        }

        public List<StudentListBean> getStudent_list() {
            return student_list;
        }

        public static class ChartDataBean {

            /** Student count per score band, in the order of tooltip. */
            private List<Integer> seriesData;
            /**
             * Pairs with seriesData by index: tooltip ["0-59", "60-79"] with seriesData [3, 12]
             * means 3 students in the first band and 12 in the second.
             */
            private List<String> tooltip;

            public List<Integer> getSeriesData() {
                return seriesData;
            }

            public List<String> getTooltip() {
                return tooltip;
            }
        }

        public static class HomeworkInfoBean {

            /**
             * All four summary values are strings; parse them to numbers before doing arithmetic
             * such as finish_num out of class_num_total.
             */
            private String finish_num;
            private String class_num_total;
            private String score_average;
            private String score_total;

            public String getFinish_num() {
                return finish_num;
            }

            public String getClass_num_total() {
                return class_num_total;
            }

            public String getScore_average() {
                return score_average;
            }

            public String getScore_total() {
                return score_total;
            }
        }

        /**
         * rank arrives as server text, so list position and rank are separate values; class_id,
         * homework_id and user_id identify the row's student and homework.
         */
        public static class StudentListBean {

            private String rank;
            private String name;
            private String score;
            private String class_id;
            private String homework_id;
            private String user_id;

            public String getRank() {
                return rank;
            }

            public String getName() {
                return name;
            }

            public String getScore() {
                return score;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getHomework_id() {
                return homework_id;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
