/*
 * Hands QuestionSubList the two Childbirth questions and, index for index, the server page whose
 * URL answers each one.
 */
import javax.microedition.lcdui.Display;

/**
 * The Childbirth questions.
 */
public class ChiSubList extends QuestionSubList
{
	public ChiSubList(showPersPredList sppl, mastro mas, String listString, Display display)
	{
		super(sppl, mas, listString, display,
			new String[] {"When will I be blessed with a child", "Will the childbirth be smooth"},
			new String[] {"showChildBlessing", "showSmoothChildbirth"});
	}
}
