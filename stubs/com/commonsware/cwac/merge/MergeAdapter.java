// Stand-in for CommonsWare's cwac-merge MergeAdapter (not served): strings adapters and single
// views into one list, in the order they are added; a piece that is set inactive takes no rows.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {
	private final List<ListAdapter> pieces = new ArrayList<ListAdapter>();
	private final List<Boolean> active = new ArrayList<Boolean>();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public void addAdapter(ListAdapter adapter) {
		pieces.add(adapter);
		active.add(true);
		adapter.registerDataSetObserver(observer);
	}

	public void addView(View view) {
		addView(view, false);
	}

	public void addView(View view, boolean enabled) {
		pieces.add(new ViewPiece(view, enabled));
		active.add(true);
	}

	public void setActive(View view, boolean isActive) {
		for (int i = 0; i < pieces.size(); i++)
			if (pieces.get(i) instanceof ViewPiece && ((ViewPiece) pieces.get(i)).view == view)
				active.set(i, isActive);
		notifyDataSetChanged();
	}

	/** The adapter that holds the row at this position, or null. */
	public ListAdapter getAdapter(int position) {
		for (int i = 0; i < pieces.size(); i++) {
			if (!active.get(i))
				continue;
			int size = pieces.get(i).getCount();
			if (position < size)
				return pieces.get(i);
			position -= size;
		}
		return null;
	}

	private int offsetOf(ListAdapter piece) {
		int offset = 0;
		for (int i = 0; i < pieces.size() && pieces.get(i) != piece; i++)
			if (active.get(i))
				offset += pieces.get(i).getCount();
		return offset;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (int i = 0; i < pieces.size(); i++)
			if (active.get(i))
				count += pieces.get(i).getCount();
		return count;
	}

	@Override
	public Object getItem(int position) {
		ListAdapter piece = getAdapter(position);
		return piece == null ? null : piece.getItem(position - offsetOf(piece));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		int count = 0;
		for (ListAdapter piece : pieces)
			count += piece.getViewTypeCount();
		return Math.max(count, 1);
	}

	@Override
	public int getItemViewType(int position) {
		ListAdapter piece = getAdapter(position);
		int type = piece.getItemViewType(position - offsetOf(piece));
		if (type < 0)
			return type;
		for (ListAdapter other : pieces) {
			if (other == piece)
				break;
			type += other.getViewTypeCount();
		}
		return type;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		ListAdapter piece = getAdapter(position);
		return piece.isEnabled(position - offsetOf(piece));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListAdapter piece = getAdapter(position);
		return piece.getView(position - offsetOf(piece), convertView, parent);
	}

	/** A single view as a one-row piece. */
	private static class ViewPiece extends BaseAdapter {
		final View view;
		final boolean enabled;

		ViewPiece(View view, boolean enabled) {
			this.view = view;
			this.enabled = enabled;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public boolean isEnabled(int position) {
			return enabled;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return view;
		}
	}
}
