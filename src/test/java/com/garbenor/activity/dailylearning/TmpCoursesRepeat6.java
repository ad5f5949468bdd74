package com.garbenor.activity.dailylearning; public class TmpCoursesRepeat6 extends CourseInfoActivityTest {}
