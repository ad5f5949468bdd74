package com.garbenor.activity.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.garbenor.JobTestBase;
import com.garbenor.kywy.R;

import org.junit.Test;

public class MainActivityTest extends JobTestBase {

    /** MainActivity builds its three tabs after a student's login. */
    @Test
    public void mainShowsThreeTabsForAStudent() {
        MainActivity main = open(MainActivity.class, login("13800000001", "123456"));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
