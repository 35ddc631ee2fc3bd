// Small working replacement of xUtils' ViewUtils: fills @ViewInject fields with findViewById.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View root) {
		for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			String name = c.getName();
			if (name.startsWith("android.") || name.startsWith("java.")) {
				break;
			}
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				field.setAccessible(true);
				try {
					field.set(handler, root.findViewById(inject.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
