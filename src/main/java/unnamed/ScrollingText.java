/*
 * Precomputes every frame of a text scrolling through a fixed-width window, including the wrap
 * from its end back to its start across a run of spaces, then cycles through the frames while
 * carrying chat colour codes across frame boundaries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ScrollingText extends TextAnimation {
    private int index;
    private List lines;
    private ChatColor color;

    public ScrollingText(String text, int width, int gap) {
        this.color = ChatColor.RESET;
        this.lines = new ArrayList();
        if (text.length() < width) {
            StringBuilder cause1 = new StringBuilder(text);

            while (cause1.length() < width) {
                cause1.append(" ");
            }

            text = cause1.toString();
        }

        // The window is two characters narrower than the width passed in, never below one; the
        // padding above uses the unreduced width.
        width -= 2;
        if (width < 1) {
            width = 1;
        }

        if (gap < 0) {
            gap = 0;
        }

        // precompute every frame of the scrolling text, including the wrap-around with the gap
        int cause2;
        for (cause2 = 0; cause2 < text.length() - width; ++cause2) {
            this.lines.add(text.substring(cause2, cause2 + width));
        }

        StringBuilder cause3 = new StringBuilder();

        // Example with spaces shown as _: text ABCDEF, width 6 and gap 2 give a window of 4 and
        // frames ABCD, BCDE, CDEF, DEF_, EF__, F__A, __AB, _ABC, then ABCD again.
        for (cause2 = 0; cause2 < gap; ++cause2) {
            this.lines.add(text.substring(text.length() - width + (cause2 > width ? width : cause2), text.length()) + cause3);
            if (cause3.length() < width) {
                cause3.append(" ");
            }
        }

        for (cause2 = 0; cause2 < width - gap; ++cause2) {
            this.lines.add(text.substring(text.length() - width + gap + cause2, text.length()) + cause3 + text.substring(0, cause2));
        }

        for (cause2 = 0; cause2 < gap && cause2 <= cause3.length(); ++cause2) {
            this.lines.add(cause3.substring(0, cause3.length() - cause2) + text.substring(0, width - (gap > width ? width : gap) + cause2));
        }

    }

    @Override
    public String next() {
        StringBuilder data = this.nextLine();
        // A colour character cut off at the frame's end is blanked so no half code is shown.
        if (data.charAt(data.length() - 1) == ChatColor.COLOR_CHAR) {
            data.setCharAt(data.length() - 1, ' ');
        }

        if (data.charAt(0) == ChatColor.COLOR_CHAR) {
            // A valid leading code becomes the colour for this and later frames, and the next
            // frame is shown instead, its first character blanked unless already a space.
            ChatColor color = ChatColor.getByChar(data.charAt(1));
            if (color != null) {
                this.color = color;
                data = this.nextLine();
                if (data.charAt(0) != 32) {
                    data.setCharAt(0, ' ');
                }
            }
        }

        return this.color + data.toString();
    }

    private StringBuilder nextLine() {
        // The index only grows; the modulo wraps back to the first frame after the last.
        return new StringBuilder((String) this.lines.get(this.index++ % this.lines.size()));
    }
}
