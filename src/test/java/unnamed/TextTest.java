/*
 * Unit tests, run without a server, for ScrollingText frames, LineListBuilder indices and
 * truncation, and the start position of CyclicStringList.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class TextTest {

    /**
     * Joins n successive next() results, each followed by '|'.
     */
    static String frames(ScrollingText text, int n) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) out.append(text.next()).append('|');
        return out.toString();
    }

    @Test
    void scrollingTextFramesAreTwoNarrowerThanTheWidthWithTheGapAndWrapAround() {
        // Width 5 with gap 2 gives 3-character frames over "abcdef" plus 2 spaces, each led by §r.
        // That loop is 8 long, so the ninth frame repeats the first.
        assertEquals("§rabc|§rbcd|§rcde|§rdef|§ref |§rf  |§r  a|§r ab|§rabc|", frames(new ScrollingText("abcdef", 5, 2), 9));
        assertEquals("§rab|§rb |§r  |§r a|§rab|", frames(new ScrollingText("ab", 4, 0), 5));
    }

    @Test
    void scrollingTextCarriesALeadingColourCodeAndBlanksADanglingOne() {
        // The leading §c is kept at the front of every frame instead of §r.
        assertEquals("§c He|§cHel|§cell|§cllo|§clo |§co§c|§c He|", frames(new ScrollingText("§cHello", 5, 0), 7));
    }

    @Test
    void lineListCutsLinesOver48CharsTo48AndGivesTheFirstLineTheHighestIndex() {
        String x48 = TextUtil.repeat("x", 48);
        List<LineEntry> lines = new LineListBuilder().add("&aTeam").add().add(x48).add(x48 + "y").getEscaped();
        StringBuilder out = new StringBuilder();
        for (LineEntry e : lines) out.append(e.getIndex()).append(' ').append(e.getText()).append('|');
        // Four lines are numbered 4 down to 1, the empty add() gives an empty line, and the
        // 49-character line is cut to 48.
        assertEquals("4 §aTeam|3 |2 " + x48 + "|1 " + x48 + "|", out.toString());
    }

    @Test
    void cyclicListStepsBackFromTheStartToTheLastItem() {
        // A new list asked for a name gives "c", the last item.
        assertEquals("c", new CyclicStringList("a", "b", "c").getPlayerName());
    }
}
