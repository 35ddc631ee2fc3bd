// Small working replacement of xUtils' Selector: a table class and a WHERE clause whose values are bound as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Selector {
	private static final List<String> OPS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "like", "not like");
	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		where.setLength(0);
		args.clear();
		return and(column, op, value);
	}

	public Selector and(String column, String op, Object value) {
		String o = op.trim().toLowerCase();
		// Only comparison and like operators are accepted; xUtils' WhereBuilder also takes in and
		// between, which throw here.
		if (!OPS.contains(o)) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		if (where.length() > 0) {
			where.append(" AND ");
		}
		where.append('"').append(column.replace("\"", "\"\"")).append('"');
		if (value == null && (o.equals("=") || o.equals("!=") || o.equals("<>"))) {
			where.append(o.equals("=") ? " IS NULL" : " IS NOT NULL");
		} else {
			where.append(' ').append(o.toUpperCase()).append(" ?");
			args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
		}
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public String getWhere() {
		return where.toString();
	}

	public String[] getArgs() {
		return args.toArray(new String[0]);
	}
}
