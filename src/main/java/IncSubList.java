/*
 * Shows three fixed income questions on a canvas, each with an arrow and the selected one
 * highlighted, and starts a prediction download for the chosen question. paint passes each option
 * to showOption, which draws the arrow and highlight in drawImage and then the wrapped label in
 * drawText. The cursor fields curX, curY and curLineWidth carry positions between these calls.
 * paint records in startString, lastString and stringLeft which options were at the top, last
 * drawn or cut off, and keyPressed and keyRepeated use these to move index or the scroll offset
 * subtractY. FIRE leads to showPrediction, and Back returns to the screen held in sppl.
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

public class IncSubList extends Canvas implements CommandListener,SelectCommand

{
	/**
	 * Screen restored by the Back command.
	 */
	showPersPredList sppl;
	/**
	 * Source of the date and time values placed into each request address.
	 */
	mastro mas;
	String listString ;
	
	TextCanvas textCanvas;
	Display display;
	/**
	 * Fixed labels. showPrediction compares them by exact text, so changing a label here means
	 * changing the matching branch there too.
	 */
	String[] list = {
	        "Will it increase",
	        "Will there be an additional source of income",
	        "Fear of reduced income",
	       
	    };
	Image arrowImage;
	boolean firstTime = true,
			CHECK = false,
			FirstClick = true,
			stringLeft=false,
			returnFromImage,
			lastStringLeft,
			startStringLeft;
	public int OPTION = 0,
			CHECK_OPTION = -1,
			X = 25;
	Font font;
	
	/**
	 * index is the selected option and subtractY the scroll offset in pixels. startString and
	 * lastString are set by drawText on each paint and read by the key handlers.
	 */
	int 
			index = 0,
			sno=0,
			height,
			imgArrowWidth,
			imgUnCheckWidth,
			curX,curY,curLineWidth,
			width,startString,lastString,
			lineHeight,subtractX,subtractY,
			selectedFillHeight;
	
	 /**
	  * Recreated by each constructor and compared by identity in commandAction.
	  */
	 public static Command CMD_BACK;
	public IncSubList(showPersPredList sppl,mastro mas,String listString,Display display)
	{
		this.sppl = sppl;
		this.mas =mas;
		this.listString = listString;
		this.display = display;
		
		setTitle("Income");
		
		// A failed load is ignored and leaves arrowImage null, which paint dereferences right
		// away.
		try   
		{
		    if (arrowImage == null)   
		    {
		    	arrowImage =  Image.createImage("/img/arrow.png");   
		    }
		} catch (IOException ioe) {   
		} 
		
		
		CMD_BACK = new Command("Back", Command.BACK, 0);
		
		addCommand(CMD_BACK);
		setCommandListener(this);
	
	}
	
	  /**
	   * Lays out all options from the top, less the scroll offset, on each call and stops at the
	   * first option that starts at or below height. For example, with a 320px canvas and
	   * lineHeight 16, height = 320 - 640/16 = 280.
	   */
	  public void paint(Graphics g) 
      {
		// drawImage and drawText both measure with this font, so it must be set before any option
		// is drawn.
		font = g.getFont();
		stringLeft=false;
		lastStringLeft=false;
		returnFromImage = false;
		
		// Line spacing is one pixel more than the taller of the arrow and the font. A 12px arrow
		// with a 14px font gives 15px lines and a 14px highlight.
		if(arrowImage.getHeight() > font.getHeight())
		{
			lineHeight = arrowImage.getHeight();
		}
		else
		{
			
			lineHeight =font.getHeight();
		}
		selectedFillHeight = lineHeight;
		//Add 1 pixel space between line
		lineHeight++;
		
		//Give left and right padding 3px
		width = getWidth()-6;
		
		// Show scroll arrow padding
	 	height = getHeight() - ((2 * getHeight())/ lineHeight);
	 	
	   	    
	
	    imgArrowWidth = arrowImage.getWidth();
	   
	  
	    
	    curX=curY=subtractX=lastString=0;
	   
	   
	    
	    curX -= subtractX;
	    // With subtractY at 30 and 15px lines, drawing begins at y -30, so two lines sit above the
	    // visible area.
	    curY -= subtractY;
	     
	    startStringLeft=true;
	  
	   
	  g.setColor(0x00ffeea8);
	  // Clears beyond the canvas edges before each redraw.
	  g.fillRect(-10,-10, getWidth()+20, getHeight()+20);
	  	
	  g.setColor(0x00b30000);
	  int listLength = list.length;
	  // Options share the running curY, so the order of drawing fixes their vertical positions.
	  for(int ind=0;ind<listLength;ind++)
	  {
		  showOption(g,list[ind],ind);
		  if(stringLeft)
		  {
	    	// string is out of screen, stop drawing
	    	return;
		  }
	  }
  }  
	  public void showOption(Graphics g,String opt,int optionIndex)
	   {
		 	 // If the option would start at or below height, no label is drawn and stringLeft
		 	 // tells paint to stop.
		 	 drawImage(g,optionIndex);
			if(returnFromImage)
			{
				return;
			}
			
			
			
			drawText(g,opt,optionIndex);
			
			
			// The next option's arrow starts again at x 0.
			curX=0;

	    }  
	  	
	    protected void keyPressed(int keyCode) {
	        int k = getGameAction(keyCode);
	        // LEFT and RIGHT only repaint.
	        if ((k != Canvas.LEFT) && (k != Canvas.RIGHT)) 
	        {
	            // Down scrolls when the selection is the last option drawn and the paint was cut
	            // short. The selection advances only once lastString shows that a later option
	            // reached the screen.
	            if (k == Canvas.DOWN) 
	            {
	                if (stringLeft && index == lastString) 
	                {
	                	subtractY += lineHeight;
	                }	
	                if (index < list.length - 1 && (lastString > index))
	                {
	                	index++;
	                }	
	            }	
	          //   Check whether to scroll backward
	            else if (k == Canvas.UP) 
	            {
	                // Up undoes one line of scroll while the selection is at the top option, and
	                // moves up only while it lies below startString.
	                if (subtractY != 0 && index == startString)
	                {
	                	subtractY -= lineHeight;	
	                }	
	                if (index > 0 && index > startString)
	                {
	                	index--;
	                }	
	                
	            } 
	            
	          
	           
	           else if(k == FIRE)
	           {
	        	   
	        	   // Selecting with FIRE starts the download for the current index.
	        	   selectCommand();
	           }
	            
	        }
	        repaint();
	    }
	
	    /**
	     * Repeated presses apply the same scroll and selection rules as a single press.
	     */
	    protected void keyRepeated(int keyCode) {
	        int k = getGameAction(keyCode);
	        if ((k != Canvas.LEFT) && (k != Canvas.RIGHT)) {
	            if (k == Canvas.DOWN) {
	                if (stringLeft && index == lastString) {
	                    subtractY += lineHeight;
	                }
	                if (index < list.length - 1 && (lastString > index)) {
	                    index++;
	                }
	            
	            } else if (k == Canvas.UP) {
	                if (subtractY != 0 && index == startString) {
	                    subtractY -= lineHeight;
	                }
	                if (index > 0 && index > startString) {
	                    index--;
	                }
	                
	            }  
	            
	            else if(k == FIRE)
		           {
		        	   selectCommand();
		           }
	        }
	        repaint();
	    }
	
	    
	    
	    public int getSelectedIndex() 
	    {
	        return index;
	    }
	
	    public String getString(int i)
	    {
	    	// Throws ArrayIndexOutOfBoundsException for an index outside the three labels.
	    	return list[i];
	    }
	  
	    private void drawImage(Graphics g,int i) 
	  	{
	  			// When cursor reaches the end of the screen
	  		
	  		if (curY >= height) {
	  			
	  			stringLeft=true;
	  			returnFromImage = true;
	  			return;
	  		}
	  	
	  		stringLeft=false;
	  		returnFromImage = false;
		  	
	  		   
		    // The highlight covers the full canvas width and selectedFillHeight, which is one
		    // pixel less than the line step.
		    if (i == index)
		    {
		    	g.setColor(0x009f0050);
		    	if(list[i].equals("Will there be an additional source of income"))
		    	{
		    		
		    		g.fillRect(curX,curY, getWidth(), selectedFillHeight);
		    	}
		    	else
		    	{
		    		
		    		g.fillRect(curX,curY, getWidth(), selectedFillHeight);
		    	}
		    	 g.setColor(0x00b30000);
		    	
		    }
		    
		 
		    curLineWidth = width;
		    //Show arrow
		   
		    g.drawImage(arrowImage, curX + 3, curY+5, Graphics.TOP | Graphics.LEFT);
		    // The first line's usable width loses the arrow width and one space.
		    curX += imgArrowWidth;
		    curLineWidth -= imgArrowWidth;
		        
		   
		    
		
		    // Increase Cur X for some space
		    
		    int spaceCharWidth = font.charWidth(' ');
		    curX += spaceCharWidth;
		    curLineWidth -= spaceCharWidth;
		    
		    	
		    // Cleared when an option's first line begins exactly at y 0.
		    if (curY == 0 && startStringLeft) {
		    		
		    		startStringLeft=false;
		    }
		    
	  	}
	  	
	  	/**
	  	 * Draws str as lines that fit curLineWidth, ending a line before a space when the
	  	 * following word would overflow. Each drawn line adds lineHeight to curY, and the method
	  	 * stops early once curY reaches height.
	  	 */
	  	private void drawText(Graphics g, String str,int optionIndex)
	  	{
	  			// Length string already printed
	  			int totalLengthDrawn = 0,
	  			countCharWidth = 0,
	  		
	  			substrStart = 0,
	  			substrEnd = 0,
	  			currentChar = 0;
	  				
	  		char [] charArray = str.toCharArray();
	  		
	  		int showStringLength = str.length();
	  		// The loop runs until the summed widths of drawn lines reach this total; an empty
	  		// label draws nothing.
	  		int totalStringWidth = font.charsWidth(charArray, 0, showStringLength);
	  		    int currentCharTemp;
	  		    boolean drawTextExecuted = false;
	  		    
	  		// string list print from beginning, so lastStringLeft flag initialize first.
	  		lastStringLeft=false;
	  	
	  		//Draw string 
	  		while (totalLengthDrawn < totalStringWidth)
	  		{
	  		// Lines starting at or below height are not drawn.
	  		if (curY < height) 
	  		{
	  	  		stringLeft=false;
	  			
	  	
	  			countCharWidth = 0;
	  			  			
	  				  						  
	  		  while (countCharWidth < curLineWidth && currentChar < showStringLength) 
	  		  {
	  		    // If space check end of word if space found If word width lesser than curlinewidth show it else break while loop
	  		    if (charArray[currentChar] == ' ') 
	  		    {
	  		        // Adds the widths from this space to the next space, or to the end of the
	  		        // string, to see whether the next word fits.
	  		        currentCharTemp = currentChar;
	  		        int totalEndWidth = countCharWidth;
	  		        
	  		        do 
	  		        {
	  		          if (currentCharTemp >= showStringLength - 1) 
	  		          {
	  		            break;
	  		          }
	  		          totalEndWidth += font.charWidth(charArray[currentCharTemp]);
	  		          currentCharTemp++;
	  		        }
	  		        while (charArray[currentCharTemp] != ' ');
	  		        
	  		        
	  		    
	  		    // The word would overflow, so the line breaks here and the space starts the next
	  		    // line.
	  		    if (totalEndWidth > curLineWidth) 
	  		    {
	  		      
	  		      break;
	  		    } 
	  		    
	  		   
	  		    }
	  		    
	  		    
	  		   
	  		    // Without a space to break at, a long word is split as soon as the width limit is
	  		    // reached.
	  		    countCharWidth += font.charWidth(charArray[currentChar]);
	  		    
	  		    currentChar++;
	  		    substrEnd = currentChar;
	  		  }
	  		  
	  		  // The selected option's text uses the lighter colour, which is reset right after
	  		  // drawing.
	  		  if (index == optionIndex)
	  		  {
	  		    g.setColor(0x00B7B7FF);
	  		  }
	  		
	  		  g
	  		      .drawString(str.substring(substrStart, substrEnd),
	  		    	  curX+3,
	  		    	  curY+2,
	  		          Graphics.TOP | Graphics.LEFT);
	  		  g.setColor(0x00b30000);
	  		  if (curY == 0)
	  		  {
	  		    // The option with a line at y 0 counts as the top for the Up key.
	  		    startString = optionIndex;
	  		  }
	  		  
	  		  drawTextExecuted = true;
	  		  lastString = optionIndex;
	  		  
	  		  // Following lines move down one step, start one space width in and may use the whole
	  		  // width.
	  		  curY += lineHeight;
	  		  curX=0+font.charWidth(' ');
	  		  curLineWidth = width;
	  		  
	  		  // The whole label fits, so no further line is started.
	  		  if (currentChar >= showStringLength) 
	  		  {
	  		    	    		
	  		    return;
	  		  }  
	  	
	  		 
	  		  // The next line continues from where this one stopped.
	  		  substrStart = substrEnd;
	  		  totalLengthDrawn += countCharWidth;

	  		
	  		}
	  		else {
	  	        // Else case of While string left
	  			
	  			stringLeft=true;
	  	        // if string completely print   its is lastString now With stringLeft
	  	        if(drawTextExecuted)
	  	        {
	  	        	 // Marks that this option was only partly drawn before the bottom was reached.
	  	        	 lastStringLeft = true;
	  	        }
	  	       
	  	            //return to show other components like soft key etc
	  	        return;
	  	      }
	  		}
	  			
	  	
	  	}
	    public void commandAction(Command c, Displayable d) {
       	 // Back is the only command; it returns to the previous screen without touching index or
       	 // scroll.
       	 if (c == CMD_BACK) {
           	display.setCurrent(sppl);
             
            }
       	
   	}
	    
	    
	
        public void selectCommand()
        {
       	    	// The local variable shadows the field with the same value.
       	    	int index = getSelectedIndex();
        	 	String selectedListString = getString(index);
        	 	
       	    	showPrediction(selectedListString);
        }
	        
	   public void showPrediction(String selectedSublist)
	    {
	    	
	    	
	    	String fileurl = null;
	    	
	    	String hh = mas.timeHr;
	    	String mm = mas.timeMin;
	    	
	    	
	    	
	    	// Each label picks its own request address, built from the day, month, year, hour and
	    	// minute held by mas.
	    	if(selectedSublist.equals("Will it increase"))
	        	{
        		
	    		fileurl = "http://www.astro-service.example/fly/astro/showIncreaseIncome.jsp?day="+ mas.day+ "&month=" +mas.month+ "&year=" +mas.year+"&hr=" +hh+ "&min=" +mm;
	        }		
			else   if(selectedSublist.equals("Will there be an additional source of income"))
	        {
				fileurl = "http://www.astro-service.example/fly/astro/showAdditionalIncome.jsp?day="+ mas.day + "&month=" +mas.month+ "&year=" +mas.year+"&hr=" +hh+ "&min=" +mm;
	        }		
			else   if(selectedSublist.equals("Fear of reduced income"))
	        {
				fileurl = "http://www.astro-service.example/fly/astro/showReduceIncome.jsp?day="+ mas.day + "&month=" +mas.month+ "&year=" +mas.year+"&hr=" +hh+ "&min=" +mm;
		    } 		
			
			if(fileurl != null)
			{
	    		
   			// The download object receives this canvas, the context, the address and the label,
   			// and is started without waiting for it.
   			DownloadPredictionIncome dp =new DownloadPredictionIncome(this,mas,fileurl,display,selectedSublist);
			dp.start();
				
			}
			else
        	{
				// A label with no address shows an alert that stays until dismissed, after which
				// this canvas is shown again.
				Alert alert = new Alert("Alert", "Url not found", null,null);
    			alert.setTimeout(Alert.FOREVER);
    			alert.setType(AlertType.CONFIRMATION);
    			display.setCurrent(alert,this);
        	}
	    	
		}
	   
	  

}
