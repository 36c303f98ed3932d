/*
 * Lays the adapter's views side by side in one row and scrolls them with horizontal drags. The
 * data observer marks the row stale and requests layout; onLayout then rebuilds every child and
 * sums their widths into contentWidth, which the scroll handler uses as its right limit. Taps
 * reach the children, whose click listeners report through performItemClick, until a drag begins.
 */
package whatsapp.statusdownlood.saver.helpers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its items out in one row and scrolls sideways. A tap on an item goes to the
 * item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private boolean dataChanged;
	private boolean scrolling;
	private int contentWidth;
	private final GestureDetector gestures;
	/**
	 * Any change or invalidation of the adapter's data leads to a full rebuild at the next layout
	 * pass.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrolling = true;
				// Scrolling stays between 0 and the overflow width: 900 px of content in a 400 px
				// view allows scrollX 0 to 500, and content narrower than the view gives 0, so it
				// doesn't move.
				int max = Math.max(0, contentWidth - getWidth());
				scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		// Forces the first build for the new adapter even if it never reports a change.
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null || !dataChanged) {
			return;
		}
		dataChanged = false;
		removeAllViewsInLayout();
		contentWidth = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// convertView is null, so each rebuild creates fresh views for all items.
			final View child = adapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(child, position, adapter.getItemId(position));
				}
			});
			LayoutParams params = child.getLayoutParams();
			addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
			// Width is unspecified, so each child takes its natural width; height is capped at the
			// view's own height.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
			child.layout(contentWidth, 0, contentWidth + child.getMeasuredWidth(), child.getMeasuredHeight());
			contentWidth += child.getMeasuredWidth();
		}
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			scrolling = false;
		}
		gestures.onTouchEvent(ev);
		// True only once onScroll has fired in this gesture, so a plain tap still reaches the
		// child's click listener.
		return scrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestures.onTouchEvent(ev);
		return true;
	}
}
