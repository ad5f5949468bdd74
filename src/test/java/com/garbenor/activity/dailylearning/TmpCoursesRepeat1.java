package com.garbenor.activity.dailylearning; public class TmpCoursesRepeat1 extends CourseInfoActivityTest {}
