/*
 * Holds an ordered list of strings with a cursor that steps forward or backward and wraps at
 * either end.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CyclicStringList extends TextAnimation {

	protected List<String> items;
	/**
	 * Index -1 means nothing has been returned yet; getCurrent gives null in that state.
	 */
	protected int index;

	public CyclicStringList() {
		items = new ArrayList<String>();
		index = -1;
	}

	public CyclicStringList(String... items) {
		// Arrays.asList gives a fixed-size list, so add and remove on an instance built here throw
		// UnsupportedOperationException.
		this.items = Arrays.asList(items);
		index = -1;
	}

	public CyclicStringList(List<String> items) {
		this.items = items;
		index = -1;
	}

	public void add(String s) {
		items.add(s);
	}

	public void set(int index, String line) {
		items.set(index, line);
	}

	public void remove(String s) {
		items.remove(s);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int size() {
		return items.size();
	}

	public String get(int position) {
		return items.get(position);
	}

	public String getCurrent() {
		if (index == -1) {
			return null;
		} else {
			return items.get(index);
		}
	}

	@Override
	public String next() {
		// With three items, calls from the start return positions 0, 1, 2, then 0 again.
		index++;
		if (index == items.size()) {
			index = 0;
		}

		return items.get(index);
	}

	public String getPlayerName() {
		// Steps backward, wrapping to the last item; from the initial -1, index becomes -2 and the
		// last item is returned.
		index--;
		if (index < 0) {
			index = items.size() - 1;
		}

		return items.get(index);
	}

}
