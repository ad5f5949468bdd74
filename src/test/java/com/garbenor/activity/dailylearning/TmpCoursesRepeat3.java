package com.garbenor.activity.dailylearning; public class TmpCoursesRepeat3 extends CourseInfoActivityTest {}
