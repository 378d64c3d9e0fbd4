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
 * Canvas listing relationship questions a few at a time. Next and Back commands swap in fixed
 * pages of the list, and FIRE on the highlighted entry starts that entry's prediction download.
 */
public class RelSubList extends Canvas implements CommandListener,SelectCommand{
	
	showPersPredList sppl;
	mastro mas;
	String listString;
	Display display;
	Image arrowImage;
	boolean firstTime = true;
	boolean CHECK = false;
	boolean FirstClick = true;
	boolean stringLeft = false;
	boolean returnFromImage;
	boolean lastStringLeft;
	boolean startStringLeft;
	public int OPTION = 0;
	public int CHECK_OPTION = -1;
	public int X = 25;
	Font font;
	TextCanvas textCanvas;
	String[] list;
	int index = 0;
	int sno = 0;
	int height;
	int imgArrowWidth;
	int imgUnCheckWidth;
	int curX;
	int curY;
	int curLineWidth;
	int width;
	int startString;
	int lastString;
	int lineHeight;
	int subtractX;
	int subtractY;
	int selectedFillHeight;

	
	public static Command CMD_BACK,CMD_NEXT,CMD_MORE_BACK,CMD_MORE_NEXT,CMD_MORE_BACK1,CMD_MORE_NEXT1,CMD_MORE_NEXT2,CMD_MORE_BACK2,CMD_MORE_BACK3;
	public RelSubList(showPersPredList sppl,mastro mas,String listString,Display display,String[] list)
	{
		super();
		this.sppl = sppl;
		this.mas = mas;
		this.listString = listString;
		this.display = display;
		this.list = list;
		setTitle("Relationship");
		
		
		// will be initialized only once
		try {
			// arrowImage is still null while the constructor runs, so this load always happens. If
			// the load fails, the field stays null, and paint reads its height and width.
			if (arrowImage == null)
				arrowImage =  Image.createImage("/img/arrow.png");
		} catch (IOException ioe) {}
		
		 // These fields are static and each constructor replaces them. commandAction compares
		 // commands by reference, so the objects added here must be these same instances.
		 CMD_BACK = new Command("Back", Command.BACK, 0);
		 CMD_NEXT = new Command("Next", Command.OK, 1);
		 CMD_MORE_BACK = new Command("Back", Command.BACK, 0);
		 CMD_MORE_NEXT = new Command("Next", Command.OK, 1);
		 CMD_MORE_BACK1 = new Command("Back", Command.BACK, 0);
		 CMD_MORE_NEXT1 = new Command("Next", Command.OK, 1);
		 CMD_MORE_NEXT2 = new Command("Next", Command.OK, 1);
		 CMD_MORE_BACK2 = new Command("Back", Command.BACK, 0);
		 CMD_MORE_BACK3 = new Command("Back", Command.BACK, 0);
		 
		 addCommand(CMD_BACK);
	     addCommand(CMD_NEXT);
	     setCommandListener(this);	
	}
	
