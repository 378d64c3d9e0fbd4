/*
 * Lists five marriage questions on a canvas with word wrapping, a highlighted selection and
 * one-row scrolling, and starts a prediction download for the one chosen. paint lays out every
 * option from scratch through showOption, drawImage and drawText, leaving behind the top option
 * (startString), the last drawn option (lastString) and whether the list was cut off (stringLeft).
 * keyPressed and keyRepeated use those values to either scroll by adjusting subtractY or move
 * index, so they depend on a prior paint. FIRE runs selectCommand and showPrediction, which turns
 * the option text into a query built from the date and time fields of mas; the list can be swapped
 * with changeList, and Back shows sppl.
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

public class MarSubList extends Canvas implements CommandListener,SelectCommand
{  
	
  	showPersPredList sppl;
	mastro mas;
	String listString;
	TextCanvas textCanvas;
   	Display display;
   	
   	/**
   	 * Both the key bounds and showPrediction use this array; showPrediction needs these exact
   	 * texts to find a page.
   	 */
   	String list[] = {"When will I meet my life partner","When will I get married","Will I marry second time","Will I be separated","Will I be divorced"};
   	
   	Image arrowImage;
   	
   	/**
   	 * stringLeft records that the last paint stopped before the end of the list; returnFromImage
   	 * makes showOption skip text when the arrow had no room.
   	 */
   	boolean firstTime=true, CHECK=false, FirstClick=true, stringLeft=false, returnFromImage, lastStringLeft, startStringLeft;
   	
   	public int OPTION=0,CHECK_OPTION=-1,X=25;
   	Font font;
   	/**
   	 * index is the highlighted option, held between 0 and list.length-1 by the key handlers.
   	 */
   	int index=0, sno=0;
   	/**
   	 * startString, lastString and height are rewritten by paint and read by the key handlers.
   	 */
   	int height, imgArrowWidth, imgUnCheckWidth, curX, curY, curLineWidth,width,startString,lastString;
   	/**
   	 * subtractY moves the list up by whole rows; only the key handlers change it, by one
   	 * lineHeight at a time.
   	 */
   	int lineHeight, subtractX, subtractY, selectedFillHeight;
   	
   	/**
   	 * Shared by all instances; each constructor replaces it, and commandAction tests identity
   	 * against the current one.
   	 */
   	public static Command CMD_BACK;
   
   	public MarSubList(showPersPredList sppl,mastro mas,String listString,Display display)
   	{
		this.sppl = sppl;
		this.mas = mas;
		this.listString = listString;
		this.display = display;
		
		setTitle("Marriage");
		
		try
		{
			// An IOException is swallowed here, leaving arrowImage null.
			if(arrowImage==null)
				arrowImage=Image.createImage("/img/arrow.png");
		}
		catch(IOException ioe){}
		
		CMD_BACK = new Command("Back",Command.BACK,0);
		addCommand(CMD_BACK);
		
		setCommandListener(this);
	}


	public void paint(Graphics g)
	{  
		font = g.getFont();
		stringLeft = false; lastStringLeft = false;
		returnFromImage = false;
		// Row height is the larger of arrow and font height; the highlight uses it unchanged and
		// row spacing adds one pixel.
		if (arrowImage.getHeight() > font.getHeight())
		   lineHeight = arrowImage.getHeight();
		else
		   lineHeight = font.getHeight();
		selectedFillHeight = lineHeight;
    	lineHeight = lineHeight+1;
    	width = getWidth();
		width = width - 6;
    	height = getHeight();
    	// Example: canvas 160 high and lineHeight 16 gives height = 160 - 2*160/16 = 140.
    	height = height - 2*getHeight()/lineHeight;
    	imgArrowWidth = arrowImage.getWidth();
    	
    	// Layout state is rebuilt on every paint; drawing begins at the left, subtractY above the top.
    	curX = 0; curY = 0; subtractX = 0; lastString=0;
    	curX = 0-subtractX;
    	curY = 0-subtractY;
    	startStringLeft = true;
		g.setColor(0xFFEEA8);
		g.fillRect(-10,-10,getWidth()+20,getHeight()+20);
		g.setColor(0xB30000);
        
		int listLength = list.length;
		for(int ind=0; ind<listLength; ++ind)
		{
			showOption(g,list[ind],ind);
			// After the first option that runs out of room, the loop draws nothing more.
			if (stringLeft) break; 	
		}
    }

    public void showOption(Graphics g, String opt, int optionIndex)
	{
		drawImage(g,optionIndex);
		if (returnFromImage) return;
		 
		drawText(g,opt,optionIndex);
		
		// curY was already advanced by drawText, so only x is reset for the next option's arrow.
		curX = 0;
	}
    
    /**
     * A DOWN press scrolls only when the list was cut off and index equals lastString; in that
     * case lastString>index fails, so that press does not move the selection. UP scrolls back only
     * while subtractY is non-zero and index equals startString, and again does not move the
     * selection in that press. Other moves stay inside options the last paint drew, and each key
     * triggers a repaint.
     */
    protected void keyPressed(int keyCode)
    {
    	int k = getGameAction(keyCode); 
       	if(!(k==Canvas.LEFT || k==Canvas.RIGHT))
        {
      		if(k==Canvas.DOWN)
            {
            	if (stringLeft && index==lastString)
            		subtractY =subtractY + lineHeight;
                if(index<list.length-1 && lastString>index)
                    index++;
            }
            else if(k==Canvas.UP)
            {
            	if (subtractY != 0 && index==startString)
            		subtractY = subtractY - lineHeight;
            	if(index>0 && index>startString)
                    index--;
            }
            else if(k==Canvas.FIRE)
            {
            	selectCommand();
            }
        }
        repaint();
    }


    
    /**
     * Mirrors keyPressed, so a held key repeats the same one-row scroll or move.
     */
    protected void keyRepeated(int keyCode)
    {  
		int k = getGameAction(keyCode);  
       	if(!(k==Canvas.LEFT || k==Canvas.RIGHT))
        {
       		if(k==Canvas.DOWN)
          	{
                if (stringLeft && index==lastString)
                	subtractY = subtractY + lineHeight;
                if(index<list.length-1 && lastString>index)
                	index++;
            	
          	}
          	else if(k==Canvas.UP)
           	{
                if (subtractY != 0 && index==startString)
                	subtractY = subtractY - lineHeight;
           		if(index>0 && index>startString)
                	index--;
           	}
           	else if(k==Canvas.FIRE)
            {
           		selectCommand();
           	}
        } 
        repaint();
    }

