/*
 * Adapts the list held by ViewPointRun for a ListView. Each PointRecord fills a
 * view_point_run_item row with its content, time, current points and step points.
 */
package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;

import com.altania.jieti.R;
import com.altania.jieti.data.PointRecord;

import java.util.List;

public class PointRunAdapter extends BaseAdapter {
	final ViewPointRun run;

	public PointRunAdapter(ViewPointRun viewPointRun) {
		super();
		this.run = viewPointRun;
	}

	@Override
	public int getCount() {
		int i = 0;
		// The data is read again on every call, so replacing the run's list takes effect at the
		// next redraw. A null list gives 0 rows.
		if (this.run.getData() != null) {
			i = ((List) this.run.getData()).size();
		}
		return i;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns no item, so callers must read the run's data list themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// The index is valid because getCount sizes the same list.
		PointRecord record = (PointRecord) ((List) this.run.getData())
				.get(position);
		// A recycled row is reused; a new row is inflated only when none is given.
		if (convertView == null) {
			view = Utils.inflateView(this.run.context,
					R.layout.view_point_run_item, null);
		}else {
			view = convertView;
		}
		((TextView) view.findViewById(R.id.point_content)).setText(record.getContent());
		((TextView) view.findViewById(R.id.point_time)).setText(record.getTime());
		((TextView) view.findViewById(R.id.point_curpoint)).setText(record
				.getCurrentPoint());
		((TextView) view.findViewById(R.id.point_steppoint)).setText(record
				.getStepPoint());
		return view;
	}
}
