/*
 * Opens JoinClassActivity directly after login. It checks the empty-number answer, a join by class
 * number, the row's format and the Store membership.
 */
package com.garbenor.activity.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garbenor.kywy.R;

import org.junit.Test;

import stubserver.Store;

public class JoinClassActivityTest extends ClazzTestBase {

    /**
     * J68 (dead screen, opened directly): the app has no empty check, so the server answers an
     * empty number; a known number joins and the class shows as "name(id)" with its count.
     */
    @Test
    public void oldScreenJoinsByNumberAndListsTheClass() {
        Store.Clazz c = addClass("13800000001", "七年级一班", "100001");
        login("13800000002", "123456");
        JoinClassActivity join = open(JoinClassActivity.class);
        click(join, R.id.btnJoinClass);
        awaitToast("班级号不能为空");
        type(join, R.id.etClassNumber, "100001");
        click(join, R.id.btnJoinClass);
        awaitToast("加入班级成功");
        awaitRows(join.lvJoinClass, 1);
        // The row shows the class id from addClass, 1, not the class number 100001.
        assertEquals("七年级一班(" + c.id + ")", rowText(join.lvJoinClass, 0, R.id.tvClass));
        // 1人 because the joining student is the only member.
        assertEquals("1人", rowText(join.lvJoinClass, 0, R.id.tvClassmateNum));
        assertTrue(c.members.contains(uid("13800000002")));
    }
}
