package com.garbenor.activity.dailylearning; public class TmpCoursesRepeat2 extends CourseInfoActivityTest {}
