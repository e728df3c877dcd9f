/*
 * Creates objects and reads public static fields by class name through reflection. The
 * two-argument createInstance joins a package and a class name before delegating.
 * getStaticFieldValue turns every error into null, while createInstance wraps failures in
 * IllegalArgumentException.
 */
package com.zalbetro.mlds.common.utils;

import java.lang.reflect.Field;

/**
 * 反射工具：按类名创建对象（fragment、标签页等）、读取类的静态字段（如 R.id 中按名称取 id）
 */
public class JavaReflectUtils {

	/**
	 * 以无参构造方法创建 className（完整类名）的对象
	 */
	public static Object createInstance(String className) {
		try {
			// The class needs a no-argument constructor that is accessible from here; a private
			// one makes this fail.
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create " + className, e);
		}
	}

	/**
	 * 以无参构造方法创建 packageName 包中 className 的对象；className 已是完整类名时直接使用
	 */
	public static Object createInstance(String packageName, String className) {
		return createInstance(joinClassName(packageName, className));
	}

	/**
	 * 读取类的静态字段；类或字段不存在时为 null
	 */
	public static Object getStaticFieldValue(String className, String fieldName) {
		if (StringUtils.isEmpty(className) || StringUtils.isEmpty(fieldName)) {
			return null;
		}
		try {
			// getField finds only public fields, including inherited ones. get(null) needs the
			// field to be static; an instance field throws, which gives null.
			Field field = Class.forName(className).getField(fieldName);
			return field.get(null);
		} catch (Exception e) {
			return null;
		}
	}

	private static String joinClassName(String packageName, String className) {
		if (StringUtils.isEmpty(packageName)) {
			return className;
		}
		String pkg = packageName.trim();
		String name = className.trim();
		// A name already qualified by this package is kept as it is, so ("a.b", "a.b.C") gives
		// "a.b.C" rather than "a.b.a.b.C".
		if (name.startsWith(pkg + ".")) {
			return name;
		}
		if (pkg.endsWith(".")) {
			pkg = pkg.substring(0, pkg.length() - 1);
		}
		// Extra dots on either side are trimmed, so ("a.b.", ".C") gives "a.b.C".
		if (name.startsWith(".")) {
			name = name.substring(1);
		}
		return pkg + "." + name;
	}
}
