// Small working replacement of the pull-to-refresh library's PullToRefreshBase: the refresh listener and its completion.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface PullToRefreshBase<T extends View> {

	void onRefreshComplete();

	interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}
}
