// Small working replacement of the pull-to-refresh library's PullToRefreshListView: a ListView with a header row at
// position 0; a drag down at the top asks for a refresh, a drag up at the end asks for more, one request at a time.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView implements PullToRefreshBase<ListView> {
	private final TextView header;
	private final int minDrag;
	private OnRefreshListener2<ListView> listener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		minDrag = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		header.setPadding(pad, pad, pad, pad);
		header.setText("下拉刷新");
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener2<ListView> listener) {
		this.listener = listener;
	}

	@Override
	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !refreshing) {
			float dy = ev.getY() - downY;
			boolean down = dy > minDrag && getFirstVisiblePosition() == 0;
			boolean up = dy < -minDrag && getLastVisiblePosition() == getCount() - 1;
			if (down || up) {
				// The drag is taken as a refresh, not as a tap on a row.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				refreshing = true;
				header.setText("正在刷新...");
				if (down) {
					listener.onPullDownToRefresh(this);
				} else {
					listener.onPullUpToRefresh(this);
				}
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
