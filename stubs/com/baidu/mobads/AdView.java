/*
 * Stand-in for the Baidu ad SDK's AdView, which is not served: a plain placeholder banner of a
 * fixed height that loads no ad. Once it has been laid out it tells its listener onAdShow, once.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
	private AdViewListener listener;
	private boolean shown = false;

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFFE0E0E0);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (50 * context.getResources().getDisplayMetrics().density)));
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!shown && listener != null) {
			shown = true;
			post(new Runnable() {
				public void run() {
					listener.onAdShow(new JSONObject());
				}
			});
		}
	}
}
