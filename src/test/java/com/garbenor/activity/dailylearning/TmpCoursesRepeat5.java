package com.garbenor.activity.dailylearning; public class TmpCoursesRepeat5 extends CourseInfoActivityTest {}
