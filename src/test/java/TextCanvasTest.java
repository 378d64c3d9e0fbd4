/*
 * Shows TextCanvas and TextCanvasAA directly on the emulator's display, checks their layout by
 * pixels and their scrolling by subtractY. inked paints the screen and reads it one line-height
 * band at a time, counting a band as drawn when any pixel's RGB differs from 0xffeea8.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TextCanvasTest extends Emulator
{
	TextCanvas show(String... lines) throws Exception
	{
		// The cast picks the constructor taking a mainScreenCanvas; null serves because no test
		// here presses OK.
		return show(new TextCanvas((mainScreenCanvas) null, lines, Display.getDisplay(midlet), "Text"));
	}

	<T extends Canvas> T show(T text) throws Exception
	{
		Display.getDisplay(midlet).setCurrent(text);
		until(() -> current() == text);
		return text;
	}

	/** For each of the first rows of text, whether anything is drawn on it. */
	boolean[] inked(int lineHeight, int rows) throws Exception
	{
		Image image = paint();
		int[] rgb = new int[image.getWidth()];
		boolean[] inked = new boolean[rows];
		for (int y = 0; y < rows * lineHeight; y++)
		{
			image.getRGB(rgb, 0, rgb.length, 0, y, rgb.length, 1);
			for (int pixel : rgb)
				inked[y / lineHeight] |= (pixel & 0xffffff) != 0xffeea8;
		}
		return inked;
	}

	@Test
	public void longEntriesWrapAndNewlineEntriesLeaveABlankLine() throws Exception
	{
		StringBuffer longEntry = new StringBuffer("Long");
		for (int i = 0; i < 20; i++)
			longEntry.append(" words wrap");
		TextCanvas text = show("Short", "\n", longEntry.toString());
		// Short, then the empty line from "\n", then the long entry wrapped over at least two
		// lines.
		assertArrayEquals(new boolean[] {true, false, true, true}, inked(text.lineHeight, 4));

		// A word wider than the screen, after a space, is broken over the lines that follow.
		StringBuffer longWord = new StringBuffer("See ");
		for (int i = 0; i < 100; i++)
			longWord.append('x');
		String[] lines = {longWord.toString()};
		text = show(lines);
		// Four drawn lines show "See" and the 100 x's spread over several lines rather than cut
		// off at the screen's edge.
		assertArrayEquals(new boolean[] {true, true, true, true}, inked(text.lineHeight, 4));
		TextCanvasAA advice = show(new TextCanvasAA(null, null, lines, Display.getDisplay(midlet), "Text"));
		assertArrayEquals(new boolean[] {true, true, true, true}, inked(advice.lineHeight, 4));
	}

	@Test
	public void downScrollsOnlyWhileTextIsLeftAndUpStopsAtTheTop() throws Exception
	{
		TextCanvas shortText = show("One line");
		press(Canvas.DOWN);
		// One line fits on the screen, so DOWN leaves the offset at 0.
		assertEquals(0, shortText.subtractY);

		String[] lines = new String[40];
		Arrays.fill(lines, "Line");
		TextCanvas longText = show(lines);
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		// Each DOWN scrolls one line height; the three UPs after two DOWNs stop at 0 rather than
		// going below it.
		assertEquals(2 * longText.lineHeight, longText.subtractY);
		press(Canvas.UP);
		press(Canvas.UP);
		press(Canvas.UP);
		assertEquals(0, longText.subtractY);
	}
}
