/*
 * Checks that JspRender replaces request attributes holding a Record or a Page with plain maps and
 * lists before it forwards to the view, nested Records included. The fake request records the
 * forward target.
 */
package com.jfinal.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jfinal.plugin.activerecord.Page;
import com.jfinal.plugin.activerecord.Record;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JspRenderTest {

	@Test
	@SuppressWarnings("unchecked")
	public void turnsRecordsAndPagesIntoMapsAndListsBeforeForwarding() {
		ServletFakes fakes = new ServletFakes();
		// The tags value is an Object[] of Records and is expected back as a List of Maps.
		Record user = new Record().set("name", "张三").set("tags", new Object[] {new Record().set("t", 1)});
		fakes.attributes.put("user", user);
		// Of the Page arguments, 2 comes back as pageNumber and 21 as totalRow, and the list's
		// Record comes back as a Map.
		fakes.attributes.put("page", new Page<Record>(Arrays.asList(user), 2, 10, 3, 21));

		JspRender render = new JspRender("/user.jsp");
		render.setContext(fakes.request(), fakes.response());
		render.render();

		assertEquals("/user.jsp", fakes.forwardedTo);
		Map<String, Object> userMap = (Map<String, Object>) fakes.attributes.get("user");
		assertEquals("张三", userMap.get("name"));
		List<Object> tags = (List<Object>) userMap.get("tags");
		assertEquals(1, ((Map<String, Object>) tags.get(0)).get("t"));

		Map<String, Object> page = (Map<String, Object>) fakes.attributes.get("page");
		assertEquals(2, page.get("pageNumber"));
		assertEquals(21, page.get("totalRow"));
		assertTrue(((List<Object>) page.get("list")).get(0) instanceof Map);
	}
}
