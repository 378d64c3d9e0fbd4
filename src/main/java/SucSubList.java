/*
 * Shows a scrollable menu of success-prediction topics on a canvas and fetches the one chosen.
 * paint lays out each option as an arrow image followed by word-wrapped text, highlights the entry
 * at index, and records in startString and lastString the options drawn at the top and at the
 * bottom. The up and down keys use those two values and the overflow flag stringLeft to decide
 * whether to move index or to shift the view by subtractY, then repaint. Fire calls selectCommand,
 * which turns the selected text into a query URL carrying the date and time held by mas and hands
 * it to DownloadPredictionSuc. Back returns to sppl.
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

public class SucSubList extends Canvas implements CommandListener, SelectCommand
{
	showPersPredList sppl;
	mastro mas;
	String listString;
	Display display;
	TextCanvas textCanvas;
	/**
	 * Option texts; showPrediction matches these exact strings, so any label set through
	 * changeList that differs from them leads to the "Url not found" alert.
	 */
	String[] list={"Success in examination","Success in assigned task","Success over business rival","Success in interview","Success in litigation","Success in competitive exam."};
	Image arrowImage;
	boolean firstTime =true;
	boolean CHECK = false;
	boolean FirstClick = true;
	/**
	 * Set by drawImage or drawText when an option did not fit above height, meaning options lie
	 * below the visible area; paint stops drawing at that point.
	 */
	boolean stringLeft=false;
	boolean returnFromImage;

	boolean lastStringLeft;
	boolean startStringLeft;
	
	public int OPTION=0;
	public int CHECK_OPTION = -1;
	public int X=25;

	Font font;
	/**
	 * Position in list of the highlighted option; selectCommand reads it back through
	 * getSelectedIndex.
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
	 * startString is the option whose line was drawn exactly at the top (curY 0), and lastString
	 * is the last option that got a line during the latest paint; the key handlers compare index
	 * with both.
	 */
	int startString;
	int lastString;
	int lineHeight;
	int subtractX;
	/**
	 * Scroll offset in pixels, changed only in steps of lineHeight by the key handlers; paint
	 * starts at y = -subtractY, so scrolled rows land above the top edge.
	 */
	int subtractY;
	/**
	 * Height of the highlight bar, one pixel less than the row pitch, so adjacent rows keep a gap.
	 */
	int selectedFillHeight; 

	public static Command CMD_BACK;

	public SucSubList(showPersPredList sppl,mastro mas,String listString,Display display)
	{
		this.sppl = sppl;	
		this.mas=mas;
		this.listString = listString;
		this.display = display;

		setTitle("Success");

		try
		{
			if(arrowImage==null)
			 arrowImage=Image.createImage("/img/arrow.png");
		}
		catch(IOException ioe){} 
		

		// Each instance stores a new Back command in the static field, and commandAction compares
		// against that field.
		CMD_BACK = new Command("Back",Command.BACK,0);
		addCommand(CMD_BACK);
		setCommandListener(this);
	}

	/**
	 * Only the labels change; the highlight index and the scroll offset keep their values.
	 */
	public void changeList(String[] list)
	{
		this.list=list;
	}

	public void paint(Graphics g)
	{
		font = g.getFont();
		stringLeft=false;
		lastStringLeft = false;
		returnFromImage =false; 
			
		// The row pitch is the taller of the arrow and the font, plus one pixel: a 15-pixel font
		// and a 10-pixel arrow give selectedFillHeight 15 and lineHeight 16.
		if(arrowImage.getHeight() > font.getHeight())
			lineHeight = arrowImage.getHeight();
		else		
			lineHeight = font.getHeight();

		selectedFillHeight=lineHeight;
		lineHeight++;

		width = (getWidth())-6;
			// The bottom limit is 2*getHeight()/lineHeight pixels above the canvas bottom: a
			// 200-pixel canvas with lineHeight 16 gives 200 - 400/16 = 175.
			height = getHeight() - (2*getHeight())/lineHeight;

		imgArrowWidth=arrowImage.getWidth();
		curX = 0;
		curY = 0;
		subtractX = 0;
		lastString = 0;

		// subtractX was just zeroed, so only the vertical scroll applies: rows start at x 0 and y
		// -subtractY.
		curX = curX - subtractX;
		curY = curY - subtractY;
		startStringLeft = true;

		g.setColor(0xffeea8);
		g.fillRect(-10,-10,getWidth()+20,getHeight()+20);
		g.setColor(0xb30000);
		
		int listLength=list.length;
		// The loop stops as soon as an option no longer fits, and stringLeft stays true for the
		// key handlers.
		for(int ind=0;ind<listLength;ind++)
		{
			showOption(g,list[ind],ind);
			if (stringLeft)
			return;
		}
	}

	/**
	 * The arrow is drawn first, and the text only if drawImage found the row above the limit; curX
	 * then goes back to 0 for the next option.
	 */
	public void showOption(Graphics g,String opt,int optionIndex)
	{
		drawImage(g,optionIndex);	
		if (returnFromImage)
			return;	
		drawText(g,opt,optionIndex);
		curX=0;
	}

	protected void keyPressed(int i)
	{
		int	act=getGameAction(i);

		if(act==Canvas.LEFT || act==Canvas.RIGHT)
		{
			// left and right are ignored
		}
		else
		if(act==Canvas.DOWN)
		{
				// When the view is cut off and the highlight is on the last option drawn, the view
				// scrolls down a row instead. lastString>index then fails, so the highlight moves
				// only on a later press, once the next option has been painted.
				if (stringLeft)
				{
					if(index==lastString)
						subtractY+=lineHeight;
				}
			if(index< list.length-1)
			{
				if (lastString>index)//imp Condition
					index++;
			}
			
		}
		else
		if(act==Canvas.UP)
		{
			// Mirror of the down case: with the view scrolled and the highlight on the top option,
			// the view moves up a row; the highlight moves only while it is below the top option.
			if(subtractY !=0)
			{
				if(index==startString)
					subtractY-=lineHeight;
			}
			if(index>0)
			{
				if(index>startString)//imp condition
					index--;
			}
			
		}
		else
		if(act==Canvas.FIRE)
		{
			selectCommand();
		}
		
		repaint();
	}

	protected void keyRepeated(int i)
	{
		// Held keys repeat the keyPressed navigation, so holding up or down keeps moving or
		// scrolling.
		int	act=getGameAction(i);

		if(act==Canvas.LEFT || act==Canvas.RIGHT)
		{
			// left and right are ignored
		}
		else
		if(act==Canvas.DOWN)
		{
			if (stringLeft)
			{
				if(index==lastString)
					subtractY+=lineHeight;
			}
			if(index< list.length-1)
			{
				if (lastString>index)//imp Condition
				index++;
			}
			
		}
		else
		if(act==Canvas.UP)
		{
			if(subtractY !=0)
			{
				if(index==startString)
				subtractY-=lineHeight;
			}
			if(index>0)
			{
				if(index>startString)//imp condition
				index--;
			}
			
		}
		else
		if(act==Canvas.FIRE)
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
		return (String)list[index];
	}

	private void drawImage(Graphics g,int optionIndex)
	{
		// A row that starts at or below height is not drawn; both flags are set, so showOption
		// skips the text and paint stops.
		if (curY>=height)
		{
			stringLeft = true;
			returnFromImage =true;
			return;
		}
		
		stringLeft = false;
	
		returnFromImage = false;
		
		if (optionIndex == index)
		{	
			g.setColor(0x9f0050);
			g.fillRect(curX,curY,getWidth(),selectedFillHeight);
			g.setColor(0xb30000);
		}

		curLineWidth = width;
		
		// The arrow sits 3 pixels in and 5 down. The text starts after the arrow width plus one
		// space, and curLineWidth shrinks by the same amount, so the first line wraps sooner than
		// the following ones.
		g.drawImage(arrowImage,curX+3,curY+5,Graphics.TOP|Graphics.LEFT);
		curX+=imgArrowWidth;
		curLineWidth-=imgArrowWidth;
		int spaceCharWidth=font.charWidth(' ');
		curX+=spaceCharWidth;
		curLineWidth-=spaceCharWidth;
		if (curY == 0)
			if (startStringLeft)
			{
				startStringLeft = false;
			}
	}

	/**
	 * Draws one option's text from curX and moves curY down a row per line. An empty text has
	 * width 0, so nothing is drawn, curY stays put and the next option lands on the same row.
	 */
	private void drawText(Graphics g,String text,int optionIndex)
	{
		int totalLengthDrawn=0;
		int countCharWidth=0;
		int substrStart=0;
		int substrEnd=0;
		int currentChar=0;
		char[] charArray=text.toCharArray();
		int showStringLength=text.length();
		int totalStringWidth=font.charsWidth(charArray,0,showStringLength);
		boolean drawTextExecuted =false;
		lastStringLeft=false;
		while(totalLengthDrawn<totalStringWidth)
		{
			if (curY<height)
			{
				stringLeft = false;
				countCharWidth=0;
				// Characters are added until the line is full. At each space, the width from the
				// line start through the space and the following word is measured; if it exceeds
				// the line, the line ends before the space, which then starts the next line.
				while(countCharWidth< curLineWidth && currentChar<showStringLength)
				{	
					if(charArray[currentChar]==' ')
					{
						int widthSpaces=countCharWidth;
						int currentSpaceChar=currentChar;
						while(true)
						{
							if ((currentSpaceChar >=(showStringLength-1)))
							{
								break;
							}				
							widthSpaces+=font.charWidth(charArray[currentSpaceChar++]);
							if(charArray[currentSpaceChar]==' ')
							{
								break;
							}
						}
						if (widthSpaces>curLineWidth)
						{
							break;
						}
					}
	
					countCharWidth+=font.charWidth(charArray[currentChar]);
					currentChar++;
					substrEnd=currentChar;
				}
	
			// The selected option's text gets its own colour, and the default red is restored
			// right after the string is drawn.
			if (index==optionIndex)
				g.setColor(0xb7b7ff);
		
			g.drawString(text.substring(substrStart,substrEnd),curX+3,curY+2,Graphics.TOP|Graphics.LEFT);

			g.setColor(0xb30000);

			if (curY == 0)
				startString = optionIndex;

			drawTextExecuted = true;

			lastString = optionIndex;
	
			curY+=lineHeight;
			// Continuation lines are indented by one space width but still get the full width.
			curX = 0;
			curX+=font.charWidth(' ');
			curLineWidth = width;	
					
			// The text ends once every character is consumed; otherwise the next line starts where
			// this one stopped.
			if (currentChar>=showStringLength)
			break;
			else
			{
				substrStart=substrEnd;
				totalLengthDrawn+=countCharWidth;

			}
		}
		else
		{
			// The limit was reached before this text finished or began; lastStringLeft records
			// whether part of this option was already drawn.
			stringLeft = true;
			if (drawTextExecuted)
				lastStringLeft = true;
			break;
		}
	
	}
}


	public void commandAction(Command command, Displayable displayable)
	{
		if(command==CMD_BACK)
		{
			// Back shows the list screen passed to the constructor.
			display.setCurrent(sppl);
		}
	}

	public void selectCommand()
	{
		int index = getSelectedIndex();
		String selectedListString = getString(index);
		showPrediction(selectedListString);
	}

	public void showPrediction(String selectedSublist)
	{
		String fileurl=null;
		String	hh=mas.timeHr;
		String	mm=mas.timeMin;

		// Each known option text picks its own server page; day, month, year, hour and minute from
		// mas are appended to the query as they are.
		if(selectedSublist.equals("Success in examination"))
				
			fileurl="http://www.predictions.example/fly/astro/showExamSuccess.jsp?"+"day="+mas.day+
					"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;

		else if(selectedSublist.equals("Success in assigned task"))
			fileurl="http://www.predictions.example/fly/astro/showTaskSuccess.jsp?"+"day="+mas.day+
					"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;

		else if(selectedSublist.equals("Success over business rival"))
			fileurl="http://www.predictions.example/fly/astro/showBusinessSuc.jsp?"+"day="+mas.day+
					"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;

		else if(selectedSublist.equals("Success in interview"))
			fileurl="http://www.predictions.example/fly/astro/showIntSuccess.jsp?"+"day="+mas.day+
					"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;

		else if(selectedSublist.equals("Success in litigation"))
			fileurl="http://www.predictions.example/fly/astro/showLitigationSuc.jsp?"+"day="+mas.day+
					"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;

		else if(selectedSublist.equals("Success in competitive exam."))
			fileurl="http://www.predictions.example/fly/astro/showCompSuc.jsp?"+"day="+mas.day+
					"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;

		// A matched URL goes, with this canvas and the selected text, to a new
		// DownloadPredictionSuc, which is then started. Any other text shows an alert with timeout
		// -2 (Alert.FOREVER), which returns to this canvas when dismissed.
		if(fileurl!=null)
		{
			DownloadPredictionSuc dp = new DownloadPredictionSuc(this,mas,fileurl,display,selectedSublist);
			dp.start();
		}
		else
		{
			Alert alert = new Alert("Alert","Url not found",null,null);
			alert.setTimeout(-2);
			alert.setType(AlertType.CONFIRMATION);
			display.setCurrent(alert,this);
		}
	}

	
}