	/**
	 * The scroll offset is reset here, but not index. Every caller sets index to 0 itself so
	 * getString stays inside the new, possibly shorter, list.
	 */
	public void changeList(String []list)
	{
		
		
		this.list = list;
		subtractY = 0;
	}
	
	
	// This text canvas can be multi-line, first give height of canvas 
	// then we can scroll to other item if any by using scrolling nav-keys
	public void paint(Graphics g) {
		font = g.getFont();
		stringLeft = false;
		lastStringLeft = false;
		returnFromImage = false;
		// A line is as tall as the taller of the arrow and the font, plus one pixel of gap that
		// the highlight fill leaves out. With an arrow of 16 and a font of 14, the fill is 16 and
		// the line is 17.
		if(arrowImage.getHeight() > font.getHeight())
			lineHeight = arrowImage.getHeight();
		else 
			lineHeight = font.getHeight();
		
		selectedFillHeight = lineHeight;
		lineHeight++;
		width = getWidth() - 6;
		// This is the last y at which a new line may start. With a height of 320 and a line of 17:
		// 320 - 640/17 = 320 - 37 = 283, using integer division.
		height = (getHeight() - (2 * getHeight() / lineHeight));
		imgArrowWidth = arrowImage.getWidth();
		curX = 0;
		curY = 0;
		subtractX = 0;
		lastString = 0;
		
		/** first draw the screen background */
		curX = 0 - subtractX;
		curY = 0 - subtractY;
		startStringLeft = true;
		g.setColor(0xffeea8);
		// The fill reaches 10 pixels past each edge so the whole canvas is covered.
		g.fillRect(-10, -10, getWidth()+20, getHeight()+20);

		/** set the font color */
		g.setColor(0xb30000);

		// draw the list items until the canvas is full
		int listLength = list.length;
		// Drawing stops at the first item that no longer fits. stringLeft then tells the key
		// handlers that more items lie below.
		for (int ind = 0; ind < listLength; ind++) {
			showOption(g, list[ind], ind);
			if (stringLeft){
				return;
			}		
		}
	}
	
	/**
	 * This method will draw image and text
	 * @param g
	 * @param opt
	 * @param optionIndex
	 */
	public void showOption(Graphics g, String opt, int optionIndex){
		/** first draw the image */
		drawImage(g, optionIndex);
		// The previous line already reached the bottom, so this item gets neither arrow nor text.
		if (returnFromImage){
			
			return;
		}
			
		/** now draw the text */
		drawText(g, opt, optionIndex);		
		curX = 0;
	}
	
	/**
	 * The selection moves only within the items that were drawn: no higher than startString, the
	 * item on the top line, and no lower than lastString, the last item with any line shown. LEFT
	 * and RIGHT only repaint.
	 */
	protected void keyPressed(int keyCode) {		
		int action = getGameAction(keyCode);
		if (!(action == LEFT || action == RIGHT)) {
			if (action == DOWN) {
				if (stringLeft && index == lastString) {
					subtractY = subtractY + lineHeight;
				}
				if (index < list.length - 1) { // shift cursor to next item
					if (lastString > index){
						index++;					
					}
				}
			} else if (action == UP) {
				if (subtractY != 0 && index == startString) {
					subtractY = subtractY - lineHeight;
				}
				if (index > 0) { // shift cursor to previous item
					if (index > startString)
						index--;
				}
			}else if (action == FIRE) {
				// select the highlighted item
				selectCommand();
			
			}
			
		}
		repaint();
	}
	
/**
 * Same rules as keyPressed, so holding a key moves the selection one item per repeat.
 */
protected void keyRepeated(int keyCode) {		
		int action = getGameAction(keyCode);
		if (!(action == LEFT || action == RIGHT)) {
			if (action == DOWN) {
				if (stringLeft && index == lastString) {
					subtractY = subtractY + lineHeight;					
				}
				if (index < list.length - 1) { // shift cursor to next item
					if (lastString > index){
						index++;					
					}
				}
			} else if (action == UP) {
				if (subtractY != 0 && index == startString) {
					subtractY = subtractY - lineHeight;					
				}
				if (index > 0) { // shift cursor to previous item
					if (index > startString)
						index--;
				}
			}
			else if ( (action == FIRE )) {
				// select the highlighted item
				selectCommand();
			}
			
		}
		repaint();
	}
	
	/**
	 * This method will return the index of selected list item
	 */
	public int getSelectedIndex() {
		
		   return index;
			
	    }
	
	/**
	 * This method will return option string at given position
	 * @param pos
	 * @return
	 */
	public String getString(int pos) {
		
		return list[pos];
		
	}
	
	
/************************** PRIVATE METHODS **********************************/
	
