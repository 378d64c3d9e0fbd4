/*
 * Draws a scrollable menu of gain topics on a canvas, with each option's text wrapped at word
 * boundaries and each option led by an arrow image, and turns the chosen topic into a prediction
 * request. paint walks the options through showOption, which calls drawImage and then drawText;
 * both move the shared cursor fields curX, curY and curLineWidth, and record in startString and
 * lastString which options reached the top and the bottom of the screen. The key handlers read
 * those values from the previous paint to move the selection or change the scroll offset
 * subtractY, then repaint. Fire goes through selectCommand to showPrediction, which builds a query
 * URL from mastro's date and time and starts a DownloadPredictionGain thread; Back shows the
 * showPersPredList screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * this class is for gain where first menu is displayed and then it contains the submenu(e.g 
 * gain from stock market,winning of lottery etc.)
 *
 */
public class GainSubList extends Canvas implements CommandListener, SelectCommand {

    showPersPredList sppl;
    mastro mas;
    String listString;
    TextCanvas textCanvas;
    Display display;
    /**
     * These labels must match the strings tested in showPrediction; a list passed to changeList
     * with other text makes selection end in the "Url not found" alert.
     */
    String list[] = { "Gain from stock market", "Winning of lottery",
	    "Gain from gambling", "Getting an inheritance",
	    "Unexpected windfall" };
    Image arrowImage;
    boolean firstTime = true;
    boolean CHECK = false;

    boolean FirstClick = true;

    boolean stringLeft = false;
    /**
     * Set by drawImage when no vertical room is left, so showOption skips the text of that option.
     */
    boolean returnFromImage;
    boolean lastStringLeft;
    boolean startStringLeft;

    public int OPTION = 0;
    public int CHECK_OPTION = -1;
    public int X = 25;
    Font font;
    int index = 0;
    int sno = 0;
    int height;
    int imgArrowWidth;
    int imgUnCheckWidth;
    int curX;
    int curY;
    int curLineWidth;
    int width;
    /**
     * startString is the option whose line was drawn at curY 0, and lastString is the last option
     * with any line drawn, both as of the last paint.
     */
    int startString;
    int lastString;

    int lineHeight;
    int subtractX;
    /**
     * Scroll offset in pixels. The key handlers change it in steps of lineHeight, and paint does
     * not reset it.
     */
    int subtractY;
    int selectedFillHeight;

    public static Command CMD_BACK;

    public GainSubList(showPersPredList sppl, mastro mas, String listString,
	    Display display) {
	this.sppl = sppl;
	this.mas = mas;
	this.listString = listString;
	this.display = display;
	setTitle("Gain");
	try {
	    if (arrowImage == null) {
		arrowImage = Image.createImage("/img/arrow.png");
	    }
	} catch (IOException ioe) {

	}
	CMD_BACK = new Command("Back", Command.BACK, 0);

	addCommand(CMD_BACK);
	setCommandListener(this);
    }

    public void changeList(String lst[]) {
	list = lst;
    }

    public void paint(Graphics g) {
	int ind;

	font = g.getFont();
	stringLeft = false;
	lastStringLeft = false;
	returnFromImage = false;

	if (arrowImage.getHeight() > font.getHeight()) {
	    lineHeight = arrowImage.getHeight();
	} else {
	    lineHeight = font.getHeight();
	}

	selectedFillHeight = lineHeight;
	// The highlight uses the height before this extra pixel, so each selected bar leaves a
	// one-pixel gap before the next row.
	lineHeight++;
	width = this.getWidth() - 6;
	// The division binds before the subtraction: a 200-pixel canvas with lineHeight 20 gives 200 -
	// 400/20 = 180 usable pixels.
	height = this.getHeight()
		- (2 * (this.getHeight()) / lineHeight);

	imgArrowWidth = arrowImage.getWidth();
	curX = 0;
	curY = 0;
	subtractX = 0;
	lastString = 0;
	curX = 0 - subtractX;
	// Drawing starts above the top by the scroll offset. With subtractY at two lines, the first
	// two rows fall off-screen and the row landing exactly at 0 sets startString.
	curY = 0 - subtractY;
	startStringLeft = true;
	g.setColor(0xFFEEA8);
	g.fillRect(-10, -10, this.getWidth() + 20, this.getHeight() + 20);
	g.setColor(0xB30000);

	ind = 0;

	// Stops at the first option that finds no room, so later options are neither drawn nor counted
	// in lastString.
	while (ind < list.length) {
	    showOption(g, list[ind], ind);
	    if (stringLeft) {
		break;
	    }
	    ind++;
	}

    }

