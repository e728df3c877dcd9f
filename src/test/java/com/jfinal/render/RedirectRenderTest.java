/*
 * Checks how RedirectRender builds its target when the application runs under the context path
 * /shop. Relative URLs get the prefix, absolute ones pass through unchanged, and the flag appends
 * the request's query string.
 */
package com.jfinal.render;

import static org.junit.Assert.assertEquals;

import com.jfinal.core.JFinal;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

public class RedirectRenderTest {

	@BeforeClass
	public static void deployUnderContextPath() throws Exception {
		// JFinal.init sets this from the servlet context before any render class loads.
		Field f = JFinal.class.getDeclaredField("contextPath");
		f.setAccessible(true);
		f.set(JFinal.me(), "/shop");
	}

	/**
	 * Returns the URL that the fake response received through sendRedirect.
	 */
	private String redirect(RedirectRender render, String queryString) {
		ServletFakes fakes = new ServletFakes();
		fakes.queryString = queryString;
		render.setContext(fakes.request(), fakes.response());
		render.render();
		return fakes.redirectedTo;
	}

	@Test
	public void prefixesRelativeUrlsAndPassesTheQueryStringOn() {
		assertEquals("/shop/cart", redirect(new RedirectRender("/cart"), "id=3"));
		assertEquals("/shop/cart?id=3", redirect(new RedirectRender("/cart", true), "id=3"));
		// When the URL already has a query, the request's query joins it with &, giving ?a=1&id=3;
		// a null query string adds nothing, even with the flag set.
		assertEquals("/shop/cart?a=1&id=3", redirect(new RedirectRender("/cart?a=1", true), "id=3"));
		assertEquals("/shop/cart", redirect(new RedirectRender("/cart", true), null));
		assertEquals("http://other.example/x", redirect(new RedirectRender("http://other.example/x"), null));
	}
}