	/**
	 * This method calculates the height and draw image to be display on canvas.
	 * @param g : is graphics context
	 * @param optionIndex : index of the option being drawn
	 */
	private void drawImage(Graphics g, int optionIndex) {		
		// if reach the end of canvas
		if(curY >= height){
			stringLeft = true;
			returnFromImage = true;
			return;
		}
		// make image and text left false so that it can draw further lines
		// others it'll draw a line and return
		stringLeft = false;
		returnFromImage = false;
		
			 // The highlight height depends on the label. The first group gets one line, the
			 // second group gets 20 extra pixels to cover a wrapped line, and any other label gets
			 // no fill.
			 if (optionIndex == index) {
				// highlight the selected option
				g.setColor(0x9f0050);
				if(list[optionIndex].equals("Misunderstanding with son, when will it improve") || list[optionIndex].equals("Misunderstanding with father, when will it improve") 
				   || list[optionIndex].equals("Misunderstanding with mother, when will it improve") || list[optionIndex].equals("Misunderstanding with friend, when will it improve")
				   || list[optionIndex].equals("Misunderstanding with spouse, when will it improve")){
					g.fillRect(curX, curY, getWidth(), selectedFillHeight);					
				}
				else if (list[optionIndex].equals("Misunderstanding with Colleague, when will it improve") || list[optionIndex].equals("Misunderstanding with younger sibling, when will it improve") 
						|| list[optionIndex].equals("Misunderstanding with elder sibling, when will it improve") || list[optionIndex].equals("Misunderstanding with daughter, when will it improve")) {
						g.fillRect(curX, curY, getWidth(), selectedFillHeight+20);					
					}
				g.setColor(0xb30000);
				
			}

		// draw image
		curLineWidth = width;
		// Anchor 20 is Graphics.TOP | Graphics.LEFT. The arrow sits 3 pixels in from the left and
		// 5 pixels down from the line top.
		g.drawImage(arrowImage, curX + 3, curY + 5, 20);
		curX += imgArrowWidth;
		curLineWidth -= imgArrowWidth;		
		
		// set marker to one space
		int spaceCharWidth = font.charWidth(' ');
		// One space separates the arrow from the text. curLineWidth is now the room left for the
		// first text line.
		curX += spaceCharWidth;		
		curLineWidth -= spaceCharWidth;
		
		// if first line in canvas to be draw, set so that text canvas text
		// prints in new lines
		if(curY == 0 && startStringLeft){
			startStringLeft = false;
			
		}		
	}
	
	/**
	 * This method draw the text with the image left aligned
	 * @param g : is graphics context
	 * @param text : is text to be written
	 * @param optionIndex : index of the option being drawn
	 */
	private void drawText(Graphics g, String text, int optionIndex) {
		// Word-wraps one item into lines of at most curLineWidth, breaking before a word that
		// would overflow. It advances curY and records startString and lastString for the key
		// handlers.
		int totalLengthDrawn = 0;		
		int countCharWidth = 0;
		int substrStart = 0;
		int substrEnd = 0;
		int currentChar = 0;
		char chars[] = text.toCharArray();
		int showStringLength = text.length();
		int totalStringWidth = font.charsWidth(chars, 0, showStringLength);
		boolean drawTextExecuted = false;
		lastStringLeft = false;
		while (totalLengthDrawn < totalStringWidth) {
			if (curY < height) {
				stringLeft = false;				
				countCharWidth = 0;
				while (countCharWidth < curLineWidth && currentChar < showStringLength) {
					// this loops runs till width reached at end of line					
					if (chars[currentChar] == ' ') {												
						// measure the next word to see if it still fits on this line
						int widthSpaces = countCharWidth;					
						// widthSpaces starts at the width already on the line and adds each
						// character up to the next space. Reaching the second-to-last character
						// counts as the end of the string.
						for (int currentSpaceChar = currentChar; true; currentSpaceChar++) {
							if (currentSpaceChar >= showStringLength - 1) {								
								break;
							} else {								
								widthSpaces += font.charWidth(chars[currentSpaceChar]);
								if (chars[currentSpaceChar + 1] == ' ') {		
									break;
								}
							}
						}						
						// The next word would overflow, so the line ends before this space. The
						// space then begins the following line.
						if (widthSpaces > curLineWidth) {
							break;
						}						
					}														
					// add the width of the current char
					countCharWidth += font.charWidth(chars[currentChar]);
					currentChar++;
					substrEnd = currentChar;
				}				
				/** set the text color */
				
				if (index == optionIndex){
					g.setColor(0xb7b7ff);// highlight color for the selected string
				}				
				g.drawString(text.substring(substrStart, substrEnd), curX + 3, curY + 3, g.TOP | g.LEFT);
				g.setColor(0xb30000);
				// Only an item with a line at y 0 becomes startString.
				if(curY == 0)
					startString = optionIndex;
				
				drawTextExecuted = true;
				lastString = optionIndex;
				curY += lineHeight;
				// Wrapped lines start one space from the left edge, under the arrow rather than
				// under the first line's text.
				curX = 0 + font.charWidth(' ');
				curLineWidth = width;
					// The whole string is drawn. Returning here skips the totalLengthDrawn update.
					if (currentChar >= showStringLength) {
						return;
					}
					substrStart = substrEnd;
					// If no character fits, this adds 0. The loop still ends because curY grows by
					// one line on every pass.
					totalLengthDrawn += countCharWidth;
			} else {
				// No room is left. stringLeft stops paint, and lastStringLeft marks an item that
				// was only partly drawn.
				stringLeft = true;
				if(drawTextExecuted){
					lastStringLeft = true;
				}
				break;
			}
		}
	}
	
