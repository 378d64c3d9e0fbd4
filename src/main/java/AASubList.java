/*
 * Draws a scrollable, word-wrapped menu of four advice topics and, on FIRE, fetches the prediction
 * for the chosen topic. Each paint rebuilds every row: showOption calls drawImage for the arrow
 * and selection bar, then drawText for the wrapped label. These share the cursor fields curX, curY
 * and curLineWidth, plus the stringLeft and returnFromImage flags that stop drawing once rows pass
 * the usable height. The startString and lastString values recorded during paint decide whether
 * the next key event moves index or scrolls subtractY by one row. Selecting hands a query built
 * from the date and time in mas to DownloadPredictionAA; Back returns to sppl.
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

public class AASubList extends Canvas implements  CommandListener,SelectCommand
{
	
	 showPersPredList sppl;
	 
	 mastro mas;
	 
	 TextCanvas textCanvas;
	
	 /**
	  * Labels must equal the strings tested in showPrediction, or selecting them yields the "Url
	  * not found" alert instead of a download.
	  */
	 String []list = new String[] {"Finance","Health","Love & Marriage","Profession"};
	 
	 String listString;
	 
	 Display display;
	
	 Image arrowImage;
	 
	 boolean  firstTime = true;
		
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
	 
	 int index = 0;
	 
	 int sno = 0;
	 	 
	 int height;
		
	 int imgArrowWidth;
		
	 int imgUnCheckWidth;
		
	 int curX; //cursor x position
		
	 int curY; //cursor y position
		
	 int curLineWidth;
		
	 int width;
		
	 int startString;
	    
	 /**
	  * lastString is the last option that got at least one text row in the last paint. startString
	  * is the option whose row landed exactly at y 0.
	  */
	 int lastString;
		
	 int lineHeight;
	    
	 int subtractX;
	    
	 /**
	  * subtractY is the scroll offset in pixels, changed only by the key handlers in steps of
	  * lineHeight. paint starts curY at minus this value, so scrolled rows fall above the canvas.
	  */
	 int subtractY;
	    
	 int selectedFillHeight;
		
	 public static Command CMD_BACK;
	    
	 public AASubList(showPersPredList sppl , mastro mas , String s , Display d)
		{
			this.sppl = sppl;
			this.mas = mas;
			listString = s;
			display = d;
			setTitle("Astro Advice");
			try
			{
				if(arrowImage== null)
					arrowImage = Image.createImage("/img/arrow.png");
			}
			catch (IOException ioe) {}
			CMD_BACK  = new Command("Back" , Command.BACK , 0);
			addCommand(CMD_BACK);    	    
			setCommandListener(this);
			
		}
	
	 public void paint(Graphics g)
		{
			font = g.getFont();
			
			stringLeft = false;
			lastStringLeft = false; 
			returnFromImage = false; // to show whether from drawImage call image does not have space
			if(arrowImage.getHeight() > font.getHeight())
				lineHeight= arrowImage.getHeight();
			else
				lineHeight=  font.getHeight();    	
			selectedFillHeight = lineHeight;
			lineHeight += 1 ;
			width = getWidth() - 6;
			// Drawing stops about two rows short of the bottom. With a 320-pixel canvas and
			// lineHeight 20, 2*320/20 is 32, so rows start only above y 288.
			height = getHeight() - 2*getHeight() / lineHeight ;
			
			imgArrowWidth = arrowImage.getWidth();
			
			curX = 0;
			curY = 0;
			subtractX=0;
			lastString = 0;
			
			curX -= subtractX;  
			curY -= subtractY;
			
			startStringLeft= true;
			g.setColor(0xffeea8);
			g.fillRect(-10, -10, getWidth()+20, getHeight()+20);
			g.setColor(0xb30000);
			
			
			int listLength = list.length;
			
			// The loop stops at the first option that did not fit, leaving stringLeft true for the
			// key handlers to read.
			for(int ind=0; ind < listLength; ind++)
			{
			
				showOption(g, list[ind], ind);
				if(stringLeft == true)
					break;
				
			}
		}
	
	 public  void showOption(Graphics g, String opt, int optionIndex)
		{
			drawImage(g,optionIndex);
			if(returnFromImage) return;
			drawText(g, opt,optionIndex);
			curX = 0;
		}
    
	 protected void keyPressed(int keyCode)
		{
	    	int k = getGameAction(keyCode);

	    	if (k == DOWN)
	    	{  
	    	// Something is cut off and the selection is on the last drawn option, so the view
	    	// scrolls one row. index stays put on this press because lastString equals index; a
	    	// later press can advance it once the next option has been drawn.
	    	if (stringLeft && index == lastString)
	    	{
					subtractY += lineHeight;
	    	}
			if (index < list.length -1)
			{
				if(lastString > index)
				{
					index++;   
				}
			}
			
	    	}
	    	else if (k == UP)
	    	{
				if (subtractY != 0 && index == startString)
				{
					subtractY -= lineHeight;
				}
				if (index > 0)
				{
					if(index > startString)
					{          		
						index--;    
					}    			
				}
				
			
	    	}
	    	else if(k==FIRE) // Fire was pressed 
	    	{
	   			 
	   			selectCommand();
	    	
	    	}    	
	    	repaint();
	    	
		}
    
	 protected void keyRepeated(int keyCode)
		{
			int k = getGameAction(keyCode);

	    	if (k == DOWN)
	    	{  
	    	if (stringLeft && index == lastString)
	    	{
					subtractY += lineHeight;
	    	}
			if (index < list.length -1)
			{
				if(lastString > index)
				{
					index++;   
				}
			}
			
	    	}
	    	else if (k == UP)
	    	{
				if (subtractY != 0 && index == startString)
				{
					subtractY -= lineHeight;
				}
				if (index > 0)
				{
					if(index > startString)
					{          		
						index--;    
					}    			
				}
				
			
	    	}
	    	else if(k==FIRE) // Fire was pressed 
	    	{
	   			 
	   			selectCommand();
	    	
	    	}    	
	    	repaint();
	    	
		}
    
	 public int getSelectedIndex()
		{
			return index;
		}
		
	 public String getString(int index)
		{
			return list[index];
		}
    
	 private void drawImage(Graphics g,int optionIndex)
		{
			// A row starting at or below the usable height sets both flags, so showOption skips
			// the label and paint ends its loop.
			if(curY >= height)
			{ 
				stringLeft = true;
				returnFromImage = true;
				return;
			}
			
			stringLeft = false;
			returnFromImage = false;
			
			
			// draw rectangle for index
		
			if(optionIndex == index)
			{
				g.setColor(0x9f0050);
				g.fillRect(curX,curY,getWidth(),selectedFillHeight);
				
				// restore default colour
				g.setColor(0xb30000);
			}
			//draw image
			
			curLineWidth = width;
			
			g.drawImage(arrowImage, 3+curX, 5+curY, Graphics.TOP | Graphics.LEFT);

			curX += imgArrowWidth;
			curLineWidth -= imgArrowWidth;

			//curlinewidth need to be reduced by width of space
			
			int spaceCharWidth = font.charWidth(' ');
			// Text budget per first row is width minus the arrow and one space. For example, a
			// 240-pixel canvas gives 234; a 10-pixel arrow and a 3-pixel space leave 221.
			curX +=  spaceCharWidth;
			curLineWidth -= spaceCharWidth;
			if ((curY == 0) && (startStringLeft==true))
			{
				startStringLeft=false;
			}
			
		}
    
	 /**
	  * Wraps one label into as many rows as it needs, advancing curY per row. It stops early with
	  * stringLeft set if rows run past height; an empty label has width 0 and draws nothing.
	  */
	 private  void drawText(Graphics g, String text,int optionIndex)
		{
			int totalLengthDrawn = 0;
			int countCharWidth  = 0;
			int substrStart=0;
			int substrEnd=0;
			int currentChar=0;
			char[] charArray = text.toCharArray();
			int showStringLength = text.length();
			int  totalStringWidth = font.charsWidth(charArray,0,showStringLength);
			boolean drawTextExecuted = false;
			
			lastStringLeft = false;
			
		   	while(totalLengthDrawn < totalStringWidth)
			{
				
				if(curY < height)
				{	
					stringLeft = false;
		   			
		   			for(countCharWidth = 0 ; countCharWidth < curLineWidth && currentChar < showStringLength; )
		   			{
		   				// At a space, the code measures the space plus the following word and ends
		   				// the row before the space if that would exceed curLineWidth. For example,
		   				// with 70 of 100 pixels used and a 45-pixel space and word, 115 exceeds
		   				// 100. The measure leaves out the label's final character.
		   				if(charArray[currentChar] == ' ')
		   				{
		   					int widthSpaces= countCharWidth; // width up to the end of the next word
		   					int currentSpaceChar = currentChar;
		   					while(true)
		   					{
		   						if(currentSpaceChar >= showStringLength - 1)
		   						{
		   							break;
		   						}
		   						widthSpaces += font.charWidth(charArray[currentSpaceChar]);
		   						currentSpaceChar++;
		   						if(charArray[currentSpaceChar] == ' ')
		   							break;
		   					}
			   			
		   					if( widthSpaces > curLineWidth)
		   					{
		   						break;
		   					}
			   			
		   				}
		   				countCharWidth += font.charWidth(charArray[currentChar]);
		   				currentChar++;
		   				substrEnd = currentChar;
		   			}
				    if (index == optionIndex)
					{
				    	g.setColor(0xb7b7ff);	// highlight text of the selected option
					}
				       
					g.drawString(text.substring(substrStart,substrEnd), curX+3, curY+2, Graphics.TOP | Graphics.LEFT);
					
					// restore default colour
					g.setColor(0xb30000);
					if(curY ==0)
					{
						startString = optionIndex;
					}
					drawTextExecuted = true;
					lastString = optionIndex;
					curY += lineHeight;
					// Continuation rows have no arrow, so they start one space width in and get
					// the full width.
					curX= 0 + font.charWidth(' ');
					curLineWidth = width;
					if(currentChar >= showStringLength)
						break;
					substrStart = substrEnd;
					totalLengthDrawn += countCharWidth;
				}
				else
				{
					// There is no vertical room left. lastStringLeft separates an option cut
					// partway from one never started.
					stringLeft = true;
					if(drawTextExecuted)
						lastStringLeft = true;
					break;
				}
			}
			}
	   
	
		
		
		
		public void selectCommand()
		   {	    	   
		    	  int index = getSelectedIndex();
		    	  String selectedListString = getString(index);
		    	  showPrediction(selectedListString);
		    	  
		    	}
		   
		   public void commandAction(Command c, Displayable d)
			{
				
				if (c == CMD_BACK )
				{
					display.setCurrent(sppl);
				}

			}
		  
		   
		   public void showPrediction(String selectedSublist)
		   {
			   
			  
			   String fileurl=null;
			   
			    
			   	String hh = mas.timeHr;    	
		    	String mm = mas.timeMin;
		   	 
	    	
		   	 	if(selectedSublist.equals("Finance"))
		   	 	{	
	    		
		   	 	fileurl="http://www.predictions.example/fly/astro/showFinance.jsp?day="+mas.day+"&month="+mas.month+
				"&year="+mas.year+"&hr="+hh+"&min="+mm;
				
		   	 	}
		   	 	else if(selectedSublist.equals("Health"))
		   	 	{				
		   	 		fileurl="http://www.predictions.example/fly/astro/showHealth.jsp?day="+mas.day+"&month="+mas.month+
		   	 		"&year="+mas.year+"&hr="+hh+"&min="+mm;
								
		   	 	}
		   	 	else if(selectedSublist.equals("Love & Marriage"))
		   	 	{
		   	 		fileurl="http://www.predictions.example/fly/astro/showLoveMarriage.jsp?day="+mas.day+"&month="+mas.month+
		   	 		"&year="+mas.year+"&hr="+hh+"&min="+mm;
								
		   	 	}
		   	 	else if(selectedSublist.equals("Profession"))
	    	 	{
	    
		   	 		fileurl="http://www.predictions.example/fly/astro/showProfession.jsp?day="+mas.day+"&month="+mas.month+
			   	 	"&year="+mas.year+"&hr="+hh+"&min="+mm;
									
	    	 	}
	    	
	    	 	if(fileurl!=null)
	    	 	{	    		    
	    		    // The download runs on its own thread so this key handler returns at once.
	    		    DownloadPredictionAA dp= new DownloadPredictionAA( this,mas,fileurl,display,selectedSublist);
	    		    dp.start();
			   }
			else
			{	
				Alert a =new Alert("Alert","Url not found",null,null);
				a.setTimeout(Alert.FOREVER);
				a.setType(AlertType.CONFIRMATION);
				display.setCurrent(a,sppl);
			}
		   }	
		
 }
