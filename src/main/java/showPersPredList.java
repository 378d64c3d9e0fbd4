/*
 * Shows a scrollable, word-wrapped menu of prediction topics on a canvas and opens a topic's
 * sub-screen when one is chosen. Commands swap the list between pages through showPers, which also
 * resets scrolling. paint lays each option out row by row through showOption, drawImage and
 * drawText. Those methods share the pen position and record which options reached the screen
 * (startString, lastString, stringLeft), and the key handlers read those values to move the
 * selection and the scroll offset, so a paint must come before key handling for them to be
 * current. FIRE passes the selected label to selectCommand, which picks a sub-screen by exact
 * string match.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class showPersPredList extends Canvas implements CommandListener, SelectCommand
{   
	mastro mas;
	mainScreenCanvas msc;
	
	Image arrowImage;
	boolean firstTime = true;
	boolean CHECK = false;
	boolean FirstClick = true;
	/**
	 * Set when the last paint ran out of vertical room; paint ends its loop on it, and the DOWN
	 * key uses it to decide whether to scroll.
	 */
	boolean stringLeft = false;
	/**
	 * Per-paint flags: returnFromImage tells showOption to skip the text once drawImage finds no
	 * room, lastStringLeft marks an option whose text was cut after at least one row, and
	 * startStringLeft is raised at the start of each paint and lowered when an arrow lands on the
	 * top row.
	 */
	boolean returnFromImage, lastStringLeft, startStringLeft;
	public int OPTION = 0;
	public int CHECK_OPTION = -1;
	public int X = 25;
	
	Font font;
	
	 /**
	  * Position of the highlighted option in list; the command handlers reset it to 0 whenever
	  * they replace the list.
	  */
	 int index = 0;
	 
	 
	 Display display;
	 
	 String[] list = null;
	 
	 int sno = 0;
	 
	 /**
	  * Layout state shared by paint, drawImage and drawText: curX and curY are the pen position,
	  * curLineWidth is the width still free on the current row, and height is the y at or below
	  * which no new row starts.
	  */
	 int height, imgArrowWidth, imgUnCheckWidth, curX, curY, curLineWidth;
	 /**
	  * startString is the option owning the row at y 0 and lastString is the last option that drew
	  * any text; the key handlers keep the selection between them. subtractY is the scroll offset
	  * and stays a multiple of lineHeight.
	  */
	 int width, startString, lastString, lineHeight, subtractX, subtractY, selectedFillHeight;
	 
	 /**
	  * Static, so each new canvas replaces them in initCommand; commandAction matches these exact
	  * objects by reference.
	  */
	 public static Command CMD_BACK_LIST, CMD_NEXT, CMD_MORE_NEXT, CMD_BACK, CMD_MORE_BACK;
	 
	
	
	/**
	 * Replaces the options and scrolls back to the top; callers reset index and repaint
	 * themselves.
	 */
	public void showPers(String[] list)
	{
		this.list = list;
		subtractY = 0;
	}
	
	public showPersPredList(mastro mas, mainScreenCanvas msc, Display display, String[] list)
	{
		this.mas = mas;
		this.msc = msc;
		this.list = list;
		this.display = display;
		
		setTitle("Personal Prediction");		
		
		// The commands must exist before the addCommand calls below, which add the objects created
		// here.
		initCommand();
		 try {
				
	        // paint takes the row height and the text indent from this image's size.
	        if (arrowImage == null) arrowImage = Image.createImage("/img/arrow.png"); 
	      
	         } catch (IOException ioe) {}
		 addCommand(CMD_NEXT);
	     addCommand(CMD_BACK);
	     setCommandListener(this);
	}
	 
	
	public void commandAction(Command c, Displayable d) {   
	    // Moves from the first page to the remaining topics and swaps Next and Back for
	    // CMD_BACK_LIST, which leads back.
	    if (c == CMD_NEXT) {
	    	String[] list = {"Relationship", "Success", "Wealth", "Education", "Health", "Residence", "Childbirth"};
	    	showPers(list);
	    	index = 0;
	    	removeCommand(CMD_NEXT); 
			removeCommand(CMD_BACK);
			addCommand(CMD_BACK_LIST);
			repaint();
	    }
	    else
	    if (c == CMD_BACK_LIST) {
	    	String[] list = {"Astro Advice", "Personal", "Numerology", "Jobs", "Business", "Income", "Gain", "Loan", "Marriage"};	    	
	    	showPers(list);
	    	index = 0;
			removeCommand(CMD_BACK_LIST);
			removeCommand(CMD_MORE_NEXT);
			addCommand(CMD_BACK);
			addCommand(CMD_NEXT);
			repaint();
	    }
	    else
	    if (c == CMD_MORE_NEXT) {
	    	String[] list = new String[0];
	    	showPers(list);
	    	index = 0;
	    	removeCommand(CMD_BACK_LIST);
			removeCommand(CMD_NEXT);
			removeCommand(CMD_MORE_NEXT);
			addCommand(CMD_MORE_BACK);
			repaint();
	    }
	    else
	    if(c==CMD_MORE_BACK) {
	    	String[] list = {"Loan", "Marriage","Relationship", "Success", "Wealth", "Education", "Health"};
	    	showPers(list);
	    	index = 0;
	    	addCommand(CMD_MORE_NEXT); 
			removeCommand(CMD_MORE_BACK); 
	    	addCommand(CMD_BACK_LIST);	    	
	    	repaint();
	    }
	   else
	   if (c == CMD_BACK) 
	        {
			 display.setCurrent(msc);
			 mastro.timeHr = null;
			 mastro.timeMin = null;
			 }   
	}
	
    /**
     * Both Next commands share a label and type and differ only in priority; commandAction tells
     * them apart by reference.
     */
    public void initCommand() {
    	 CMD_BACK_LIST = new Command("Back", Command.EXIT, 0);
    	 CMD_NEXT = new Command("Next", Command.OK, 1);
    	 CMD_BACK = new Command("Back", Command.BACK, 1);
    	 CMD_MORE_NEXT = new Command("Next", Command.OK, 2);
    	 CMD_MORE_BACK = new Command("Back", Command.BACK, 0);
    }
 
    
    /**
     * Opens the sub-screen that matches the highlighted label and passes this canvas to it. Jobs,
     * Relationship and Health also get their question list from here, and a label with no branch
     * does nothing.
     */
    public void selectCommand() {
    	try{
    		int index = getSelectedIndex();
    		String selectedListString = getString (index);
    	
    		if (selectedListString.equals("Astro Advice")) 
    		{
    			AASubList aasl = new AASubList (this, mas, selectedListString, display);
    			display.setCurrent(aasl);
    		} else
    	
    		if (selectedListString.equals("Personal")) 
    		{
    			PerSubList psl = new PerSubList (this, mas, selectedListString, display);
    			display.setCurrent(psl);
    		}else
        		
    		if (selectedListString.equals("Numerology")) 
    		{
    			NumSubList nsl = new NumSubList (this, mas, selectedListString, display);
    			display.setCurrent(nsl);
    		}else
    		
    		if (selectedListString.equals("Jobs")) 
    		{
    			String[] list = {"Want to change job", "Expect Promotion", "Want change of duties", "Problem with boss", "Fear loss of job", "Fear of demotion", "Will I get job", "Problem with sub-ordinates"};
    			JobsSubList jsl = new JobsSubList (this, mas, selectedListString, display, list);
    			display.setCurrent(jsl);
    		} else
    		
    		if(selectedListString.equals("Business"))
    		{
    			BusSubList bsl = new BusSubList ( this, mas, selectedListString, display);
    			display.setCurrent(bsl);
    		}else
    		
    		if(selectedListString.equals("Income"))
    		{
    			IncSubList isl = new IncSubList ( this, mas, selectedListString, display);
    			display.setCurrent(isl);
    		}else
    		
    		if(selectedListString.equals("Gain"))
    		{
    			GainSubList gsl = new GainSubList ( this, mas, selectedListString, display);
    			display.setCurrent(gsl);
    		}else
    		
    		if(selectedListString.equals("Loan"))
    		{
    			LoanSubList lsl = new LoanSubList ( this, mas, selectedListString, display);
    			display.setCurrent(lsl);
    		}else
    			
    		if(selectedListString.equals("Marriage"))
    		{
    			MarSubList msl = new MarSubList ( this, mas, selectedListString, display);
    			display.setCurrent(msl);
    		}else
    		
    		if(selectedListString.equals("Relationship"))
    		{
    			String[] list = {"Misunderstanding with son, when will it improve", "Misunderstanding with daughter, when will it improve"};
    			RelSubList rsl = new RelSubList ( this, mas, selectedListString, display, list);
    			display.setCurrent(rsl);
    		}else
    		
    		if(selectedListString.equals("Success"))
    		{
    			SucSubList ssl = new SucSubList ( this, mas, selectedListString, display);
    			display.setCurrent(ssl);
    		}else
    			
    		if(selectedListString.equals("Wealth"))
    		{
    			WelSubList wsl = new WelSubList ( this, mas, selectedListString, display);
    			display.setCurrent(wsl);
    		}else
    			
    		if(selectedListString.equals("Education"))
    		{
    			EduSubList esl = new EduSubList ( this, mas, selectedListString, display);
    			display.setCurrent(esl);
    		}else
    			
    		if(selectedListString.equals("Health"))
    		{
    			String[] list = {"Worry about health of self", "Worry about health of spouse", "Worry about health of father"};
    			HelSubList hsl = new HelSubList ( this, mas, selectedListString, display, list);
    			display.setCurrent(hsl);
    		} else
    	
    		if(selectedListString.equals("Residence"))
    		{
    			RResSubList rrsl = new RResSubList ( this, mas, selectedListString, display);
    			display.setCurrent(rrsl);
    		}else
    			
    		if(selectedListString.equals("Childbirth"))
    		{
    			ChiSubList csl = new ChiSubList ( this, mas, selectedListString, display);
    			display.setCurrent(csl);
    		}
    	}
    	catch(Exception e){
    		// Any exception, such as reading past an empty list, ends the selection without
    		// changing the screen.
    		e.getMessage();
    	}
    }
    
    public void paint(Graphics g)
    {
    	// Cached so drawImage and drawText measure text with the font that paint draws with.
    	font = g.getFont();
    	stringLeft = false;
    	lastStringLeft = false;
    	returnFromImage = false;
    	
    	// The row pitch is the taller of arrow and font plus one pixel, and the highlight bar
    	// leaves that pixel out so rows keep a gap. Example: an arrow of 12 px and a font of 14 px
    	// give selectedFillHeight 14 and lineHeight 15.
    	if(arrowImage.getHeight() > font.getHeight()){
        	lineHeight = arrowImage.getHeight();
        } else {
        	lineHeight = font.getHeight();
        }
        selectedFillHeight = lineHeight;
        lineHeight = lineHeight + 1;
        
        width = getWidth()-6;
        // Subtracts two pixels for each row that fits: a 300 px canvas with lineHeight 15 holds 20
        // rows, so height is 300 - 40 = 260.
        height = getHeight() - (2 * (getHeight()/lineHeight));
        
        imgArrowWidth = arrowImage.getWidth();
    	curX = 0;
        curY = 0;
        subtractX = 0;
    	lastString = 0; 
    	curX = 0 - subtractX;
        // Starting subtractY above the top scrolls the list. Rows at negative y fall off-canvas.
        // Example: with subtractY 15 the first row sits at -15 and the second at 0.
        curY = 0 - subtractY;
        startStringLeft = true;
        
        g.setColor(0xFFEEA8);
        // Reaches 10 px past every edge so the whole canvas is cleared.
        g.fillRect(-10,-10, getWidth()+20, getHeight()+20);
        
        g.setColor(0xB30000);
        
    	int ind, listLength = list.length;
    	// Ends at the first option that ran out of room and leaves stringLeft set for the key
    	// handlers.
    	for (ind=0; ind<listLength; ind++){
    	    	showOption(g, list[ind], ind);
    	    	if (stringLeft == true) break;
    	    }
    	
    }
    
    /**
     * Draws the arrow, then the wrapped text unless drawImage found no room, and resets curX so
     * the next option starts at the left edge.
     */
    public void showOption(Graphics g, String opt, int optionIndex)
    {
    	drawImage(g, optionIndex);
        if (returnFromImage) return;
        drawText(g, opt, optionIndex);   
    	curX = 0;
    }
    
    protected void keyPressed(int keyCode) {
	    int action = getGameAction(keyCode);
	    // DOWN scrolls one row when the selection is the last option drawn and rows are cut off.
	    // It moves the selection only when a later option already has text on screen (lastString >
	    // index).
	    if (action==DOWN) {
	        if (stringLeft && (index==lastString))
	            subtractY += lineHeight;
	        if (index<(list.length-1)){
	            if (lastString > index)
	            {
	                index++;
	            }
	        }
	    } else if (action==UP) {
	        // UP scrolls back one row while the selection is on the top visible option, and moves
	        // only while options above it are visible (index > startString).
	        if (subtractY!=0 && (index==startString))
	            subtractY -= lineHeight;
	        if (index>0) {
	                if (index > startString)
	                {
	                    index--;
	                }
	        }
	      }
	    else if (action==FIRE) {
	    	selectCommand();
        }
	    repaint();
    }
    
    /**
     * Same handling as keyPressed, so a held key keeps moving and scrolling.
     */
    protected void keyRepeated(int keyCode) {
	    int action = getGameAction(keyCode);
	    if (action==DOWN) {
	        if (stringLeft && (index==lastString))
	            subtractY += lineHeight;
	        if (index<(list.length-1)){
	        	if (lastString > index)
	            {
	                index++;
	            }
	        	
	        }
	    } else if (action==UP) {
	        if (subtractY!=0 && (index==startString))
	            subtractY -= lineHeight;
	        if (index>0) {
	                if (index > startString)
	            	{
	                    index--;
	                }
	        }
	       
	      }
	    else if (action==FIRE) {
	    	selectCommand();
         }
	    
	    repaint();
    }
    
    public int getSelectedIndex() {
        return index;
    }
    
    public String getString(int position)
    {   
    	// No bounds check; an out-of-range position throws, which selectCommand catches.
    	return list[position];
    }
    
    private void drawImage(Graphics g, int optionIndex)
    {
    	// No room for another row: mark the list as cut off and have showOption skip the text.
    	if(curY >= height) {
            stringLeft = true;
            returnFromImage = true;
            return;
        }
    
        stringLeft = false;    
        returnFromImage = false;
        // The bar spans the canvas width and is drawn before the arrow, so the arrow sits on top
        // of it.
        if (optionIndex == index){
        	g.setColor(0x9F0050);        	
            g.fillRect(curX,curY, getWidth(),selectedFillHeight);
            g.setColor(0xB30000);
        }        
        curLineWidth = width;
        g.drawImage(arrowImage, curX, curY, Graphics.LEFT | Graphics.TOP);
        curX += imgArrowWidth; curLineWidth -= imgArrowWidth;
        int spaceCharWidth = font.charWidth(' ');
        // Text starts one space width after the arrow, and curLineWidth keeps what is left of
        // width, the canvas width minus 6.
        curX += spaceCharWidth; curLineWidth -= spaceCharWidth;
        
       
        
        if(curY==0 && startStringLeft){
            startStringLeft = false;
        }
    }
    
    /**
     * Draws the text in rows that fit curLineWidth and breaks before a word that would overflow.
     * Each row moves curY down one lineHeight. When rows run out it returns early and records this
     * in stringLeft, and in lastStringLeft if some rows were already drawn.
     */
    private void drawText(Graphics g, String text, int optionIndex)
    {
    		int totalLengthDrawn = 0, countCharWidth = 0, substrStart = 0, substrEnd = 0, currentChar = 0;
            boolean drawTextExecuted = false;
    	
    		char[] charArray = text.toCharArray();
        	int showStringLength = text.length();
        	int totalStringWidth = font.charsWidth(charArray, 0, showStringLength);
        	
            lastStringLeft = false;
            
            while(totalLengthDrawn < totalStringWidth){
                if(curY >= height) {
                    stringLeft = true;
                    if (drawTextExecuted) lastStringLeft = true;
                    return;
                }
            
                stringLeft = false;
                countCharWidth = 0;
                
                // Characters are added while the row is still below the limit, so the last
                // character can reach past curLineWidth.
                while (countCharWidth < curLineWidth  && currentChar<showStringLength) {
                    // At a space, widthSpaces adds the space and the next word to the row so far.
                    // Example: a row at 80 of 100 px with " word" at 25 px gives 105, so the row
                    // ends and the space starts the next row.
                    if (charArray[currentChar]==' '){   
                        int widthSpaces = countCharWidth, currentSpaceChar = currentChar;
                        while (true) {
                            // Stops before the last character so the look-ahead never reads past
                            // the array.
                            if (currentSpaceChar >= (showStringLength-1)) {
                                break;
                            }
                            widthSpaces += font.charWidth(charArray[currentSpaceChar]);
                            currentSpaceChar++;
                            if (charArray[currentSpaceChar]==' ') break;
                        }
                        // end the line before a word that would not fit
                        if (widthSpaces > curLineWidth) {
                            break;
                        }
                    }
                    countCharWidth += font.charWidth(charArray[currentChar]);
                    currentChar++;
                    substrEnd = currentChar;
                }
               // The selected option's text gets its own colour over the bar, and the default
               // colour comes back after it is drawn.
               if(index==optionIndex) g.setColor(0xB7B7FF);                
                g.drawString(text.substring(substrStart, substrEnd), curX, curY+1, Graphics.LEFT | Graphics.TOP);
                g.setColor(0xB30000);
                // Records the option owning the top visible row for the UP key.
                if(curY==0) startString = optionIndex;
            
                drawTextExecuted = true;
                lastString = optionIndex;
            
                curY += lineHeight;
                // Wrapped rows start one space width in, while curLineWidth goes back to the full
                // width.
                curX = 0;
                curX += font.charWidth(' ');
                curLineWidth = width;
            
                // Every character is drawn, and curY already points at the next free row.
                if(currentChar >= showStringLength ) return;
            
                substrStart = substrEnd;
                totalLengthDrawn += countCharWidth;
            }
    }
    
}
