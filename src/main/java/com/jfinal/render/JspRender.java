/*
 * Forwards the request to a JSP view, optionally first rewriting every request attribute so that
 * ActiveRecord objects become plain maps and lists. handleObject dispatches by type to handleList,
 * handleMap, handlePage or handleArray, and each of these recurses back into handleObject with the
 * remaining depth. Model and Record are replaced by their attribute or column maps, Page by a new
 * map and arrays by lists, while other values pass through unchanged. The on/off flag is static,
 * so setSupportActiveRecord affects every instance.
 */
package com.jfinal.render;

import com.jfinal.plugin.activerecord.CPI;
import com.jfinal.plugin.activerecord.Model;
import com.jfinal.plugin.activerecord.Page;
import com.jfinal.plugin.activerecord.Record;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

@SuppressWarnings({"unchecked", "rawtypes"})
public class JspRender extends Render {

	private static final long serialVersionUID = -688478484751775667L;
	
	/*
	 * isSupportActiveRecord：是否支持在jsp中使用Model/Record等与数据库关联的对象。
	 * 默认true，即渲染前会将 request 中的 Model/Record/Page 等对象转换为 Map/List，DEPTH 常量值为 8。
	 * 将 isSupportActiveRecord 设置为 false之后，不再进行该转换。
	 */
	private static transient boolean isSupportActiveRecord = true;
	public static void setSupportActiveRecord(boolean supportActiveRecord) {
		isSupportActiveRecord = supportActiveRecord;
	}
	
	// DEPTH 用于控制支持的嵌套深度，可以避免对象之间相互引用而导致无限递归。
	private static int DEPTH = 8;
	
	public JspRender(String view) {this.view = view;}
	public void render() {
		try {
			/*	
			 *	将 typeof(Model) 或 typeof(Record) 对象转换为 Map，
			 *	typeof(Page) 对象转换为 Map(list, pageNumber, pageSize, totalPage, totalRow)，
			 *	并支持上述对象的深层次转换
			 */
			if (isSupportActiveRecord) {supportActiveRecord(request);}
			
			// Forwarding happens after conversion so the JSP sees the rewritten attributes; any
			// failure, including one during conversion, is wrapped in RenderException.
			request.getRequestDispatcher(view).forward(request, response);
		}
		catch (Exception e) {
			throw new RenderException(e);
		}
	}
	
	private void supportActiveRecord(HttpServletRequest request) {
		Enumeration<String> attrs = request.getAttributeNames();
                while (attrs.hasMoreElements()) {
                        String key = attrs.nextElement();
                        Object value = request.getAttribute(key);
                        // Each attribute is replaced under the same name with its converted form.
                        request.setAttribute(key, handleObject(value, DEPTH));
                }
	}
	
	private Object handleObject(Object value, int depth) {
        	// Depth is decremented after the comparison: a call with depth 1 still converts its
        	// value but passes 0 to its children, which come back unchanged. Starting from 8,
        	// eight nested levels are converted, which bounds the recursion when objects reference
        	// each other.
        	if (value == null || (depth--) <= 0) {
                	return value;
		}
	    
		if (value instanceof List) {value = handleList((List)value, depth);}
                else if (value instanceof Model) {value = handleMap(CPI.getAttrs((Model)value), depth);}
                else if (value instanceof Record) {value = handleMap(((Record)value).getColumns(), depth);}
                else if (value instanceof Map) {value = handleMap((Map)value, depth);}
		else if (value instanceof Page) {value = handlePage((Page)value, depth);}
                else if (value instanceof Object[]) {value = handleArray((Object[])value, depth);}
                
                return value;
	}
	
	private Map handleMap(Map map, int depth) {
		if (map == null || map.size() == 0) {
			return map;
		}
		
		Set<Map.Entry> set = map.entrySet();
                for (Map.Entry e : set) {
                        Object key = e.getKey();
                        Object value = e.getValue();
			value = handleObject(value, depth);
			// Values are replaced in place for existing keys only, so the entry set being iterated
			// keeps the same keys; the map passed in, such as the one from CPI.getAttrs, is the
			// one returned.
			map.put(key, value);
		}
		return map;
	}
	
	private List handleList(List list, int depth) {
		if (list == null || list.size() == 0) {
			return list;
		}
		// Lists are copied into a new ArrayList rather than changed in place; null or empty lists
		// are returned as they are.
		List result = new ArrayList(list.size());
		for (Object value : list) {
			result.add(handleObject(value, depth));
		}
		return result;
	}
	
	private Object handlePage(Page page, int depth) {
		Map<String,Object> result = new HashMap<String,Object>();
		// The page's list is converted at the same depth as its siblings, and the four numeric
		// fields are copied unchanged.
		result.put("list", handleList(page.getList(), depth));
		result.put("pageNumber", page.getPageNumber());
		result.put("pageSize", page.getPageSize());
		result.put("totalPage", page.getTotalPage());
		result.put("totalRow", page.getTotalRow());
		return result;
	}
	
	private List handleArray(Object[] array, int depth) {
		List result;
		if (array != null && array.length != 0) {
			result = new ArrayList(array.length);
			for (int i=0; i<array.length; i++) {
				result.add(handleObject(array[i], depth));
			}
		}
		else {
			// An empty array still becomes a new empty list.
			result = new ArrayList(0);
		}
		return result;
	}
}