    public void showOption(Graphics g, String opt, int i) {

	drawImage(g, i);

	if (returnFromImage) {
	    return;
	}
	drawText(g, opt, i);
	// Resets the cursor so the next option's arrow starts at the left edge.
	curX = 0;

    }

    protected void keyPressed(int keyCode) {

	int k = getGameAction(keyCode);
	if (k == Canvas.UP) {
	    // The view scrolls up only when the selection sits on the top visible option. Otherwise
	    // the selection moves up, but never above startString.
	    if (subtractY != 0 && index == startString) {
		subtractY -= lineHeight;

	    }
	    if (index > 0) {
		if (index > startString) {
		    index--;
		}
	    }
	} else if (k == Canvas.DOWN) {

	    // The view scrolls down only if the last paint ran out of room and the selection is on the
	    // last drawn option. The index moves only while a later option was drawn.
	    if (stringLeft && index == lastString) {
		subtractY += lineHeight;

	    }
	    if (index < list.length - 1) {
		if (lastString > index) {
		    index++;
		}
	    }
	} else if (k == Canvas.FIRE) {
	    selectCommand();
	}
	this.repaint();

    }

    /**
     * Repeats keyPressed exactly, so holding a key keeps moving or scrolling.
     */
    protected void keyRepeated(int keyCode) {

	int k = getGameAction(keyCode);
	if (k == Canvas.UP) {

	    if (subtractY != 0 && index == startString) {
		subtractY -= lineHeight;

	    }
	    if (index > 0) {
		if (index > startString) {
		    index--;
		}
	    }
	} else if (k == Canvas.DOWN) {

	    if (stringLeft && index == lastString) {
		subtractY += lineHeight;

	    }
	    if (index < list.length - 1) {
		if (lastString > index) {
		    index++;
		}
	    }
	} else if (k == Canvas.FIRE) {
	    selectCommand();
	}
	this.repaint();

    }

    public int getSelectedIndex() {
	return index;
    }

    public String getString(int i) {
	return list[i];
    }

    private void drawImage(Graphics g, int i) {

	// When the cursor is already past the usable height, drawImage flags the overflow and draws
	// nothing, which ends the paint loop.
	if (curY >= height) {
	    stringLeft = true;
	    returnFromImage = true;
	    return;
	} else {
	    stringLeft = false;
	    returnFromImage = false;
	}
	if (i == index) {
	    g.setColor(0x9F0050);
	    g.fillRect(curX, curY,
		    this.getWidth(), selectedFillHeight);
	    g.setColor(0xB30000);
	}
	curLineWidth = width;
	g.drawImage(arrowImage, curX + 3, curY + 5, Graphics.LEFT
		| Graphics.TOP);
	curX += imgArrowWidth;
	curLineWidth -= imgArrowWidth;
	int spaceCharWidth = font.charWidth(' ');
	curX += spaceCharWidth;
	curLineWidth -= spaceCharWidth;
	if ((curY == 0) && startStringLeft) {
	    startStringLeft = false;
	}
    }

