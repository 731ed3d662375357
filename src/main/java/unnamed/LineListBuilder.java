/*
 * Collects lines in insertion order, each cut to 48 characters and colorized.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class LineListBuilder
{
  private final LinkedList entries = new LinkedList();

  public LineListBuilder add()
  {
    return add("");
  }

  public LineListBuilder add(String text)
  {
    entries.add(new LineEntry(escape(text), entries.size()));
    return this;
  }

  /**
   * Rewrites each index to size minus index, so with three lines the first gets 3 and the last
   * gets 1. Calling it twice restores the original indexes.
   */
  public List getEscaped()
  {
    for (LineEntry e : (LinkedList<LineEntry>) this.entries) e.setIndex(entries.size() - e.getIndex());
    return this.entries;
  }

  private String escape(String text)
  {
    // Text over 48 characters is cut to 48.
    if (text.length() > 48) text = text.substring(0, 48);

    return TextUtil.colorize(text);
  }
}
