/*
 * Hands QuestionSubList the three Education questions and, in the same order, the server page each
 * one's prediction URL names.
 */
import javax.microedition.lcdui.Display;

/**
 * The Education questions.
 */
public class EduSubList extends QuestionSubList
{
	public EduSubList(showPersPredList sppl, mastro mas, String listString, Display display)
	{
		super(sppl, mas, listString, display,
			new String[] {"Will I get admission", "Will I study abroad", "Will I complete higher studies"},
			new String[] {"showAdmission", "showStudyAbroad", "showHigherStudies"});
	}
}