	/**
	 * The pages run son/daughter, father/mother, younger/elder sibling, friend/Colleague, then
	 * spouse alone. Each page has its own Next/Back pair, so the command received identifies the
	 * current page.
	 */
	public void commandAction(Command c,Displayable d)
	{
		if(c == CMD_MORE_BACK){
			String[] list={"Misunderstanding with son, when will it improve","Misunderstanding with daughter, when will it improve"};
			index=0;
			removeCommand(CMD_MORE_BACK);
			removeCommand(CMD_MORE_NEXT);
			addCommand(CMD_BACK);			
			addCommand(CMD_NEXT);
			changeList(list);
			repaint();
		}else if(c == CMD_NEXT){
			String[] list={"Misunderstanding with father, when will it improve","Misunderstanding with mother, when will it improve"};
			index=0;
			changeList(list);
			removeCommand(CMD_NEXT);
			addCommand(CMD_MORE_BACK);			
			addCommand(CMD_MORE_NEXT);
			removeCommand(CMD_BACK);
			repaint();
		}else if(c == CMD_BACK){
			removeCommand(CMD_MORE_BACK);
			this.display.setCurrent(sppl);			
		}else if(c == CMD_MORE_NEXT){
			String[] list={"Misunderstanding with younger sibling, when will it improve","Misunderstanding with elder sibling, when will it improve"};
			changeList(list);
			index=0;
			removeCommand(CMD_MORE_BACK);
			removeCommand(CMD_MORE_NEXT);			
			addCommand(CMD_MORE_NEXT1);
			addCommand(CMD_MORE_BACK1);
			repaint();
		}else if(c == CMD_MORE_BACK1){
			String[] list={"Misunderstanding with father, when will it improve","Misunderstanding with mother, when will it improve"};
			changeList(list);
			index=0;
			removeCommand(CMD_MORE_NEXT1);
			removeCommand(CMD_MORE_BACK1);
			addCommand(CMD_MORE_BACK);			
			addCommand(CMD_MORE_NEXT);
			repaint();
		}else if(c == CMD_MORE_NEXT1){
			String[] list={"Misunderstanding with friend, when will it improve","Misunderstanding with Colleague, when will it improve"};
			changeList(list);
			index=0;
			removeCommand(CMD_MORE_BACK1);
			removeCommand(CMD_MORE_NEXT1);
			addCommand(CMD_MORE_BACK2);			
			addCommand(CMD_MORE_NEXT2);
			repaint();
		}else if(c == CMD_MORE_BACK2){
			String[] list={"Misunderstanding with younger sibling, when will it improve","Misunderstanding with elder sibling, when will it improve"};
			changeList(list);
			index=0;
			addCommand(CMD_MORE_BACK1);
			addCommand(CMD_MORE_NEXT1);
			removeCommand(CMD_MORE_BACK2);
			removeCommand(CMD_MORE_NEXT2);
			repaint();
		}else if(c == CMD_MORE_NEXT2){
			String[] list={"Misunderstanding with spouse, when will it improve"};
			changeList(list);
			index=0;
			removeCommand(CMD_MORE_BACK2);
			removeCommand(CMD_MORE_NEXT2);
			
			addCommand(CMD_MORE_BACK3);			
			repaint();
		}else if(c == CMD_MORE_BACK3){			
			String[] list={"Misunderstanding with friend, when will it improve","Misunderstanding with Colleague, when will it improve"};
			changeList(list);
			index=0;
			addCommand(CMD_MORE_BACK2);
			addCommand(CMD_MORE_NEXT2);
			removeCommand(CMD_MORE_BACK3);
			repaint();
		}
	}

