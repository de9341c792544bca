package com.example.softtrans.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮：中间一行是当前项，上下拖动换项，松手停在最近的一项
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	/** 文字大小（像素），0 表示按控件高度 */
	public int textSize;
	private WheelAdapter adapter;
	private int currentItem;
	private String label;
	private float lastY, offset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		if (currentItem >= adapter.getItemsCount()) {
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private float itemHeight() {
		return getHeight() / (float) VISIBLE_ITEMS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec)
				: (int) (VISIBLE_ITEMS * 36 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float h = itemHeight();
		paint.setTextSize(textSize > 0 ? textSize : h * 0.5f);
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String item = adapter.getItem(currentItem + i);
			if (item == null) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			float y = getHeight() / 2f + i * h + offset + paint.getTextSize() / 3;
			canvas.drawText(i == 0 && label != null ? item + label : item, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// 拖过一整行就换到相邻的一项
			int steps = (int) (offset / itemHeight());
			if (steps != 0) {
				int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem - steps));
				offset -= (currentItem - target) * itemHeight();
				setCurrentItem(target);
				if (target == 0 || target == adapter.getItemsCount() - 1) {
					offset = 0;
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (Math.abs(offset) > itemHeight() / 2) {
				setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1,
						currentItem - (int) Math.signum(offset))));
			}
			offset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