/*------------return the Option selected-----------------------*/
    public int getSelectedIndex()
	{
		return index;
	}

/*------------return the String selected-----------------------*/
	public String getString(int i)
	{
		return list[i];
	}
    
   /*--------------methods to draw Option list----------------------*/   
    
    private void drawImage(Graphics g, int i)
    { 
    	// This option would start at or below height, so painting of the list stops here.
    	if (curY >= height) 
    	{
    		stringLeft = true; returnFromImage = true;
    		return;
    	}
    	else 
    	{
    	  stringLeft = false; returnFromImage = false;	
    	}
     		
    	if (i==index)
		{	
			g.setColor(0x9F0050);
			// This option alone gets a highlight 20 pixels taller than one row.
			if (list[i].equals("When will I meet my life partner"))
				g.fillRect(curX, curY, getWidth(), selectedFillHeight+20);
			else
			g.fillRect(curX, curY, getWidth(), selectedFillHeight);
			g.setColor(0xB30000);
		}
    	curLineWidth = width;
    	// The arrow is offset 3 pixels right and 5 down; text space starts after the arrow and one
    	// space width.
    	g.drawImage(arrowImage,curX+3,curY+5,Graphics.TOP | Graphics.LEFT);
    	curX = curX + imgArrowWidth;
    	curLineWidth = curLineWidth - imgArrowWidth;
    	int spaceCharWidth = font.charWidth((char)32);
    	curX = curX + spaceCharWidth;
    	curLineWidth = curLineWidth - spaceCharWidth;
    	if (curY == 0 && startStringLeft) startStringLeft = false;
    	
    }
 
    private void drawText(Graphics g, String str, int optionIndex)
    {
    	int totalLengthDrawn = 0,countCharWidth=0,substrStart=0,substrEnd=0,currentChar=0;
    	char[] charArray = str.toCharArray();
    	int showStringLength = str.length();
    	int totalStringWidth =	font.charsWidth(charArray,0,showStringLength);
    	boolean drawTextExecuted=false;
    	lastStringLeft = false;
    	while (totalLengthDrawn < totalStringWidth)
    	{
    		if (curY < height)
    		{
    			stringLeft = false;
    			// Width is tested before each character is added, so a row may end up one
    			// character wider than curLineWidth.
    			for(countCharWidth=0;countCharWidth<curLineWidth && currentChar<showStringLength;)
    			{
    				// At a space, the code measures that space and the following word on top of
    				// the row so far; e.g. with 5-pixel characters, countCharWidth 80 and next
    				// word "marry", widthSpaces = 80+5+25 = 110, which is over a curLineWidth of
    				// 100, so the row is cut before the space and the next row starts with it.
    				if (charArray[currentChar]==32)
    				{
    					int widthSpaces=countCharWidth, currentSpaceChar=currentChar;
    					while (true)
    					{
    						if (currentSpaceChar < showStringLength-1)
    						{
    							widthSpaces= widthSpaces + font.charWidth(charArray[currentSpaceChar]);
    							++currentSpaceChar;
    							if (charArray[currentSpaceChar]==32) // space
    							break;
    						}
    						else 
    						{
    							break;
    						}
    					}
    					// Now check that the width of current word is greater than CurLineWidth
       					if (widthSpaces > curLineWidth)
    					{
    						break;
    					}
    				}
    				countCharWidth = countCharWidth + font.charWidth(charArray[currentChar]);
    				++currentChar;
    				substrEnd = currentChar;
    			}
    			// Text of the selected option uses a lighter colour on the highlight; the normal
    			// colour is set back after drawing.
    			if (index == optionIndex)
    				g.setColor(0xB7B7FF);
    			g.drawString(str.substring(substrStart,substrEnd),curX+3, curY + 2, Graphics.TOP | Graphics.LEFT);
    			g.setColor(0xB30000);
    			if (curY == 0) startString = optionIndex;
    			drawTextExecuted = true;
    			lastString = optionIndex;
    			curY = curY + lineHeight;
    			
                // Later rows of the same option start one space width in and use the full width.
                curX = 0 + font.charWidth((char)32);
                curLineWidth = width;
                if (currentChar >= showStringLength) break;
                substrStart = substrEnd;
               	totalLengthDrawn = totalLengthDrawn + countCharWidth;
               	continue;
    		}
    		else 
    		{   stringLeft = true;
    			if (drawTextExecuted) lastStringLeft = true;
    			break;
    		}
   		}
    }

	/**
	 * Replacing the list does not reset index, and entries without a matching text in
	 * showPrediction lead to the alert.
	 */
	public void changeList(String[] list)
	{
		this.list = list;
	}
 
     public void commandAction(Command c, Displayable d)
    {
		if(c == CMD_BACK)
		{
			display.setCurrent(sppl);
		}
	}

	public void selectCommand()
	{
		int index = this.getSelectedIndex();
   		String selectedListString = this.getString(index);
       				 
		showPrediction(selectedListString);
    }
	
	
	//Method to Load Prediction from server acccording to the selected option.
	public void showPrediction(String selectedSublist)
	{
		// The query carries day, month, year and the hour and minute strings from mas.
		String fileurl = null;
		String hh = mas.timeHr;
		String mm = mas.timeMin;
		if(selectedSublist.equals("When will I meet my life partner"))
			fileurl = "http://www.predictions.example/fly/astro/showMeetPartner.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		else if(selectedSublist.equals("When will I get married"))
			fileurl = "http://www.predictions.example/fly/astro/showGetMarraied.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		else if(selectedSublist.equals("Will I marry second time"))
			fileurl = "http://www.predictions.example/fly/astro/showSecondMarry.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		else if(selectedSublist.equals("Will I be separated"))
			fileurl = "http://www.predictions.example/fly/astro/showSeparated.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
		else if(selectedSublist.equals("Will I be divorced"))
			fileurl = "http://www.predictions.example/fly/astro/showDivorced.jsp?day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
					
		if(fileurl != null)
		{
			DownloadPredictionMar dp = new DownloadPredictionMar(this,mas,fileurl,display,selectedSublist);
			dp.start();
		}
		else
		{
			Alert alert = new Alert("Alert","Url not found",null,null);
     		alert.setTimeout(Alert.FOREVER);
			alert.setType(AlertType.CONFIRMATION);
     		// The alert has no timeout; once dismissed the display goes back to this canvas.
     		display.setCurrent(alert,this);
		}
	}
}