    // Draws the option text, wrapping it onto further lines at word boundaries.
    private void drawText(Graphics g, String str, int optionIndex) {
	char[] charArray;
	int showStringLength;
	int totalLengthDrawn = 0;
	int countCharWidth = 0;
	int currentSpaceChar;
	int substrStart = 0;
	int substrEnd = 0;
	int tmpChar = 0;
	charArray = str.toCharArray();
	showStringLength = str.length();
	int totalStringWidth = font.charsWidth(charArray, 0, showStringLength);
	boolean drawTextExecuted = false;
	lastStringLeft = false;
	while (totalLengthDrawn < totalStringWidth) {
	    if (curY < height) {
		stringLeft = false;
		countCharWidth = 0;

		// Adds characters while the line has width left. At each space, it measures through to the
		// next word, and if that would pass curLineWidth, it breaks so the line ends before the
		// space.
		while ((countCharWidth < curLineWidth)
			&& (tmpChar < showStringLength)) {
		    if (charArray[tmpChar] == ' ') {
			int widthSpaces = countCharWidth;
			currentSpaceChar = tmpChar;
			while (true) {
			    if (currentSpaceChar >= (showStringLength - 1)) {
				break;
			    }
			    // Sums the widths from this space up to the character before the next space, or up
			    // to the last character of the string.
			    widthSpaces += font.charWidth(charArray[currentSpaceChar]);
			    currentSpaceChar++;
			    if (charArray[currentSpaceChar] == ' ') {
				break;
			    }
			}
			if (widthSpaces > curLineWidth) {
			    break;

			}
		    }
		    countCharWidth += font.charWidth(charArray[tmpChar]);
		    tmpChar++;
		    substrEnd = tmpChar;
		}

		// The text of the selected option is drawn in a lighter colour over the highlight bar; the
		// colour is reset right after.
		if (index == optionIndex) {
		    g.setColor(0xB7B7FF);
		}

		g.drawString(str.substring(substrStart, substrEnd), curX + 3,
			curY + 2, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xB30000);
		// Only a row drawn exactly at the top records its option as startString; this works
		// because curY moves in whole lineHeight steps, the same steps as subtractY.
		if (curY == 0) {
		    startString = optionIndex;
		}
		drawTextExecuted = true;
		lastString = optionIndex;
		curY += lineHeight;
		// Continuation lines are indented by one space width and get the full width again, since
		// they have no arrow.
		curX = 0 + font.charWidth(' ');
		curLineWidth = width;
		if (tmpChar >= showStringLength) {
		    return;
		}
		substrStart = substrEnd;
		totalLengthDrawn += countCharWidth;
	    } else {
		// Marks that the option was cut off; lastStringLeft is set only if some of its lines were
		// drawn.
		stringLeft = true;
		if (drawTextExecuted) {
		    lastStringLeft = true;
		}
		break;
	    }
	}

    }

    public void commandAction(Command c, Displayable d) {
	if (c == CMD_BACK) {
	    display.setCurrent(sppl);
	}

    }

    public void selectCommand(){
	// This local shadows the field but holds the same value from getSelectedIndex.
	int index = this.getSelectedIndex();
	String selectedListString = this.getString(index);
	showPrediction(selectedListString);
    }
    
    public void showPrediction(String selectedSublist) {
	String fileurl = null;
	// The hour and minute come from static fields of mastro, while day, month and year come from
	// the mas instance.
	String hh = mastro.timeHr;
	String mm = mastro.timeMin;

	if (selectedSublist.equals("Gain from stock market")) {
	    fileurl = "http://predictions.example/fly/astro/showStockGain.jsp?day="
		    + this.mas.day
		    + "&month="
		    + this.mas.month
		    + "&year="
		    + this.mas.year
		    + "&hr="
		    + hh
		    + "&min=" + mm;
	} else if (selectedSublist.equals("Winning of lottery")) {
	    fileurl = "http://predictions.example/fly/astro/showWinningLottery.jsp?day="
		    + this.mas.day
		    + "&month="
		    + this.mas.month
		    + "&year="
		    + this.mas.year
		    + "&hr="
		    + hh
		    + "&min=" + mm;
	} else if (selectedSublist.equals("Gain from gambling")) {
	    fileurl = "http://predictions.example/fly/astro/showGainGambling.jsp?day="
		    + this.mas.day
		    + "&month="
		    + this.mas.month
		    + "&year="
		    + this.mas.year
		    + "&hr="
		    + hh
		    + "&min=" + mm;
	} else if (selectedSublist.equals("Getting an inheritance")) {
	    fileurl = "http://predictions.example/fly/astro/showInheritance.jsp?day="
		    + this.mas.day
		    + "&month="
		    + this.mas.month
		    + "&year="
		    + this.mas.year
		    + "&hr="
		    + hh
		    + "&min=" + mm;
	} else if (selectedSublist.equals("Unexpected windfall")) {
	    fileurl = "http://predictions.example/fly/astro/showWindFall.jsp?day="
		    + this.mas.day
		    + "&month="
		    + this.mas.month
		    + "&year="
		    + this.mas.year
		    + "&hr="
		    + hh
		    + "&min=" + mm;
	}

	// A label that matched builds a URL and starts the download thread. Any other label shows a
	// confirmation alert that stays until dismissed, then returns to this canvas.
	if (fileurl != null) {
	    DownloadPredictionGain dp = new DownloadPredictionGain(this, this.mas,
		    fileurl, display, selectedSublist);
	    dp.start();
	} else {
	    Alert a = new Alert("Alert", "Url not found", null, null);
	    a.setTimeout(Alert.FOREVER);
	    a.setType(AlertType.CONFIRMATION);
	    display.setCurrent(a, this);
	}
    }
}
