/*
 * Draws a scrollable, word-wrapped list of job-related labels, each with an arrow image, and turns
 * a selected label into a download request. Each paint walks the list through showOption, which
 * calls drawImage and then drawText. These share the cursor fields curX, curY and curLineWidth and
 * record which entries fit on screen in startString, lastString and stringLeft. The key handlers
 * read those values from the previous paint to decide whether to move the selection or scroll by
 * one line, so selection and scrolling only stay in step if each key press is followed by a
 * repaint. FIRE passes the selected label to showPrediction, which builds a query from the mastro
 * date and time fields and starts a DownloadPredictionJob.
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

public class JobsSubList extends Canvas implements CommandListener,SelectCommand {

	showPersPredList sppl;
	mastro mas;
	String listString;
    TextCanvas textCanvas;
    Display display;
    Image arrowImage;
    boolean firstTime = true;
    boolean CHECK = false;
    boolean FirstClick = true;
    /**
     * Set during paint when an entry did not fit above the usable height; the key handlers read it
     * to decide whether DOWN should scroll.
     */
    boolean stringLeft = false;
    /**
     * Tells showOption to skip the text because drawImage found the cursor already below the
     * usable height.
     */
    boolean returnFromImage;    
    /**
     * True when an entry was cut off after at least one of its lines had been drawn.
     */
    boolean lastStringLeft;                                       
    boolean startStringLeft;
    public int OPTION =0;
    public int CHECK_OPTION = -1;
    public int X = 25;
    Font font;
    String[] list;
    /**
     * Index of the highlighted entry; callers reset it whenever the list is swapped.
     */
    int index=0;
    int sno=0;
    int height;        
    int imgArrowWidth;
    int imgUnCheckWidth;
    int curX;
    int curY;
    int curLineWidth;
    int width;
    /**
     * Entry whose line was drawn exactly at y 0 in the last paint; UP scrolls only when the
     * selection sits on it.
     */
    int startString;
    /**
     * Last entry that had at least one line drawn in the last paint; DOWN advances only while the
     * selection is above it.
     */
    int lastString;
    int lineHeight;    
    int subtractX;          // how many x pixels already scrolled            
    int subtractY;          // how many y pixels already scrolled
    /**
     * Height of the selection fill, without the one-pixel gap that lineHeight adds.
     */
    int selectedFillHeight;
    
    public static Command CMD_BACK;
    public static Command CMD_NEXT;
    public static Command CMD_MORE_BACK;
    
	public JobsSubList(showPersPredList sppl,mastro mas,String listString,Display display,String[] list) {
		this.sppl = sppl;
		this.mas = mas;
		this.listString = listString;
		this.display = display;
		this.list = list;
		setTitle("Jobs");
		try {
            if (arrowImage == null) {
                arrowImage = Image.createImage("/img/arrow.png");
            }
        } 
        catch(IOException ioe) { }
        

		// The commands are static, so each new instance replaces them, and commandAction matches
		// them by identity.
		CMD_BACK = new Command("Back",Command.BACK,0);
        CMD_NEXT = new Command("Next",Command.OK,1);
        CMD_MORE_BACK = new Command("Back",Command.BACK,0);
		
		addCommand(CMD_BACK);
		addCommand(CMD_NEXT);
		setCommandListener(this);
	}
	
	/**
	 * Only the vertical scroll is reset, so the new list starts at the top; the selected index is
	 * left for the caller to reset.
	 */
	public void changeList(String[] list)
	{
		this.list = list;
		subtractY = 0;
	}
	
	///////////////////// Canvas's method /////////////////////////////////
    public void paint(Graphics g) {
        font = g.getFont();

        stringLeft = false;
        lastStringLeft = false;
        returnFromImage = false;

        // height of a line
        if (arrowImage.getHeight() > font.getHeight()) {
            lineHeight = arrowImage.getHeight();
        }
        else {
            lineHeight = font.getHeight();
        }
        selectedFillHeight = lineHeight;
        // plus the line gap
        lineHeight += 1;

        width = getWidth() - 6;
        // Leaves about two lines free at the bottom: with getHeight 200 and lineHeight 20, drawing
        // stops at y 180.
        height = getHeight() - (2*getHeight()/lineHeight);

        imgArrowWidth = arrowImage.getWidth();

        curX = 0;
        curY = 0;

        // The x offset is zeroed on every paint; the first entry is drawn at y -subtractY, which
        // the keys scroll and changeList resets.
        subtractX = 0;

        // Zeroed so that lastString only names entries drawn in this paint.
        lastString = 0;        
        // draw string
        curX = 0 - subtractX;
        curY = 0 - subtractY;

        startStringLeft = true;
        g.setColor(0x00FFEEA8);
        // The fill runs past the canvas edges so that the whole background is covered.
        g.fillRect(-10,-10, getWidth()+20, getHeight()+20);
        g.setColor(0x00B30000);
        int listLength = list.length;        
        for(int ind=0;ind <  listLength;ind++)
        {
            showOption(g,list[ind],ind);
            // Once an entry runs out of room, no later entries are drawn, and stringLeft stays
            // true for the key handlers.
            if (stringLeft)
            {
                return;
            }
        }
    }

    public void showOption(Graphics g,String opt,int optionIndex)
    {
        drawImage(g,optionIndex);
        if (returnFromImage)
        {
            return;
        }
        drawText(g,opt,optionIndex);
        // Resets the x cursor so the next entry starts at the left edge.
        curX = 0;

    }

    protected void keyPressed(int keyCode) {
        // an action number for the key
        int k = getGameAction(keyCode);
        if ((k == Canvas.LEFT) || (k == Canvas.RIGHT)) {
            // horizontal keys are ignored
        }
        else if (k == Canvas.DOWN) {
            // Example: with entries 0 to 5 drawn, index 5 and lastString 5, DOWN scrolls by one
            // line but leaves index at 5; after the repaint shows entry 6, lastString becomes 6
            // and the next DOWN selects it.
            if (stringLeft) {
                if (index == lastString) {
                    subtractY += lineHeight;
                }
            }
            if (index < list.length-1) {
                if (lastString > index) {
                    index++;
                }
            }
        }
        else if (k == Canvas.UP) {
            // UP scrolls back one line only when the view is scrolled and the selection is on the
            // top drawn entry; otherwise it just moves the selection up.
            if (subtractY != 0) {
                if (index == startString) {
                    subtractY -= lineHeight;
                }
            }
            if (index > 0) {
                if (index > startString) {
                    index--;
                }
            }
        }

        else
        if(k == Canvas.FIRE) {
        	// FIRE acts like choosing the highlighted entry and downloads its text.
        	selectCommand();
        }
        repaint();
    }

    // auto key repeat
    protected void keyRepeated(int keyCode) {
        // an action number for the key
        int k = getGameAction(keyCode);
        if ((k == Canvas.LEFT) || (k == Canvas.RIGHT)) {
            // horizontal keys are ignored
        }
        else if (k == Canvas.DOWN) {

            if (stringLeft) {
                if (index == lastString) {
                    subtractY += lineHeight;
                }
            }

            if (index < (list.length-1)) {
                if (lastString > index) {
                    index++;
                }
            }
        }
        else if (k == Canvas.UP) {
            if (subtractY != 0) {
                if (index == startString) {
                    subtractY -= lineHeight;
                }
            }
            if (index > 0) {
                if (index > startString) {
                    index--;
                }
            }
        }
        else
        if(k == Canvas.FIRE) {
            selectCommand();
        }
        repaint();
    }
    
    /**
     * Return index of the selected item
     *
     * @return index = list's selected index
     */
    public int getSelectedIndex() {
        return index;
    }

    /**
     * Return string from list
     *
     * @param i = index of the string
     * @return the string is selected
     */
    public String getString(int i) {
        return list[i];
    }
    
    /**
     * Draws the selection highlight and arrow for one entry, then moves curX past the arrow and
     * one space, shrinking curLineWidth by the same amount.
     */
    private void drawImage(Graphics g,int i) {
        // If there is no room left, it flags both stringLeft and returnFromImage so that paint and
        // showOption stop.
        if (curY >= height) {
            stringLeft = true;
            returnFromImage = true;
            return;
        }
        stringLeft = false;
        returnFromImage = false;

        if (i == index) {
            g.setColor(0x009F0050);
            // This one label gets a fill 18 pixels taller than the others; the check is an exact
            // string comparison.
            if(list[i].equals("Problem with sub-ordinates"))
            {
                g.fillRect(curX, curY, getWidth(), selectedFillHeight+18);
            }else
            {
                g.fillRect(curX, curY, getWidth(), selectedFillHeight);

            }
            g.setColor(0x00B30000);
        }

        curLineWidth = width;        
            // The arrow is offset 3 pixels right and 5 down from the cursor.
            g.drawImage(arrowImage, curX+3, curY+5, (Graphics.LEFT|Graphics.TOP));
            curX += imgArrowWidth;
            curLineWidth -= imgArrowWidth;

        // space character between image and text
        int spaceCharWidth = font.charWidth(' ');
        curX += spaceCharWidth;
        curLineWidth -= spaceCharWidth;
               
        if ((curY == 0) && (startStringLeft)) {
            startStringLeft = false;        
        }

    }

    /**
     * Wraps the entry at word boundaries into lines of at most curLineWidth pixels, drawing one
     * line per pass and advancing curY by lineHeight each time.
     */
    private void drawText(Graphics g, String str,int optionIndex) {        
        int totalLengthDrawn = 0;    
        int countCharWidth = 0;      
        int substrStart = 0;         
        int substrEnd = 0;           
        int x,currentChar = 0;
        char[] charArray = str.toCharArray();
        int showStringLength = str.length();
        int totalStringWidth = font.charsWidth(charArray, 0,showStringLength);
        boolean drawTextExecuted = false;
        lastStringLeft = false;
        // totalLengthDrawn sums the widths of the lines drawn; the method normally returns as soon
        // as every character has been consumed.
        while(totalLengthDrawn < totalStringWidth)
        {            
            if (curY < height) 
            {
                stringLeft = false;
                countCharWidth = 0;

                //calculate how many characters can be drawn in curLineWidth
                //space character is counted in countCharWidth by the end of loop
                UsedSpaceWidth: for (;countCharWidth < curLineWidth;) 
                {
                    //check if end of line is reached
                    if(currentChar >= showStringLength) 
                    {
                        break UsedSpaceWidth;
                    } //end of if statement

                    if(charArray[currentChar]==' ')
                    {
                      //cur space char plus next word's width
                        int widthSpaces = countCharWidth;
                        // Measures the space plus the word after it. Example: countCharWidth 80, a
                        // 4-pixel space and a 30-pixel word give 114, which exceeds a curLineWidth
                        // of 100, so the line ends before the space.
                        spaceBetweenWords : for(int currentSpaceChar = currentChar;;currentSpaceChar++) 
                        {
                                // The look-ahead stops before the final character, so that
                                // character's width is left out of widthSpaces.
                                if(currentSpaceChar >= (showStringLength-1)) 
                                {
                                    break spaceBetweenWords;                                      
                                }
                                else 
                                {   
                                    x = font.charWidth(charArray[currentSpaceChar]);
                                    widthSpaces += x;

                                    if(charArray[currentSpaceChar+1] == ' ')
                                    {
                                        break spaceBetweenWords; 
                                    }
                                }
                        } //end of spaceBetweenWords for statement
                        if(widthSpaces > curLineWidth)
                        {
                            break UsedSpaceWidth;
                        }
                    }                                        
                    x = font.charWidth(charArray[currentChar]);
                    countCharWidth += x;
                    currentChar++;
                    substrEnd = currentChar;
                    
                } 
                //end for
                              
                if(index == optionIndex)
                {
                     g.setColor(0x00B7B7FF);
                }
                g.drawString(str.substring(substrStart, substrEnd), curX + 3,  curY + 2, Graphics.LEFT | Graphics.TOP);
                g.setColor(0x00B30000);
                
                //remember the first option drawn on the top line
                if(curY == 0)
                {                     
                    // Only a line landing exactly at y 0 updates startString, which with scrolling
                    // in whole lines is the top visible line.
                    startString = optionIndex;
                }                

                drawTextExecuted = true;
                lastString = optionIndex;                
                curY += lineHeight;
                // Continuation lines start one space width from the left and begin at the space
                // where the break happened, because substrStart takes the old substrEnd.
                curX =  (0 +  font.charWidth(' '));
                curLineWidth = width;                                
                
                //if no more chars to draw                
                if(currentChar >= showStringLength)
                {                                           
                    return;                    
                }
                else
                {                    
                    substrStart = substrEnd;                    
                }

                totalLengthDrawn += countCharWidth;
            } 
            else 
            {   
                // No room left for this entry; lastStringLeft records whether part of it was
                // already drawn.
                stringLeft = true;                
                if(drawTextExecuted)
                {                    
                    lastStringLeft = true;                        
                }
                return;                                        
            }//end of if statement
        } //end of while loop
    }        

	/**
	 * Next swaps in a one-entry list and replaces Next and Back with a second Back; that Back
	 * restores the eight-entry list and the first two commands; the original Back returns to the
	 * showPersPredList screen.
	 */
	public void commandAction(Command c, Displayable d) {
        if (c == CMD_MORE_BACK) {
            // These labels must match the strings tested in showPrediction exactly, or selecting
            // one shows the "Url not found" alert.
            String[] list = {"Want to change job","Expect Promotion","Want change of duties","Problem with boss"
            ,"Fear loss of job","Fear of demotion","Will I get job","Problem with sub-ordinates"};
            index = 0;
            removeCommand(CMD_MORE_BACK);
            addCommand(CMD_BACK);
            addCommand(CMD_NEXT);
            changeList(list);
            repaint();
        }
        else if (c == CMD_NEXT) {
            String[] list = {"Problem with Peers"};
            index = 0;
            changeList(list);
            removeCommand(CMD_NEXT);
            addCommand(CMD_MORE_BACK);
            removeCommand(CMD_BACK);
            repaint();
        }
        else
        if (c == CMD_BACK) {
            removeCommand(CMD_MORE_BACK);
            display.setCurrent(sppl);
        }
    }
	
	public void selectCommand()
	{
		// This local variable shadows the field but holds the same value, taken from
		// getSelectedIndex.
		int index = getSelectedIndex();
		String selectedListString = getString(index);
		showPrediction(selectedListString);
	}

	public void showPrediction(String selectedSublist)
	{
		String fileurl = null;

			String hh = mas.timeHr;
			String mm = mas.timeMin;

		// Each known label selects its own server page, and every page receives the same day,
		// month, year, hour and minute parameters taken from mas.
		if(selectedSublist.equals("Want to change job"))
		{
			fileurl = "http://www.horoscope-portal.example/fly/astro/showChangeJob.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm+"";
		}
		else 
		if(selectedSublist.equals("Expect Promotion"))
		{
			fileurl = "http://www.horoscope-portal.example/fly/astro/showExpectPromotion.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm+"";
		}
		else 
		if(selectedSublist.equals("Want change of duties"))
		{
			fileurl = "http://www.horoscope-portal.example/fly/astro/showChangeDuties.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm+"";
		}
		else 
		if(selectedSublist.equals("Problem with boss"))
		{
			fileurl = "http://www.horoscope-portal.example/fly/astro/showBossProblem.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm+"";
		}
		else 
		if(selectedSublist.equals("Problem with sub-ordinates"))
		{
			fileurl = "http://www.horoscope-portal.example/fly/astro/showSubOrdinateProblem.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm+"";
		}
		else 
		if(selectedSublist.equals("Problem with Peers"))
		{
			fileurl = "http://www.horoscope-portal.example/fly/astro/showPeersProblem.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm+"";
		}
		else 
		if(selectedSublist.equals("Fear loss of job"))
		{
			fileurl = "http://www.horoscope-portal.example/fly/astro/showLossJob.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm+"";
		}
		else 
		if(selectedSublist.equals("Fear of demotion"))
		{
			fileurl = "http://www.horoscope-portal.example/fly/astro/showFearDemotion.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm+"";
		}
		else 
		if(selectedSublist.equals("Will I get job"))
		{
			fileurl = "http://www.horoscope-portal.example/fly/astro/showGettingJob.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm+"";
		}                
		// An unmatched label leaves fileurl null, and an alert appears instead of a download.
		if(fileurl != null)
		{
            //download prediction
            DownloadPredictionJob dp = new DownloadPredictionJob(this,mas,fileurl,display,selectedSublist);
            dp.start();
        }
          else
		{
			Alert alert = new Alert("Alert", "Url not found", null,null);
			// The alert stays up until the user dismisses it, and then this canvas is shown again.
			alert.setTimeout(Alert.FOREVER);
			alert.setType(AlertType.CONFIRMATION);
			display.setCurrent(alert,this);
		}
	}
}
