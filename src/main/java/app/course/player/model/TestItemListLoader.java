package app.course.player.model;

import com.elnoren.mobile.player.course.model.TestItem;

import java.util.List;

import a.p.a.c.a_2;

/**
 * The body is empty, so all behaviour comes from a_2 with the type fixed to List<TestItem>.
 */
public final class TestItemListLoader extends a_2<List<TestItem>> {

}
