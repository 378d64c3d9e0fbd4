/*
 * Walks every prediction category through the emulator: the two pages of categories, each
 * category's question list, the server's text for its first question, paged question lists,
 * scrolling on a small screen, and failed downloads. Categories are numbered 0 to 15 across both
 * pages, nine on the first; open reaches any of them from the main screen and waits for the list
 * titled with its label. Reflection reads rows, Back commands and fields, since the list classes
 * declare them in different places.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class PredictionListTest extends Emulator
{
	static final String[] FIRST_PAGE = {"Astro Advice", "Personal", "Numerology", "Jobs", "Business", "Income", "Gain", "Loan", "Marriage"};
	static final String[] BIRTH = {"21", "3", "1990", "7", "5"};
	static final String[] NEXT_PAGE = {"Relationship", "Success", "Wealth", "Education", "Health", "Residence", "Childbirth"};
	// The topic the server names for the first question of each category, in the order above.
	static final String[] FIRST_TOPIC = {"Finance", "Nature", "Birth Number", "Change Job", "Start Busiess", "Increase Income", "Stock Gain", "Need Loan", "Meet Partner",
		"Son Relation", "Exam Success", "Become Wealthy", "Admission", "Self Health", "New House", "Child Blessing"};

	// The default device with a screen too small for the lists.
	static final String[] SMALL = {"--device", "org/microemu/device/default/small.xml"};

	static String row(Canvas list, int i) throws Exception
	{
		// Reflection reaches getString on whichever list class is passed, as Canvas itself has no
		// such method.
		return (String) list.getClass().getMethod("getString", int.class).invoke(list, i);
	}

	static Command back(Displayable list) throws Exception
	{
		// CMD_BACK is read as a static field, hence get(null), of the list's own class or one it
		// inherits from.
		return (Command) list.getClass().getField("CMD_BACK").get(null);
	}

	/** From the main screen: the birth details, then the category; the second page is reached with Next. */
	Canvas open(int category, String... birth) throws Exception
	{
		showPersPredList sppl = enterBirth(birth);
		// Categories 9 and up sit on the second page, so Next comes first; the row is the index
		// within its page, e.g. 13 gives row 4, Health.
		if (category >= FIRST_PAGE.length)
			command(showPersPredList.CMD_NEXT);
		choose(category % FIRST_PAGE.length);
		String label = category < FIRST_PAGE.length ? FIRST_PAGE[category] : NEXT_PAGE[category - FIRST_PAGE.length];
		// Waiting for the title as well as a changed screen skips any screen shown in between.
		until(() -> current() != sppl && label.equals(current().getTitle()));
		return (Canvas) current();
	}

	@Test
	public void nextAndBackSwapThePagesAndHighlightTheFirstRow() throws Exception
	{
		showPersPredList sppl = enterBirth(BIRTH);
		// DOWN first moves the highlight off row 0, so the zero checks show each page change puts
		// it back on the first row.
		press(Canvas.DOWN);
		command(showPersPredList.CMD_NEXT);
		assertArrayEquals(NEXT_PAGE, sppl.list);
		assertEquals(0, sppl.getSelectedIndex());
		press(Canvas.DOWN);
		command(showPersPredList.CMD_BACK_LIST);
		assertArrayEquals(FIRST_PAGE, sppl.list);
		assertEquals(0, sppl.getSelectedIndex());
	}

	@Test
	public void everyLabelOpensItsQuestionList() throws Exception
	{
		for (int category = 0; category < FIRST_TOPIC.length; category++)
		{
			// Each category's Back must return to the category list; the second Back reaches the
			// main screen for the next round's enterBirth.
			command(back(open(category, BIRTH)));
			waitFor(showPersPredList.class);
			command(showPersPredList.CMD_BACK);
		}
	}

	@Test
	public void everyListShowsTheServersTextForItsQuestion() throws Exception
	{
		for (int category = 0; category < FIRST_TOPIC.length; category++)
		{
			// A leap day and the day's last minute check that the birth details reach the server
			// intact; the expected text echoes them with Pisces.
			Canvas list = open(category, "29", "2", "2000", "23", "59");
			String question = row(list, 0);
			press(Canvas.FIRE);
			// Astro Advice's downloader builds a TextCanvasAA and the others a TextCanvas, so both
			// are accepted.
			until(() -> current() instanceof TextCanvas || current() instanceof TextCanvasAA);
			Canvas text = (Canvas) current();
			assertEquals(question, text.getTitle());
			String[] lines = text instanceof TextCanvas ? ((TextCanvas) text).textDetail : ((TextCanvasAA) text).textDetail;
			// Only the first four lines are compared; the fourth, "\n", is what lines() makes of
			// an empty line.
			assertArrayEquals(new String[] {"Prediction: " + FIRST_TOPIC[category], "Born 29/2/2000 at 23:59", "Sun sign: Pisces", "\n"},
				Arrays.copyOf(lines, 4));
			command(text instanceof TextCanvas ? TextCanvas.CMD_OK : TextCanvasAA.CMD_OK);
			// Astro Advice (0) and Numerology (2) return from their text to the question list,
			// which then needs its own Back; the others return straight to the categories.
			if (category == 0 || category == 2)
			{
				assertEquals(list, waitFor(Canvas.class));
				command(back(list));
			}
			waitFor(showPersPredList.class);
			command(showPersPredList.CMD_BACK);
		}
		// Each loading screen's repaint thread ends with its download.
		until(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
			.noneMatch(frame -> frame.getClassName().equals("LoadingBarCanvas") && frame.getMethodName().equals("run")));
	}

	String[] walk(Canvas list, Command... commands) throws Exception
	{
		// Row 0 is recorded after each command, showing which page the list moved to.
		String[] firsts = new String[commands.length];
		for (int i = 0; i < commands.length; i++)
		{
			command(commands[i]);
			firsts[i] = row(list, 0);
		}
		return firsts;
	}

	@Test
	public void pagedListsWalkEveryPageAndBack() throws Exception
	{
		// Jobs has two pages: Next shows the second, whose first row is about peers, and MORE_BACK
		// returns to the first.
		assertArrayEquals(new String[] {"Problem with Peers", "Want to change job"},
			walk(open(3, BIRTH), JobsSubList.CMD_NEXT, JobsSubList.CMD_MORE_BACK));
		// Jobs's Back, then the category list's Back, return to the main screen for the next open.
		command(JobsSubList.CMD_BACK);
		command(showPersPredList.CMD_BACK);
		assertArrayEquals(new String[] {"Worry about health of mother", "Worry about health of self"},
			walk(open(13, BIRTH), HelSubList.CMD_NEXT, HelSubList.CMD_MORE_BACK));
		command(HelSubList.CMD_BACK);
		command(showPersPredList.CMD_BACK);
		String m = "Misunderstanding with ";
		String w = ", when will it improve";
		// Relationship has five pages: four commands step forward to the spouse page, four step
		// back, and the last reaches the first page, whose first row names the son.
		assertArrayEquals(new String[] {m + "father" + w, m + "younger sibling" + w, m + "friend" + w, m + "spouse" + w,
			m + "friend" + w, m + "younger sibling" + w, m + "father" + w, m + "son" + w},
			walk(open(9, BIRTH), RelSubList.CMD_NEXT, RelSubList.CMD_MORE_NEXT, RelSubList.CMD_MORE_NEXT1, RelSubList.CMD_MORE_NEXT2,
				RelSubList.CMD_MORE_BACK3, RelSubList.CMD_MORE_BACK2, RelSubList.CMD_MORE_BACK1, RelSubList.CMD_MORE_BACK));
	}

	static Object field(Object list, String name) throws Exception
	{
		// Climbs the superclass chain, since getDeclaredField sees only one class's own fields; if
		// no class declares the name, the loop reaches a null class and throws.
		for (Class<?> c = list.getClass(); ; c = c.getSuperclass())
			try
			{
				// get succeeds on package-private fields because these tests and the list classes
				// share the default package.
				return c.getDeclaredField(name).get(list);
			}
			catch (NoSuchFieldException e) {}
	}

	/**
	 * Presses DOWN three times a row, as at the screen's foot a press scrolls before one moves, then
	 * UP as often; gives the rows selected at both ends.
	 */
	int[] ends(Canvas list, int rows) throws Exception
	{
		int[] ends = new int[2];
		for (int end = 0; end < 2; end++)
		{
			// Three presses a row cover a scroll and a move for every row with some to spare, e.g.
			// 27 DOWNs for nine rows where at most 18 are needed, so the highlight reaches the end
			// and stays there.
			for (int i = 0; i < 3 * rows; i++)
				press(end == 0 ? Canvas.DOWN : Canvas.UP);
			ends[end] = selected(list);
		}
		return ends;
	}

	@Test
	public void onASmallScreenDownScrollsToTheLastRowUpBackToTheFirstAndANewPageStartsAtTheTop() throws Exception
	{
		// Relaunches the MIDlet on the small device, replacing the one started before the test.
		start(SMALL);
		showPersPredList sppl = enterBirth(BIRTH);
		assertArrayEquals(new int[] {FIRST_PAGE.length - 1, 0}, ends(sppl, FIRST_PAGE.length));
		for (int row = 0; row < FIRST_PAGE.length; row++)
			press(Canvas.DOWN);
		// With the highlight on the last row the list has scrolled; a subtractY of 0 after Next
		// shows the new page starts at the top.
		command(showPersPredList.CMD_NEXT);
		assertEquals(0, sppl.subtractY);
		command(showPersPredList.CMD_BACK_LIST);
		command(showPersPredList.CMD_BACK);
		for (int category = 0; category < FIRST_TOPIC.length; category++)
		{
			Canvas list = open(category, BIRTH);
			// Each list's row count comes from its list field through the superclass walk, since
			// the classes differ.
			int rows = ((String[]) field(list, "list")).length;
			assertArrayEquals(new int[] {rows - 1, 0}, ends(list, rows));
			command(back(list));
			waitFor(showPersPredList.class);
			command(showPersPredList.CMD_BACK);
		}
		// Repeats the new-page check on a paged question list, Jobs.
		JobsSubList jobs = (JobsSubList) open(3, BIRTH);
		for (int row = 0; row < jobs.list.length; row++)
			press(Canvas.DOWN);
		command(JobsSubList.CMD_NEXT);
		assertEquals(0, jobs.subtractY);
	}

	@Test
	public void failedDownloadsShowAnAlertThenTheList() throws Exception
	{
		// The empty day makes the server answer with a status other than OK, and its message, "Bad
		// Request", becomes the alert text.
		Canvas gain = open(6, "", "3", "1990", "7", "5");
		press(Canvas.FIRE);
		assertEquals("Bad Request", waitFor(Alert.class).getString());
		command(Alert.DISMISS_COMMAND);
		// Once dismissed, the alert gives way to the list that DownloadPrediction was given, the
		// Gain question list itself.
		assertEquals(gain, waitFor(GainSubList.class));

		// Pointing the proxy at a port whose socket freePort has already closed makes the
		// connection fail; the finally restores the port for the tests that follow.
		System.setProperty("http.proxyPort", freePort());
		try
		{
			press(Canvas.FIRE);
			assertTrue(waitFor(Alert.class).getString().startsWith("Connection refused"));
		}
		finally
		{
			System.setProperty("http.proxyPort", serverPort);
		}
		command(Alert.DISMISS_COMMAND);
		assertEquals(gain, waitFor(GainSubList.class));
	}
}
