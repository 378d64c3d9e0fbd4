/*
 * Shows the five-item sliding icon menu and acts on FIRE for the item shown: the birth-details
 * form, a text screen for Help, About or Disclaimer, or ending the MIDlet. The form is built on
 * first use, and this canvas listens for its commands. OK copies the five fields into mastro's
 * static fields, which the question lists read to build their URLs, and opens the category list on
 * its first page of nine.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * The main screen: a SlideIconsMenu of five items. LEFT and RIGHT slide the icons and FIRE opens
 * the item shown.
 */
public class mainScreenCanvas extends Canvas implements CommandListener
{
	mastro mas;
	Display display;
	SlideIconsMenu menu;

	String[] labels = {"Personal Prediction", "Help", "About", "Disclaimer", "Exit"};
	String[] icons = {"/img/personal.png", "/img/help.png", "/img/about.png", "/img/disclaimer.png", "/img/exit.png"};

	Form birthForm;
	TextField day, month, year, hour, minute;
	Command CMD_OK, CMD_BACK;

	public mainScreenCanvas(mastro mas, Display display)
	{
		this.mas = mas;
		this.display = display;
		try
		{
			// The images are indexed like labels, so icon i is drawn for label i.
			Image[] images = new Image[icons.length];
			for (int i = 0; i < icons.length; i++)
				images[i] = Image.createImage(icons[i]);
			menu = new SlideIconsMenu(labels, images, getWidth(), getHeight());
		}
		catch (Exception e)
		{
			// A failure to load any icon is printed and leaves menu unset.
			e.printStackTrace();
		}
	}

	public void paint(Graphics g)
	{
		menu.paint(g);
		// A slide is drawn one frame per paint, so the next frame is asked for until it ends.
		if (menu.isTranslating())
			repaint();
	}

	protected void keyPressed(int keyCode)
	{
		// getGameAction maps the device's key code, so any key the device assigns to LEFT, RIGHT
		// or FIRE works.
		int action = getGameAction(keyCode);
		if (action == LEFT)
			menu.slideItem(-1, action);
		else if (action == RIGHT)
			menu.slideItem(1, action);
		else if (action == FIRE)
			open(labels[menu.returnSelectedIndex()]);
		// Repainting after every key lets paint start drawing a slide's frames.
		repaint();
	}

	void open(String label)
	{
		if (label.equals("Personal Prediction"))
		{
			display.setCurrent(birthForm());
		}
		else if (label.equals("Exit"))
		{
			// destroyApp runs first, then notifyDestroyed reports to the platform that the MIDlet
			// has ended.
			mas.destroyApp(true);
			mas.notifyDestroyed();
		}
		else
		{
			// The label doubles as the text screen's title, and passing this makes its OK return
			// to the main screen.
			display.setCurrent(new TextCanvas(this, text(label), display, label));
		}
	}

	String[] text(String label)
	{
		// Each "\n" entry is TextCanvas's blank-line marker and puts an empty line between
		// paragraphs.
		if (label.equals("Help"))
			return new String[] {"LEFT and RIGHT choose an item on the main screen and FIRE opens it.", "\n",
				"Personal Prediction asks for your date and time of birth, then lists the prediction categories. Choose a category, then a question, to download its prediction.", "\n",
				"UP and DOWN scroll a prediction; OK returns to the list."};
		if (label.equals("About"))
			return new String[] {"Astro predictions on your phone.", "\n",
				"Each prediction is worked out for your date and time of birth and downloaded from the prediction server."};
		// Any label other than Help or About gets the disclaimer text.
		return new String[] {"The predictions are for entertainment only.", "\n",
			"Do not base important decisions on them."};
	}

	Form birthForm()
	{
		// Built only on the first call and then reused, so the fields keep what was typed when the
		// form is shown again.
		if (birthForm == null)
		{
			// NUMERIC fields limit length to 2 or 4 characters; no range is checked here.
			day = new TextField("Day", "", 2, TextField.NUMERIC);
			month = new TextField("Month", "", 2, TextField.NUMERIC);
			year = new TextField("Year", "", 4, TextField.NUMERIC);
			hour = new TextField("Hour", "", 2, TextField.NUMERIC);
			minute = new TextField("Minute", "", 2, TextField.NUMERIC);
			birthForm = new Form("Birth details");
			birthForm.append(day);
			birthForm.append(month);
			birthForm.append(year);
			birthForm.append(hour);
			birthForm.append(minute);
			CMD_OK = new Command("OK", Command.OK, 1);
			CMD_BACK = new Command("Back", Command.BACK, 1);
			birthForm.addCommand(CMD_OK);
			birthForm.addCommand(CMD_BACK);
			// This canvas also handles the form's commands, so commandAction tells them apart by
			// comparing against CMD_OK and CMD_BACK.
			birthForm.setCommandListener(this);
		}
		return birthForm;
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == CMD_OK)
		{
			// The strings are stored as typed, empty ones included; QuestionSubList puts them into
			// the URL unchanged.
			mastro.day = day.getString();
			mastro.month = month.getString();
			mastro.year = year.getString();
			mastro.timeHr = hour.getString();
			mastro.timeMin = minute.getString();
			// Only the first page of nine categories; showPersPredList reaches the other seven
			// with its Next command.
			String[] list = {"Astro Advice", "Personal", "Numerology", "Jobs", "Business", "Income", "Gain", "Loan", "Marriage"};
			display.setCurrent(new showPersPredList(mas, this, display, list));
		}
		else if (c == CMD_BACK)
		{
			// Back returns to the main canvas; the form keeps its entries for next time.
			display.setCurrent(this);
		}
	}
}
