/*
 * Drives the main screen through the emulator: sliding wraps around the five icons, Help, About
 * and Disclaimer open titled text that OK leaves, Exit ends the MIDlet, and OK stores the birth
 * details.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainScreenTest extends Emulator
{
	mainScreenCanvas slide(int gameAction) throws Exception
	{
		mainScreenCanvas msc = waitFor(mainScreenCanvas.class);
		press(gameAction);
		// Waits out the slide animation, then paints so its last frame is drawn before the index
		// is read.
		Thread.sleep(msc.menu.translationDuration + 20);
		paint();
		return msc;
	}

	@Test
	public void leftAndRightWrapAroundTheFiveItems() throws Exception
	{
		// From 0, LEFT wraps to 4, then two RIGHTs pass through 0 to 1.
		assertEquals(4, slide(Canvas.LEFT).menu.returnSelectedIndex());
		assertEquals(0, slide(Canvas.RIGHT).menu.returnSelectedIndex());
		assertEquals(1, slide(Canvas.RIGHT).menu.returnSelectedIndex());
	}

	@Test
	public void helpAboutAndDisclaimerShowTheirTextAndOkReturns() throws Exception
	{
		String[] labels = {"Help", "About", "Disclaimer"};
		for (int i = 0; i < labels.length; i++)
		{
			// Each pass slides right once from where the last pass left the menu, reaching Help,
			// About, then Disclaimer.
			mainScreenCanvas msc = slide(Canvas.RIGHT);
			press(Canvas.FIRE);
			TextCanvas text = waitFor(TextCanvas.class);
			assertEquals(labels[i], text.getTitle());
			command(TextCanvas.CMD_OK);
			assertEquals(msc, waitFor(mainScreenCanvas.class));
		}
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		mainScreenCanvas msc = slide(Canvas.LEFT);
		access.keyPressed(msc.getKeyCode(Canvas.FIRE));
		// Polls until the emulator's current MIDlet is no longer this one.
		until(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	@Test
	public void birthDetailsAreStoredAndBackClearsTheTime() throws Exception
	{
		showPersPredList sppl = enterBirth("21", "3", "1990", "7", "5");
		assertEquals("21/3/1990 7:5", mastro.day + "/" + mastro.month + "/" + mastro.year + " " + mastro.timeHr + ":" + mastro.timeMin);
		command(showPersPredList.CMD_BACK);
		waitFor(mainScreenCanvas.class);
		// Back on the category list is expected to leave the hour and minute null.
		assertEquals(null, mastro.timeHr);
		assertEquals(null, mastro.timeMin);
	}
}
