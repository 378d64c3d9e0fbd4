/*
 * Shows a canvas list of health questions, each line starting with an arrow, with the selected one
 * highlighted, and starts a prediction download for the chosen question. paint walks the options
 * in order through showOption. showOption calls drawImage for the arrow and highlight, then
 * drawText for the word-wrapped label. These methods share the cursor fields curX, curY and
 * curLineWidth and the flags stringLeft and returnFromImage. paint also leaves startString,
 * lastString and stringLeft behind, and the key handlers read them to decide whether to move the
 * selection or shift the scroll offset subtractY. Next and the second Back command swap between
 * two fixed three-item pages; FIRE leads to showPrediction, which matches the selected label to a
 * request address.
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
 * FIRE calls selectCommand directly, and selectCommand also satisfies the SelectCommand interface.
 */
public class HelSubList extends Canvas implements CommandListener,SelectCommand

{
	/**
	 * Screen shown again when CMD_BACK is chosen.
	 */
	showPersPredList sppl;
	/**
	 * Supplies the day, month, year, timeHr and timeMin values copied into every request address.
	 */
	mastro mas;
	TextCanvas textCanvas;
	String listString ;
	Display display;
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
	 * Labels drawn in order. showPrediction matches them by exact text, so a label it doesn't know
	 * leads to the "Url not found" alert.
	 */
	String[] list;
	/**
	 * index is the selected option. startString is the option whose text line last landed exactly
	 * at y 0, and lastString is the last option that had a line drawn; drawText writes both during
	 * paint. subtractY is the scroll offset in pixels and changes only in steps of lineHeight.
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
	  * Each constructor call creates these static commands again, and commandAction compares them
	  * by identity.
	  */
	 public static Command CMD_BACK;
	 public static Command CMD_NEXT;
	 public static Command CMD_MORE_BACK;
	public HelSubList(showPersPredList sppl,mastro mas,String listString,Display display,String[] list)
	{
		this.sppl = sppl;
		this.mas =mas;
		this.listString = listString;
		this.display = display;
		this.list = list;
		setTitle("Health");
		
		// If loading throws, the exception is ignored and arrowImage stays null. paint reads its
		// height, so the image resource must be present.
		try   
		{
		    if (arrowImage == null)   
		    {
		    	arrowImage =  Image.createImage("/img/arrow.png");   
		    }
		} catch (IOException ioe) {   
		} 
		
		
		CMD_BACK = new Command("Back", Command.BACK, 0);
		CMD_NEXT = new Command("Next", Command.OK, 1);
		// CMD_MORE_BACK is not added here; it only appears once Next has switched to the second
		// page.
		CMD_MORE_BACK = new Command("Back", Command.BACK, 0);
		

		addCommand(CMD_BACK);
		addCommand(CMD_NEXT);
		setCommandListener(this);
	
	
	}
	
	/**
	 * Setting subtractY to 0 makes the new list draw from the top. Callers reset index themselves.
	 */
	public void changeList(String[] list)
	{
		
		this.list = list;
		subtractY = 0;
		
	}
	
	  /**
	   * Lays out every option from the top, less the scroll offset, on each call and stops at the
	   * first option that starts at or below height. For example, with a 320px canvas and
	   * lineHeight 16, height = 320 - 640/16 = 280.
	   */
	  public void paint(Graphics g) 
      {
		// The font is taken from the Graphics on every paint, and drawImage and drawText measure
		// with it, so they run only after this assignment.
		font = g.getFont();
		stringLeft=false;
		lastStringLeft=false;
		returnFromImage = false;
		
		// A line is as tall as the taller of the arrow and the font. With a 15px font and a 12px
		// arrow, the highlight is 15px high and lines are 16px apart.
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
	    // Starting at minus subtractY pushes lines that were scrolled past above the top. With
	    // subtractY 32 and lineHeight 16, the first two lines are drawn off screen.
	    curY -= subtractY;
	     
	    startStringLeft=true;
	  
	   
	  g.setColor(0x00ffeea8);
	  // The fill overshoots each edge by 10px so that the whole canvas is cleared before
	  // redrawing.
	  g.fillRect(-10,-10, getWidth()+20, getHeight()+20);
	  	
	  g.setColor(0x00b30000);
	  
	  int listLength = list.length;
	  
	  // Each option starts at the curY where the previous one ended, so options must be drawn in
	  // list order.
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
		 	 // When drawImage finds curY already at or below height, it sets returnFromImage and
		 	 // the label is skipped; stringLeft stays true so that paint stops.
		 	 drawImage(g,optionIndex);
			if(returnFromImage)
			{
				return;
			}
			
			
			
			drawText(g,opt,optionIndex);
			
			
			// Moves curX back to the left edge for the next option's arrow.
			curX=0;

	    }  
	  	
