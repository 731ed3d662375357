/*
 * Holds one line's text and position. The constructor colorizes the text, while setText stores it
 * unchanged.
 */
package unnamed;

public class LineEntry
{
  private String text;

  private int index;

  public LineEntry(String text, int index)
  {
    this.text = TextUtil.colorize(text);
    this.index = index;
  }

public String getText()
  {
    return this.text;
  }

public void setText(String text)
  {
    this.text = text;
  }

public int getIndex()
  {
    return this.index;
  }

public void setIndex(int index)
  {
    this.index = index;
  }
}
