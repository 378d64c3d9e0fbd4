/*
 * Displays an array of text entries as a word-wrapped page that scrolls vertically, and returns to
 * the screen that opened it. Each paint starts at y = -subtractY, turns each "\n" entry into an
 * empty row and wraps the others through drawText, which sets stringLeft once output reaches the
 * bottom limit. The up and down keys shift subtractY by one row according to that flag and
 * repaint. The constructor that was used decides whether sppl, nsl or mas is shown again on Ok.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class TextCanvas extends Canvas implements CommandListener
{
	boolean firstTime=true;
	boolean stringLeft=false;

	boolean lastStringLeft;
	boolean startStringLeft;
	
	Font font;
	int height;
	int curX;
	int curY;
	int curLineWidth;
	int width;
	int startString;
	int lastString;
	int lineHeight;
	int subtractX;
	int subtractY;

	String[] textDetail;
	
	mainScreenCanvas mas;
	NumSubList nsl;
	showPersPredList sppl;

	public static Command CMD_OK;
	Display display;
	String selectedSubString;
	String selectedSublist;

	
	/**
	 * This constructor adds no Ok command, sets no command listener and keeps no Display.
	 */
	public TextCanvas(mainScreenCanvas mas,String[] textDetail)
	{
		this.mas=mas;
		this.textDetail=textDetail;
	}
		
	public TextCanvas(showPersPredList sppl,String[] textDetail,Display display,String selectedSubString)
	{
		this.sppl=sppl;
		this.textDetail=textDetail;

		this.display=display;
		this.selectedSubString = selectedSubString;
		setTitle(selectedSubString);
		
		CMD_OK=new Command("Ok",Command.OK,0);
		addCommand(CMD_OK);
		setCommandListener(this);
		
	}
	public TextCanvas(mainScreenCanvas mas,String[] textDetail,Display display,String selectedSublist)
	{
		this.mas=mas;
		this.textDetail=textDetail;
			
		this.display=display;
		this.selectedSublist=selectedSublist;
		setTitle(selectedSublist);
		
		CMD_OK=new Command("Ok",Command.OK,0);
		addCommand(CMD_OK);
		setCommandListener(this);
		
	}

	public TextCanvas(NumSubList nsl,String[] textDetail,Display display,String selectedSublist)
	{
		this.nsl=nsl;
		this.textDetail=textDetail;

		this.display=display;
		setTitle(selectedSublist);
		
		CMD_OK=new Command("Ok",Command.OK,0);
		addCommand(CMD_OK);
		setCommandListener(this);
		
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if(command==CMD_OK)
		{
			// Only the showPersPredList constructor sets selectedSubString, so only that view
			// returns there; the NumSubList view returns to nsl and the main screen's to mas.
			if(selectedSubString!=null)
				display.setCurrent(sppl);
			else if(nsl!=null)
				display.setCurrent(nsl);
			else
				display.setCurrent(mas);
		}
	}
	
	public void paint(Graphics g)
	{
		// Font metrics and the bottom limit are fixed on the first paint; later paints reuse them
		// together with the scroll offset. A 200-pixel canvas with a 20-pixel font gives height
		// 200 - 200/20 = 190.
		if (firstTime)
		{
			font = g.getFont();
			firstTime = false;
			stringLeft=false;
			lastStringLeft = false;
			
			lineHeight = font.getHeight();
			width = (getWidth())-6;
			
			height = getHeight() - getHeight()/lineHeight;
			curX = 0;
			curY = 0;
			subtractX = 0;
			subtractY = 0;
			lastString = 0;
		}

		curX = 0 - subtractX;
		curY = 0 - subtractY;
		startStringLeft = true;

		g.setColor(0xffeea8);
		g.fillRect(-10,-10,getWidth()+20,getHeight()+20);
		g.setColor(0xb30000);
		
		for (int i=0;i<textDetail.length;i++)
		{
			// A "\n" entry only advances one row; it is not checked against height and sets no
			// drawing state.
			if (textDetail[i].equals("\n"))
			{
				curY+=lineHeight;
			}
			else
			{
				drawText(g,textDetail[i],i);
				if (stringLeft)
				return;
			}
		}
	}

	protected void keyPressed(int i)
	{
	    int   act=getGameAction(i);
		
		// Down scrolls only if the last paint ran out of room, and up only while the view is
		// scrolled. Steps of lineHeight keep subtractY a whole number of rows and never below
		// zero.
		if(act==DOWN)
		{
			if (stringLeft)
				subtractY+=lineHeight;

		}else if(act==UP)
		{
			if(subtractY !=0)
				subtractY-=lineHeight;
		}

		repaint();
	}

	protected void keyRepeated(int i)
	{
	    int   act=getGameAction(i);
		
		if(act==DOWN)
		{
			if (stringLeft)
				subtractY+=lineHeight;

		}else if(act==UP)
		{
			if(subtractY !=0)
				subtractY-=lineHeight;
		}

		repaint();
	}
	
	/**
	 * Splits one entry into lines of at most width pixels and draws each at x 0, one row apart.
	 */
	private void drawText(Graphics g,String text,int entryIndex)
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
				curLineWidth = width;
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
						// The countCharWidth>0 test lets a line start with a space even when the
						// next word is too wide, so each line takes at least one character and the
						// loop always advances. With 6-pixel characters and width 30, "abcd
						// efghij" ends its first line as "abcd".
						if (widthSpaces>curLineWidth && countCharWidth>0)
						{
							break;
						}
					}
	
					countCharWidth+=font.charWidth(charArray[currentChar]);
					currentChar++;
					substrEnd=currentChar;
				}
	
			g.drawString(text.substring(substrStart,substrEnd),curX,curY,Graphics.TOP|Graphics.LEFT);

			if (curY == 0)
				startString = entryIndex;

			drawTextExecuted = true;

			lastString = entryIndex;
	
			curY+=lineHeight;
			curX = 0;
	
			// A line that reaches height marks the text as cut off and ends drawing at once, even
			// when it was the entry's last line, so the next down key scrolls one more row.
			if (curY >= height)
			{
				stringLeft = true;
				if (drawTextExecuted)
					lastStringLeft = true;
				return;
			}

			else
				stringLeft = false;
				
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
			// The row starts at or below height, so nothing more of this entry is drawn.
			stringLeft = true;
			if (drawTextExecuted)
				lastStringLeft = true;
			break;
		}
	
	}
}

}
