/*
 * Keeps an IData as two parallel lists, where index i of each forms one entry and keys may repeat.
 * Every Cursor reads and edits these shared lists directly, so a change made through one cursor is
 * seen by every other cursor over the same instance.
 */
package com.wm.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The IData that IDataFactory creates: entries kept in a list, in insertion order.
 */
class IDataImpl implements IData {

	/**
	 * Keys and values must always grow and shrink together at the same index; XmlDataCursorImpl
	 * edits them directly too.
	 */
	final ArrayList<String> keys = new ArrayList<String>();
	final ArrayList<Object> values = new ArrayList<Object>();

	@Override
	public IDataCursor getCursor() {
		return new Cursor();
	}

	/**
	 * Prints the entries as {key=value, ...}, arrays with their items, for reading a document.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < keys.size(); i++) {
			Object v = values.get(i);
			sb.append(i == 0 ? "" : ", ").append(keys.get(i)).append('=')
					.append(v instanceof Object[] ? Arrays.deepToString((Object[]) v) : v);
		}
		return sb.append('}').toString();
	}

	/**
	 * The position is an index into the entry lists; -1 stands before the first entry.
	 */
	class Cursor implements IDataCursor {
		int pos = -1;

		@Override
		public boolean first() {
			if (keys.isEmpty()) {
				return false;
			}
			pos = 0;
			return true;
		}

		@Override
		public boolean first(String key) {
			// indexOf finds only the first match, so with keys [a, b, a], first("a") lands on
			// index 0; a miss leaves pos unchanged.
			int i = keys.indexOf(key);
			if (i < 0) {
				return false;
			}
			pos = i;
			return true;
		}

		@Override
		public boolean next() {
			if (pos + 1 >= keys.size()) {
				return false;
			}
			pos++;
			return true;
		}

		@Override
		public boolean last() {
			if (keys.isEmpty()) {
				return false;
			}
			pos = keys.size() - 1;
			return true;
		}

		@Override
		public String getKey() {
			return on() ? keys.get(pos) : null;
		}

		@Override
		public Object getValue() {
			return on() ? values.get(pos) : null;
		}

		@Override
		public void setKey(String key) {
			if (on()) {
				keys.set(pos, key);
			}
		}

		@Override
		public void setValue(Object value) {
			if (on()) {
				values.set(pos, value);
			}
		}

		@Override
		public void insertAfter(String key, Object value) {
			// When home, with pos at -1, the new entry goes to index 0, so both inserts prepend.
			insertAt(on() ? pos + 1 : 0, key, value);
		}

		@Override
		public void insertBefore(String key, Object value) {
			insertAt(on() ? pos : 0, key, value);
		}

		@Override
		public boolean delete() {
			if (!on()) {
				return false;
			}
			keys.remove(pos);
			values.remove(pos);
			// Stepping back keeps next() working: after index 2 is deleted, pos is 1 and next()
			// moves onto the entry that followed, now at index 2; deleting index 0 sends the
			// cursor home.
			pos--;
			return true;
		}

		@Override
		public void destroy() {
			pos = -1;
		}

		private void insertAt(int i, String key, Object value) {
			keys.add(i, key);
			values.add(i, value);
			pos = i;
		}

		private boolean on() {
			return pos >= 0 && pos < keys.size();
		}
	}
}
