package com.zalvivel.wxorder.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.zalvivel.wxorder.entity.OrderEntity;
import com.zalvivel.wxorder.entity.UnReadOrder;

public class DbHelper {
	private DbUtils dbUtils;
	private final String dbName = "WechatOrder";

	public DbHelper(Context context) {
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
		config.setDbName(dbName);
		config.setDbVersion(1);
		dbUtils = DbUtils.create(config);
		try {
			dbUtils.createTableIfNotExist(OrderEntity.class);
			dbUtils.createTableIfNotExist(UnReadOrder.class);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public DbUtils getDatabase() {
		return dbUtils;
	}

}