	    protected void keyPressed(int keyCode) {
	        int k = getGameAction(keyCode);
	        // LEFT and RIGHT are ignored, but the repaint below still runs.
	        if ((k != Canvas.LEFT) && (k != Canvas.RIGHT)) 
	        {
	            // Down scrolls one line only if the last paint was cut short and the selection is
	            // the last option drawn. It advances the selection only if a later option already
	            // has a line on screen. For example, with index 1 and lastString 1 the first press
	            // only scrolls; the next paint draws option 2, and the following press selects it.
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
	                // Up scrolls back one line while the selection is the option at the top. It
	                // moves the selection only while the selection is below that option, so in one
	                // press it either scrolls or moves.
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
	        	   
	        	   // FIRE acts on the current selection before the repaint below.
	        	   selectCommand();
	           }
	            
	        }
	        repaint();
	    }
	
	    /**
	     * Held keys follow the same rules as keyPressed, one step per repeat.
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
	    	// An index outside list throws ArrayIndexOutOfBoundsException.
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
		  	
	  		   
		    // The highlight spans the full canvas width but only selectedFillHeight, which leaves
		    // the 1px gap between lines unfilled.
		    if (i == index)
		    {
		    	g.setColor(0x009f0050);
		    	g.fillRect(curX,curY, getWidth(), selectedFillHeight);
		    	 g.setColor(0x00b30000);
		    	
		    }
		   
		 
		    curLineWidth = width;
		    //Show arrow
		   
		    g.drawImage(arrowImage, curX + 3, curY+5, Graphics.TOP | Graphics.LEFT);
		    // The first line of the label is indented past the arrow and one space, so the usable
		    // width shrinks by the same amount.
		    curX += imgArrowWidth;
		    curLineWidth -= imgArrowWidth;
		        
		   
		    
		
		    // Increase Cur X for some space
		    
		    int spaceCharWidth = font.charWidth(' ');
		    curX += spaceCharWidth;
		    curLineWidth -= spaceCharWidth;
		    
		    	
		    // startStringLeft is cleared once an option starts exactly at the top edge.
		    if (curY == 0 && startStringLeft) {
		    		
		    		startStringLeft=false;
		    }
		    
	  	}
	  	
	  	/**
	  	 * Splits str into lines no wider than curLineWidth, breaking before a space when the
	  	 * following word would not fit. It moves curY down by lineHeight for each line drawn.
	  	 * totalLengthDrawn and currentChar track progress through the string.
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
	  		// For an empty label the width is 0, so the loop is skipped and nothing is drawn;
	  		// startString and lastString keep their earlier values.
	  		int totalStringWidth = font.charsWidth(charArray, 0, showStringLength);
	  		    int currentCharTemp;
	  		    boolean drawTextExecuted = false;
	  		    
	  		// string list print from beginning, so lastStringLeft flag initialize first.
	  		lastStringLeft=false;
	  	
	  		//Draw string 
	  		while (totalLengthDrawn < totalStringWidth)
	  		{
	  		// Each pass draws one line, but only if that line starts above height.
	  		if (curY < height) 
	  		{
	  	  		stringLeft=false;
	  			
	  	
	  			countCharWidth = 0;
	  			  			
	  				  						  
	  		  while (countCharWidth < curLineWidth && currentChar < showStringLength) 
	  		  {
	  		    // If space check end of word if space found If word width lesser than curlinewidth show it else break while loop
	  		    if (charArray[currentChar] == ' ') 
	  		    {
	  		        // At a space, this measures from the space itself up to the next space or the
	  		        // last character. For example, with 40px already used on a 60px line and "
	  		        // cat" 25px wide, the total of 65px forces a break.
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
	  		        
	  		        
	  		    
	  		    // The line ends before the space, so the next line begins with that space.
	  		    if (totalEndWidth > curLineWidth) 
	  		    {
	  		      
	  		      break;
	  		    } 
	  		    
	  		   
	  		    }
	  		    
	  		    
	  		   
	  		    // A word with no space that is wider than the line is cut mid-word once
	  		    // countCharWidth reaches curLineWidth.
	  		    countCharWidth += font.charWidth(charArray[currentChar]);
	  		    
	  		    currentChar++;
	  		    substrEnd = currentChar;
	  		  }
	  		  
	  		  // Only the text of the selected option is drawn in the lighter colour; the colour is
	  		  // reset right after drawing.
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
	  		  // startString records the option that owns the line at y 0, which the Up key treats
	  		  // as the top option.
	  		  if (curY == 0)
	  		  {
	  		    startString = optionIndex;
	  		  }
	  		  
	  		  drawTextExecuted = true;
	  		  lastString = optionIndex;
	  		  
	  		  // Continuation lines start one space width from the left and get the full width, so
	  		  // they are not indented past the arrow.
	  		  curY += lineHeight;
	  		  curX=0+font.charWidth(' ');
	  		  curLineWidth = width;
	  		  
	  		  // The whole label has been drawn, so the method returns without going below the last
	  		  // line.
	  		  if (currentChar >= showStringLength) 
	  		  {
	  		    	    		
	  		    return;
	  		  }  
	  	
	  		 
	  		  // The next line resumes at the first undrawn character.
	  		  substrStart = substrEnd;
	  		  totalLengthDrawn += countCharWidth;

	  		
	  		}
	  		else {
	  	        // Else case of While string left
	  			
	  			stringLeft=true;
	  	        // if string completely print   its is lastString now With stringLeft
	  	        if(drawTextExecuted)
	  	        {
	  	        	 // The line is past height, so stringLeft stops paint. lastStringLeft marks
	  	        	 // that this option was cut off after part of it had been drawn.
	  	        	 lastStringLeft = true;
	  	        }
	  	       
	  	            //return to show other components like soft key etc
	  	        return;
	  	      }
	  		}
	  			
	  	
	  	}
	    public void commandAction(Command c, Displayable d) {
       	 if (c == CMD_MORE_BACK) {
       		 String[] list = 
       			{	
                 "Worry about health of self",
                 "Worry about health of spouse",
                 "Worry about health of father",
        
             };
       		// The selection is reset before the list changes, so index never points past the new
       		// three-item list.
       		index =0;
       		 // Swaps the commands back so that the first page offers Back and Next again.
       		 removeCommand(CMD_MORE_BACK);
       		 addCommand(CMD_BACK);
       		 addCommand(CMD_NEXT);
       		 
       		 
       		 changeList(list);
       		 repaint();
             
            } 
       	 else if (c == CMD_NEXT) 
       	 {
       		String[] list = 
   				{	
    		         "Worry about health of mother",
    		         "Worry about health of elder sibling",
    		         "Worry about health of younger sibling",
    		        
    	        };
       	// changeList also resets the scroll to the top.
       	changeList(list);
       	index =0;
		 // The second page offers only CMD_MORE_BACK, which returns to the first page.
		 removeCommand(CMD_NEXT);
		 addCommand(CMD_MORE_BACK);
		 removeCommand(CMD_BACK);
		 
       	 repaint();

       	 }
       	 
       	 else if (c == CMD_BACK) {
       		// Removes CMD_MORE_BACK so the canvas does not keep it if it is shown again later.
       		removeCommand(CMD_MORE_BACK);
       		
           	display.setCurrent(sppl);
             
       }
       
   	}
	    
	    
	
        public void selectCommand()
        {
       	    	// This local index shadows the field and holds the same value.
       	    	int index = getSelectedIndex();
        	 	String selectedListString = getString(index);
        	 	
       	    	showPrediction(selectedListString);
        }
	        
	   public void showPrediction(String selectedSublist)
	    {
	    	
	    	
	    	String fileurl = null;
	    	
	    	// Hour and minute are read once here and used in every address below.
	    	String hh = mas.timeHr;
	    	String mm = mas.timeMin;
	    	
	    	
	    	
	    	// Each known label selects its own request address, built from mas.day, mas.month,
	    	// mas.year and the hour and minute as query parameters.
	    	if(selectedSublist.equals("Worry about health of self"))
	        	{
        		
	    		fileurl = "http://www.astro-service.example/fly/astro/showSelfHealth.jsp?day="+ mas.day+ "&month=" +mas.month+ "&year=" +mas.year+"&hr=" +hh+ "&min=" +mm;
	        }		
			else   if(selectedSublist.equals("Worry about health of spouse"))
	        {
				fileurl = "http://www.astro-service.example/fly/astro/showSpouseHealth.jsp?day="+ mas.day + "&month=" +mas.month+ "&year=" +mas.year+"&hr=" +hh+ "&min=" +mm;
	        }		
			else   if(selectedSublist.equals("Worry about health of father"))
	        {
				fileurl = "http://www.astro-service.example/fly/astro/showFatherHealth.jsp?day="+ mas.day + "&month=" +mas.month+ "&year=" +mas.year+"&hr=" +hh+ "&min=" +mm;
		    } 	
			else   if(selectedSublist.equals("Worry about health of mother"))
	        {
				fileurl = "http://www.astro-service.example/fly/astro/showMotherHealth.jsp?day="+ mas.day + "&month=" +mas.month+ "&year=" +mas.year+"&hr=" +hh+ "&min=" +mm;
	        }		
			else   if(selectedSublist.equals("Worry about health of elder sibling"))
	        {
				fileurl = "http://www.astro-service.example/fly/astro/showEldSibling.jsp?day="+ mas.day + "&month=" +mas.month+ "&year=" +mas.year+"&hr=" +hh+ "&min=" +mm;
	        }
			else if(selectedSublist.equals("Worry about health of younger sibling"))
	        {
				fileurl = "http://www.astro-service.example/fly/astro/showYouSibling.jsp?day="+ mas.day + "&month=" +mas.month+ "&year=" +mas.year+"&hr=" +hh+ "&min=" +mm;
	        }	
			
			if(fileurl != null)
			{
	    		
   			// Only the address, the label and the context are passed on; dp is started and this
   			// method returns at once.
   			DownloadPredictionHel dp =new DownloadPredictionHel(this,mas,fileurl,display,selectedSublist);
			dp.start();
				
			}
			else
        	{
				// An unmatched label shows an alert with no timeout, and the display returns to
				// this canvas once it is dismissed.
				Alert alert = new Alert("Alert", "Url not found", null,null);
    			alert.setTimeout(Alert.FOREVER);
    			alert.setType(AlertType.CONFIRMATION);
    			display.setCurrent(alert,this);
        	}
	    	
		}
	   
	  

}
