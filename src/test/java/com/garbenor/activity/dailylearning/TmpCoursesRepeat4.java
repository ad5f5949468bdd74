package com.garbenor.activity.dailylearning; public class TmpCoursesRepeat4 extends CourseInfoActivityTest {}