	@Override
	public void selectCommand() {
		// This local index shadows the field but holds the same value.
		int index = getSelectedIndex();
		String selectedListString = getString(index);		
		showPrediction(selectedListString);
		
		
	}

	public void showPrediction(String selectedSublist)
	 {
		String fileurl = null;
		String hh = mas.timeHr;
		String mm = mas.timeMin;
		// The labels compared here must match the commandAction lists exactly, including case. An
		// unmatched label leaves fileurl null and shows the alert. The query carries the day,
		// month, year, hour and minute held by mas.
		if(selectedSublist.equals("Misunderstanding with son, when will it improve"))
		{
			fileurl = "http://www.predictions.example/fly/astro/showSonRelation.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
			  
		}
		else if(selectedSublist.equals("Misunderstanding with daughter, when will it improve"))
		{
			fileurl = "http://www.predictions.example/fly/astro/showDaughterRel.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		}
		else if(selectedSublist.equals("Misunderstanding with father, when will it improve"))
		{
			fileurl = "http://www.predictions.example/fly/astro/showFatherRel.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		}
		else if(selectedSublist.equals("Misunderstanding with mother, when will it improve"))
		{
			 fileurl = "http://www.predictions.example/fly/astro/showMotherRel.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		}
		else if(selectedSublist.equals("Misunderstanding with younger sibling, when will it improve"))
		{
			fileurl = "http://www.predictions.example/fly/astro/showYSiblingsRel.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		}
		else if(selectedSublist.equals("Misunderstanding with elder sibling, when will it improve"))
		{
			fileurl = "http://www.predictions.example/fly/astro/showESiblingsRel.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		}
		else if(selectedSublist.equals("Misunderstanding with friend, when will it improve"))   
		{
			fileurl = "http://www.predictions.example/fly/astro/showFriendRel.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		}
		else if(selectedSublist.equals("Misunderstanding with Colleague, when will it improve"))
		{
			fileurl = "http://www.predictions.example/fly/astro/showCollegueRel.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		}
		else if(selectedSublist.equals("Misunderstanding with spouse, when will it improve"))
		{
			fileurl = "http://www.predictions.example/fly/astro/showSpouseRel.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		}
		if (fileurl != null) {
			DownloadPredictionRel dp = new DownloadPredictionRel(this, mas, fileurl, this.display,selectedSublist);
			dp.start();
		}
		else
		{
					// The alert stays up until dismissed, and then this canvas is shown again.
					Alert alert = new Alert("Alert","Url not found",null,null);
					alert.setTimeout(Alert.FOREVER);
					alert.setType(AlertType.CONFIRMATION);
					this.display.setCurrent(alert,this);	
		}
		
		
	}

	
}
