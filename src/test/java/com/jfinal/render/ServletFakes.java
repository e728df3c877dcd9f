/*
 * Builds HttpServletRequest and HttpServletResponse as dynamic proxies over this instance's
 * fields. A render test sets attributes and queryString first, then reads forwardedTo or
 * redirectedTo after render. Any method not handled here throws UnsupportedOperationException with
 * its name, so a render that calls something unexpected fails the test.
 */
package com.jfinal.render;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** A request with attributes and a query string, and a response that records the redirect. */
class ServletFakes {
	/**
	 * LinkedHashMap gives getAttributeNames the names in insertion order.
	 */
	final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
	String queryString;
	String redirectedTo;
	String forwardedTo;

	HttpServletRequest request() {
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getQueryString": return queryString;
					case "getAttributeNames": return Collections.enumeration(attributes.keySet());
					case "getAttribute": return attributes.get(args[0]);
					case "setAttribute": attributes.put((String) args[0], args[1]); return null;
					// The dispatcher ignores which of its methods is called and stores the path
					// given to getRequestDispatcher, taken from the outer args.
					case "getRequestDispatcher":
						return (RequestDispatcher) Proxy.newProxyInstance(getClass().getClassLoader(),
								new Class<?>[] {RequestDispatcher.class}, (p, m, a) -> {
									forwardedTo = (String) args[0];
									return null;
								});
					default: throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	HttpServletResponse response() {
		return (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletResponse.class}, (proxy, method, args) -> {
					if (method.getName().equals("sendRedirect")) {
						redirectedTo = (String) args[0];
						return null;
					}
					throw new UnsupportedOperationException(method.getName());
				});
	}
}
